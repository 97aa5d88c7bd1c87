package bridge.hangman.italian.lite.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import j2ab.android.core.Core;

public class PaymentStatusReceiver extends BroadcastReceiver {

	/**
	 * Mensajes Statuses cuando se realiza un compra
	 */
	private static final String PAYMENT_CANCELED = "Payment was canceled by user";
	private static final String PAYMENT_PENDING = "Payment is pending!";
	private static final String PAYMENT_OK = "Payment completed successfully. Enjoy entire version! Next time you will not have ads impressed!";
	private static final String PAYMENT_ERROR = "Payment was not completed successfully";
	
	/**
	 * Recibe el estado del pago realizado con el operador
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		
		// Guardamos el codigo devuelto por el servidor concesionario
		Core.RESULT_PURCHASE_CODE = extras.getInt("billing_status");	
		
		// Guardamo tambien el string con el mensaje
		Core.RESULT_PURCHASE_STRING = getResponse();
	}

	/**
	 * Escoge el mensaje correspondiente de acuerdo al status del pago
	 */
	private String getResponse(){
		String result;

		switch (Core.RESULT_PURCHASE_CODE) {
			case 0:
				result = PAYMENT_CANCELED;
				break;
			case 1:
				result = PAYMENT_PENDING;
				break;
			case 2:
				result = PAYMENT_OK;
				break;
			case 3:
				result = PAYMENT_ERROR;
				break;
			default:
				result = PAYMENT_ERROR;
				break;
		}

		return result;
	}
}
