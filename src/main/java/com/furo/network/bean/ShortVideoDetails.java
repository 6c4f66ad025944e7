package com.furo.network.bean;

/** One clip's details (the detail call's answer). */
public class ShortVideoDetails extends ShortVideoListBean {
}
