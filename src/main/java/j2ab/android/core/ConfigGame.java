package j2ab.android.core;

public class ConfigGame {

	/** Shows the OpenFeint icon in the main menu when signed in */
	public static boolean isOpenFeintOn = true;

	/** Base address of the "more games" catalogue server (this machine; tests set their own port) */
	public static String moreGamesServer = "http://localhost:8080/";
}
