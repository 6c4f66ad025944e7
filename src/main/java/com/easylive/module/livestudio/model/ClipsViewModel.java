/*
 * Loads a clip's details by id through VideoRepository and publishes each successful answer in a
 * LiveData that the screen observes.
 */
package com.easylive.module.livestudio.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.repository.VideoRepository;

import lib.video.core.tiktok.presenter.TikTokPresenter;

/** One clip's details, loaded from the server. */
public class ClipsViewModel extends ViewModel {

    private final MutableLiveData<ShortVideoDetails> details = new MutableLiveData<>();

    public void loadDetails(String clipsId) {
        VideoRepository.call(api -> api.detail(clipsId)).subscribe(new TikTokPresenter.Answer<ShortVideoDetails>() {
            @Override
            public void onSuccess(@Nullable ShortVideoDetails data) {
                // The answer may be null, and observers receive that null too; each load replaces
                // the previous value.
                details.setValue(data);
            }
        });
    }

    /**
     * Exposed as read-only LiveData, so only this model can set the value.
     */
    public LiveData<ShortVideoDetails> getDetails() {
        return details;
    }
}
