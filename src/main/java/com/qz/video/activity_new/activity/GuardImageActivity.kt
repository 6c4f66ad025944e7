/*
 * Shows a three-column grid of guard images for the anchor named in the launching intent, and lets
 * the user mark one image as hidden or restore the default. loadPageData fetches the whole list
 * from LiveApiService, ordered by the isHotSort flag. Two tab listeners set that flag and then
 * reload. Tapping a grid item, through the adapter callback, or the set-default button calls
 * setHideImage. That method posts the choice, reloads the list on success and broadcasts an
 * EventBus message, so the button label and grid always come from the latest fetch.
 */
package com.qz.video.activity_new.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.easylive.sdk.network.observer.CustomObserver
import com.easylive.sdk.network.response.FailResponse
import com.facial.spring.R
import com.qz.video.activity_new.base.BaseRefreshListActivity
import com.qz.video.activity_new.item.GuardImageRvAdapter
import com.qz.video.activity_new.view.FullyGridLayoutManager
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.bean.guard.GuardImageInfo
import com.qz.video.utils.ToastUtils
import core.common.base.api.service.LiveApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class GuardImageActivity : BaseRefreshListActivity() {
    private var anchorName: String? = null
    private var adapter: GuardImageRvAdapter? = null
    private var isHotSort = false

    /**
     * Sends the chosen image id together with the anchor name from the intent, under a loading
     * dialog.
     */
    private fun setHideImage(imgId: String) {
        showLoadingDialog("", true, true)
        LiveApiService.setGuardHideImage(imgId, anchorName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CustomObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    // Reloads so the set-default label and grid reflect the server's new state,
                    // then posts EventBus code 43 for other listeners.
                    loadData()
                    EventBus.getDefault()
                        .post(EventBusMessage(43))
                }

                override fun onFail(response: FailResponse<Any>?) {
                    response?.let { ToastUtils.show(this@GuardImageActivity, it.message) }
                }

                override fun onOtherError(e: Throwable) {
                    ToastUtils.show(this@GuardImageActivity, R.string.msg_network_bad)
                }

                override fun onFinish() {
                    super.onFinish()
                    // The response can arrive after the activity is closing, so the dialog is only
                    // dismissed while it is still alive.
                    if (!isFinishing) dismissLoadingDialog()
                }
            })
    }

    /**
     * pageIndex is not used: every call fetches the full list for the current sort, which is why
     * load-more is turned off in setupRecyclerView.
     */
    override fun loadPageData(isRefresh: Boolean, pageIndex: Int) {
        LiveApiService
            .getGuardImages(anchorName, isHotSort)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CustomObserver<GuardImageInfo, Any>() {
                override fun onSuccess(info: GuardImageInfo?) {
                    // Views must not be touched once the activity is finishing.
                    if (isFinishing) return
                    onRefreshComplete(isRefresh)
                    info?.let {
                        // The button label doubles as state: initView's click listener compares it
                        // with the already_set string to decide whether a tap does anything.
                        if (it.isHideImage) {
                            findViewById<TextView>(R.id.tv_set_default).text = getString(R.string.already_set)
                            findViewById<TextView>(R.id.tv_set_default).setBackgroundResource(R.drawable.shape_guard_already_set_bg)
                        } else {
                            findViewById<TextView>(R.id.tv_set_default).text = getString(R.string.set_default)
                            findViewById<TextView>(R.id.tv_set_default).setBackgroundResource(R.drawable.shape_task_red_bg)
                        }
                        // In hot-sort mode, any image whose levelRange is the literal "1级" gets an
                        // empty levelRange before the list reaches the adapter; other sort orders
                        // keep the values as received.
                        if (isHotSort) it.images.forEach {
                            if (TextUtils.equals("1级", it.levelRange)) {
                                it.levelRange = ""
                            }
                        }
                        adapter?.setData(it.images)
                    }
                }

                override fun onFail(response: FailResponse<Any>?) {
                    onRefreshError(isRefresh)
                }

                override fun onOtherError(e: Throwable) {
                    onRefreshError(isRefresh)
                }

                override fun onFinish() {
                    super.onFinish()
                    onRefreshComplete(isRefresh)
                }
            })
    }

    override fun initView() {
        super.initView()
        setTitleText(R.string.guard_image_manager)
        anchorName = intent.getStringExtra("anchor_name")
        findViewById<TextView>(R.id.tv_set_default).setOnClickListener {
            // If the label reads already_set, the tap is ignored; otherwise setHideImage is called
            // with "0" as the image id.
            if (resources.getString(R.string.already_set) != findViewById<TextView>(R.id.tv_set_default).text.toString())
                setHideImage("0")
        }
        findViewById<LinearLayout>(R.id.ll_tab_hold).setOnClickListener {
            findViewById<View>(R.id.view_line_bottom).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line_bottom2).visibility = View.GONE

            findViewById<TextView>(R.id.tv_hot_text).setTextColor(resources.getColor(R.color.color_3))
            findViewById<TextView>(R.id.tv_update_grade).setTextColor(resources.getColor(R.color.color_9))
            // isHotSort must be set before loadData, because loadPageData reads it when building
            // the request.
            isHotSort = false
            loadData()
        }
        findViewById<LinearLayout>(R.id.ll_tab_update_grade).setOnClickListener {
            isHotSort = true
            loadData()

            findViewById<View>(R.id.view_line_bottom).visibility = View.GONE
            findViewById<View>(R.id.view_line_bottom2).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_hot_text).setTextColor(resources.getColor(R.color.color_9))
            findViewById<TextView>(R.id.tv_update_grade).setTextColor(resources.getColor(R.color.color_3))
        }
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = GuardImageRvAdapter(this) { imgId ->
            setHideImage(imgId)
        }
        // Three spans per row; the assignment compiles only because FullyGridLayoutManager is a
        // LinearLayoutManager subtype, so orientation can be set here.
        val manager: LinearLayoutManager = FullyGridLayoutManager(this, 3)
        manager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.run {
            // Nested scrolling is off and the size is fixed, so the grid does not scroll on its
            // own inside the refresh layout.
            this.isNestedScrollingEnabled = false
            this.layoutManager = manager
            this.setHasFixedSize(true)
            this.isFocusable = false
            this.adapter = this@GuardImageActivity.adapter
        }
        // The list has no pages, so only pull-to-refresh remains enabled.
        this.mRefreshLayout.setEnableLoadMore(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guard_image_layout
    }
}
