package com.easylive.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easylive.sdk.network.listener.NetworkResponseListener;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.google.gson.Gson;
import com.qz.video.utils.ViewUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;

/**
 * The app's HTTP client: Retrofit services against the server named by the setting "server.url"
 * (a system property, else R.string.server_url); every request carries the session id. An answer that the
 * session is no longer valid drops it and opens the login screen.
 */
public class EVBaseNetworkClient {

    public static Context appContext;

    /** The server's error code for a session it no longer holds. */
    private static final String E_SESSION = "E_SESSION";

    private static final EVBaseNetworkClient INSTANCE = new EVBaseNetworkClient();

    private Retrofit retrofit;

    private final Set<NetworkResponseListener> listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    interface Session {
        @POST("user/logout")
        Observable<Object> logout();
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static EVBaseNetworkClient getInstance() {
        return INSTANCE;
    }

    /** Held weakly: told when each request has finished. */
    public void addResponseListener(NetworkResponseListener listener) {
        listeners.add(listener);
    }

    /** At logout: the server ends the session and the next request builds a new client. */
    public synchronized void release() {
        create(Session.class).logout().subscribeOn(Schedulers.io()).subscribe(answer -> {
        }, error -> {
        });
        retrofit = null;
    }

    /** The form fields without the null ones (Retrofit refuses them). */
    public static Map<String, String> form(Map<String, String> params) {
        Map<String, String> fields = new HashMap<>(params);
        fields.values().removeIf(value -> value == null);
        return fields;
    }

    /** Only the first answer for the current session acts: the session is dropped, the login screen opens. */
    private static synchronized void onInvalidSession(String session) {
        if (session.equals(SessionManager.INSTANCE.getSessionId())) {
            SessionManager.INSTANCE.setSessionId(null);
            new Handler(Looper.getMainLooper()).post(ViewUtils::checkLoginInvalid);
        }
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String session = SessionManager.INSTANCE.getSessionId();
                if (session == null || session.isEmpty()) {
                    return chain.proceed(chain.request());
                }
                HttpUrl url = chain.request().url().newBuilder().addQueryParameter("sessionid", session).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                for (NetworkResponseListener listener : listeners.toArray(new NetworkResponseListener[0])) {
                    listener.onRequestFinished();
                }
                String session = chain.request().url().queryParameter("sessionid");
                if (session != null && E_SESSION.equals(new Gson().fromJson(response.peekBody(Long.MAX_VALUE).charStream(),
                        BaseResponse.class).getCode())) {
                    onInvalidSession(session);
                }
                return response;
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("server.url", appContext.getString(R.string.server_url)))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
