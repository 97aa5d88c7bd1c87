// Stand-in for the Fortumo payment SDK's payment window: there is no billing service, so it
// answers unpaid (status 3, failed) with the SDK's payment status broadcast and closes.
package com.fortumo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FortumoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent("com.fortumo.android.PAYMENT_STATUS_CHANGED");
		intent.setPackage(getPackageName());
		intent.putExtra("billing_status", PaymentActivity.status);
		intent.putExtra("product_name", getIntent().getStringExtra("product_name"));
		sendBroadcast(intent, Fortumo.permission);
		finish();
	}
}
