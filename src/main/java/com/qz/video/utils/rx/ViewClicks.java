package com.qz.video.utils.rx;

import android.view.View;

import io.reactivex.Observable;

/** A view's clicks as an Observable (the view's click listener while subscribed). */
public class ViewClicks {

    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
