/*
 * Fetches each relation list by kind and stores the server's answer as JSON in the preferences
 * under key_ plus the kind plus _list. The follow list is also reloaded into an in-memory set. A
 * follow change posts to the server and, on success, triggers a follow-list refresh, which in turn
 * rebuilds that set. init only reads what an earlier refresh stored, without a network call.
 */
package lib.core.base.repository;

import android.content.Context;

import androidx.annotation.Nullable;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.response.FollowFriendEntity;
import com.google.gson.reflect.TypeToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.qz.video.utils.JsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.prefs.AppPrefs;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The signed-in user's follow, fan, friend and black lists (user names), fetched from the server and kept
 * in the preferences as JSON under "key_" + kind + "_list"; the followed names also in memory.
 */
public class FollowRepository {

    interface Api {
        /** kind: follow, fans, friend or black. */
        @GET("user/relation/list")
        Observable<BaseResponse<List<String>>> list(@Query("kind") String kind);

        @FormUrlEncoded
        @POST("user/follow")
        Observable<BaseResponse<FollowFriendEntity>> follow(@Field("name") String name, @Field("follow") boolean follow);
    }

    /**
     * Written only in refreshCache, under the class lock, where it is cleared and refilled as a
     * whole.
     */
    private static final Set<String> FOLLOWED = new HashSet<>();

    /**
     * Always sends follow=true and returns the request unsubscribed, so the caller picks the
     * threads and nothing is stored locally.
     */
    public static Observable<BaseResponse<FollowFriendEntity>> follow(String name, String vid) {
        return EVBaseNetworkClient.getInstance().create(Api.class).follow(name, true);
    }

    /** Loads the followed names kept from the last refresh. */
    public static void init(Context context) {
        // Reads the preferences only; no request is made here.
        refreshCache();
    }

    public static void refreshFollowList(Context context) {
        refresh("follow");
    }

    public static void refreshFollowerList(Context context) {
        refresh("fans");
    }

    public static void refreshFriendList(Context context) {
        refresh("friend");
    }

    public static void refreshBlackList(Context context) {
        refresh("black");
    }

    /** Reloads the in-memory followed names from the kept follow list. */
    public static synchronized void refreshCache() {
        // The key is read with no default, so before any successful refresh it is absent; a null
        // parse result leaves the set empty.
        List<String> names = JsonUtils.fromJson(AppPrefs.getInstance().getString("key_follow_list"),
                new TypeToken<List<String>>() {
                }.getType());
        FOLLOWED.clear();
        if (names != null) {
            FOLLOWED.addAll(names);
        }
    }

    /**
     * The subscription is not kept. Only success writes anything, so after a failure the stored
     * list stays as it was. For example, kind "fans" writes key_fans_list, and only "follow" also
     * rebuilds the in-memory set.
     */
    private static void refresh(String kind) {
        EVBaseNetworkClient.getInstance().create(Api.class).list(kind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<String>>() {
                    @Override
                    public void onSuccess(@Nullable List<String> data) {
                        // The new answer replaces the previously stored JSON for this kind in
                        // full.
                        AppPrefs.getInstance().putString("key_" + kind + "_list", JsonUtils.toJson(data));
                        if ("follow".equals(kind)) {
                            refreshCache();
                        }
                    }
                });
    }

    /** Follows (or unfollows) the user; onSuccess gets the answer, then the follow list is refreshed. */
    public static void changeFollow(Context context, String name, boolean follow, Function1<FollowFriendEntity, Unit> onSuccess) {
        // The subscriber's callback runs on the main thread before the refresh starts. The whole
        // follow list is then fetched again rather than patched locally.
        EVBaseNetworkClient.getInstance().create(Api.class).follow(name, follow)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<FollowFriendEntity>() {
                    @Override
                    public void onSuccess(@Nullable FollowFriendEntity data) {
                        onSuccess.invoke(data);
                        refreshFollowList(context);
                    }
                });
    }
}
