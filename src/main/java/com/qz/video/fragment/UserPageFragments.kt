package com.qz.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easylive.sdk.network.response.BaseResponse
import com.facial.spring.R
import com.furo.network.repository.PersonalImageRepository
import com.furo.network.repository.VideoRepository
import com.furo.network.repository.user.UserRepository
import com.qz.video.bean.FindEntity
import com.qz.video.utils.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A row of a profile tab: a picture and a text, either may be missing. */
typealias UserPageRow = Pair<String?, String?>

/**
 * A tab of the profile page for the user "extra_user_id": that user's items of one kind from the server, a
 * picture and a text a row, or the empty text when there are none. refreshData() loads them again.
 */
abstract class UserPageFragment : Fragment() {
    private val adapter = object : BaseQuickAdapter<UserPageRow, BaseViewHolder>(R.layout.item_user_page, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: UserPageRow) {
            ViewUtils.setImage(helper.itemView.context, item.first, helper.getView(R.id.item_user_page_picture), R.drawable.ic_default_thumb)
            helper.getView<TextView>(R.id.item_user_page_text).text = item.second
        }
    }
    private var empty: TextView? = null

    protected val userId: String? get() = arguments?.getString("extra_user_id")

    /** The user's items as rows. */
    protected abstract fun load(): Observable<List<UserPageRow>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            empty = TextView(context).apply { setText(R.string.user_page_empty) }
            addView(empty)
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@UserPageFragment.adapter
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = refreshData()

    /** Before the tab's view exists there is nothing to reload: creating the view loads the list. */
    open fun refreshData() {
        if (view == null) return
        load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ rows ->
            adapter.data.clear()
            adapter.addData(rows)
            empty?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }, Throwable::printStackTrace)
    }

    /** The answer's rows; a refused request gives none. */
    protected fun <T> Observable<BaseResponse<T>>.rows(items: (T) -> List<UserPageRow>?): Observable<List<UserPageRow>> =
        map { response -> response.data?.let(items).orEmpty() }

    protected fun <T : Fragment> T.forUser(userId: String?): T = apply { arguments = Bundle().apply { putString("extra_user_id", userId) } }
}

/** The user's recorded lives and audio rooms. */
class UserPageVideoFragment : UserPageFragment() {
    override fun load() = UserRepository.INSTANCE.getUserPosts("lives", userId).rows { lives -> lives.map { it.thumb to it.title } }

    companion object {
        fun newInstance(userId: String?) = UserPageVideoFragment().run { forUser(userId) }
    }
}

/** The user's short videos (video/list type "4"). */
class UserPageShortVideoFragment : UserPageFragment() {
    override fun load() = VideoRepository.call { it.list(userId, "4", 0) }.rows { clips -> clips.map { it.thumb to it.description } }

    companion object {
        fun newInstance(userId: String?) = UserPageShortVideoFragment().run { forUser(userId) }
    }
}

/** The user's activity feed, every page of it. */
class UserPageDynamicFragment : UserPageFragment() {
    override fun load() = trends(0).map { list -> list.map { UserPageRow(null, it.content) } }

    /** The pages from start on: each page's next is the following page, past the end an empty one. */
    private fun trends(start: Int): Observable<List<FindEntity>> = UserRepository.INSTANCE.getUserFindList(start, userId, 0)
        .concatMap { response ->
            val page = response.data?.list.orEmpty()
            if (page.isEmpty()) Observable.just(page) else trends(response.data!!.next).map { page + it }
        }

    /** The owner's add button: the dynamic composer. */
    fun publishDynamic() = startActivity(android.content.Intent(requireContext(), com.qz.video.activity.PublishTrendActivity::class.java))

    companion object {
        fun newInstance(userId: String?) = UserPageDynamicFragment().run { forUser(userId) }
    }
}

/** The user's personal pictures. */
class UserPageImagesFragment : UserPageFragment() {
    override fun load() = PersonalImageRepository.getPersonalImages(userId, 0, 20).rows { page -> page.images?.map { UserPageRow(it.url, null) } }

    /** The owner's add button: the cover wall editor, where the pictures are added. */
    fun addImages() = startActivity(android.content.Intent(requireContext(), com.qz.video.mvp.activity.ChangeCoverWallActivity::class.java))

    companion object {
        fun newInstance(userId: String?) = UserPageImagesFragment().run { forUser(userId) }
    }
}
