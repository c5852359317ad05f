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
				assertEquals(cell, (w.getWind() + 1) / 5, w.getSeastate());
			}
		}
	}

	@Test
	public void initAndUpdateKeepEveryCellInRange() {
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
