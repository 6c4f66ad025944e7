/*
 * Checks whether the current session already has an IM login and, if not, fetches the IM server's
 * address and connects the IM client with that session. The request runs on an io thread and its
 * answer arrives on the main thread. Failures are dropped, so nothing is retried until checkLogin
 * is called again.
 */
package com.easylive.module.immodule.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.easylive.sdk.im.EVIMClient;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.easylive.sdk.network.session.SessionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;

/** IM sign-in: asks the server for the IM address of the signed-in session and connects the IM client. */
public class IMModel extends ViewModel {

    /**
     * Retrofit interface, created through EVBaseNetworkClient, for the single login call.
     */
    interface Api {
        @POST("im/login")
        Observable<BaseResponse<ImServer>> login();
    }

    /**
     * Filled by Gson from the answer's data: the host and port the IM client connects to.
     */
    static class ImServer {
        String ip;
        int port;
    }

    /** Signs in to IM, or again when the connection is down or belongs to another session. */
    public void checkLogin() {
        String session = SessionManager.INSTANCE.getSessionId();
        // Returns without a request when nobody is signed in, or when the client already reports a
        // login for this same session id.
        if (TextUtils.isEmpty(session) || EVIMClient.getInstance().isLoggedIn(session)) {
            return;
        }
        EVBaseNetworkClient.getInstance().create(Api.class).login()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ImServer, Object>() {
                    @Override
                    public void onSuccess(ImServer server) {
                        // Uses the session captured before the request, so the connection is tied
                        // to the id that was checked.
                        EVIMClient.getInstance().connect(server.ip, server.port, session);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
