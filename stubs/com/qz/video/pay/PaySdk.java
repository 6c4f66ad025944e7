package com.qz.video.pay;

import android.app.Activity;

import java.util.function.Consumer;

/** Stand-in for the payment SDKs (Alipay, WeChat Pay): no payment can be made here, every order answers unpaid. */
public class PaySdk {

    public static void pay(Activity activity, Consumer<Boolean> result) {
        result.accept(false);
    }
}
