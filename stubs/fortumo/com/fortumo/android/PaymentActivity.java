// Stand-in for the Fortumo payment SDK: there is no billing service; it answers unpaid
// (status 3, failed) through its payment window's status broadcast.
package com.fortumo.android;

import android.app.Activity;
import android.content.Intent;

public class PaymentActivity extends Activity {

	static int status = 3;

	/** Only tests call this; nothing in src/main may. */
	public static void setStatusForTest(int status) {
		PaymentActivity.status = status;
	}

	/** Opens the payment window, which reports the payment's status. */
	protected void makePayment(PaymentRequest request) {
		startActivity(new Intent(this, FortumoActivity.class).putExtra("product_name", request.productName));
	}
}
