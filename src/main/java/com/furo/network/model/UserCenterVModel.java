package com.furo.network.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The profile page's signals: the images tab must reload. */
public class UserCenterVModel extends ViewModel {

    private final MutableLiveData<Boolean> refreshImages = new MutableLiveData<>();

    public MutableLiveData<Boolean> getRefreshImages() {
        return refreshImages;
    }
}
