/*
 * initViews wires the refresh layout: both pull-to-refresh and the first load go through loadData,
 * which resets the page and requests a refresh. Load-more increments the page before requesting
 * it. Subclasses fetch in loadPageData and report back through onRefreshComplete or
 * onRefreshError, which stop the spinner that matches the request.
 */
package com.qz.video.activity_new.base;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A titled list screen: its layout holds iv_common_back, tv_common_title, smart_refresh_layout and
 * recycler_view. Pull-to-refresh and the first load ask for page 0, load-more for the next page.
 */
public abstract class BaseRefreshListActivity extends BaseInjectActivity {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Incremented before each load-more request. It is not rolled back when a load fails; only
     * loadData resets it.
     */
    private int pageIndex;

    protected abstract void setupRecyclerView(@NonNull RecyclerView recyclerView);

    protected abstract void loadPageData(boolean isRefresh, int pageIndex);

    @Override
    protected void initViews() {
        initView();
    }

    protected void initView() {
        initBaseViews();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // BaseInjectActivity calls loadData only after initViews, so these listeners and the list
        // exist before the first load runs.
        mRefreshLayout.setOnRefreshListener(layout -> loadData());
        mRefreshLayout.setOnLoadMoreListener(layout -> loadPageData(false, ++pageIndex));
        setupRecyclerView(mRecyclerView);
    }

    @Override
    protected void loadData() {
        pageIndex = 0;
        loadPageData(true, pageIndex);
    }

    protected void onRefreshComplete(boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void onRefreshError(boolean isRefresh) {
        onRefreshComplete(isRefresh);
        ToastUtils.show(this, R.string.msg_network_bad);
    }

    protected void setTitleText(@StringRes int title) {
        ((TextView) findViewById(R.id.tv_common_title)).setText(title);
    }
}
