package core.common.base.mvp.view;

/** What a presenter asks of its screen besides its own calls. */
public interface BaseView {

    void showLoading(boolean show);

    void onInvalidSession();
}
