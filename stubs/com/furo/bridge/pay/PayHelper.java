package com.furo.bridge.pay;

import android.app.Activity;
import android.widget.Toast;

import com.facial.spring.R;

/** Stand-in for the payment SDK's recharge flow: no payment is made, it answers unpaid. */
public class PayHelper {

    public static void startRecharge(Activity activity) {
        Toast.makeText(activity, R.string.pay_unpaid, Toast.LENGTH_SHORT).show();
    }
}
