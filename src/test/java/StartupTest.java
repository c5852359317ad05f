/*
 * Checks that constructing an FSCampaign fills its ship-class store, its ship store and four fleet
 * tables from the FSNAdata files, and that turning the FSP property on makes the data builder
 * produce a smaller set. The records helper gives the expected counts by counting
 * asterisk-separated entries in a data file. The first test compares the campaign's stores with
 * those counts. The second test rebuilds classes and ships through fs_iomodule and fs_databuilder
 * after setting the property, leaving the campaign's own stores as they were.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

public class StartupTest {

	/**
	 * Counts the pieces between asterisks less one, so "A*B*C" gives 2; because String.split drops
	 * trailing empty strings, a text ending in '*' counts one fewer.
	 */
	private static int records(String file) throws Exception {
		String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)));
		return text.split("\\*").length - 1;
	}

	@Test
	public void buildsClassesShipsAndFleetsFromTheShippedData() throws Exception {
		FSCampaign fs = new FSCampaign();

		assertEquals(records("FSNAdata/ShipClasses.dat"), fs.fs_ShipClassStorage.size());
		for (Enumeration e = fs.fs_ShipClassStorage.elements(); e.hasMoreElements();) {
			String type = ((ShipClass) e.nextElement()).getType();
			assertTrue(type, Arrays.asList("BB", "BC", "CA", "CL", "DD", "TR").contains(type));
		}
		// every Royal Navy transport line becomes ten ships, every other line one
		int transports = 0;
		for (Enumeration e = fs.fs_ShipStorage.elements(); e.hasMoreElements();) {
			if (((Ships) e.nextElement()).getType().equals("TR")) transports++;
		}
		// Each TR entry in the store stands for one tenth of a file line, so transports * 9 / 10
		// is the number of extra copies: two such lines give 20 TR ships and 18 entries beyond the
		// record count.
		assertEquals(records("FSNAdata/Ships.dat") + transports * 9 / 10, fs.fs_ShipStorage.size());
		assertNotNull(fs.fs_ShipStorage.get("Clan Ross"));
		// The copies take suffixes up to _9 while the first keeps the plain name, ten in all.
		assertNotNull(fs.fs_ShipStorage.get("Clan Ross_9"));
		assertNull(fs.fs_ShipStorage.get("Clan Ross_10"));
		assertEquals("Bismarck", Campaigns.ship(fs, "Tirpitz").getShipClass());

		Hashtable[] fleets = { fs.fs_KM, fs.fs_RN, fs.fs_IJN, fs.fs_USN };
		int ships = 0;
		for (Hashtable fleet : fleets) {
			String nation = (String) fleet.get("nation");
			// Besides ships, each fleet table holds the two keys "number" and "nation", and
			// "number" is one more than its ship count.
			int size = fleet.size() - 2;
			assertEquals(size + 1, ((Integer) fleet.get("number")).intValue());
			for (Enumeration e = fleet.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (!key.equals("number") && !key.equals("nation")) {
					assertEquals(nation, ((Ships) fleet.get(key)).getNation());
				}
			}
			ships += size;
		}
		// Together the four fleets must hold exactly as many ships as the ship store.
		assertEquals(fs.fs_ShipStorage.size(), ships);
		assertTrue(fs.fs_KM.size() > 2 && fs.fs_RN.size() > 2);
	}

	@Test
	public void fspModeReadsTheFspPair() throws Exception {
		FSCampaign fs = new FSCampaign();
		// Set after construction, so only the rebuild below reads the FSP files and the stored
		// classes stay available for comparison.
		fs.fs_properties.put("FSP", "On");
		Hashtable classes = fs.fs_databuilder.buildShipClasses(fs.fs_iomodule.readShipClasses());
		Hashtable ships = fs.fs_databuilder.buildShips(fs.fs_iomodule.readShips(), classes);

		assertEquals(records("FSNAdata/FSPShipClasses.dat"), classes.size());
		assertTrue(classes.size() < fs.fs_ShipClassStorage.size());
		assertTrue(ships.containsKey("Hood"));
		assertFalse(ships.containsKey("Naiad"));
		assertTrue(ships.containsKey("Clan Ross_9"));
	}
}
