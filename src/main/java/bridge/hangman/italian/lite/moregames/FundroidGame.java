package bridge.hangman.italian.lite.moregames;

public class FundroidGame {

	/** Nombre del juego a mostrar */
	public String name;
	
	/** Descripcion con datos especiales del juego */
	public String description;
	
	/** URL de Android Market a donde llevará después */
	public String urlMarketAndroid;
	
	/** Tipo del juego */
	public String type;
	
	/** Direccion de la imagen del juego */
	public String pathImage;
	
}
