package com.qz.video.activity_new.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;
import com.qz.video.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A titled list screen: its layout holds iv_common_back, tv_common_title, smart_refresh_layout and
 * recycler_view. Pull-to-refresh and the first load ask for page 0, load-more for the next page.
 */
public abstract class BaseRefreshListActivity extends BaseActivity {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    private int pageIndex;

    protected abstract int getLayoutId();

    protected abstract void setupRecyclerView(@NonNull RecyclerView recyclerView);

    protected abstract void loadPageData(boolean isRefresh, int pageIndex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        loadData();
    }

    protected void initView() {
        findViewById(R.id.iv_common_back).setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRefreshLayout.setOnRefreshListener(layout -> loadData());
        mRefreshLayout.setOnLoadMoreListener(layout -> loadPageData(false, ++pageIndex));
        setupRecyclerView(mRecyclerView);
    }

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
