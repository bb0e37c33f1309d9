// Stand-in for the Ping++ payment SDK's payment screen (billing): no payment channel can be
// reached here, so every charge ends unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "channel_returns_fail");
        result.putExtra("extra_msg", "no payment channel is reachable");
        setResult(RESULT_OK, result);
        finish();
    }
}
