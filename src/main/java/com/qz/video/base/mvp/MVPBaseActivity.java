package com.qz.video.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.qz.video.view.StateLayout;

/** A screen with a presenter (made from the P type argument, attached to this screen as V) and a state layout. */
public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener {

    protected P presenter;
    protected StateLayout stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BasePresenter.create(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public void setEmptyState() {
        stateLayout.showEmpty();
    }

    public Context getContext() {
        return this;
    }
}
