package com.raldania.juegohorca;

import j2ab.android.media.AndroidPlayer;

import java.io.InputStream;

import javax.microedition.media.MediaException;

/** Cargar sonidos del juego */
public abstract class GameSound {
	/**
	 * NOTA: Las referencIas a los sonidos no siempre se usan porque para luego ser
	 * no siempre se carga todos los sonidos al inicio del juego Hace slo falta el
	 * Identificador del sonido para poder cargarlo en tiempo real
	 */

	// Sonidos de pantallas del juego
	public static final byte	SND_MAIN_MENU		= 0;
	public static final byte	SND_IN_GAME		= 1;
	
	public static boolean SOUND_ON = false;
	private static int currentSound;
	
	/** Cargando los archivos .midi a utilizar */
	private static final String	SND_CONTENT_MID[] = {
	        "/res/raw/mainmusic.mid",
	        "/res/raw/gameplay.mid"
	};
	
	/** Estructura del tipo de sonido soportado para cargar */
	private static final String musicType = "audio/midi"; 

	private static InputStream inputMusic;
	
	private static void createPlayer (int idFile){
		try{
			inputMusic = null;
			//Crear el archivo .midi, un obtecto InputStream
			inputMusic= GameSound.class.getResourceAsStream(SND_CONTENT_MID[idFile]);	    
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/** Reproduciendo el audio seleccionado */
	public static void playSound(int idFile, int numLoops){
		try{	
			createPlayer(idFile);
			if(inputMusic!=null){
				
				//Creando el musicPlayer con en archivo en formato .midi
				musicPlayer= new AndroidPlayer(inputMusic, musicType);
				musicPlayer.setLoopCount(numLoops); //Cantidad de repeticiones
				musicPlayer.start(); //comenzar
				currentSound = idFile;
				
				inputMusic.close();
				inputMusic = null;
				System.gc();
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/** Recrea the sonido último a reproducirse */
	public static void playLastSound(int numLoops){
		playSound(currentSound, numLoops);
	}
	
	/**
	 *  Detiene el sonido actual.
	 */
	public static void stopCurrentSound(){
		stopSound(currentSound);
	}

	/** Detiene y libera la memoria del sonido actual */
	public static void stopSound(int idFile) {
		if (idFile != -1 && musicPlayer != null) {
			try {
				musicPlayer.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			musicPlayer.mp.release();
			musicPlayer.mp = null;
			musicPlayer = null;
		}
	}
	
	public boolean isNowPlaying(){
		return (musicPlayer != null && 
				musicPlayer.mp != null && 
				musicPlayer.mp.isPlaying());
	}
		
	public static AndroidPlayer musicPlayer;
}
