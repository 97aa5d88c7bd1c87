// Stand-in for the Fortumo payment SDK: there is no billing service; it answers unpaid.
package com.fortumo.android;

import android.content.Context;

public class Fortumo {

	static String permission;

	public static void enablePaymentBroadcast(Context context, String permission) {
		Fortumo.permission = permission;
	}
}
