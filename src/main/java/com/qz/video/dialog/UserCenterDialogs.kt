/*
 * Two dialog fragments built on the platform AlertDialog: a list menu that reports the tapped
 * row's index to a callback, and an unfollow confirmation whose OK button runs a callback. Both
 * keep their callbacks and items in plain fields, which are not written to the instance state, so
 * they must be set before show().
 */
package com.qz.video.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.facial.spring.R

/** A menu of rows; the tapped row's index goes to the click callback. */
class BlackDialog : DialogFragment() {
    private var items = ArrayList<String>()
    private var onItemClick: ((Int) -> Unit)? = null

    fun setItems(items: ArrayList<String>) {
        this.items = items
    }

    fun setOnItemClick(onClick: (Int) -> Unit) {
        onItemClick = onClick
    }

    /**
     * which is the zero-based position of the tapped row in items; with no callback set, a tap
     * only closes the menu.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(items.toTypedArray()) { _, which -> onItemClick?.invoke(which) }.create()
}

/** "Really unfollow?": OK runs onConfirm. */
class YSConfirmAttentionDialog : DialogFragment() {
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.confirm_unfollow)
        .setPositiveButton(R.string.confirm) { _, _ -> onConfirm?.invoke() }
        .setNegativeButton(R.string.cancel, null).create()

    companion object {
        fun show(fm: FragmentManager, onConfirm: () -> Unit) =
            YSConfirmAttentionDialog().apply { this.onConfirm = onConfirm }.show(fm, "confirm_attention")
    }
}
