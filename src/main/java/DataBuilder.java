/*
 * Turns campaign text data into ship class and ship tables, spreads ships across harbors, and
 * assembles task forces from ships lying in a harbor. Records are separated by '*' and fields by
 * ';'. buildShipClasses has to run before buildShips, because each ship looks up its class by name
 * in the table that buildShipClasses returns. getFleet filters the ship table by nation, and
 * buildDivision draws random ships from that fleet table. buildConvoy, buildBattlegroup and
 * buildPatrol move eligible ships out of a harbor into a new TaskForce, while dismantleTF returns
 * a task force's ships to a harbor with repair delays and score. The campaign calendar decides
 * eligibility, and the battlegroup name queue is state shared across calls.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>DataBuilder</code> class builds the internal data model from its
 * input data.
 */
public class DataBuilder implements Serializable {

	private Log log = new Log();

	/**
	 * Campaign whose calendar fs_cal is compared against each ship's date when task forces are
	 * assembled.
	 */
	private FSCampaign m_fs;

	/**
	 * Queue of letter suffixes for battlegroup names, consumed from the front by buildBattlegroup.
	 */
	private Vector m_RNBattlegroups;

	/**
	 * The same 26-letter sequence is rebuilt in buildBattlegroup once the queue runs dry, so both
	 * lists must be changed together.
	 */
	public DataBuilder(FSCampaign fs) {

		m_fs = fs;
		log.println("[DataBuilder] Creating DataBuilder");

		m_RNBattlegroups = new Vector();
		m_RNBattlegroups.addElement("A");
		m_RNBattlegroups.addElement("B");
		m_RNBattlegroups.addElement("C");
		m_RNBattlegroups.addElement("D");
		m_RNBattlegroups.addElement("E");
		m_RNBattlegroups.addElement("F");
		m_RNBattlegroups.addElement("G");
		m_RNBattlegroups.addElement("H");
		m_RNBattlegroups.addElement("I");
		m_RNBattlegroups.addElement("J");
		m_RNBattlegroups.addElement("K");
		m_RNBattlegroups.addElement("L");
		m_RNBattlegroups.addElement("M");
		m_RNBattlegroups.addElement("N");
		m_RNBattlegroups.addElement("O");
		m_RNBattlegroups.addElement("P");
		m_RNBattlegroups.addElement("Q");
		m_RNBattlegroups.addElement("R");
		m_RNBattlegroups.addElement("S");
		m_RNBattlegroups.addElement("T");
		m_RNBattlegroups.addElement("U");
		m_RNBattlegroups.addElement("V");
		m_RNBattlegroups.addElement("W");
		m_RNBattlegroups.addElement("X");
		m_RNBattlegroups.addElement("Y");
		m_RNBattlegroups.addElement("Z");
	}

	/**
	 * Builds a hashtable with ship class objects. An instance of ShipClass
	 * describes one class of ships and is stored under its class name. <br>
	 * The method builds up the <code>ShipClass</code> Hashtable from the
	 * static information data in the string "ShipClasses".
	 * 
	 * @return Hashtable with static ShipClass objects.
	 */

	public Hashtable buildShipClasses(String ShipClasses) {

		log.println("[DataBuilder/buildShipClasses] Building ShipClasses");

		String sc_type;
		String sc_class;
		String sc_nation;
		int sc_size;
		float sc_speed;
		int sc_damagept;
		int sc_floatpt;
		int sc_mag_fw_he;
		int sc_mag_fw_ap;
		int sc_mag_fw_com;
		int sc_mag_bw_he;
		int sc_mag_bw_ap;
		int sc_mag_bw_com;
		byte sc_sec_guns;
		byte sc_sec_fwd;
		byte sc_sec_bwd;
		byte sc_sec_port;
		byte sc_sec_sbd;
		byte sc_sec_gunperturret;
		int sc_sec_mag_port;
		int sc_sec_mag_sbd;
		int sc_sec_mag;
		byte sc_torp_mounts;
		byte sc_torp_port1;
		byte sc_torp_sbd1;
		byte sc_torp_port2;
		byte sc_torp_sbd2;
		String sc_guntype;
		int sc_length;
		int sc_width;
		byte sc_guns;
		byte sc_tur_a;
		byte sc_tur_b;
		byte sc_tur_c;
		byte sc_tur_d;
		byte sc_tur_e;
		byte sc_tur_g;
		byte sc_tur_h;
		byte sc_tur_i;
		byte sc_tur_j;
		byte sc_tur_l;
		byte sc_tur_m;
		byte sc_tur_n;
		byte sc_tur_o;
		byte sc_tur_q;
		byte sc_tur_r;
		byte sc_tur_t;
		byte sc_tur_u;
		byte sc_tur_x;
		byte sc_tur_y;
		byte sc_tur_z;
		int sc_fuel;

		Hashtable ShipClassStorage = new Hashtable();
		ShipClass newShipClass;
		StringTokenizer line;
		StringTokenizer data;

		String dummy;

		// StringTokenizer drops empty tokens. An empty field such as ";;" therefore shifts every
		// later field one place left instead of reading as blank.
		line = new StringTokenizer(ShipClasses, "*");
		while (line.hasMoreElements()) {
			data = new StringTokenizer(line.nextToken(), ";");
			sc_type = data.nextToken();
			// Keep only the two type characters after the two-character prefix
			if (sc_type.length() > 2) {
				sc_type = sc_type.substring(2, 4);
			}
			// A record holding only its type field is skipped. Any other record needs all 54
			// fields in this order. A short record throws NoSuchElementException, and non-numeric
			// text in a numeric field throws NumberFormatException.
			if (data.hasMoreElements()) {
				sc_class = data.nextToken();
				sc_nation = data.nextToken();
				sc_size = new Integer(data.nextToken()).intValue();
				sc_speed = new Float(data.nextToken()).floatValue();
				sc_damagept = new Integer(data.nextToken()).intValue();
				sc_floatpt = new Integer(data.nextToken()).intValue();
				sc_mag_fw_he = new Integer(data.nextToken()).intValue();
				sc_mag_fw_ap = new Integer(data.nextToken()).intValue();
				sc_mag_fw_com = new Integer(data.nextToken()).intValue();
				sc_mag_bw_he = new Integer(data.nextToken()).intValue();
				sc_mag_bw_ap = new Integer(data.nextToken()).intValue();
				sc_mag_bw_com = new Integer(data.nextToken()).intValue();
				// byteValue keeps only the low 8 bits, so a field above 127 wraps around: 200
				// becomes 200 - 256 = -56.
				sc_sec_guns = new Integer(data.nextToken()).byteValue();
				sc_sec_fwd = new Integer(data.nextToken()).byteValue();
				sc_sec_bwd = new Integer(data.nextToken()).byteValue();
				sc_sec_port = new Integer(data.nextToken()).byteValue();
				sc_sec_sbd = new Integer(data.nextToken()).byteValue();
				sc_sec_gunperturret = new Integer(data.nextToken()).byteValue();
				sc_sec_mag_port = new Integer(data.nextToken()).intValue();
				sc_sec_mag_sbd = new Integer(data.nextToken()).intValue();
				sc_sec_mag = new Integer(data.nextToken()).intValue();
				sc_torp_mounts = new Integer(data.nextToken()).byteValue();
				sc_torp_port1 = new Integer(data.nextToken()).byteValue();
				sc_torp_sbd1 = new Integer(data.nextToken()).byteValue();
				sc_torp_port2 = new Integer(data.nextToken()).byteValue();
				sc_torp_sbd2 = new Integer(data.nextToken()).byteValue();
				// This field is read only to advance the tokenizer past it.
				dummy = data.nextToken();
				sc_length = new Integer(data.nextToken()).intValue();
				sc_width = new Integer(data.nextToken()).intValue();
				// Not used any longer
				dummy = data.nextToken();

				sc_guntype = data.nextToken();
				sc_guns = new Integer(data.nextToken()).byteValue();
				sc_tur_a = new Integer(data.nextToken()).byteValue();
				sc_tur_b = new Integer(data.nextToken()).byteValue();
				sc_tur_c = new Integer(data.nextToken()).byteValue();
				sc_tur_d = new Integer(data.nextToken()).byteValue();
				sc_tur_e = new Integer(data.nextToken()).byteValue();
				sc_tur_g = new Integer(data.nextToken()).byteValue();
				sc_tur_h = new Integer(data.nextToken()).byteValue();
				sc_tur_i = new Integer(data.nextToken()).byteValue();
				sc_tur_j = new Integer(data.nextToken()).byteValue();
				sc_tur_l = new Integer(data.nextToken()).byteValue();
				sc_tur_m = new Integer(data.nextToken()).byteValue();
				sc_tur_n = new Integer(data.nextToken()).byteValue();
				sc_tur_o = new Integer(data.nextToken()).byteValue();
				sc_tur_q = new Integer(data.nextToken()).byteValue();
				sc_tur_r = new Integer(data.nextToken()).byteValue();
				sc_tur_t = new Integer(data.nextToken()).byteValue();
				sc_tur_u = new Integer(data.nextToken()).byteValue();
				sc_tur_x = new Integer(data.nextToken()).byteValue();
				sc_tur_y = new Integer(data.nextToken()).byteValue();
				sc_tur_z = new Integer(data.nextToken()).byteValue();
				sc_fuel = new Integer(data.nextToken()).intValue();

				// The constructor's argument order differs from the record order. AP magazines
				// come before HE, secondary port and starboard come before backward, and both port
				// torpedo mounts come before the starboard ones. Match arguments by name when
				// adding fields.
				newShipClass = new ShipClass(sc_type, sc_class, sc_nation,
						sc_length, sc_width, sc_size, sc_speed, sc_damagept,
						sc_floatpt, sc_guntype, sc_guns, sc_tur_a, sc_tur_b,
						sc_tur_c, sc_tur_d, sc_tur_e, sc_tur_g, sc_tur_h,
						sc_tur_i, sc_tur_j, sc_tur_l, sc_tur_m, sc_tur_n,
						sc_tur_o, sc_tur_q, sc_tur_r, sc_tur_t, sc_tur_u,
						sc_tur_x, sc_tur_y, sc_tur_z, sc_mag_fw_ap,
						sc_mag_fw_he, sc_mag_fw_com, sc_mag_bw_ap,
						sc_mag_bw_he, sc_mag_bw_com, sc_sec_guns, sc_sec_fwd,
						sc_sec_port, sc_sec_sbd, sc_sec_bwd, sc_sec_gunperturret,
						sc_sec_mag_port, sc_sec_mag_sbd, sc_sec_mag,
						sc_torp_mounts, sc_torp_port1, sc_torp_port2,
						sc_torp_sbd1, sc_torp_sbd2, sc_fuel, 0.0f);
				// The table is keyed by class name, so a later record with the same class name
				// replaces the earlier one.
				ShipClassStorage.put(sc_class, newShipClass);
			}
		}
		return ShipClassStorage;
	}

	/**
	 * Builds a hashtable with Ships objects. An instance of Ship contains the
	 * information about one ship and refers to its ShipClass object.
	 * 
	 * @return Hashtable with Ship objects.
	 */

	public Hashtable buildShips(String ShipData, Hashtable ShipClasses) {

		log.println("[DataBuilder/buildShips] Building Ships");

		String s_name;
		String s_class;
		String s_nation;
		String s_type;
		String s_shortname, s_date;

		Hashtable ShipStorage = new Hashtable();
		Ships ship;
		String dummy;

		ShipClass sclass;

		// Record layout is type, name, class, nation, three ignored fields, short name, and date
		// as DDMMYYYY. Any fields beyond these are not read.
		StringTokenizer line = new StringTokenizer(ShipData, "*");
		StringTokenizer data;
		while (line.hasMoreElements()) {
			data = new StringTokenizer(line.nextToken(), ";");
			s_type = data.nextToken();
			if (data.hasMoreElements()) {
				s_name = data.nextToken();
				s_class = data.nextToken();
				s_nation = data.nextToken();

				// Not used any longer
				dummy = data.nextToken();
				dummy = data.nextToken();
				dummy = data.nextToken();

				s_shortname = data.nextToken();
				s_date = data.nextToken();
				// The build methods below parse the date by fixed positions 0 to 8, so any date
				// that is not exactly 8 characters is replaced with 01011939.
				if (s_date.length() != 8)
					s_date = "01011939";

				// A class name missing from ShipClasses makes get return null, and the ship is
				// then built with a null class.
				sclass = (ShipClass) ShipClasses.get(s_class);

				ship = new Ships(s_name, s_shortname, sclass, s_date);
				// The table is keyed by ship name, so a duplicate name overwrites the earlier
				// ship.
				ShipStorage.put(s_name, ship);
				// Transport records whose nation ends in RN or USN expand into ten ships. "X"
				// yields "X" plus "X_1" through "X_9", all sharing short name, class and date.
				if (s_type.endsWith("TR")
						&& (s_nation.endsWith("RN") || s_nation.endsWith("USN"))) {
					for (int i = 1; i < 10; i++) {
						ship = new Ships(s_name + "_" + i, s_shortname, sclass,
								s_date);
						ShipStorage.put(s_name + "_" + i, ship);
					}
				}
				// At this point ship is the last object created for the record. For expanded
				// transports that is name_9, otherwise the record's own ship, so only that one
				// receives the crew timer of 10000.
				if (s_nation.endsWith("RN") || s_nation.endsWith("USN"))
					ship.setPropertyTimer(Ships.C_CREW, 10000);
			}
		}

		return ShipStorage;
	}

	/**
	 * Returns a table of name to ship for ships whose nation equals the argument exactly, plus the
	 * "number" and "nation" entries. Because count starts at 1, "number" is one more than the
	 * matches: 5 ships store 6, and buildDivision uses that value as its array size.
	 */
	public Hashtable getFleet(Hashtable ShipStorage, String nation) {
		log.println("[DataBuilder/getFleet] Creating " + nation);
		Hashtable fleet;
		Ships ship;
		Enumeration e;
		fleet = new Hashtable();
		int count = 1;

		for (e = ShipStorage.elements(); e.hasMoreElements();) {
			ship = (Ships) e.nextElement();
			if (ship.getNation().equals(nation)) {
				log.println("[DataBuilder/getFleet] add ship " + ship.getName());
				fleet.put(ship.getName(), ship);
				count++;
			}
		}
		fleet.put("number", new Integer(count));
		fleet.put("nation", nation);
		return fleet;
	}

	/**
	 * Expects a table shaped like getFleet's result and returns the chosen Ships in the order they
	 * were picked.
	 */
	public Vector buildDivision(Hashtable ShipStorage, int ships) {
		log.println("[DataBuilder/buildDivision] Creating division");
		int available;
		available = ((Integer) (ShipStorage.get("number"))).intValue();
		Random rnd = new Random();
		Vector v = new Vector();
		String tmp;
		int count = 0;
		String[] tmpShips = new String[available];
		Enumeration e = ShipStorage.keys();
		while (e.hasMoreElements()) {
			tmp = (String) e.nextElement();
			// The two entries that hold no ship are skipped, so count ends as the real number of
			// ships in the table.
			if (!(tmp.equals("number")) && !(tmp.equals("nation"))) {
				tmpShips[count] = tmp;
				count++;
			}
		}
		log
				.println("[DataBuilder/buildDivision] Building Division of "
						+ ships + " ships for "
						+ ShipStorage.get("nation"));
		// -1 marks an unused slot because valid indices start at 0. Slot number ships is never
		// read.
		int[] selected = new int[ships + 1];
		for (int i = 0; i < ships; i++)
			selected[i] = -1;
		// Indices are drawn until one not already chosen appears, which gives distinct ships.
		// ships must not exceed count, or the inner loop can never find a free index. With count 4
		// and ships 2, a second draw equal to the first is simply retried.
		for (int i = 0; i < ships; i++) {
			boolean ok = false;
			int rndship = -1;
			while (!ok) {
				// nextFloat is below 1, so truncating the product gives an index from 0 to count -
				// 1.
				float rndnumber = rnd.nextFloat() * count;
				rndship = (int) rndnumber;
				ok = true;
				for (int j = 0; j < ships; j++)
					if (selected[j] == rndship)
						ok = false;
			}
			selected[i] = rndship;
			log.println("[DataBuilder/buildDivision] add Ship " + rndship + ":"
					+ tmpShips[rndship]);
			v.addElement(ShipStorage.get(tmpShips[rndship]));
		}
		return v;
	}

	/**
	 * Builds a 110-slot lookup table per nation in which each harbor holding ships occupies a run
	 * of slots sized by its ship count. Each ship then draws a slot and joins that harbor.
	 */
	public void buildBases(Hashtable BaseStorage, Hashtable ShipStorage,
			AIModule ai) {
		int rn = 0;
		int km = 0;
		int usn = 0;
		int ijn = 0;

		log.println("[DataBuilder/buildBases] Creating bases");

		String basename = null;

		String[] km_bases = new String[110];
		String[] rn_bases = new String[110];
		String[] usn_bases = new String[110];
		String[] ijn_bases = new String[110];

		for (Enumeration enumeration = BaseStorage.elements(); enumeration
				.hasMoreElements();) {

			Harbor base = (Harbor) enumeration.nextElement();
			if (base.getShipcount() > 0) {
				if (base.getShipsNation().equals("KM")) {
					// The inclusive bound writes one slot past the run, and the next harbor of the
					// same nation overwrites it. With KM harbors of 30 and 20, the first fills
					// slots 0..30, the second fills 30..50, and slot 30 ends up with the second. A
					// nation's total must stay under 110 because the slot equal to the total is
					// written.
					for (int i = km; i <= km + base.getShipcount(); i++) {
						km_bases[i] = base.getName();
					}
					km += base.getShipcount();
				} else if (base.getShipsNation().equals("RN")) {
					for (int i = rn; i <= rn + base.getShipcount(); i++) {
						rn_bases[i] = base.getName();
					}
					rn += base.getShipcount();
				} else if (base.getShipsNation().equals("USN")) {
					for (int i = usn; i <= usn + base.getShipcount(); i++) {
						usn_bases[i] = base.getName();
					}
					usn += base.getShipcount();
				} else if (base.getShipsNation().equals("IJN")) {
					for (int i = ijn; i <= ijn + base.getShipcount(); i++) {
						ijn_bases[i] = base.getName();
					}
					ijn += base.getShipcount();
				}
			}

		}
		// Each ship's draw indexes its nation's table directly. Slots past the last filled one
		// stay null, so ships drawing them, and ships of any other nation, are not placed in a
		// harbor.
		for (Enumeration enumeration = ShipStorage.keys(); enumeration
				.hasMoreElements();) {
			String key = (String) enumeration.nextElement();
			Ships ship = (Ships) ShipStorage.get(key);
			int rnd = ai.random(100);
			basename = null;
			if (ship.getNation().equals("KM")) {
				basename = km_bases[rnd];
			} else if (ship.getNation().equals("RN")) {
				basename = rn_bases[rnd];
			} else if (ship.getNation().equals("USN")) {
				basename = usn_bases[rnd];
			} else if (ship.getNation().equals("IJN")) {
				basename = ijn_bases[rnd];
			}
			if (basename != null) {
				Harbor base = (Harbor) BaseStorage.get(basename);
				base.addShip(ship);
			}
		}
	}

	/**
	 * Every ship in the task force goes back into the harbor with a repair delay, and the
	 * transports' remaining damage points are turned into score.
	 */
	public void dismantleTF(TaskForce tf, Harbor base, AIModule ai) {
		Vector v = null;
		Ships ship;
		Enumeration e;
		ShipClass sc;
		int score = 0;
		// Names div0 to div3 cover the divisions both builders create. A name the task force lacks
		// gives null and is skipped.
		for (int i = 0; i < 4; i++) {
			v = tf.getDivision("div" + i);
			if (v != null) {
				for (e = v.elements(); e.hasMoreElements();) {
					ship = (Ships) e.nextElement();
					sc = (ShipClass) ai.m_fs.fs_ShipClassStorage.get(ship
							.getShipClass());

					// Missing damage and float points raise the repair time. With class values 300
					// and 150 and ship values 240 and 120, rep is (60 + 30) / 3 = 30.
					int dam = sc.getDamagePT()
							- new Integer(ship.getDamagePT()).intValue();
					int flt = sc.getFloatPT()
							- new Integer(ship.getFloatPT()).intValue();
					int rep = (dam + flt) / 3;

					// The repair delay is a base of 48 plus a random part plus the damage share,
					// and buildConvoy, buildBattlegroup and buildPatrol pass over any ship whose
					// repair is not 0.
					ship.setRepair(48 + ai.random(336) + rep);
					base.addShip(ship);
					// Only transports add their remaining damage points to the score.
					if (sc.getType().equals("TR")) {
						score += new Integer(ship.getDamagePT()).intValue();
					}
				}
			}
		}
		// Integer division is applied once to the total, so 250 points add 2. Any nation other
		// than KM is credited to score_rn.
		if (tf.getNation().equals("KM"))
			ai.m_fs.score_km += score / 100;
		else
			ai.m_fs.score_rn += score / 100;
	}

	public TaskForce buildConvoy(Harbor base, int tr, int bb, int cr, int dd,
			AIModule ai) {
		TaskForce tf = null;
		Vector division0 = new Vector();
		Vector division1 = new Vector();
		Vector division2 = new Vector();
		Vector division3 = new Vector();
		Vector vtr = new Vector();
		Vector vbb = new Vector();
		Vector vcr = new Vector();
		Vector vdd = new Vector();

		Ships ship;
		int select;
		GregorianCalendar date;
		String tmp;
		for (Enumeration e = base.getShips().elements(); e.hasMoreElements();) {
			ship = (Ships) e.nextElement();
			tmp = ship.getDate();
			date = new GregorianCalendar();
			// The date is DDMMYYYY. One is subtracted from the month because Calendar months start
			// at 0, so "15031940" becomes 15 March 1940.
			date.set((new Integer(tmp.substring(4, 8))).intValue(),
						(new Integer(tmp.substring(2, 4))).intValue() - 1,
						(new Integer(tmp.substring(0, 2))).intValue(), 0, 0, 0);

			// Only ships whose date is before the campaign calendar and whose repair is 0 are
			// candidates. BB and BC count as battleships, and CA and CL as cruisers.
			if (date.before(m_fs.fs_cal)) {
				if (ship.getType().equals("BB") && ship.getRepair() == 0) {
					vbb.addElement(ship);
				} else if (ship.getType().equals("BC") && ship.getRepair() == 0) {
					vbb.addElement(ship);
				} else if (ship.getType().equals("CA") && ship.getRepair() == 0) {
					vcr.addElement(ship);
				} else if (ship.getType().equals("CL") && ship.getRepair() == 0) {
					vcr.addElement(ship);
				} else if (ship.getType().equals("DD") && ship.getRepair() == 0) {
					vdd.addElement(ship);
				} else if (ship.getType().equals("TR") && ship.getRepair() == 0) {
					vtr.addElement(ship);
				}
			}
		}
		// Not enough ships available

		if (tr > vtr.size() || bb > vbb.size() || cr > vcr.size()
				|| dd > vdd.size()) {
			// All four counts are checked before anything is taken, so a refused request leaves
			// the harbor unchanged.
			tf = null;
		} else {
			for (int i = 0; i < tr; i++) {
				// The draw is bounded by the number still to pick (tr - i), not by the list size.
				// Each pick is removed from the candidate list so no ship is taken twice, and it
				// is also deleted from the harbor by name.
				select = ai.random(tr - i) - 1;
				ship = (Ships) vtr.elementAt(select);
				vtr.removeElementAt(select);
				division0.addElement(ship);
				base.deleteShip(ship.getName());
			}
			for (int i = 0; i < bb; i++) {
				select = ai.random(bb - i) - 1;
				ship = (Ships) vbb.elementAt(select);
				vbb.removeElementAt(select);
				division1.addElement(ship);
				base.deleteShip(ship.getName());
			}
			for (int i = 0; i < cr; i++) {
				select = ai.random(cr - i) - 1;
				ship = (Ships) vcr.elementAt(select);
				vcr.removeElementAt(select);
				division2.addElement(ship);
				base.deleteShip(ship.getName());
			}
			for (int i = 0; i < dd; i++) {
				select = ai.random(dd - i) - 1;
				ship = (Ships) vdd.elementAt(select);
				vdd.removeElementAt(select);
				division3.addElement(ship);
				base.deleteShip(ship.getName());
			}

			tf = new TaskForce("Convoy " + ai.random(999), base.getNation());
			// div0 always holds the transports, even when tr is 0. The other non-empty divisions
			// follow from div1 without gaps: with no battleships, 1 cruiser and 2 destroyers, the
			// cruisers become div1 and the destroyers div2.
			int div = 1;
			tf.addDivision("div0", division0);
			if (division1.size() > 0) {
				tf.addDivision("div" + div, division1);
				div++;
			}
			if (division2.size() > 0) {
				tf.addDivision("div" + div, division2);
				div++;
			}
			if (division3.size() > 0) {
				tf.addDivision("div" + div, division3);
				div++;
			}

			// The task force starts at the harbor with its destination set to the same point.
			tf.setPos(base.getXpos(), base.getYpos());
			tf.setDest(base.getXpos(), base.getYpos());
			tf.setSpeed(8);
			tf.setType(TaskForce.CONVOY);
			tf.setFlags(10);
			tf.setTimer(60);
			log.println("[DataBuilder] Create " + base.getNation()
					+ " convoy in " + base.getName());
		}
		return tf;

	}

	public TaskForce buildBattlegroup(Harbor base, int bb, int cr, int dd,
			AIModule ai) {
		log.println("[DataBuilder/buildBattlegroup] Create battlegroup " + bb
				+ "/" + cr + "/" + dd);
		TaskForce tf = null;
		Vector division0 = new Vector();
		Vector division1 = new Vector();
		Vector division2 = new Vector();
		Vector vbb = new Vector();
		Vector vcr = new Vector();
		Vector vdd = new Vector();

		Ships ship;
		int select;
		GregorianCalendar date;
		String tmp;
		for (Enumeration e = base.getShips().elements(); e.hasMoreElements();) {
			ship = (Ships) e.nextElement();
			tmp = ship.getDate();
			date = new GregorianCalendar();
			date.set((new Integer(tmp.substring(4, 8))).intValue(),
						(new Integer(tmp.substring(2, 4))).intValue() - 1,
						(new Integer(tmp.substring(0, 2))).intValue(), 0, 0, 0);

			// Same eligibility as buildConvoy, except transports are not collected and CL ships
			// whose names start with "Q Ship" are left out.
			if (date.before(m_fs.fs_cal)) {
				if (ship.getType().equals("BB") && ship.getRepair() == 0) {
					vbb.addElement(ship);
				} else if (ship.getType().equals("BC") && ship.getRepair() == 0) {
					vbb.addElement(ship);
				} else if (ship.getType().equals("CA") && ship.getRepair() == 0) {
					vcr.addElement(ship);
				} else if (ship.getType().equals("CL") && ship.getRepair() == 0
						&& !ship.getName().startsWith("Q Ship")) {
					vcr.addElement(ship);
				} else if (ship.getType().equals("DD") && ship.getRepair() == 0) {
					vdd.addElement(ship);
				}
			}
		}
		// Speed starts high and drops to the slowest chosen ship.
		float speed = 100;
		// Requested counts are lowered to what is available instead of refusing, so the size
		// checks below always pass.
		if (bb > vbb.size())
			bb = vbb.size();
		if (cr > vcr.size())
			cr = vcr.size();
		if (dd > vdd.size())
			dd = vdd.size();
		// Without at least one battleship or cruiser no group is formed; destroyers alone give
		// null.
		if (bb == 0 && cr == 0) {
			log
					.println("[DataBuilder/buildBattlegroup] Not enough ships available to build battlegroup");
			return tf;
		}
		if (bb <= vbb.size()) {
			for (int i = 0; i < bb; i++) {
				select = ai.random(bb - i) - 1;
				ship = (Ships) vbb.elementAt(select);
				if (ship.getSpeed() < speed)
					speed = ship.getSpeed();
				vbb.removeElementAt(select);
				division0.addElement(ship);
				base.deleteShip(ship.getName());
			}
		}
		if (cr <= vcr.size()) {
			for (int i = 0; i < cr; i++) {
				select = ai.random(cr - i) - 1;
				ship = (Ships) vcr.elementAt(select);
				if (ship.getSpeed() < speed)
					speed = ship.getSpeed();
				vcr.removeElementAt(select);
				division1.addElement(ship);
				base.deleteShip(ship.getName());
			}
		}
		if (dd <= vdd.size()) {
			for (int i = 0; i < dd; i++) {
				select = ai.random(dd - i) - 1;
				ship = (Ships) vdd.elementAt(select);
				if (ship.getSpeed() < speed)
					speed = ship.getSpeed();
				vdd.removeElementAt(select);
				division2.addElement(ship);
				base.deleteShip(ship.getName());
			}
		}
		if (division0.size() > 0 || division1.size() > 0
				|| division2.size() > 0) {
			String name = "Force ";
			// Names take the next letter from the queue, which is shared by every nation and every
			// call on this builder.
			if (m_RNBattlegroups.size() > 0) {
				name += ((String) m_RNBattlegroups.firstElement());
				m_RNBattlegroups.removeElementAt(0);
			} else {
				// When the queue is empty, this group gets a random number and the queue is
				// refilled, so the next group is named Force A again.
				name += ai.random(999);
				m_RNBattlegroups.addElement("A");
				m_RNBattlegroups.addElement("B");
				m_RNBattlegroups.addElement("C");
				m_RNBattlegroups.addElement("D");
				m_RNBattlegroups.addElement("E");
				m_RNBattlegroups.addElement("F");
				m_RNBattlegroups.addElement("G");
				m_RNBattlegroups.addElement("H");
				m_RNBattlegroups.addElement("I");
				m_RNBattlegroups.addElement("J");
				m_RNBattlegroups.addElement("K");
				m_RNBattlegroups.addElement("L");
				m_RNBattlegroups.addElement("M");
				m_RNBattlegroups.addElement("N");
				m_RNBattlegroups.addElement("O");
				m_RNBattlegroups.addElement("P");
				m_RNBattlegroups.addElement("Q");
				m_RNBattlegroups.addElement("R");
				m_RNBattlegroups.addElement("S");
				m_RNBattlegroups.addElement("T");
				m_RNBattlegroups.addElement("U");
				m_RNBattlegroups.addElement("V");
				m_RNBattlegroups.addElement("W");
				m_RNBattlegroups.addElement("X");
				m_RNBattlegroups.addElement("Y");
				m_RNBattlegroups.addElement("Z");
			}

			tf = new TaskForce(name, base.getNation());
			// Divisions are numbered from div0 and empty ones are skipped: with no battleships, 2
			// cruisers and 3 destroyers, the cruisers become div0 and the destroyers div1.
			int div = 0;
			if (division0.size() > 0) {
				tf.addDivision("div" + div, division0);
				div++;
			}
			if (division1.size() > 0) {
				tf.addDivision("div" + div, division1);
				div++;
			}
			if (division2.size() > 0) {
				tf.addDivision("div" + div, division2);
				div++;
			}

			tf.setPos(base.getXpos(), base.getYpos());
			tf.setDest(base.getXpos(), base.getYpos());
			// Both current and maximum speed are set to the slowest ship chosen.
			tf.setSpeed(speed);
			tf.setMaxSpeed(speed);
			tf.setType(TaskForce.BATTLEGROUP);
			tf.setFlags(10);

			tf.setTimer(336 + ai.random(192));
			log.println("[DataBuilder/buildBattlegroup] Create "
					+ base.getNation() + " battlegorup in " + base.getName());
		}
		return tf;

	}

	/**
	 * CA and CL ships are eligible here, including those named "Q Ship", under the same date and
	 * repair rules.
	 */
	public TaskForce buildPatrol(Harbor base, int cr, AIModule ai) {
		TaskForce tf = null;
		Vector division = new Vector();
		Vector vcr = new Vector();

		Ships ship;
		int select;
		GregorianCalendar date;
		String tmp;
		for (Enumeration e = base.getShips().elements(); e.hasMoreElements();) {
			ship = (Ships) e.nextElement();
			tmp = ship.getDate();
			date = new GregorianCalendar();
			date.set((new Integer(tmp.substring(4, 8))).intValue(),
						(new Integer(tmp.substring(2, 4))).intValue() - 1,
						(new Integer(tmp.substring(0, 2))).intValue(), 0, 0, 0);

			if (date.before(m_fs.fs_cal)) {
				if (ship.getType().equals("CA") && ship.getRepair() == 0) {
					vcr.addElement(ship);
				} else if (ship.getType().equals("CL") && ship.getRepair() == 0) {
					vcr.addElement(ship);
				}
			}
		}
		// If cr exceeds the eligible cruisers, null is returned and the harbor is unchanged. A cr
		// of 0 creates a patrol with an empty div0.
		if (cr <= vcr.size()) {
			for (int i = 0; i < cr; i++) {
				select = ai.random(cr - i) - 1;
				ship = (Ships) vcr.elementAt(select);
				vcr.removeElementAt(select);
				division.addElement(ship);
				base.deleteShip(ship.getName());
			}
			tf = new TaskForce("Patrol " + ai.random(999), base.getNation());
			tf.addDivision("div0", division);
			tf.setPos(base.getXpos(), base.getYpos());
			tf.setDest(base.getXpos(), base.getYpos());
			tf.setSpeed(15);
			tf.setType(TaskForce.PATROL);
			tf.setFlags(10);
			tf.setTimer(600 + ai.random(144));
			log.println("[DataBuilder] Create " + base.getNation() + " Patrol"
					+ " in " + base.getName());
		}
		return tf;

	}

}
