package bridge.hangman.italian.lite.moregames;

import android.content.Intent;
import android.view.View;

import bridge.hangman.italian.lite.J2ABMIDletActivity;
import bridge.hangman.italian.lite.MoreGamesActivity;
import bridge.hangman.italian.lite.R;

import j2ab.android.core.Core;

public class MoreGamesOnClickListener implements View.OnClickListener {

	/**
	 * Referencia a la actividad de "More Games"
	 */
	private MoreGamesActivity activity;

	/**
	 * Especifica qué número de search tab se presionó y procesar el evento
	 * correctamente
	 */
	private int searchTab;

	public MoreGamesOnClickListener(MoreGamesActivity activity, int searchTab) {
		this.activity = activity;
		this.searchTab = searchTab;
	}

	@Override
	public void onClick(View v) {

		if (searchTab != activity.currentTabSelected) {
			// Se obtienen los datos procesados y listos para analizarse
			String partner = activity.getText(R.string.partner).toString();
			// La red fuera del hilo de la interfaz; la respuesta se carga en él
			new Thread(() -> {
				String jsonReceived = Core.getServerData(searchTab, partner);
				activity.runOnUiThread(() -> {
					// Luego se cargan en la app los valores
					boolean isDataComplete = activity.analyzeJsonData(jsonReceived);
					if (isDataComplete && activity.listGames!=null &&
							!activity.listGames.isEmpty()) {
						// Cargando la lista de juegos
						activity.loadGameList();
						// Cargando los botones inferiores
						activity.loadBottomButtons();
					} else {				
						// Volviendo a la actividad principal del juego
						Intent intent = new Intent(activity, J2ABMIDletActivity.class);
						activity.finish();
						activity.startActivity(intent);
					}
				});
			}).start();
		}
	}	

	/**
	 * Fija el numero de la pagina actual para procesar eventos
	 * @param newTab: Nuevo número de la página actual
	 */
	public void setSearchTab(int newTab){
		searchTab = newTab;
	}
}
