package com.qz.video.dialog;

import android.app.Activity;

import com.facial.spring.R;

/** A trend's comments: the clip comment dialog on "t" + the trend id, telling the reply count as it changes. */
public class CommentDialog extends lib.video.core.tiktok.ui.dialog.CommentDialog {

    public interface OnRepliesChangeListener {
        void onRepliesChanged(int replies);
    }

    private OnRepliesChangeListener listener;

    public CommentDialog(Activity context, String replies, String userName) {
        super(context);
        setCommentCount(Integer.parseInt(replies));
        setTitleText(replies + context.getString(R.string.comment_count));
    }

    /** The trend author; the comments are the trend's, so nothing more is needed of it. */
    public void setUserName(String userName) {
    }

    public void setTid(int tid) {
        setClipsId("t" + tid);
    }

    public void setOnRepliesChangeListener(OnRepliesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCountChanged(int count) {
        if (listener != null) {
            listener.onRepliesChanged(count);
        }
    }
}
