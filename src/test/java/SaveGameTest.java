/*
 * Tests saving and loading a campaign. saveGame writes the storage to a file, loadGame reads it
 * back as a table, and init rebuilds bases, forces, map, scores, names and weather from it. The
 * Save button opens a file dialog and writes to the folder chosen there. A file holding a class
 * outside the save-game classes, or a missing file, loads as an empty table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveGameTest extends Campaigns {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadAndInitRestoreTheSavedCampaign() throws Exception {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300, new String[] { "Bismarck" });
		// Moving the clock and the scores away from their start values makes the restore visible.
		fs.fs_cal.add(java.util.Calendar.HOUR, 30);
		fs.score_km = 7;
		fs.score_rn = 3;
		String file = new File(tmp.getRoot(), "campaign.sav").getPath();
		fs.fs_iomodule.saveGame(fs, file);

		FSCampaign loaded = new FSCampaign();
		loaded.fs_weather = new WeatherSystem();
		loaded.fs_GUI = new GUIMainWindow(loaded);
		// The weather system and main window are created before init, which rebuilds the campaign
		// into them.
		loaded.init(loaded.fs_iomodule.loadGame(file));

		assertTrue(loaded.m_startGame && !loaded.m_newGame);
		assertEquals(fs.fs_cal.getTime(), loaded.fs_cal.getTime());
		assertEquals(fs.fs_end.getTime(), loaded.fs_end.getTime());
		assertEquals(fs.fs_BaseStorage.keySet(), loaded.fs_BaseStorage.keySet());
		assertEquals(fs.fs_AI.m_bases.keySet(), loaded.fs_AI.m_bases.keySet());
		assertEquals(Campaigns.base(fs, "Brest").getShips().keySet(), Campaigns.base(loaded, "Brest").getShips().keySet());
		TaskForce tf = (TaskForce) loaded.fs_AI.m_taskForces.get("Gruppe Nord");
		assertEquals(400, tf.getXpos());
		assertEquals("Bismarck", ((Ships) tf.getDivision("div0").firstElement()).getName());
		assertTrue(loaded.fs_GUI.map.m_taskForces.containsKey("Gruppe Nord"));
		assertEquals(7, loaded.score_km);
		assertEquals(3, loaded.score_rn);
		assertEquals(fs.fs_names, loaded.fs_names);
		// The 10×10 weather cells are compared by their text form.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				assertEquals(fs.fs_weather.getWeather(i, j).toString(), loaded.fs_weather.getWeather(i, j).toString());
			}
		}
	}

	/**
	 * The Save dialog is modal and blocks the action call, so the test has a time limit in case
	 * nothing closes the dialog.
	 */
	@Test(timeout = 60000)
	public void saveButtonWritesIntoTheFolderChosenInTheDialog() throws Exception {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		File folder = tmp.newFolder("saves");
		// plays the player: picks a folder and a name in the open Save dialog and confirms
		Thread player = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(300);
					for (Window w : Window.getWindows()) {
						if (w instanceof FileDialog && w.isShowing()) {
							((FileDialog) w).setDirectory(folder.getPath() + File.separator);
							((FileDialog) w).setFile("chosen.sav");
							w.setVisible(false);
						}
					}
				}
			} catch (InterruptedException e) {}
		});
		player.start();
		// Blocks until the player thread hides the dialog.
		fs.fs_GUI.action(new Event(new Button("Save"), Event.ACTION_EVENT, "Save"), "Save");
		player.interrupt();

		// No file of that name may appear in the working directory, so delete returns false.
		assertFalse(new File("chosen.sav").delete());
		assertFalse(fs.fs_iomodule.loadGame(new File(folder, "chosen.sav").getPath()).isEmpty());
	}

	@Test
	public void aFileWithAClassOutsideTheSaveGameClassesLoadsAsAnEmptyTable() throws Exception {
		File file = tmp.newFile("foreign.sav");
		Hashtable storage = new Hashtable();
		storage.put("fs_names", new Hashtable());
		// A JUnit Description is not among the save-game classes, so this table must load empty.
		storage.put("other", org.junit.runner.Description.createSuiteDescription("x"));
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		out.writeObject(storage);
		out.close();

		FSCampaign fs = new FSCampaign();
		assertTrue(fs.fs_iomodule.loadGame(file.getPath()).isEmpty());
		// A missing file also loads as an empty table rather than failing.
		assertTrue(fs.fs_iomodule.loadGame(new File(tmp.getRoot(), "missing.sav").getPath()).isEmpty());
	}
}
