/*
 * Callbacks through which a comment row reports which part of a comment was tapped or
 * long-pressed, passing the view touched and the comment it shows.
 */
package com.qz.video.adapter.item.comment;

import android.view.View;

import com.qz.video.bean.socket.NewComment;

/** Taps on a comment row. */
public interface CommentClickListener {
    void onNicknameClick(View view, NewComment comment);

    void onContentClick(View view, NewComment comment);

    void onAvatarClick(View view, NewComment comment);

    void onLongClick(View view, NewComment comment);
}
