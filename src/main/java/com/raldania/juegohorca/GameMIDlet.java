package com.raldania.juegohorca;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable
{
	private static GameEngine gameEngine;
	
	private Thread thread;
	public boolean running;
	
	public GameMIDlet()
	{
		gameEngine = new GameEngine(this);
		Display.getDisplay(this).setCurrent(gameEngine);
		thread = new Thread(this);
		thread.start();
	}
	
	public GameEngine getEngine()
	{
		return gameEngine;
	}
	
	// Cuando se restaura de la Pausa Canvas.showNotify es invocado el cual
	// invoca automáticamente el repaint()
	public void startApp()
	{
		if( null != gameEngine )
			gameEngine.repaint();
	}
	
	public void pauseApp()
	{
		// Guardando el estatus acutal del sonido y los efectos en variable local
		gameEngine.lastbsound = gameEngine.bSound;
		
		if( gameEngine != null && gameEngine.state != GameEngine.ST_PAUSE ) {			
			GameEngine.lastState = gameEngine.state;
			gameEngine.state = GameEngine.ST_PAUSE;
			gameEngine.repaint();
			gameEngine.serviceRepaints();
		}
	}
	
	public void destroyApp( boolean unconditional)
	{
	}
	
	public void run()
	{
		running = true;
		while( running )
		{
			gameEngine.run();
		}
		notifyDestroyed();
	}
}
