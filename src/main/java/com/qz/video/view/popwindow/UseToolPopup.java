/*
 * Opens an InputToolNumberDialog prefilled with the selected number and checks the entered count
 * against how many the user owns. A valid count is passed, with the tool, video, anchor, PK and
 * user ids, to ToolUseDialog.use.
 */
package com.qz.video.view.popwindow;

import androidx.fragment.app.FragmentActivity;

import com.facial.spring.R;
import com.qz.video.activity_new.dialog.ToolUseDialog;
import com.qz.video.dialog.InputToolNumberDialog;
import com.qz.video.utils.ToastUtils;

/** Asks how many of a tool to use (1 to the count owned), then uses them on the anchor. */
public class UseToolPopup {

    /**
     * All fields are fixed at construction; ownedNumber is the upper bound for the count.
     */
    public static class Params {
        final String toolId;
        final String anchorName;
        final String selectedNumber;
        final String vid;
        final String pkId;
        final String userId;
        final int ownedNumber;

        public Params(String toolId, String anchorName, String selectedNumber, String vid, String pkId, String userId, int ownedNumber) {
            this.toolId = toolId;
            this.anchorName = anchorName;
            this.selectedNumber = selectedNumber;
            this.vid = vid;
            this.pkId = pkId;
            this.userId = userId;
            this.ownedNumber = ownedNumber;
        }
    }

    public static void show(FragmentActivity activity, Params params) {
        new InputToolNumberDialog(activity, new InputToolNumberDialog.OnInputListener() {
            @Override
            public void onInput(int number) {
                // The accepted range is 1 to ownedNumber inclusive. With 5 owned, entering 0 shows
                // the first error text, 6 shows the second, and 5 goes through.
                if (number < 1 || number > params.ownedNumber) {
                    // Invalid input only shows a toast, and no tool is used.
                    ToastUtils.show(activity, number < 1 ? R.string.tool_input_count_error : R.string.tool_input_count_error2);
                    return;
                }
                ToolUseDialog.use(activity, params.toolId, params.vid, number, params.anchorName, params.pkId, params.userId);
            }

            // Closing the dialog without input uses no tools.
            @Override
            public void onCancel() {
            }
        }, params.selectedNumber).show();
    }
}
