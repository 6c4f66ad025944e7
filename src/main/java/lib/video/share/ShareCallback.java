package lib.video.share;

/** Hears how a share ended (the SDK's own callback). */
public interface ShareCallback {
    void onComplete(Object response);

    void onError(String msg);

    void onCancel();
}
