import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;

/**
 * Test helper: builds a campaign from the shipped data in the repo root the way FSCampaign.main
 * joins it, and task forces of shipped ships; the windows a test opens are closed after it.
 */
public class Campaigns {

	static FSCampaign start(String scenarioFile) {
		FSCampaign fs = new FSCampaign();
		fs.fs_weather = new WeatherSystem();
		fs.fs_GUI = new GUIMainWindow(fs);
		fs.initGame("RN", scenarioFile);
		fs.fs_weather.init();
		fs.fs_BaseStorage = fs.fs_iomodule.readScenario(fs.m_scenario);
		fs.fs_databuilder.buildBases(fs.fs_BaseStorage, fs.fs_ShipStorage, fs.fs_AI);
		for (Enumeration e = fs.fs_BaseStorage.elements(); e.hasMoreElements();) {
			Harbor base = (Harbor) e.nextElement();
			fs.fs_AI.addBase(base);
			fs.fs_GUI.map.addBase(base);
		}
		// noon of the start date: daylight for spotting and contact
		fs.fs_cal.set(Calendar.HOUR_OF_DAY, 12);
		return fs;
	}

	static Harbor base(FSCampaign fs, String name) {
		return (Harbor) fs.fs_BaseStorage.get(name);
	}

	/** The named base, holding only the named ships. */
	static Harbor emptyBase(FSCampaign fs, String name, String... ships) {
		Harbor base = base(fs, name);
		base.setShips(new Hashtable());
		for (String s : ships) base.addShip(ship(fs, s));
		return base;
	}

	static Ships ship(FSCampaign fs, String name) {
		return (Ships) fs.fs_ShipStorage.get(name);
	}

	/** A task force at x,y with one division per group of ship names, on the map and in the AI. */
	static TaskForce force(FSCampaign fs, String name, String nation, int x, int y, String[]... divisions) {
		TaskForce tf = new TaskForce(name, nation);
		for (int i = 0; i < divisions.length; i++) {
			Vector div = new Vector();
			for (String s : divisions[i]) div.addElement(ship(fs, s));
			tf.addDivision("div" + i, div);
		}
		tf.setPos(x, y);
		tf.setDest(x, y);
		tf.setSpeed(10);
		fs.fs_AI.addTaskForce(tf);
		fs.fs_GUI.map.addTaskForce(tf);
		return tf;
	}

	/** The component of a type at the given index (counting only that type) in a window. */
	static <T extends Component> T find(Container c, Class<T> type, int index) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && index-- == 0) return type.cast(k);
		}
		return null;
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows()) w.dispose();
	}
}
