/*
 * Drives the home's publish entry and its solo calls. startLive routes each publish type to its
 * screen or, for solo, asks the server to start a wait, and refreshSoloState and cancelSoloWait
 * keep that wait in step with the server. Each request goes through send(), which runs it on the
 * io scheduler and hands the answer to an Answer on the main thread; a failure shows a toast
 * there. Wait start and end both pass through soloWaiting and soloCancelled, which post the bus
 * events and then notify the view. attachView registers the anchor-accept observer for good, and
 * only detachView removes it, so the two calls must be paired.
 */
package com.qz.video.home.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.easylive.module.livestudio.bean.solo.AnchorAcceptSoloEntity2;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.bridge.utils.AppLocalConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.video.activity.LivePrepareActivity;
import com.qz.video.activity.PublishTrendActivity;
import com.qz.video.activity.RecordVideoActivity;
import com.qz.video.activity.live.LiveSoloActivity;
import com.qz.video.bean.chat.IMReceiveEntity;
import com.qz.video.utils.ToastUtils;

import core.common.base.callback.UserCallCallback;
import lib.core.base.prefs.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The home's publishing and solo logic. A solo wait (this user waits for solo calls) starts and ends
 * through the server; both post the home's "prepare_to_home_start_ml" / "prepare_to_home_cancel_ml"
 * events (prefs, heartbeat) and tell the view. Incoming calls go to the view's call dialog.
 */
public class HomePresenter<V extends HomePresenter.HomeView> {

    /**
     * onSoloWaiting and onSoloCancelled are called from server answers, which arrive on the main
     * thread.
     */
    public interface HomeView {
        void showUserCallDialog(IMReceiveEntity.UserCall userCall, UserCallCallback confirmCallback);

        void onSoloWaiting();

        void onSoloCancelled();
    }

    /**
     * Created anew by api() for each request; accept and refuse send the caller's name as the form
     * field "name".
     */
    interface Api {
        @POST("solo/wait")
        Observable<BaseResponse<MlStartResponse>> startWait();

        @POST("solo/cancel")
        Observable<BaseResponse<Object>> cancelWait();

        @GET("solo/state")
        Observable<BaseResponse<MlStartResponse>> state();

        @FormUrlEncoded
        @POST("solo/accept")
        Observable<BaseResponse<JsonObject>> accept(@Field("name") String caller);

        @FormUrlEncoded
        @POST("solo/refuse")
        Observable<BaseResponse<Object>> refuse(@Field("name") String caller);
    }

    /**
     * Publish kinds for startLive: 1 opens live prepare, 2 starts a solo wait, and 3 opens the
     * recorder. Any other number, 4 included, opens the trend publisher.
     */
    public final int typeLive = 1;
    public final int typeSolo = 2;
    public final int typeShortVideo = 3;
    public final int typeTrend = 4;

    private final Application app;
    /**
     * Weak, so the presenter does not hold the activity; every screen launch checks it and does
     * nothing once it has been cleared.
     */
    private final WeakReference<? extends Activity> activityRef;
    private V view;

    public HomePresenter(Context context, Application app, WeakReference<? extends Activity> activityRef) {
        this.app = app;
        this.activityRef = activityRef;
    }

    /**
     * observeForever keeps the observer until it is removed, whatever the lifecycle, so each
     * attachView needs a matching detachView.
     */
    public void attachView(V view) {
        this.view = view;
        LiveDataBusX.getInstance().with("msg_solo_anchor_accept", String.class).observeForever(anchorAccepted);
    }

    /**
     * With the view cleared, later answers skip the view callbacks but still post their bus
     * events.
     */
    public void detachView() {
        view = null;
        LiveDataBusX.getInstance().with("msg_solo_anchor_accept", String.class).removeObserver(anchorAccepted);
    }

    /**
     * The anchor took this user's call (IM "anchor_accept": the anchor's name, avatar, ml_id and the room's chat
     * address): the call opens.
     */
    private final Observer<String> anchorAccepted = json -> {
        // The bus value must be a JSON object string; text that is not JSON, or a missing name or
        // ml_id, throws inside the observer.
        JsonObject anchor = JsonParser.parseString(json).getAsJsonObject();
        // The anchor goes second and the caller, here this user, third. ml_id is read as a number
        // and passed as text, so 1234 becomes "1234". onUserCall's accept path builds the same
        // entity with true and the roles swapped.
        AnchorAcceptSoloEntity2 data = new AnchorAcceptSoloEntity2(false, anchor.get("name").getAsString(),
                AppLocalConfig.getUserId(), String.valueOf(anchor.get("ml_id").getAsLong()));
        // The avatar is optional; without it logoUrl stays null.
        data.logoUrl = anchor.has("avatar") ? anchor.get("avatar").getAsString() : null;
        openSolo(data, anchor);
    };

    /** Opens the call, in the chat room chat_ip / chat_port when the server gave one. */
    private void openSolo(AnchorAcceptSoloEntity2 data, JsonObject chat) {
        // chat_port is read only when chat_ip is present. A null chat opens the call without a
        // chat address.
        if (chat != null && chat.has("chat_ip")) {
            data.setChatAddress(chat.get("chat_ip").getAsString(), chat.get("chat_port").getAsInt());
        }
        // If the activity is gone, the accepted call is dropped without notice.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LiveSoloActivity.class).putExtra("data", data));
        }
    }

    /** Opens the publishing flow of the kind: live prepare, solo wait, short-video recorder or trend publisher. */
    public void startLive(int type) {
        // Solo opens no screen here: only the server's answer moves the home into waiting, and a
        // refusal just shows a toast.
        if (type == typeSolo) {
            send(api().startWait(), new Answer<MlStartResponse>() {
                @Override
                public void onSuccess(MlStartResponse wait) {
                    soloWaiting(wait);
                }
            });
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (type == typeLive) {
            intent.setClass(activity, LivePrepareActivity.class);
        } else {
            intent.setClass(activity, type == typeShortVideo ? RecordVideoActivity.class : PublishTrendActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * On success, soloCancelled posts the cancel event and tells the view; a failure keeps the
     * local state and shows a toast.
     */
    public void cancelSoloWait() {
        send(api().cancelWait(), new Answer<Object>() {
            @Override
            public void onSuccess(Object data) {
                soloCancelled();
            }
        });
    }

    /** Follows the server: the wait it holds, or none (also when signed out). */
    public void refreshSoloState() {
        send(api().state(), new Answer<MlStartResponse>() {
            @Override
            public void onSuccess(MlStartResponse wait) {
                // A null wait in a successful answer means the server holds none. This case and a
                // refused request both end the wait locally, while network errors keep Answer's
                // toast and change nothing.
                if (wait == null) {
                    soloCancelled();
                } else {
                    soloWaiting(wait);
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {
                soloCancelled();
            }
        });
    }

    /** Another user calls: the view asks this user to accept or refuse; the server tells the caller. */
    public void onUserCall(IMReceiveEntity.UserCall userCall) {
        // Without a view no dialog is shown, so neither accept nor refuse is sent for this call.
        if (view == null) {
            return;
        }
        view.showUserCallDialog(userCall, new UserCallCallback() {
            @Override
            public void onAccept() {
                send(api().accept(userCall.getName()), new Answer<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject chat) {
                        // Here this user is the anchor: the flag is true, the caller's name goes
                        // third, and the session id is the one stored under key_solo_id.
                        AnchorAcceptSoloEntity2 solo = new AnchorAcceptSoloEntity2(true, AppLocalConfig.getUserId(),
                                userCall.getName(), AppPrefs.getInstance().getString("key_solo_id"));
                        solo.logoUrl = AppLocalConfig.getAvatar();
                        openSolo(solo, chat);
                    }
                });
            }

            @Override
            public void onRefuse() {
                // A bare Answer ignores success and only shows a toast on failure.
                send(api().refuse(userCall.getName()), new Answer<>());
            }
        });
    }

    private void soloWaiting(MlStartResponse wait) {
        // This is posted even when no view is attached, so the home's bus observers follow the
        // wait whether or not a view exists.
        LiveDataBusX.getInstance().with("prepare_to_home_start_ml", MlStartResponse.class).postValue(wait);
        if (view != null) {
            view.onSoloWaiting();
        }
    }

    private void soloCancelled() {
        // The cancel event always carries false.
        LiveDataBusX.getInstance().with("prepare_to_home_cancel_ml", Boolean.class).postValue(false);
        if (view != null) {
            view.onSoloCancelled();
        }
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /**
     * The subscription is not kept, so nothing cancels a request after detachView; its answer then
     * reaches only bus events and toasts.
     */
    private <T> void send(Observable<BaseResponse<T>> request, Answer<T> answer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answer);
    }

    /** A server answer: a refusal shows the server's message, a network error the network message. */
    private class Answer<T> extends CustomObserver<T, Object> {
        /**
         * Success does nothing by default; each caller overrides only what it needs, and
         * refreshSoloState also overrides failure.
         */
        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onFail(@Nullable FailResponse<Object> failResponse) {
            ToastUtils.show(app, failResponse.getMessage());
        }

        @Override
        public void onOtherError(@NonNull Throwable e) {
            ToastUtils.show(app, R.string.msg_network_bad);
        }
    }
}
