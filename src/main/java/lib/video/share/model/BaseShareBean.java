package lib.video.share.model;

import lib.video.share.ShareCallback;
import lib.video.share.ShareListener;

/** What a share carries besides its content: who hears how it ended. */
public class BaseShareBean {

    private ShareListener shareListener;
    private ShareCallback shareCallback;

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
