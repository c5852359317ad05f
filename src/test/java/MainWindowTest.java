/*
 * Drives the main window's AWT 1.0 action handler with layer buttons, time checkboxes and the Sunk
 * button. The state each button leaves in m_components is read back, along with the delay the time
 * checkboxes set in fs_delay.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.List;
import java.util.Arrays;

import org.junit.Test;

public class MainWindowTest extends Campaigns {

	/**
	 * Sends an action event from a button with the given label and returns the entry under the
	 * given key, which holds either a state string or a dialog.
	 */
	private static Object press(GUIMainWindow window, String label, String key) {
		window.action(new Event(new Button(label), Event.ACTION_EVENT, label), label);
		return window.m_components.get(key);
	}

	@Test
	public void layerButtonsTimeButtonsAndSunkShips() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		GUIMainWindow window = fs.fs_GUI;

		// The Name layer cycles through three states, DETAIL, FALSE and TRUE, while the other
		// layer buttons toggle between TRUE and FALSE.
		assertEquals("DETAIL", press(window, "Name", "BUTTON_NAME"));
		assertEquals("FALSE", press(window, "Name", "BUTTON_NAME"));
		assertEquals("TRUE", press(window, "Name", "BUTTON_NAME"));
		assertEquals("TRUE", press(window, "CF", "BUTTON_CF"));
		assertEquals("FALSE", press(window, "CF", "BUTTON_CF"));
		assertEquals("TRUE", press(window, "CA", "BUTTON_CA"));
		assertEquals("TRUE", press(window, "PZ", "BUTTON_PZ"));
		assertEquals("FALSE", press(window, "Path", "BUTTON_PATH"));
		assertEquals("TRUE", press(window, "Fuel", "BUTTON_FUEL"));
		assertEquals("TRUE", press(window, "Weather", "BUTTON_WEATHER"));
		assertEquals("FALSE", press(window, "Conv", "BUTTON_CONVOY"));
		assertEquals("FALSE", press(window, "Patr", "BUTTON_PATROL"));
		assertEquals("FALSE", press(window, "BatGr", "BUTTON_BATTLEGROUP"));
		assertEquals("TRUE", press(window, "BatGr", "BUTTON_BATTLEGROUP"));

		String[] labels = { "1 x", "2 x", "4 x", "8 x", "Max", "Pause" };
		int[] delays = { 2000, 1000, 500, 250, 0, 1800000 };
		for (int i = 0; i < labels.length; i++) {
			// Each time checkbox sets its own delay, and Pause sets 1800000.
			window.action(new Event(new Checkbox(labels[i]), Event.ACTION_EVENT, Boolean.TRUE), Boolean.TRUE);
			assertEquals(labels[i], delays[i], fs.fs_delay);
		}

		// The sunk list takes the ships whose damage points are 0, so Tirpitz, with only its float
		// points at 0, is left out.
		Campaigns.ship(fs, "Hood").setDamagePT("0");
		Campaigns.ship(fs, "Bluecher").setDamagePT("0");
		Campaigns.ship(fs, "Tirpitz").setFloatPT("0");
		GUIDisplayDivision sunk = (GUIDisplayDivision) press(window, "Sunk", "DDDIALOG_Sunken ships");
		String[] names = Campaigns.find(sunk, List.class, 0).getItems();
		// The list order is not fixed, so the names are sorted before they are compared.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "Bluecher", "Hood" }, names);
	}
}
