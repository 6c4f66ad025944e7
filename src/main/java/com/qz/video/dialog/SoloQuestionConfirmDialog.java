/*
 * Shows the question text of a solo question message with one OK button that only dismisses the
 * dialog, taking no other action.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import com.qz.video.bean.socket.ChatMessageEntity;

/** The anchor sees a truth-or-dare question of the user. */
public class SoloQuestionConfirmDialog extends AlertDialog {

    public SoloQuestionConfirmDialog(Context context, ChatMessageEntity.SoloQuestionEntity question) {
        super(context);
        setMessage(question.getQuestion());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> dismiss());
    }
}
