/*
 * Wraps three backpack endpoints as Retrofit observables: a paged tool list, a form post that
 * gives a tool to another user, and the tool records. Each call builds an Api from the shared
 * network client and returns the request unsubscribed, so nothing is sent until a caller
 * subscribes.
 */
package core.common.base.api.tool;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.qz.video.bean.gift.PackageToolArrayEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The signed-in user's backpack: its tools, giving them and the records. The callers choose the threads. */
public class ToolRepository {

    /**
     * Shared instance; the class keeps no state, so it only spares callers creating their own.
     */
    public static final ToolRepository INSTANCE = new ToolRepository();

    interface Api {
        @GET("tool/package/list")
        Observable<BaseResponse<PackageToolArrayEntity>> list(@Query("start") int start, @Query("count") int count,
                                                              @Query("category") String category, @Query("fid") String fid);

        @FormUrlEncoded
        @POST("tool/donate")
        Observable<BaseResponse<Object>> donate(@Field("toolid") int toolId, @Field("number") String number,
                                                @Field("touser") String toUser, @Field("vid") String vid);

        @GET("tool/records")
        Observable<BaseResponse<List<Map<String, String>>>> records();
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /**
     * start and count page the list; category and fid go into the query string as given.
     */
    public Observable<BaseResponse<PackageToolArrayEntity>> getPackageTools(int start, int count, String category, String fid) {
        return api().list(start, count, category, fid);
    }

    /**
     * The tool id, the amount as a string, the receiver and the room vid are sent together as one
     * form body.
     */
    public Observable<BaseResponse<Object>> donateTool(int toolId, String number, String toUser, String vid) {
        return api().donate(toolId, number, toUser, vid);
    }

    /** The user's tool records: time, tool_name, number, action (use, donate, receive) and the other user. */
    public Observable<BaseResponse<List<Map<String, String>>>> getToolRecords() {
        return api().records();
    }
}
