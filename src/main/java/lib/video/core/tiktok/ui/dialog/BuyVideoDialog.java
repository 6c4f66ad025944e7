package lib.video.core.tiktok.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facial.spring.R;

/** Asks to buy a paid clip: anchor, price and the viewer's coin balance; the commit view goes to the listener. */
public class BuyVideoDialog extends Dialog {

    public BuyVideoDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_buy_video);
    }

    public void setOnCommitListener(View.OnClickListener listener) {
        findViewById(R.id.commit).setOnClickListener(listener);
    }

    public void setData(String nickname, int price, long balance) {
        ((TextView) findViewById(R.id.buy_text)).setText(getContext().getString(R.string.buy_video_text, nickname, price, balance));
    }
}
