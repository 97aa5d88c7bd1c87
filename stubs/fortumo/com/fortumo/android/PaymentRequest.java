// Stand-in for the Fortumo payment SDK: there is no billing service; it answers unpaid.
package com.fortumo.android;

public class PaymentRequest {

	final String displayString;
	final String productName;
	final boolean consumable;

	PaymentRequest(String displayString, String productName, boolean consumable) {
		this.displayString = displayString;
		this.productName = productName;
		this.consumable = consumable;
	}
}
