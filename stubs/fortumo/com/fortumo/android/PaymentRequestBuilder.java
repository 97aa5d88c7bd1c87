// Stand-in for the Fortumo payment SDK: there is no billing service; it answers unpaid.
package com.fortumo.android;

public class PaymentRequestBuilder {

	private String displayString;
	private String productName;
	private boolean consumable;

	public PaymentRequestBuilder setDisplayString(String displayString) {
		this.displayString = displayString;
		return this;
	}

	public PaymentRequestBuilder setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public PaymentRequestBuilder setConsumable(boolean consumable) {
		this.consumable = consumable;
		return this;
	}

	public PaymentRequest build() {
		return new PaymentRequest(displayString, productName, consumable);
	}
}
