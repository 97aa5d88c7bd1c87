package bridge.hangman.italian.lite.payment;

import android.os.Bundle;
import android.widget.Toast;

import com.fortumo.android.Fortumo;
import com.fortumo.android.PaymentActivity;
import com.fortumo.android.PaymentRequestBuilder;

import j2ab.android.core.Core;

public class PaymentFortumoProcess extends PaymentActivity {
	
	/**
	 *  Nombre a mostrar en el mensaje del SMS
	 */
	private static final String DISPLAY_STRING = "You are about to buy full version of the game.";
	
	/**
	 *  Nombre del producto
	 */
	private static final String PRODUCT_NAME = "full-version";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Register to receive payment broadcasts
		Fortumo.enablePaymentBroadcast(this, "bridge.hangman.italian.lite.permission.PAYMENT_BROADCAST_PERMISSION");
	
		// Generating the popup SMS activated in previous setting the options
		PaymentRequestBuilder builder = new PaymentRequestBuilder();
		builder.setDisplayString(DISPLAY_STRING);
		builder.setProductName(PRODUCT_NAME);
		builder.setConsumable(false);

		// We are calling the buying process
		makePayment(builder.build());		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(Core.RESULT_PURCHASE_CODE!=null){
			Toast.makeText(this, Core.RESULT_PURCHASE_STRING, Toast.LENGTH_LONG).show();
			// 2: pago completado
			if(Core.RESULT_PURCHASE_CODE.intValue()==2){
				Core.unlockPremiumVersion();
			}			
			
			Core.RESULT_PURCHASE_CODE = null;
			Core.RESULT_PURCHASE_STRING = null;			
			finish();
		}			
	}
	
}
