package lib.video.share;

/** Hears how a share ended. */
public interface ShareListener {
    void onComplete(Object response);

    void onError(String msg);

    void onCancel();
}
