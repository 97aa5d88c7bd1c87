/*
 * Runs the game's MIDlet inside an Android activity: onCreate publishes this activity as the
 * MIDlet's default activity before constructing the game, and the pause, resume and destroy
 * callbacks are forwarded to the matching MIDlet lifecycle methods.
 */
package bridge.hangman.italian.lite;

import android.app.Activity;
import android.os.Bundle;

import com.raldania.juegohorca.GameMIDlet;

import javax.microedition.midlet.MIDlet;

/** Actividad de arranque: ejecuta el MIDlet del juego sobre Android */
public class J2ABMIDletActivity extends Activity {

	GameMIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MIDlet.DEFAULT_ACTIVITY = this;
		midlet = new GameMIDlet();
	}

	@Override
	protected void onPause() {
		super.onPause();
		midlet.pauseApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp(true);
		super.onDestroy();
	}
}
