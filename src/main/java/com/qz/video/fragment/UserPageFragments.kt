package com.qz.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facial.spring.R

/**
 * A tab of the profile page for the user "extra_user_id". This build holds the tabs' places: the lists
 * (videos, dynamics, images, cycle posts, short videos) are not written yet, so a tab shows its empty text.
 */
open class UserPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.user_page_empty) }

    open fun refreshData() {}

    protected fun <T : Fragment> T.forUser(userId: String?): T = apply { arguments = Bundle().apply { putString("extra_user_id", userId) } }
}

class UserPageVideoFragment : UserPageFragment() {
    companion object {
        fun newInstance(userId: String?) = UserPageVideoFragment().run { forUser(userId) }
    }
}

class UserPageShortVideoFragment : UserPageFragment() {
    companion object {
        fun newInstance(userId: String?) = UserPageShortVideoFragment().run { forUser(userId) }
    }
}

class UserPageDynamicFragment : UserPageFragment() {
    /** The owner's add button: the dynamic composer. */
    fun publishDynamic() = startActivity(android.content.Intent(requireContext(), com.qz.video.activity.PublishTrendActivity::class.java))

    companion object {
        fun newInstance(userId: String?) = UserPageDynamicFragment().run { forUser(userId) }
    }
}

class UserPageImagesFragment : UserPageFragment() {
    /** The owner's add button: the cover wall editor, where the pictures are added. */
    fun addImages() = startActivity(android.content.Intent(requireContext(), com.qz.video.mvp.activity.ChangeCoverWallActivity::class.java))

    companion object {
        fun newInstance(userId: String?) = UserPageImagesFragment().run { forUser(userId) }
    }
}
