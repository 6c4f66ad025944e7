/*
 * Confirm callback whose cancel step is optional, doing nothing by default.
 */
package core.common.base.callback;

public class ConfirmDialogCallbacks {

    public interface ConfirmCallback {
        void onConfirm();

        default void onCancel() {
        }
    }
}
