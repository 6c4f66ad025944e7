package com.qz.video.utils.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxTimer {

    /** Emits 0, 1, 2 ... every period on the main thread; the observer keeps the Disposable to stop it. */
    public static void interval(long period, TimeUnit unit, Observer<Long> observer) {
        Observable.interval(period, unit, AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
