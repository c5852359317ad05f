/*
 * Tests scenario loading. readScenarios lists the shipped scenarios, and the start window records
 * the chosen scenario and side. readScenario alone sets the dates, bases, paths, patrol zones and
 * convoy-name table. buildBases then places every ship in a base of its nation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class NewCampaignTest extends Campaigns {

	@Test
	public void startWindowStartsTheChosenScenarioForTheKriegsmarine() {
		FSCampaign fs = new FSCampaign();
		// Maps each scenario title to its file name.
		Hashtable scenarios = fs.fs_iomodule.readScenarios();
		assertEquals(2, scenarios.size());
		assertEquals("Atlantic1941.scn", scenarios.get("Battle of the Atlantic 1941"));
		assertEquals("Norway1940.scn", scenarios.get("Norwegian Campaign 1940"));

		GUINewGame start = new GUINewGame(scenarios, fs);
		Campaigns.find(start, Choice.class, 0).select("Norwegian Campaign 1940");
		// Choosing the German side starts a new game with the RN as the computer's side.
		start.actionPerformed(new ActionEvent(Campaigns.find(start, Button.class, 0), 0, "German Kriegsmarine"));
		assertTrue(fs.m_startGame && fs.m_newGame);
		assertEquals("RN", fs.getCPU());
		assertEquals("Norway1940.scn", fs.m_scenario);
	}

	@Test
	public void readScenarioSetsDatesBasesAndConvoyNames() {
		FSCampaign fs = new FSCampaign();
		Hashtable bases = fs.fs_iomodule.readScenario("Norway1940.scn");

		// Reading a scenario sets the start and end calendars to midnight.
		assertEquals("1940-04-01 00:00", String.format("%tF %<tR", fs.fs_cal));
		assertEquals("1940-12-31 00:00", String.format("%tF %<tR", fs.fs_end));
		assertEquals(6, bases.size());

		Harbor liverpool = (Harbor) bases.get("Liverpool");
		assertEquals(495, liverpool.getXpos());
		assertEquals(289, liverpool.getYpos());
		assertEquals("RN", liverpool.getNation());
		assertEquals(35, liverpool.getShipcount());
		// Liverpool's stored route to Halifax has five destination waypoints.
		Vector path = liverpool.getPath("Halifax");
		assertEquals(5, path.size());
		assertEquals("destination:150:400", path.firstElement().toString());
		assertEquals("destination:488:280", path.lastElement().toString());
		// Liverpool has a home navigation point, and Halifax has none.
		assertEquals("destination:478:268", liverpool.getHomeNav().toString());
		assertNull(((Harbor) bases.get("Halifax")).getHomeNav());

		Patrol banks = ((Harbor) bases.get("Halifax")).getPatrolZone("Grand Banks");
		assertEquals("patrol:112:424", banks.getWaypoint().toString());
		assertEquals(50, banks.getRange());
		// Patrol zones start inactive.
		assertTrue(!banks.isActive());

		Harbor reykjavik = (Harbor) bases.get("Reykjavik");
		assertEquals("1940-05-10 00:00", String.format("%tF %<tR", reykjavik.getStartdate()));
		assertEquals("KM", ((Harbor) bases.get("Bergen")).getShipsNation());

		// fs_names maps an origin+destination key to a convoy prefix, and maps each prefix to its
		// running counter, which starts at "0".
		assertEquals("OB", fs.fs_names.get("LiverpoolHalifax"));
		assertEquals("RU", fs.fs_names.get("ReykjavikScapa Flow"));
		assertEquals("0", fs.fs_names.get("OB"));
	}

	@Test
	public void buildBasesPutsEveryShipIntoABaseOfItsNation() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		int placed = 0;
		for (Enumeration e = fs.fs_BaseStorage.elements(); e.hasMoreElements();) {
			Harbor base = (Harbor) e.nextElement();
			for (Enumeration s = base.getShips().elements(); s.hasMoreElements();) {
				// The base name is the failure message, so a misplaced ship shows where it went.
				assertEquals(base.getName(), base.getShipsNation(), ((Ships) s.nextElement()).getNation());
				placed++;
			}
		}
		// each nation's shipcounts add up to 100, so no ship is left without a base
		assertEquals(fs.fs_ShipStorage.size(), placed);
		// The Atlantic 1941 scenario starts the calendar in May.
		assertEquals(Calendar.MAY, fs.fs_cal.get(Calendar.MONTH));
	}
}
