package com.easylive.module.livestudio.util.animationUtil

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.furo.bridge.pay.PayHelper
import com.qz.video.mvp.view.dialog.GiftDialog

/**
 * Opens the gift panel outside a live room for the anchor; id is the clip (or user) the gifts are for.
 * The count picker hangs on slideView, else on the host's content. onSent(true) on Send, onSent(false)
 * when the count is then not chosen; onDismiss runs when the panel closes.
 */
fun showGiftDialog(context: Context, fm: FragmentManager, anchorName: String?, id: String?, slideView: View?,
                   isExclusive: Boolean, onDismiss: () -> Unit, onSent: ((Boolean) -> Unit)?) {
    val activity = context as FragmentActivity
    GiftDialog(activity, isExclusive).apply {
        setAnchorView(slideView ?: activity.findViewById(android.R.id.content))
        setAnchorName(anchorName)
        setVideoId(id)
        setCallback(object : GiftDialog.GiftDialogCallback {
            override fun onCashIn() = PayHelper.startRecharge(activity)
            override fun onBeforeBuy() { onSent?.invoke(true) }
            override fun onBuyCancel() { onSent?.invoke(false) }
        })
        setOnDismissListener { onDismiss() }
        loadPackageTools()
        show()
    }
}
