/*
 * Shared entry point for the live-topics request, returned unsubscribed.
 */
package com.furo.network.repository;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.response.TopicEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** Live topics; callers choose the threads. */
public class LiveRepository {

    /**
     * The instance holds no fields; each call builds its own Api.
     */
    public static final LiveRepository INSTANCE = new LiveRepository();

    interface Api {
        @GET("live/topics")
        Observable<BaseResponse<List<TopicEntity>>> getTopics();
    }

    /**
     * Creates the Api from the shared network client on every call and returns its Observable
     * without subscribing.
     */
    public Observable<BaseResponse<List<TopicEntity>>> getTopics() {
        return EVBaseNetworkClient.getInstance().create(Api.class).getTopics();
    }
}
