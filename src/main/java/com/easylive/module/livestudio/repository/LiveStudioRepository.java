package com.easylive.module.livestudio.repository;

import androidx.annotation.Nullable;

import com.easylive.module.livestudio.bean.message.ContributionNumBean;
import com.easylive.module.livestudio.bean.message.SpikeContributionInfo;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The live room's requests to the server; callers choose the threads. */
public class LiveStudioRepository {

    interface Api {
        @GET("contributor/num")
        Observable<BaseResponse<ContributionNumBean>> getContributionNum();

        @GET("contributor/spike")
        Observable<BaseResponse<SpikeContributionInfo>> getSpikeContributionInfo(@Query("rankName") String rankName,
                @Query("type") String type, @Query("anchorName") String anchorName, @Query("vid") String vid);
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /** How many people each contributor board lists. */
    public static Observable<BaseResponse<ContributionNumBean>> getContributionNum() {
        return api().getContributionNum();
    }

    /** What rankName needs to top anchorName's spike ranking of that type ("ALL", "DAY", "WEEK", "YEAR"). */
    public static Observable<BaseResponse<SpikeContributionInfo>> getSpikeContributionInfo(String rankName, String type,
            String anchorName, @Nullable String vid) {
        return api().getSpikeContributionInfo(rankName, type, anchorName, vid);
    }
}
