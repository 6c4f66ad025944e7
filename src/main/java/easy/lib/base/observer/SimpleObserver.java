package easy.lib.base.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that does nothing; subclasses override what they need. */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
