package com.raldania.juegohorca;

/**
 * ScoreHangman implements to calculate the user's
 * score in the game based on the time to win and the number of wrongs
 * in the round
 */
public class ScoreHangman {

	/* Final score */
	public long finalScore;

	/* Time of init the game */
	public long initTime;

	/* Number of errors */
	public int errors;

	public ScoreHangman() {
		finalScore = 0;
		initTime = System.currentTimeMillis();
	}

	/**
	 * Calculate the final score of the player
	 */
	public void calculate() {
		long finalTime = (System.currentTimeMillis() - initTime) / 1000;
		// Points of a win before the time and error factors: the faster, the more
		long points = 100;

		if (finalTime <= 60)
			points *= 2; // 1 minute
		else if (finalTime >= 60 && finalTime < 120)
			points /= 2; // 2 minutes
		else
			points /= 4; // more than 2 minutes

		float factorError = 0;
		switch (errors) {
		case 0:
			factorError = 5f;
			break;
		case 1:
			factorError = 4f;
			break;
		case 2:
			factorError = 3f;
			break;
		case 3:
			factorError = 2f;
			break;
		case 4:
			factorError = 1;
			break;
		case 5:
			factorError = 0.5f;
			break;
		case 6:
			factorError = 0.25f;
			break;
		}

		finalScore = (long) (points * factorError);
	}

	public long getFinalScore() {
		return finalScore;
	}
}
