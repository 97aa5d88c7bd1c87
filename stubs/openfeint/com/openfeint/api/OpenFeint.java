// Stand-in for the OpenFeint SDK (a sign-in service): nobody is signed in.
package com.openfeint.api;

public class OpenFeint {

	private static boolean connected;
	private static boolean loggedIn;

	/** Only tests call this; nothing in src/main may. */
	public static void setStateForTest(boolean connected, boolean loggedIn) {
		OpenFeint.connected = connected;
		OpenFeint.loggedIn = loggedIn;
	}

	public static boolean isNetworkConnected() {
		return connected;
	}

	public static boolean isUserLoggedIn() {
		return loggedIn;
	}
}
