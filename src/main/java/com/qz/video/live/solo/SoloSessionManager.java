/*
 * Keeps a server-side solo wait alive by posting solo/heartbeat on the main looper at a fixed
 * interval, with one shared instance for the process. startHeartbeat stops any running loop, sends
 * one beat at once, and each beat then reschedules itself until stopHeartbeat or clearSession
 * removes it. A refused heartbeat stops the loop and posts the home's cancel event. Network errors
 * are ignored, and the loop goes on.
 */
package com.qz.video.live.solo;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.furo.bridge.livedata.LiveDataBusX;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;

/**
 * The solo session's heartbeat: keeps the server's solo wait alive. When the server no longer holds the
 * wait, the heartbeat stops and "prepare_to_home_cancel_ml" = false tells the home.
 */
public class SoloSessionManager {

    private static final SoloSessionManager INSTANCE = new SoloSessionManager();

    interface Api {
        @POST("solo/heartbeat")
        Observable<BaseResponse<Object>> heartbeat();
    }

    private Handler handler;
    private int interval;
    /**
     * Each run sends a beat, then reposts itself after interval seconds, read at run time, so
     * setHeartbeatInterval changes the next delay. An interval of 0 reposts with no delay.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            handler.postDelayed(this, interval * 1000L);
        }
    };

    public static SoloSessionManager getInstance() {
        return INSTANCE;
    }

    public void setHeartbeatInterval(int seconds) {
        interval = seconds;
    }

    /** Sends a heartbeat now and then every intervalSeconds until stopped. */
    public void startHeartbeat(int intervalSeconds) {
        // Stopping first keeps a second start from running two loops on the same Runnable.
        stopHeartbeat();
        interval = intervalSeconds;
        handler = new Handler(Looper.getMainLooper());
        beat.run();
    }

    public void stopHeartbeat() {
        // Before the first start the handler is null, and stopping does nothing.
        if (handler != null) {
            handler.removeCallbacks(beat);
        }
    }

    /** Forgets the session after a solo ends. */
    public void clearSession() {
        stopHeartbeat();
        interval = 0;
    }

    private void sendHeartbeat() {
        EVBaseNetworkClient.getInstance().create(Api.class).heartbeat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        // The loop is stopped before the event is posted, so no further beat
                        // follows a refusal.
                        stopHeartbeat();
                        LiveDataBusX.getInstance().with("prepare_to_home_cancel_ml", Boolean.class).postValue(false);
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
