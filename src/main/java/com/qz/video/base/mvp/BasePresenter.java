package com.qz.video.base.mvp;

/** A presenter with its view attached between the screen's create and destroy; answers after that are dropped. */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The view type is the one that attaches it, created by the MVP base screens from their type argument. */
    @SuppressWarnings("unchecked")
    static <P> P create(Object screen) {
        try {
            java.lang.reflect.Type type = screen.getClass().getGenericSuperclass();
            Class<P> cls = (Class<P>) ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[1];
            P presenter = cls.getDeclaredConstructor().newInstance();
            ((BasePresenter<Object>) presenter).attachView(screen);
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
