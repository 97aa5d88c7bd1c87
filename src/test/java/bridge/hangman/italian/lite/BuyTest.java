/*
 * Drives the premium purchase from the 1 PLAYER category menu and checks which payment answers
 * unlock the locked categories. Each test reaches the category menu. buy() then answers YES to the
 * buy question and follows the intent chain from the game activity through PaymentFortumoProcess
 * to FortumoActivity. It returns the toast the payment leaves. The status set on PaymentActivity
 * picks the answer, as the asserted toasts show: 3 not completed, 2 completed, 0 canceled and 1
 * pending.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import bridge.hangman.italian.lite.payment.PaymentFortumoProcess;

import com.fortumo.android.FortumoActivity;
import com.fortumo.android.PaymentActivity;
import com.raldania.juegohorca.GameEngine;

import j2ab.android.core.Core;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BuyTest extends GameTestBase {

	/**
	 * Puts the payment answer back to 3, not completed, so a test that paid does not hand a
	 * successful status to the next one.
	 */
	@After
	public void unpaid() {
		PaymentActivity.setStatusForTest(3);
	}

	/** Category 2, YES to the buy question, the payment with the given answer; returns its message. */
	private String buy(int status) {
		PaymentActivity.setStatusForTest(status);
		// Category index 1 is locked while unpaid, so choosing it asks the buy question instead of
		// opening the game settings.
		select(1);
		assertEquals(GameEngine.ST_BUY_QUESTION, ge.state);
		assertEquals(GameEngine.lang[54], GameEngine.lang[GameEngine.TBUYQUESTION]);
		// The centre key answers YES; the engine stays on the category menu and starts the payment
		// activity, whose intent is taken next.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(GameEngine.MENU_CATEGORY, ge.menuActual);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		ActivityController<PaymentFortumoProcess> payment = Robolectric.buildActivity(PaymentFortumoProcess.class, pay).setup();
		Intent window = shadowOf(payment.get()).getNextStartedActivity();
		// The payment activity is paused while the payment window runs and resumed afterwards. The
		// main looper is idled in between so work the window posts there runs before the resume,
		// after which the payment screen must be finishing.
		payment.pause();
		Robolectric.buildActivity(FortumoActivity.class, window).setup();
		shadowOf(Looper.getMainLooper()).idle();
		payment.resume();
		assertTrue(payment.get().isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void unpaidKeepsTheLock() {
		// Language 1 with no sound, then 1 PLAYER, reaches the category menu.
		toMainMenu(1, false);
		select(0);
		assertEquals("Payment was not completed successfully", buy(3));
		assertFalse(Core.isPremiumVersion());
		// Still locked: category 1 asks again and BACK returns to the category menu, while
		// category 0 opens the settings without paying.
		select(1);
		assertEquals(GameEngine.ST_BUY_QUESTION, ge.state);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.MENU_CATEGORY, ge.menuActual);
		select(0);
		assertEquals(GameEngine.ST_CFG_GAME, ge.state);
	}

	@Test
	public void paidOpensAllCategoriesForGood() {
		toMainMenu(1, false);
		select(0);
		assertTrue(buy(2).startsWith("Payment completed successfully"));
		select(1);
		assertEquals(GameEngine.ST_CFG_GAME, ge.state);
		// Rebuilds the game activity, and the base class's @After then stops this second one.
		// Category 3, never chosen before, opens without asking, so the unlock outlasts the
		// activity.
		stopGame();
		startGame();
		toMainMenu(1, false);
		select(0);
		select(3);
		assertEquals(GameEngine.ST_CFG_GAME, ge.state);
	}

	@Test
	public void canceledAndPendingKeepTheLock() {
		toMainMenu(1, false);
		select(0);
		assertEquals("Payment was canceled by user", buy(0));
		// buy() ends on the category menu, so a second purchase can follow straight away.
		assertEquals("Payment is pending!", buy(1));
		assertFalse(Core.isPremiumVersion());
	}
}
