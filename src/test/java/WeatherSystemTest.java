/*
 * Checks WeatherSystem on a 10 by 10 grid: wind directions either side of north must average to
 * north, and init and update must keep each cell in range, with sea state tied to wind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WeatherSystemTest {

	private static void assertInRange(WeatherSystem ws) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				Weather w = ws.getWeather(i, j);
				String cell = "cell " + i + "," + j + ": " + w;
				assertTrue(cell, w.getWind() >= 0 && w.getWind() <= 40);
				assertTrue(cell, w.getWindDirection() >= 0 && w.getWindDirection() <= 360);
				// Sea state is (wind + 1) / 5 in integer division, e.g. wind 14 gives 3 and wind
				// 40 gives 8.
				assertEquals(cell, (w.getWind() + 1) / 5, w.getSeastate());
			}
		}
	}

	@Test
	public void directionsEitherSideOfNorthAverageToNorth() {
		WeatherSystem ws = new WeatherSystem();
		for (int i = 0; i < 10; i++) {
			// The directions form a checkerboard of 350 and 10.
			for (int j = 0; j < 10; j++) ws.setWeather(i, j, new Weather(20, (i + j) % 2 == 0 ? 350 : 10, 4));
		}
		ws.update();
		// the first cell averages only the old 350s and 10s, then deviates by at most 45
		int dir = ws.getWeather(0, 0).getWindDirection();
		assertTrue("direction " + dir, dir <= 45 || dir >= 315);
	}

	@Test
	public void initAndUpdateKeepEveryCellInRange() {
		// 200 fresh systems each go through 20 updates, and every cell is checked after each step.
		for (int run = 0; run < 200; run++) {
			WeatherSystem ws = new WeatherSystem();
			ws.init();
			assertInRange(ws);
			for (int step = 0; step < 20; step++) {
				ws.update();
				assertInRange(ws);
			}
		}
	}
}
