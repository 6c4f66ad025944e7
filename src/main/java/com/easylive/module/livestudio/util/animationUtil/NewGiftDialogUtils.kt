package com.easylive.module.livestudio.util.animationUtil

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.qz.video.mvp.view.dialog.GiftDialog

/** Opens the gift panel for sending to userId (outside a live room); onDismiss runs when it closes. */
fun showGiftDialog(activity: FragmentActivity, fm: FragmentManager, userId: String?, imUser: String?, effectView: View?,
                   isExclusive: Boolean, onDismiss: () -> Unit, onResult: (Boolean) -> Unit) {
    GiftDialog(activity, isExclusive).apply {
        setAnchorName(userId)
        setOnDismissListener { onDismiss() }
        show()
    }
}
