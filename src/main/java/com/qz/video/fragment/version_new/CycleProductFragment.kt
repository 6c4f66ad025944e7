package com.qz.video.fragment.version_new

import android.content.Intent
import android.os.Bundle
import com.furo.network.repository.user.UserRepository
import com.qz.video.activity_new.CyclePublishActivity
import com.qz.video.fragment.UserPageFragment

/** The cycle posts of a user (type 4) as a profile tab. */
class CycleProductFragment : UserPageFragment() {
    override fun load() = UserRepository.INSTANCE.getUserPosts("cycles", userId).rows { posts -> posts.map { it.thumb to it.title } }

    /** The owner's add button: the cycle composer. */
    fun publishCycle() = startActivity(Intent(requireContext(), CyclePublishActivity::class.java))

    companion object {
        fun newInstance(type: Int, subType: Int, userId: String?) = CycleProductFragment().apply {
            arguments = Bundle().apply {
                putString("extra_user_id", userId)
                putInt("type", type)
                putInt("sub_type", subType)
            }
        }
    }
}
