/*
 * Tests the MORE GAMES catalogue against a local HTTP server. The game starts MoreGamesActivity,
 * which downloads the list, loads icons, switches tabs and opens a store link, and returns to the
 * game when the server is unreachable. Each test gets its own server on a free port, and
 * ConfigGame points at it only for that test.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldania.juegohorca.GameCanvas;
import com.raldania.juegohorca.GameEngine;
import com.sun.net.httpserver.HttpServer;

import j2ab.android.core.ConfigGame;

import java.nio.file.Paths;

import moregames.MoreGamesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreGamesTest extends GameTestBase {
	private HttpServer server;
	/**
	 * The configured server address, kept so it can be restored after the test.
	 */
	private String setting;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the server answers from files under the given
		// directory.
		server = MoreGamesServer.start(0, Paths.get("stubs/moregames"));
		setting = ConfigGame.moreGamesServer;
		ConfigGame.moreGamesServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
		ConfigGame.moreGamesServer = setting;
	}

	/** MORE GAMES in the main menu, and the activity that it starts. */
	private MoreGamesActivity openMoreGames() {
		toMainMenu(1, false);
		select(6);
		assertEquals(GameEngine.ST_MORE_GAMES, ge.state);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
		// Loading runs in the background, so this waits until either a list exists or the activity
		// has given up and is finishing.
		waitFor(() -> more.listGames != null || more.isFinishing());
		return more;
	}

	@Test
	public void catalogueTabsImagesAndMarketLink() {
		MoreGamesActivity more = openMoreGames();
		ListView list = (ListView) more.findViewById(R.id.list_games);
		// The first tab holds three games.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hangman Italian", ((TextView) row.findViewById(R.id.tx_name)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.im_game_icon);
		// Icons arrive after the list, so the test waits for the image.
		waitFor(() -> icon.getDrawable() != null);
		LinearLayout buttons = (LinearLayout) more.findViewById(R.id.bottom_buttons);
		// There are two buttons, one per tab; child 1 opens the second tab.
		assertEquals(2, buttons.getChildCount());
		buttons.getChildAt(1).performClick();
		// the click returns before the answer, which the UI thread then loads
		assertEquals(0, more.currentTabSelected);
		waitFor(() -> more.currentTabSelected == 1);
		assertEquals("Word Search", more.listGames.get(0).name);
		// Clicking a game starts a VIEW intent on its store address.
		list.performItemClick(row, 0, 0);
		Intent market = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(more.listGames.get(0).urlMarketAndroid, market.getDataString());
		more.onBackPressed();
		assertTrue(more.isFinishing());
		// Pausing and resuming the game activity plays the return from the catalogue; the centre
		// key then reaches the main menu with the OK and BACK icons.
		controller.pause().resume();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(GameEngine.ST_MENU, ge.state);
		assertEquals(GameCanvas.ICON_OK, ge.iconLeft);
		assertEquals(GameCanvas.ICON_BACK, ge.iconRight);
	}

	@Test
	public void serverDownReturnsToTheGame() {
		// Stopping the server before the activity opens makes the download fail.
		server.stop(0);
		MoreGamesActivity more = openMoreGames();
		assertTrue(more.isFinishing());
		// The activity finishes and starts the game activity again.
		assertEquals(J2ABMIDletActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void incompleteDataIsRefused() {
		MoreGamesActivity more = openMoreGames();
		// A game without its other fields and a cut-off document are both refused, and the tab and
		// three-game list loaded before stay as they were.
		assertFalse(more.analyzeJsonData("{\"tab\":1,\"tabs\":2,\"games\":[{\"name\":\"X\"}]}"));
		assertFalse(more.analyzeJsonData("{\"tab\":1,"));
		assertEquals(0, more.currentTabSelected);
		assertNotNull(more.listGames);
		assertEquals(3, more.listGames.size());
	}
}
