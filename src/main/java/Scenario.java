/*
 * Gathers the values of a scenario header into one table under fixed uppercase keys, and getHeader
 * returns that table. Every value is stored as given, except the description, which is stored with
 * a prefix.
 */
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Scenario header values.
 */
public class Scenario implements Serializable {
    private Hashtable scn;

    /** Fills the scenario header. */
    public Scenario(String title, String start_time_hour, String start_time_minute, String sunrise_hour, String sunrise_minute, String sunset_hour, String sunset_minute, String month, String year, String visibility, String radarconditions, String wind_speed, String wind_direction, String seastate, String gamelength_hour, String gamelength_minute, String rain, String blue_disengage_heading, String red_disengage_heading, String air_superiority, String description) {
	scn=new Hashtable();
	scn.put("TITLE",title);
	// The description is stored after a fixed generator notice, and DESCRIPTION_LINE0 is the only
	// description key this constructor fills.
	scn.put("DESCRIPTION_LINE0","Automatically generated scenario by 'Fighting Steel in the North Atlantic': "+description);
	scn.put("START_TIME_HOUR",start_time_hour);
	scn.put("START_TIME_MINUTE",start_time_minute);
	scn.put("SUNRISE_HOUR",sunrise_hour);
	scn.put("SUNRISE_MINUTE",sunrise_minute);
	scn.put("SUNSET_HOUR",sunset_hour);
	scn.put("SUNSET_MINUTE",sunset_minute);
	scn.put("MONTH",month);
	scn.put("YEAR",year);
	scn.put("VISIBILITY",visibility);
	scn.put("RADARCONDITIONS",radarconditions);
	scn.put("WIND_SPEED",wind_speed);
	scn.put("WIND_DIRECTION",wind_direction);
	scn.put("SEASTATE",seastate);
	// The table keeps no order, so the order of these puts doesn't matter to anyone reading the
	// header by key.
	scn.put("RAIN",rain);
	scn.put("GAMELENGTH_HOUR",gamelength_hour);
	scn.put("GAMELENGTH_MINUTE",gamelength_minute);
	scn.put("BLUE_DISENGAGE_HEADING",blue_disengage_heading);
	scn.put("RED_DISENGAGE_HEADING",red_disengage_heading);
	scn.put("AIR_SUPERIORITY",air_superiority);
    }

    /** Get the scenario header as Hashtable. */
    public Hashtable getHeader() {
	return(scn);
    }
}
