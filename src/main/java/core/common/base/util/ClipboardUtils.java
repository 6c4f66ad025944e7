/*
 * Reads and writes plain text on the system clipboard through ClipboardManager.
 */
package core.common.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /** The primary clip's text, "" when there is none. */
    public static CharSequence getText(Context context) {
        ClipData clip = manager(context).getPrimaryClip();
        // Only the first item is read; an item holding a URI or intent has null text, which also
        // ends as "".
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        return text == null ? "" : text;
    }

    public static void setText(Context context, CharSequence text) {
        // The label is null, and the new clip replaces whatever was on the clipboard.
        manager(context).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
