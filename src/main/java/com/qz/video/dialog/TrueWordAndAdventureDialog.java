/*
 * Lets a user type a question and send it to the live service for the room set by setVid. The send
 * button's handler is replaced in onCreate so a tap runs send; empty text shows a toast and stops
 * there. The request runs on an io thread with results on the main thread, and only success clears
 * the field and dismisses the dialog.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.easylive.sdk.network.observer.ToastObserver;
import com.facial.spring.R;
import com.qz.video.utils.ToastUtils;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user asks the anchor a truth-or-dare question: sent through the server to the anchor in the room vid. */
public class TrueWordAndAdventureDialog extends AlertDialog {

    private String anchorName;
    private String vid;
    private final EditText question;

    public TrueWordAndAdventureDialog(Context context) {
        super(context);
        question = new EditText(context);
        question.setId(R.id.et_solo_question);
        question.setHint(R.string.solo_question_hint);
        setTitle(R.string.solo_question_title);
        setView(question);
        // A null listener here only creates the send button; its real handler is attached in
        // onCreate, once the button exists.
        setButton(BUTTON_POSITIVE, context.getString(R.string.send), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialog stays open until the question is sent
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> send());
    }

    private void send() {
        String text = question.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(getContext(), R.string.solo_question_empty);
            return;
        }
        // vid is read at send time, so setVid must be called before the user taps send.
        LiveApiService.askSoloQuestion(vid, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.show(getContext(), R.string.solo_question_sent);
                        // Clearing the text before dismissing means the dialog starts empty if it
                        // is shown again.
                        question.setText("");
                        dismiss();
                    }
                });
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
