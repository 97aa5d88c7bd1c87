package com.raldania.utils;

/**
 * Screen size the game lays itself out for (portrait, full screen).
 */
public class SSDeviceInfo
{
	public static final int WIDTH = 320;
	public static final int HEIGHT = 480;
}
