/*
 * Builds a vertical layout in code with a balance text and a recharge button, then starts an asset
 * load and shows the stored e-coin balance once it finishes. The button hands recharging to
 * PayHelper.
 */
package com.qz.video.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facial.spring.R;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.pay.PayHelper;

import lib.core.base.prefs.AppPrefs;

/** The recharge screen: the e-coin balance and a recharge through the payment SDK. */
public class CashInActivityEx extends AppCompatActivity {

    private TextView balance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        balance = new TextView(this);
        balance.setId(R.id.e_coin_account_tv);
        Button recharge = new Button(this);
        recharge.setId(R.id.cash_in_tv);
        recharge.setText(R.string.recharge);
        recharge.setOnClickListener(v -> PayHelper.startRecharge(this));
        root.addView(balance);
        root.addView(recharge);
        setContentView(root);
        // Until the load finishes, the balance text stays empty.
        new UserModel().loadAsset(() -> showBalance());
    }

    /**
     * Returns kotlin.Unit because the lambda given to loadAsset must return it. The balance is
     * read from preferences with a default of 0, so a stored 1500 is shown through e_coin_count as
     * 1500.
     */
    private kotlin.Unit showBalance() {
        balance.setText(getString(R.string.e_coin_count, AppPrefs.getInstance(this).getLong(UserModel.KEY_E_COIN, 0)));
        return kotlin.Unit.INSTANCE;
    }
}
