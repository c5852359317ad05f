import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

//////////////////////////////////////////////////////////
// This is the core FSCampaign builder class.
//////////////////////////////////////////////////////////

public class FSCampaign implements Serializable {

  /**
   * Shown on the intro screen and in the console and credit banners.
   */
  public static String version = "0.40 beta";
  String build = " 97";
  String FSNA = "Fighting Steel in the North Atlantic";

  // define data storage ////////////////////////////////////////////////
  String m_CPU = "RN";  // contains which nation the CPU plays
  String m_scenario;  // contains index of scenario to play 
  boolean m_startGame = false;
  boolean m_newGame = false;

  IOModule fs_iomodule;
  AIModule fs_AI;
  DataBuilder fs_databuilder;
  Hashtable fs_ShipClassStorage;
  Hashtable fs_ShipStorage;
  Hashtable fs_BaseStorage;
  Hashtable fs_KM;
  Hashtable fs_RN;
  Hashtable fs_IJN;
  Hashtable fs_USN;
  Hashtable fs_properties;
  Hashtable fs_names = new Hashtable();
  GUIMainWindow fs_GUI;
  Log log = new Log();


  GregorianCalendar fs_cal = new GregorianCalendar();
  GregorianCalendar fs_end = new GregorianCalendar();
  boolean fsexit = false;
  // game update delay time in milliseconds.
  int fs_delay = 20000000;
  int score_km, score_rn;
  WeatherSystem fs_weather;



  // Constructor ///////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////

  public FSCampaign() {

    // The IO module must exist before any read call below, since every data file is read through
    // it.
    fs_iomodule = new IOModule(this);
    fs_databuilder = new DataBuilder(this);
    fs_BaseStorage = new Hashtable();
    fs_properties = fs_iomodule.readIniFile();
    fs_AI = new AIModule(this);
    // create ShipClass storage

    fs_ShipClassStorage = fs_databuilder.buildShipClasses(fs_iomodule.readShipClasses());
    // Ships are built against the class table, so ship classes must be built first.
    fs_ShipStorage = fs_databuilder.buildShips(fs_iomodule.readShips(), fs_ShipClassStorage);
    // Each fleet table is split out of fs_ShipStorage by nation code, so all four depend on the
    // ships built above.
    fs_KM   = fs_databuilder.getFleet(fs_ShipStorage, "KM");
    fs_RN   = fs_databuilder.getFleet(fs_ShipStorage, "RN");
    fs_IJN  = fs_databuilder.getFleet(fs_ShipStorage, "IJN");
    fs_USN  = fs_databuilder.getFleet(fs_ShipStorage, "USN");
  }


  // initialization of loaded map file
  public void init(Hashtable storage) {
    // Restores a saved game. fs_GUI and fs_weather must already be set, because the map tables and
    // weather grid are written into them. A key missing from storage leaves the field null.
    fs_ShipClassStorage = (Hashtable)storage.get("fs_ShipClassStorage");
    fs_ShipStorage = (Hashtable)storage.get("fs_ShipStorage");
    fs_BaseStorage = (Hashtable)storage.get("fs_BaseStorage");
    fs_KM  = (Hashtable)storage.get("fs_KM");
    fs_RN  = (Hashtable)storage.get("fs_RN");
    fs_USN = (Hashtable)storage.get("fs_USN");
    fs_IJN = (Hashtable)storage.get("fs_IJN");
    fs_cal = (GregorianCalendar)storage.get("fs_cal");
    fs_end = (GregorianCalendar)storage.get("fs_end");
    fs_AI.m_taskForces = (Hashtable)storage.get("ai_m_taskForces");
    fs_AI.m_bases = (Hashtable)storage.get("ai_m_bases");
    fs_GUI.map.m_taskForces = (Hashtable)storage.get("map_m_taskForces");
    fs_GUI.map.m_bases = (Hashtable)storage.get("map_m_bases");
    fs_properties = (Hashtable)storage.get("fs_properties");
    fs_names = (Hashtable)storage.get("fs_names");
    Hashtable weather = (Hashtable)storage.get("fs_weather");
    // The weather grid is 10 by 10 cells, stored under keys such as "x3y7" for cell (3,7).
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
	fs_weather.setWeather(i, j, (Weather)weather.get("x"+i+"y"+j));
      }
    }
    // resume game routines
    m_startGame = true;
    m_newGame = false;
    // restore score
    if (fs_KM.get("score") != null) {
      score_km = ((Integer)fs_KM.get("score")).intValue();
    }
    if (fs_RN.get("score") != null) {
      score_rn = ((Integer)fs_RN.get("score")).intValue();
    }
  }



  // method to set new game conditions ///////////////////

  public void initGame(String side, String scenario) {
    // Setting m_startGame releases the wait loop in main; m_newGame makes main load the chosen
    // scenario.
    m_CPU = side;
    m_scenario = scenario;
    m_startGame = true;
    m_newGame = true;
  }



  public void exitGame() {
    // Ends the whole JVM, including every open window.
    System.exit(0);
  }


  // main script for FSCampaign

  public static void main(String[] args) {
    // intro

    GUIIntro m_intro = new GUIIntro(version);
    // Reads all ship data while the intro is visible.
    FSCampaign fs = new FSCampaign();
    // kill intro after successful setup
    m_intro.hide();
    m_intro.dispose();
    // create new game constructor
    Hashtable scenarios = fs.fs_iomodule.readScenarios();
    // Created before the new-game dialog, because loading a save through init writes into it.
    fs.fs_weather = new WeatherSystem();

    new GUINewGame(scenarios, fs);
    // create GUI system
    fs.fs_GUI = new GUIMainWindow(fs);
    // if not game was started, sleep to prevent entering the code below
    while (fs.m_startGame == false) {
      // Polls once a second until initGame or init sets m_startGame from the GUI.
      try {Thread.sleep(1000);} catch(Exception e) {}
    }
    // scenario loading is only done if no savegame was selected
    if (fs.m_newGame == true) {
      // Only a new game starts fresh weather and scenario bases; a save restores both in init.
      fs.fs_weather.init();
      // Bases must be built from the scenario before they are registered with the AI and the map.
      fs.fs_BaseStorage = fs.fs_iomodule.readScenario(fs.m_scenario);
      fs.fs_databuilder.buildBases(fs.fs_BaseStorage, fs.fs_ShipStorage, fs.fs_AI);
      Enumeration enu = fs.fs_BaseStorage.elements();
      while (enu.hasMoreElements()) {
	Harbor base = (Harbor)enu.nextElement();
	fs.fs_AI.addBase(base);
	fs.fs_GUI.map.addBase(base);
      }
    }
    fs.fs_GUI.setVisible(true);


    // print info message to Console
    System.out.println("Fighting Steel in the North Atlantic " + version + " build" + fs.build);

    // loop game /////////////////
    while (fs.fsexit == false) {       // main loop
      // sleep is to avoid hanging with full CPU
      if (fs.fs_delay < 10000) {
	// update weather every six hours
	if ((fs.fs_cal.get(Calendar.HOUR) == 0 || fs.fs_cal.get(Calendar.HOUR) == 6) && fs.fs_cal.get(Calendar.MINUTE) == 0) {
	  // HOUR is the 12-hour field and time advances in 30-minute steps, so this fires at 00:00,
	  // 06:00, 12:00 and 18:00.
	  fs.fs_weather.update();
	}

        // update all Force/TF positions
	fs.fs_AI.updatePositions();
	// do all battle calculation
	Hashtable engagement = fs.fs_AI.testEngagement();
	if (engagement != null) {
	  String description;

	  int imonth = fs.fs_cal.get(Calendar.MONTH);
	  String year = (new Integer(fs.fs_cal.get(Calendar.YEAR))).toString();
	  int ihour = fs.fs_cal.get(Calendar.HOUR);
	  String minute = (new Integer(fs.fs_cal.get(Calendar.MINUTE))).toString();
	  int iampm = fs.fs_cal.get(Calendar.AM_PM);
	  // Converts to 24-hour time; at 3 PM, HOUR 3 plus 12*AM_PM 1 gives 15.
	  ihour += (12*iampm);
	  String hour = (new Integer(ihour)).toString();
	  String month = "";
	  // Calendar months are zero-based, so 0 is January.
	  switch(imonth) {
	  case 0:  month = "January";     break;
	  case 1:  month = "February";    break;
	  case 2:  month = "March";       break;
	  case 3:  month = "April";       break;
	  case 4:  month = "May";         break;
	  case 5:  month = "June";        break;
	  case 6:  month = "July";        break;
	  case 7:  month = "August";      break;
	  case 8:  month = "September";   break;
	  case 9:  month = "October";     break;
	  case 10: month = "November";    break;
	  case 11: month = "December";    break;
	  }

	  // retrieve local weather
	  TaskForce tf = (TaskForce)engagement.get("ForceA");
	  // Weather for the battle is taken at ForceA's position only.
	  int x = tf.getXpos(); int y = tf.getYpos();
	  // map is divided into a 10x10 weather grid
	  Weather weather = fs.fs_weather.getWeather(x/67, y/54);
	  int wind = weather.getWind();
	  int winddir = weather.getWindDirection();
	  int seastate = weather.getSeastate();

	  description = "Engagement between " +
	    ((TaskForce)engagement.get("ForceA")).getName() + " and " +
	    ((TaskForce)engagement.get("ForceB")).getName();
	  // Every scenario field is passed as text, so the numbers are joined with "" first.
	  Scenario scn = new Scenario("FSNA Scenario",
				      hour, minute, "06", "30", "17", "30", month, year,
				      "100", "100", wind+"", winddir+"", seastate+"",
				      "2", "00", "0", "180", "240", "1", description);
	  // The scenario file is written before the external launch so it is ready when the game
	  // starts.
	  fs.fs_iomodule.writeScenario(scn.getHeader(),
			 (TaskForce)engagement.get("ForceA"), (TaskForce)engagement.get("ForceB"));
	  // launch Fighting Steel only if FSLAUNCH is ON in ini
	  String launch = (String)fs.fs_properties.get("FSLAUNCH");
	  // FSLAUNCH must be present in the ini, and only the exact value ON launches.
	  if (launch.equals("ON")) {
	    fs.fs_iomodule.launchFS();
	  }
	  fs.fs_GUI.battleResult(engagement);
	  fs.fs_AI.calculateBattleResult(engagement);
	}
	// normal time increase: wait delay milliseconds before updating data
	try {Thread.sleep(fs.fs_delay);} catch(Exception e) {}
	// increase time
	GregorianCalendar cal = new GregorianCalendar();
	// The old time is copied before the 30-minute step so the step can be checked.
	cal.setTime(fs.fs_cal.getTime());
	fs.fs_cal.add(Calendar.MINUTE, 30);
	// check if Java gave wrong time
	if (fs.fs_cal.before(cal)) {
	  System.err.println("JAVA-DATE-ERROR, Corrected date: " + fs.fs_cal.getTime());
	  // If the step moved time backwards, two more hours are added.
	  fs.fs_cal.add(Calendar.HOUR, 2);
	}
      } else {try {Thread.sleep(1000);} catch(Exception e) {}}
      // The map is repainted on every pass, including idle ones.
      fs.fs_GUI.map.repaint();
    }
    // show credits frame at end of game
    GUICredits m_credits = new GUICredits("Fighting Steel in the North Atlantic " + version + " build " + fs.build);
    // The GUICredits constructor already kept the frame on screen for ten seconds.
    m_credits.hide();
    m_credits.dispose();
    fs.exitGame();
  }


  // get method for nation fs plays AI for
  public String getCPU() {
    return m_CPU;
  }


}
