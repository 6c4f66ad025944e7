package core.common.base.callback;

/** The answer to an incoming solo call. */
public interface UserCallCallback {

    void onAccept();

    void onRefuse();
}
