package com.qz.video.base.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qz.video.view.StateLayout;

/** A fragment with a presenter (made from the P type argument, attached as V) and a state layout whose empty view retries. */
public abstract class MVPBaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;
    protected StateLayout stateLayout;
    private int retryTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BasePresenter.create(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
        stateLayout.getNoDataView().setOnClickListener(v -> onRetry(++retryTimes));
    }

    public void showEmptyState() {
        stateLayout.showEmpty();
    }

    public void showContent() {
        stateLayout.showContent();
    }

    /** A tap on the empty state. */
    protected void onRetry(int retryTimes) {
        showContent();
    }
}
