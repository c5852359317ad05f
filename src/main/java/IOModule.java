/*
 * Loads the campaign's text data files and scenario definitions, saves and restores whole
 * campaigns through Java serialization, and exports a battle between two task forces as a scenario
 * file before starting the external game through a batch file. readIniFile must run first: it sets
 * the game path that decides where writeScenario writes, and its FSP value, once in the campaign
 * properties, picks the ship files in readShipClasses and readShips. readScenario turns a
 * tag-delimited text file into Harbor objects and also writes start and end dates and convoy names
 * straight into the shared FSCampaign. Parsing relies on indexOf and substring over fixed-size
 * byte buffers, so the exact tag layout and line breaks in the files matter.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This module writes and reads all information about
 * bases and ships, contains random number generator
 * and starts FS II.
 * 
 */
public class IOModule implements Serializable {
    //     IO-Files
    private static final String C_SHIP_CLASS_DATA = "FSNAdata/ShipClasses.dat";
    private static final String C_SHIPS_DATA = "FSNAdata/Ships.dat";
    /**
     * The FSP ship-class and ship files replace the plain ones when the campaign property "FSP"
     * equals "on" ignoring case, as checked in readShipClasses and readShips.
     */
    private static final String C_FSP_SHIP_CLASS_DATA = "FSNAdata/FSPShipClasses.dat";
    private static final String C_FSP_SHIPS_DATA = "FSNAdata/FSPShips.dat";
    /**
     * Navigation map read by loadNavMap as 540 rows of 673 bytes each.
     */
    private static final String C_MAPNAV = "FSNAdata/mapnav.dat";
    /**
     * Ends with a slash so that bare file names can be appended directly in readScenario and
     * readScenarios.
     */
    private static final String C_SCENARIOS = "FSNAScenarios/";

    private static String m_ShipsImgPath = "gfx/";

    /**
     * Relative name, so command.com resolves it against the working directory when launchFS runs
     * it.
     */
    private static String m_FS = "launch.bat";
    /**
     * Read from the working directory by readIniFile.
     */
    private static String m_Ini = "FSNA.ini";
    
    /**
     * Both stay empty until readIniFile runs; m_Scenario then becomes the output path used by
     * writeScenario.
     */
    String m_FSPath = "";
    String m_Scenario = "";

    /**
     * Shared campaign whose calendars, names table and properties are read and written by this
     * module.
     */
    FSCampaign m_fs;

    /**
     * Created once with the default constructor, so the numbers differ from run to run.
     */
    private Random m_rnd;
    
    private Log log = new Log();

    /**
     * Only stores the campaign and creates the generator; no file is touched until one of the read
     * methods is called.
     */
    public IOModule( FSCampaign fs ) {
        m_rnd = new Random();
        m_fs = fs;

        log.println( "[IOModule] Creating IO Module" );
    }

    /**
     * Random number generator.
     * @param value Generated number will be between 1 and value
     * @return Random result.
     */
    public int random( int value ) {
        // nextFloat lies in [0,1), so the product lies in [0,value); adding one and truncating
        // yields 1 to value. Example with value 360: a draw of 0.5 gives 180.0, then 181.0,
        // returned as 181.
        float rndnumber = m_rnd.nextFloat() * value;
        rndnumber = rndnumber + 1;
        return (int) rndnumber;
    }
    
    /**
     * Reads FSNA.INI
     */
    public Hashtable readIniFile() {
        log.println( "[IOModule/readIniFile] Reading Ini-File" );
        
        // FSPATH and FSLAUNCH are put whenever the file could be read; FSP and DEBUG only when
        // their tags are present.
        Hashtable iniData = new Hashtable();
        
        String buffer = null;
        String tmp = "";
        
        try {
            InputStream s = new FileInputStream( m_Ini );
            // One read call fills at most 1000 bytes; text beyond that is ignored, and unfilled
            // bytes stay zero and become part of the string.
            byte[] ba = new byte[1000];
            s.read( ba );
            buffer = new String( ba );
            s.close();
        } catch( Exception e ) {
            log.println( e.toString() );
        }
        
        // buffer is still null only if opening or reading threw; the program then exits with
        // status -1 instead of returning.
        if( buffer != null ) {
            int start = buffer.indexOf( "<FSPATH>" );
            int end = buffer.indexOf( "</FSPATH>" );
            // Only a tag found after position zero counts; otherwise the game path is set empty.
            if( start > 0 ) {
                // "<FSPATH>" has 8 characters, so start+10 also skips a two-character line break,
                // and end-2 drops the line break before the closing tag; the value must sit on its
                // own line between the tags.
                tmp = buffer.substring( start+10, end-2 );
                log.println( "[IOModule/readIniFile] FSPATH=" + tmp );
                m_FSPath = tmp;
            }
            else m_FSPath = "";
            
            // The path is concatenated directly, so FSPATH must end with a separator for the
            // result to name a file inside the game folder.
            m_Scenario = m_FSPath + "scenarios/_scenario.scn";
            
            // tmp holds the FSPATH value here, or "" when the tag was missing.
            iniData.put( "FSPATH", tmp );

            start = buffer.indexOf( "<FSLAUNCH>" );
            end = buffer.indexOf( "</FSLAUNCH>" );
            // Same two-character offsets as above, since "<FSLAUNCH>" has 10 characters; the value
            // is uppercased before it is stored.
            tmp = buffer.substring( start+12, end-2 ).toUpperCase();
            log.println( "[IOModule/readIniFile] FSLAUNCH=" + tmp );
            iniData.put( "FSLAUNCH", tmp );

            start = buffer.indexOf( "<FSP>" );
            end = buffer.indexOf( "</FSP>" );
            if( start > 0 ) {
                // "<FSP>" has 5 characters, so +7 skips the tag and a line break; the uppercased
                // value is later compared ignoring case with "on".
                tmp = buffer.substring( start+7, end-2 ).toUpperCase();
                log.println( "[IOModule/readIniFile] FSP-MODE=" + tmp );
                iniData.put( "FSP", tmp );
            }
            
            start = buffer.indexOf( "<DEBUG>" );
            end = buffer.indexOf( "</DEBUG>" );
            if( start > 0 ) {
                tmp = buffer.substring( start+9, end-2 ).toUpperCase();
                log.println( "[IOModule/readIniFile] DEBUG=" + tmp );
                iniData.put( "DEBUG", tmp );
                // The DEBUG value is also passed to the log, which switches logging for the rest
                // of the run.
                log.setLogging( tmp );
            }
        }
        else {
            System.err.println( "ERROR: Error while reading FSNA.INI !" );
            System.exit(-1);
        }
        
        return iniData;
    }

    /**
     * Reads scenario definition from file
     * @param filename Filename of the scenario
     * @return hashtable containing all bases to be created for the
     * scenario.
     */
    public Hashtable readScenario( String filename ) {
        log.println( "[IOModule/readScenario] Reading Scenario File " + filename );

        // Keyed by base name, so a later base with the same name replaces an earlier one.
        Hashtable bases = new Hashtable();
        
        String buffer = null;
        Patrol pat = null;
        
        try {
            InputStream s = new FileInputStream( C_SCENARIOS + filename );
            // At most 10000 bytes are read by one call; content past that limit is not parsed.
            byte[] ba = new byte[10000];
            s.read( ba );
            buffer = new String( ba );
            
            s.close();
        } catch( Exception e ) {
            log.println( e.toString() );
        }

        if( buffer != null ) {
            // read startdate
            int start = buffer.indexOf( "<startdate>" );
            int end = buffer.indexOf( "</startdate>" );
            String tmp = buffer.substring( start+11, end );
            // Dates are ddMMyyyy: characters 0-1 are the day, 2-3 the month, 4-7 the year. One is
            // subtracted from the month because Calendar months start at zero, so "03" becomes 2;
            // the time is set to midnight.
            m_fs.fs_cal.set( new Integer( tmp.substring( 4, 8 ) ).intValue(),
                           new Integer( tmp.substring( 2, 4 ) ).intValue()-1,
                           new Integer( tmp.substring( 0, 2 ) ).intValue(), 0, 0, 0 );

            // read enddate
            start = buffer.indexOf( "<enddate>" );
            end = buffer.indexOf( "</enddate>" );
            tmp = buffer.substring( start+9, end );
            m_fs.fs_end.set( new Integer( tmp.substring( 4, 8 ) ).intValue(),
                           new Integer( tmp.substring( 2, 4 ) ).intValue()-1,
                           new Integer( tmp.substring( 0, 2 ) ).intValue(), 0, 0, 0 );
            
            // read bases
            start = buffer.indexOf( "<bases>" );
            end = buffer.indexOf( "</bases>" );
            // "<bases>" has 7 characters, so +9 also skips a line break after the tag.
            String base = buffer.substring( start+9, end );
            start = base.indexOf( "<base>" );
            // The loop runs while "<base>" is found past index zero of the remaining text; each
            // pass cuts off what it consumed.
            while(start > 0 ) {
                end = base.indexOf( "</base>" );
                String onebase = base.substring( start+8, end );
                // The base header runs up to the first semicolon and holds name, x, y, nation,
                // ships nation, start date and ship count in that order; a missing field makes
                // nextToken throw, which is not caught here.
                tmp = onebase.substring( 0, onebase.indexOf(";") );
                StringTokenizer line = new StringTokenizer( tmp, "," );
                
                String b_name = line.nextToken();
                int b_xpos = new Integer( line.nextToken() ).intValue();
                int b_ypos = new Integer( line.nextToken() ).intValue();
                String b_nation = line.nextToken();
                String b_shipsNation = line.nextToken();
                String b_startdate = line.nextToken();
                
                // The base start date uses the same ddMMyyyy layout and is stored on the Harbor as
                // epoch milliseconds through getTime().getTime().
                GregorianCalendar time = new GregorianCalendar( 
                  new Integer( b_startdate.substring( 4, 8 ) ).intValue(), 
                  new Integer( b_startdate.substring( 2, 4 ) ).intValue()-1,
                  new Integer( b_startdate.substring( 0, 2 ) ).intValue(), 0, 0, 0 );

                int b_shipcount = new Integer( line.nextToken() ).intValue();
                
                log.println( "[IOModule] Reading base " + b_name );
                
                Harbor newbase = new Harbor( b_name, b_xpos, b_ypos, b_nation );
                newbase.setStartdate( time.getTime().getTime() );
                newbase.setShipcount( b_shipcount );
                newbase.setShipsNation( b_shipsNation );

                // read path
                int pathstart = onebase.indexOf( "<path>" );
                int pathend = onebase.indexOf( "</path>" );
                if( pathstart > 0 && pathend > pathstart ) {
                    // "<path>" has 6 characters, so +8 skips a line break. Entries are separated
                    // by ';' and read as "destination,x1,y1,x2,y2,..."; for example
                    // "Port,10,20,30,40" stores two DESTINATION waypoints under "Port".
                    String path = onebase.substring( pathstart+8, pathend );
                    line = new StringTokenizer( path, ";" );
                    while( line.hasMoreElements() ) {
                        tmp = line.nextToken();
                        StringTokenizer data = new StringTokenizer( tmp, "," );
                        Vector p_path = new Vector();
                        String p_name = data.nextToken().trim();

                        // Entries whose name is blank after trimming, such as whitespace after the
                        // last ';', are skipped.
                        if( p_name.length() > 0 ) {
                            log.println( "[IO-Module] Reading Convoy Path " + b_name + " -> " + p_name );

                            while( data.hasMoreElements() ) {
                                // Coordinates are consumed in pairs, so an odd count makes the
                                // second nextToken throw.
                                int p_xpos = new Integer( data.nextToken() ).intValue();
                                int p_ypos = new Integer( data.nextToken() ).intValue();
                                Waypoint p_wp = new Waypoint( Waypoint.DESTINATION, p_xpos, p_ypos );
                                p_path.addElement( p_wp );
                            }
                            newbase.putPath( p_name, p_path );                            
                        }
                    }
                }

                // read homenav
                int homestart = onebase.indexOf( "<home>" );
                int homeend = onebase.indexOf( "</home>" );
                if( homestart > 0 && homeend > homestart ) {
                    // Unlike the other sections, "<home>" is cut at exactly its own 6 characters,
                    // so the value "x,y" follows the tag directly.
                    tmp = onebase.substring( homestart+6, homeend );
                    line = new StringTokenizer( tmp, "," );
                    int x_pos = new Integer( line.nextToken() ).intValue();
                    int y_pos = new Integer( line.nextToken() ).intValue();
                    Waypoint p_wp = new Waypoint( Waypoint.DESTINATION, x_pos, y_pos );
                    newbase.setHomeNav( p_wp );
                }

                // read patrolzones
                int patrolstart = onebase.indexOf( "<pz>" );
                int patrolend = onebase.indexOf( "</pz>" );
                if( patrolstart > 0 && patrolend > patrolstart ) {
                    // "<pz>" is also cut at exactly 4 characters; each ';'-separated entry
                    // "name,x,y,range" becomes a Patrol around a PATROL waypoint at x,y.
                    String pz = onebase.substring( patrolstart+4, patrolend );
                    line = new StringTokenizer( pz, ";" );
                    while( line.hasMoreElements() ) {
                        tmp = line.nextToken().trim();

                        if( tmp.length() > 0 ) {
                            StringTokenizer data = new StringTokenizer( tmp, "," );
                            String pat_name = data.nextToken();
                            int pat_xpos = new Integer( data.nextToken() ).intValue();
                            int pat_ypos = new Integer( data.nextToken() ).intValue();
                            int pat_range = new Integer( data.nextToken() ).intValue();
                            pat = new Patrol( new Waypoint( Waypoint.PATROL, pat_xpos, pat_ypos ), pat_range, pat_name );
                           newbase.addPatrolZone( pat );
                        }
                    }
                }
                  
                bases.put( b_name, newbase );
                // "</base>" has 7 characters, so the text after the closing tag is kept and
                // searched for the next base.
                base = base.substring( end+7, base.length() );
                start = base.indexOf( "<base>" );
            }
            
            // read convoy routes
            start = buffer.indexOf( "<convoys>" );
            end = buffer.indexOf( "</convoys>" );
            // "<convoys>" has 9 characters, so here the text begins right after the tag.
            String convoys = buffer.substring( start+9, end );
            StringTokenizer line = new StringTokenizer( convoys, ";" );
            while( line.hasMoreElements() ) {
                String oneconvoy = line.nextToken();
                int pos = oneconvoy.indexOf( "," );
                // Entries without a comma after their first character are skipped.
                if( pos > 0 ) {
                    String c_name = oneconvoy.substring( 0, pos ).trim();
                    String c_label = oneconvoy.substring( pos+1, oneconvoy.length() );
                    log.println( "[IOModule] Adding convoy route " + c_name + ":" + c_label );
                    // Each route adds two entries: name to label, and label to "0". Example "A,B"
                    // gives A mapped to B and B mapped to "0"; only the first comma splits, and
                    // the label is not trimmed.
                    m_fs.fs_names.put( c_name, c_label );
                    m_fs.fs_names.put( c_label, "0" );
                }
            }

        }
        else {
            System.err.println( "ERROR: Error while reading scenario file " + filename + " !" );
            System.exit(-1);
        }
        
        return bases;
    }

    /**
     * Loads map for determining locations that are not navigable.
     * @return boolean map - true if location can be sailed, false if not.
     */
    public boolean[][] loadNavMap() {
        log.println( "[IOModule/loadNavMap] Reading NavMap File " + C_MAPNAV );
        // Indexed [x][y] with x 0..669 and y 0..539; cells start false, so any cell not set,
        // including after a read error, counts as not navigable.
        boolean[][] mapnav = new boolean[670][540];

        // read navigable-map
        try {
            InputStream s = new FileInputStream( C_MAPNAV );

            for( int i = 0; i < 540; i++ ) {
                // Each row is read as 673 bytes, of which only the first 670 are examined; the
                // other three are skipped.
                byte[] ba = new byte[673];
                s.read( ba );
                for( int j = 0; j < 670; j++ ) {
                    // Only the character '0' marks a navigable cell; every other byte leaves it
                    // false.
                    if( ba[j] == '0' ) mapnav[j][i] = true;
                }
            }
            s.close();
        } catch( Exception e ) {
            // Logging is forced on so the error is recorded, and the partly filled map is still
            // returned.
            log.setLogging( "ON" );
            log.println( e.toString() );
        }
        
        return mapnav;        
    }

    /**
     * Reads shipclass descriptions from file.
     * @return String representing shipclass database
     */
    public String readShipClasses() {
        String filename = C_SHIP_CLASS_DATA;
        // Expects fs_properties to hold a String under "FSP"; the case-insensitive match lets the
        // uppercased "ON" from readIniFile select the FSP file.
        if( ((String)m_fs.fs_properties.get( "FSP" )).equalsIgnoreCase( "on" ) ) {
            filename = C_FSP_SHIP_CLASS_DATA;
        }
        
        log.println( "[IOModule/readShipClasses] Reading Ship Classes " + filename );
        
        String ShipClasses = null;

        try {
            InputStream s = new FileInputStream( filename );
            // The buffer is sized from available(), and the whole file is taken with one read.
            byte[] buffer = new byte[s.available()];
            s.read( buffer );
            s.close();
            ShipClasses = new String( buffer );
        } catch( Exception e ) {
            log.setLogging( "ON" );
            log.println( "[IOModule/readShipClasses] ShipClass File " + filename + " not found");
        }
        
        // null when the file could not be read, so callers have to check it.
        return ShipClasses;
    }

    /**
     * Reads ship descriptions from file
     * @return String containing ship database
     */
    public String readShips() {
        String filename = C_SHIPS_DATA;
        // Same file choice and reading scheme as readShipClasses; returns null when the file
        // cannot be read, without forcing logging on.
        if( ((String)m_fs.fs_properties.get( "FSP" )).equalsIgnoreCase( "on" ) ) {
            filename = C_FSP_SHIPS_DATA;
        }
        
        log.println( "[IOModule/readShips] Reading Ships " + filename );

        String Ships = null;

        try {
            InputStream s = new FileInputStream( filename );
            byte[] buffer = new byte[s.available()];
            s.read( buffer );
            s.close();
            Ships = new String( buffer );
        } catch( Exception e) {
            log.println( "[IOModule/readShips] Ships File " + filename + " not found");
        }
        
        return Ships;
    }

    /**
     * Writes the text in the platform default charset followed by CR and LF, so the output has CR
     * LF line endings on any platform.
     */
    private void writeln( OutputStream s, String data ) throws Exception {
        byte[] lf = { 13, 10 };
        s.write( data.getBytes() );
        s.write( lf );
    }

    /**
     * Writes scenario file based on two task forces and predefined settings
     * @param header Settings to be used for scenario creation
     * @param forceA Task force of the attacker
     * @param forceB Task force of the defender
     */
    public void writeScenario( Hashtable header, TaskForce forceA, TaskForce forceB ) {
        log.println( "[IOModule/writeScenario] Writing Scenario File" );
        
        int divisions = 0;
        int div = 0;
        int ship = 0;
        // Offset that places every red ship away from the blue force: the task-force location
        // difference times 5000. Example: A at x=3 and B at x=2 give 5000, added to each red
        // ship's X.
        double xOffset = (forceA.getXloc() - forceB.getXloc())*5000;
        double yOffset = (forceA.getYloc() - forceB.getYloc())*5000;
        int transport = 0;
        boolean convoy = false;
        
        // transport ends as 1 when any red ship is of type TR, otherwise 2 when any blue ship is,
        // otherwise 0; the red loop runs second, so it decides when both sides have transports.
        for( int i = 0; i < forceA.getDivisionsInTF(); i++ ) {
            Vector v = forceA.getDivision( "div" + i );
            Enumeration enumeration = v.elements();
            while( enumeration.hasMoreElements() ) {
                Ships ships = (Ships)enumeration.nextElement();            
                if( ships.getType().equals( "TR" ) ) {
                    transport = 2; // blue is transport
                }
            }
        }

        for( int i = 0; i < forceB.getDivisionsInTF(); i++ ) {
            Vector v = forceB.getDivision( "div" + i );
            Enumeration enumeration = v.elements();
            while( enumeration.hasMoreElements() ) {
                Ships ships = (Ships)enumeration.nextElement();            
                if( ships.getType().equals( "TR" ) ) {
                    transport = 1; // red is transport
                }
            }
        }

        // create scenariofile
        try {
            // m_Scenario comes from readIniFile, so that method has to run before this one.
            OutputStream s = new FileOutputStream( m_Scenario );
            // write scenario header
            writeln( s, "[VERSION]" );
            // Header values come from the header table; a missing key is written as the text
            // "null".
            writeln( s, "VERSIONNUMBER=63" );
            writeln( s, "" );
            writeln( s, "[SCENARIODATA]" );
            writeln( s, "TITLE=" + header.get( "TITLE" ) );
            writeln( s, "DESCRIPTION_LINECNT=1" );
            writeln( s, "DESCRIPTION_LINE0=" + header.get( "DESCRIPTION_LINE0" ) );
            writeln( s, "START_TIME=" + header.get( "START_TIME_HOUR" ) + ":" + header.get( "START_TIME_MINUTE" ) );
            writeln( s, "START_TIME_HOUR=" + header.get( "START_TIME_HOUR" ) );
            writeln( s, "START_TIME_MINUTE=" + header.get( "START_TIME_MINUTE" ) );
            writeln( s, "SUNRISE=" + header.get( "SUNRISE_HOUR" ) + ":" + header.get( "SUNRISE_MINUTE" ) );
            writeln( s, "SUNSET=" + header.get( "SUNSET_HOUR" ) + ":" + header.get( "SUNSET_MINUTE" ) );
            writeln( s, "SUNRISE_HOUR=" + header.get( "SUNRISE_HOUR" ) );
            writeln( s, "SUNRISE_MINUTE=" + header.get( "SUNRISE_MINUTE" ) );
            writeln( s, "SUNSET_HOUR=" + header.get( "SUNSET_HOUR" ) );
            writeln( s, "SUNSET_MINUTE=" + header.get( "SUNSET_MINUTE" ) );
            writeln( s, "MONTH=" + header.get( "MONTH" ) );
            writeln( s, "YEAR=" + header.get( "YEAR" ) );
            writeln( s, "BLUEBRIEFING_LINECNT=1" );
            writeln( s, "BLUEBRIEFING_LINE0=Unavailable" );
            writeln( s, "REDBRIEFING_LINECNT=1" );
            writeln( s, "REDBRIEFING_LINE0=Unavailable" );
            writeln( s, "V.CONDITION_BLUE=None" );
            writeln( s, "V.CONDITION_RED=None" );
            writeln( s, "AIR_SUPERIORITY=" + header.get( "AIR_SUPERIORITY" ) );
            writeln( s, "LOCATION=North Atlantic" );
            writeln( s, "VISIBILITY=" + header.get( "VISIBILITY" ) );
            writeln( s, "RADARCONDITIONS=" + header.get( "RADARCONDITIONS" ) );
            writeln( s, "WIND_SPEED=" + header.get( "WIND_SPEED" ) );
            writeln( s, "WIND_DIRECTION=" + header.get( "WIND_DIRECTION" ) );
            writeln( s, "VP_MODS=None" );
            writeln( s, "MOONPHASE=None" );
            writeln( s, "SEASTATE=" + header.get( "SEASTATE" ) );
            writeln( s, "GAMELENGTH=" + header.get( "GAMELENGTH_HOUR" ) + "." + header.get( "GAMELENGTH_MINUTE" ) );
            writeln( s, "GAMELENGTH_HOUR=" + header.get( "GAMELENGTH_HOUR" ) );
            writeln( s, "GAMELENGTH_MINUTE=" + header.get( "GAMELENGTH_MINUTE" ) );
            writeln( s, "BLUE_NAVY=" + forceA.getNation() );
            writeln( s, "RED_NAVY=" + forceB.getNation() );
            writeln( s, "RAIN=" + header.get( "RAIN" ) );
            writeln( s, "DDTRANSPORTS=0" );
            writeln( s, "BLUE_TARGETBOX_X=0" );
            writeln( s, "BLUE_TARGETBOX_Z=0" );
            writeln( s, "BLUE_TARGETBOXDIM=9260" );
            writeln( s, "RED_TARGETBOX_X=0" );
            writeln( s, "RED_TARGETBOX_Z=0" );
            writeln( s, "RED_TARGETBOXDIM=0" );
            // The two disengage headings are drawn independently, each from 1 to 360.
            writeln( s, "BLUE_DISENGAGE_HEADING=" + random(360) );
            writeln( s, "RED_DISENGAGE_HEADING=" + random(360) );
            writeln( s, "BATTLETYPE=0" );
            writeln( s, "BLUE_VICTORY_MODS=1.00" );
            writeln( s, "RED_VICTORY_MODS=1.00" );
            writeln( s, "BLUE_FORCE_TYPE=0" );
            writeln( s, "RED_FORCE_TYPE=1" );
            writeln( s, "MOVIE=0" );
            writeln( s, "" );
            // write scenario-infosection
            writeln( s, "[SCENARIOINFO]" );
            // Counts the divisions of both forces; they are numbered consecutively, blue first, in
            // the sections that follow.
            writeln( s, "DIVISIONCNT=" + (forceA.getDivisionsInTF() + forceB.getDivisionsInTF()) );
            writeln( s, "" );
            
            // write division and ships
            for( int i = 0; i < forceA.getDivisionsInTF(); i++ ) {
                double xdiv = 0;
                double ydiv = 0;
                if( i > 0 ) {
                    // The first division of each force sits at the origin. Later ones draw each
                    // offset component from -2499 to 2500 and draw again until both are at least
                    // 500 in magnitude. Example: draws of 3200 and 2700 give 700 and 200; 200 is
                    // too small, so both are drawn again.
                    while( Math.abs(xdiv) < 500 || Math.abs(ydiv) < 500 ) {
                        xdiv = random( 5000 ) - 2500;
                        ydiv = random( 5000 ) - 2500;
                    }
                }
                
                convoy = false;
                // check whether division contains transports
                Vector v = forceA.getDivision( "div" + divisions );
                Enumeration enumeration = v.elements();
                while( enumeration.hasMoreElements() ) {
                    Ships ships = (Ships)enumeration.nextElement();            
                    if( ships.getType().equalsIgnoreCase( "TR" ) ) {
                        convoy = true;
                    }
                }
                
                // write one division
                writeln( s, "[DIVISION" + divisions + "]" );
                writeln( s, "DIVISIONNAME=Division " + (divisions+1) );
                writeln( s, "SIDE=Blue" );
                writeln( s, "FORMATION=Column" );
                writeln( s, "FORMATIONHEADING=" + forceA.getHeading() );
                writeln( s, "FORMATIONSPACING=457.2" );
                writeln( s, "SPEED=" + forceA.getSpeed() );
                writeln( s, "SHIPCNT=" + forceA.getShipsInDivision( "div" + i ) );
                writeln( s, "FLAGSHIPINDEX=0" );
                writeln( s, "ENCUMBERED=0" );
                writeln( s, "" );

                ship = 0;

                // write all ships of the division
                v = forceA.getDivision( "div" + divisions );
                enumeration = v.elements();
                while( enumeration.hasMoreElements() ) {
                    Ships ships = (Ships)enumeration.nextElement();      
                    String name = ships.getName();
                    String shortname = ships.getShortName();
                    // For a name with an underscore after its first character, the last character
                    // goes onto the short name and the name is cut before the underscore. Example:
                    // "Alpha_2" with short name "AL" gives "Alpha" and "AL2"; from "_12" only "2"
                    // is kept.
                    if( name.indexOf( "_" ) > 0 ) {
                        String helper = name.substring( name.length()-1 );
                        name = name.substring( 0, name.indexOf( "_" ) );
                        shortname = shortname + helper;
                    }
                    
                    writeln( s, "[DIVISION" + divisions + "SHIP" + ship + "]" );
                    writeln( s, "NAME=" + name );
                    writeln( s, "SHORTNAME=" + shortname );
                    writeln( s, "TYPE=" + ships.getType() );
                    writeln( s, "CLASS=" + ships.getShipClass() );
                    writeln( s, "NAVY=" + ships.getNation() );
                    writeln( s, "XPOSITION=" + (int)(xdiv+ship*100) + ".0" );
                    writeln( s, "YPOSITION=0.0" );
                    writeln( s, "ZPOSITION=" + (int)(ydiv+ship*100) + ".0" );
                    writeln( s, "CREWQUALITY=" + ships.getCrew() );
                    writeln( s, "CREWFATIGUE=" + ships.getFatigue() );
                    writeln( s, "NIGHTTRAINING=" + ships.getNightTraining() );
                    writeln( s, "PREVIOUSCOMBAT=None" );
                    writeln( s, "CURRENTHITPOINTS=" + ships.getDamagePT() );
                    writeln( s, "CURRENTFLOATPOINTS=" + ships.getFloatPT() );
                    writeln( s, "CURRENTFIRECOUNT=0" );
                    writeln( s, "PROPULSIONSYSTEMPERCENTAGE=100" );
                    writeln( s, "PROPULSIONSYSTEMDAMAGE=0" );
                    writeln( s, "MANUEVERSYSTEMDIRECTION=Center" );
                    writeln( s, "MANUEVERSYSTEMDAMAGE=0" );
                    writeln( s, "RADARTYPE=Average" );
                    writeln( s, "RADARDAMAGE=0" );
                    writeln( s, "ELECTRICALSYSTEMDAMAGE=0" );
                    writeln( s, "BRIDGEDAMAGE=0" );
                    writeln( s, "DAMAGECONTROLPERCENTAGE=100" );
                    writeln( s, "DAMAGECONTROLDAMAGE=0" );
                    writeln( s, "SEARCHLIGHTP1DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTP2DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTS1DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTS2DAMAGE=0" );
                    writeln( s, "CIWPERCENTAGE=100" );
                    writeln( s, "CIWDAMAGE=0" );
                    writeln( s, "DIRECTOR1DAMAGE=0" );
                    writeln( s, "DIRECTOR2DAMAGE=0" );
                    writeln( s, "TORPMOUNT1TORPSLEFT=" + ships.getTorps( 0, 1 ) );
                    writeln( s, "TORPMOUNT1DAMAGE=0" );
                    writeln( s, "TORPMOUNT2TORPSLEFT=" + ships.getTorps( 1, 1 ) );
                    writeln( s, "TORPMOUNT2DAMAGE=0" );
                    writeln( s, "TORPMOUNT3TORPSLEFT=" + ships.getTorps( 0, 2 ) );
                    writeln( s, "TORPMOUNT3DAMAGE=0" );
                    writeln( s, "TORPMOUNT4TORPSLEFT=" + ships.getTorps( 1, 2 ) );
                    writeln( s, "TORPMOUNT4DAMAGE=0" );
                    writeln( s, "SECONDARYGUNSFORECNT=" + ships.getSecGuns( 1 ) );
                    writeln( s, "SECONDARYGUNSAFTCNT=" + ships.getSecGuns( 4 ) );
                    writeln( s, "SECONDARYGUNSPORTCNT=" + ships.getSecGuns( 2 ) );
                    writeln( s, "SECONDARYGUNSSTBCNT=" + ships.getSecGuns( 3 ) );
                    writeln( s, "SECONDARYMAGDAMAGE=0" );
                    writeln( s, "SECONDARYMAGHE=" + ships.getSecMag( 1 ) );
                    writeln( s, "SECONDARYMAGCOM=" + ships.getSecMag( 3 ) );
                    writeln( s, "SECONDARYMAGAP=" + ships.getSecMag( 2 ) );
                    writeln( s, "MGTADAMAGE=0" );
                    writeln( s, "MGTBDAMAGE=0" );
                    writeln( s, "MGTCDAMAGE=0" );
                    writeln( s, "MGTDDAMAGE=0" );
                    writeln( s, "MGTEDAMAGE=0" );
                    writeln( s, "MGTGDAMAGE=0" );
                    writeln( s, "MGTHDAMAGE=0" );
                    writeln( s, "MGTIDAMAGE=0" );
                    writeln( s, "MGTJDAMAGE=0" );
                    writeln( s, "MGTLDAMAGE=0" );
                    writeln( s, "MGTMDAMAGE=0" );
                    writeln( s, "MGTNDAMAGE=0" );
                    writeln( s, "MGTODAMAGE=0" );
                    writeln( s, "MGTQDAMAGE=0" );
                    writeln( s, "MGTRDAMAGE=0" );
                    writeln( s, "MGTTDAMAGE=0" );
                    writeln( s, "MGTUDAMAGE=0" );
                    writeln( s, "MGTXDAMAGE=0" );
                    writeln( s, "MGTYDAMAGE=0" );
                    writeln( s, "MGTZDAMAGE=0" );
                    writeln( s, "MAGADAMAGE=0" );
                    writeln( s, "MAGAHE=" + ships.getMag( 1, 1 ) );
                    writeln( s, "MAGAAP=" + ships.getMag( 1, 2 ) );
                    writeln( s, "MAGACOM=" + ships.getMag( 1, 3 ) );
                    writeln( s, "MAGBDAMAGE=0" );
                    writeln( s, "MAGBHE=" + ships.getMag( 2, 1 ) );
                    writeln( s, "MAGBAP=" + ships.getMag( 2, 2 ) );
                    writeln( s, "MAGBCOM=" + ships.getMag( 2, 3 ) );
                    // Yard positions depend on the global division index; the third division, with
                    // divisions equal to 2, gets X 2000.0.
                    writeln( s, "YARDSXPOSITION=" + (divisions*1000) + ".0" );
                    writeln( s, "YARDSZPOSITION=0" + (divisions*100) + ".0" );
                    writeln( s, "" );
                    ship++;
                }
                
                div++;
                divisions++;                
            }

            // div restarts at zero so red divisions are read from "div0" onward, while divisions
            // keeps counting so section names continue after the blue ones.
            div = 0;
            
            // write red ships
            for( int i = 0; i < forceB.getDivisionsInTF(); i++ ) {
                double xdiv = 0;
                double ydiv = 0;
                if( i > 0 ) {
                    while( Math.abs(xdiv) < 500 || Math.abs(ydiv) < 500 ) {
                        xdiv = random( 5000 ) - 2500;
                        ydiv = random( 5000 ) - 2500;
                    }
                }
                
                convoy = false;
                // check whether division contains transports
                Vector v = forceB.getDivision( "div" + div );
                Enumeration enumeration = v.elements();
                while( enumeration.hasMoreElements() ) {
                    Ships ships = (Ships)enumeration.nextElement();            
                    if( ships.getType().equalsIgnoreCase( "TR" ) ) {
                        convoy = true;
                    }
                }

                writeln( s, "[DIVISION" + divisions + "]" );
                writeln( s, "DIVISIONNAME=Division " + (divisions+1) );
                writeln( s, "SIDE=Red" );
                writeln( s, "FORMATION=Column" );
                writeln( s, "FORMATIONHEADING=" + forceB.getHeading() );
                writeln( s, "FORMATIONSPACING=457.2" );
                writeln( s, "SPEED=" + forceB.getSpeed() );
                writeln( s, "SHIPCNT=" + forceB.getShipsInDivision( "div" + i ) );
                writeln( s, "FLAGSHIPINDEX=0" );
                writeln( s, "ENCUMBERED=0" );
                writeln( s, "" );

                ship = 0;

                // write all ships of the division
                v = forceB.getDivision( "div" + div );
                enumeration = v.elements();
                while( enumeration.hasMoreElements() ) {
                    Ships ships = (Ships)enumeration.nextElement();      
                    String name = ships.getName();
                    String shortname = ships.getShortName();
                    if( name.indexOf( "_" ) > 0 ) {
                        String helper = name.substring( name.length()-1 );
                        name = name.substring( 0, name.indexOf( "_" ) );
                        shortname = shortname + helper;
                    }
                    writeln( s, "[DIVISION" + divisions + "SHIP" + ship + "]" );
                    writeln( s, "NAME=" + name );
                    writeln( s, "SHORTNAME=" + shortname );
                    writeln( s, "TYPE=" + ships.getType() );
                    writeln( s, "CLASS=" + ships.getShipClass() );
                    writeln( s, "NAVY=" + ships.getNation() );
                    // Red positions add the force offset to the division offset; with xOffset
                    // 5000, xdiv 0 and ship 1, X is 5100.
                    writeln( s, "XPOSITION=" + (int)(xdiv+(xOffset+ship*100)) + ".0" );
                    writeln( s, "YPOSITION=0.0" );
                    writeln( s, "ZPOSITION=" + (int)(ydiv+(yOffset+ship*100)) + ".0" );
                    writeln( s, "CREWQUALITY=" + ships.getCrew() );
                    writeln( s, "CREWFATIGUE=" + ships.getFatigue() );
                    writeln( s, "NIGHTTRAINING=" + ships.getNightTraining() );
                    writeln( s, "PREVIOUSCOMBAT=None" );
                    writeln( s, "CURRENTHITPOINTS=" + ships.getDamagePT() );
                    writeln( s, "CURRENTFLOATPOINTS=" + ships.getFloatPT() );
                    writeln( s, "CURRENTFIRECOUNT=0" );
                    writeln( s, "PROPULSIONSYSTEMPERCENTAGE=100" );
                    writeln( s, "PROPULSIONSYSTEMDAMAGE=0" );
                    writeln( s, "MANUEVERSYSTEMDIRECTION=Center" );
                    writeln( s, "MANUEVERSYSTEMDAMAGE=0" );
                    writeln( s, "RADARTYPE=Average" );
                    writeln( s, "RADARDAMAGE=0" );
                    writeln( s, "ELECTRICALSYSTEMDAMAGE=0" );
                    writeln( s, "BRIDGEDAMAGE=0" );
                    writeln( s, "DAMAGECONTROLPERCENTAGE=100" );
                    writeln( s, "DAMAGECONTROLDAMAGE=0" );
                    writeln( s, "SEARCHLIGHTP1DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTP2DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTS1DAMAGE=0" );
                    writeln( s, "SEARCHLIGHTS2DAMAGE=0" );
                    writeln( s, "CIWPERCENTAGE=100" );
                    writeln( s, "CIWDAMAGE=0" );
                    writeln( s, "DIRECTOR1DAMAGE=0" );
                    writeln( s, "DIRECTOR2DAMAGE=0" );
                    writeln( s, "TORPMOUNT1TORPSLEFT=" + ships.getTorps( 0, 1 ) );
                    writeln( s, "TORPMOUNT1DAMAGE=0" );
                    writeln( s, "TORPMOUNT2TORPSLEFT=" + ships.getTorps( 1, 1 ) );
                    writeln( s, "TORPMOUNT2DAMAGE=0" );
                    writeln( s, "TORPMOUNT3TORPSLEFT=" + ships.getTorps( 0, 2 ) );
                    writeln( s, "TORPMOUNT3DAMAGE=0" );
                    writeln( s, "TORPMOUNT4TORPSLEFT=" + ships.getTorps( 1, 2 ) );
                    writeln( s, "TORPMOUNT4DAMAGE=0" );
                    writeln( s, "SECONDARYGUNSFORECNT=" + ships.getSecGuns( 1 ) );
                    writeln( s, "SECONDARYGUNSAFTCNT=" + ships.getSecGuns( 4 ) );
                    writeln( s, "SECONDARYGUNSPORTCNT=" + ships.getSecGuns( 2 ) );
                    writeln( s, "SECONDARYGUNSSTBCNT=" + ships.getSecGuns( 3 ) );
                    writeln( s, "SECONDARYMAGDAMAGE=0" );
                    writeln( s, "SECONDARYMAGHE=" + ships.getSecMag( 1 ) );
                    writeln( s, "SECONDARYMAGCOM=" + ships.getSecMag( 3 ) );
                    writeln( s, "SECONDARYMAGAP=" + ships.getSecMag( 2 ) );
                    writeln( s, "MGTADAMAGE=0" );
                    writeln( s, "MGTBDAMAGE=0" );
                    writeln( s, "MGTCDAMAGE=0" );
                    writeln( s, "MGTDDAMAGE=0" );
                    writeln( s, "MGTEDAMAGE=0" );
                    writeln( s, "MGTGDAMAGE=0" );
                    writeln( s, "MGTHDAMAGE=0" );
                    writeln( s, "MGTIDAMAGE=0" );
                    writeln( s, "MGTJDAMAGE=0" );
                    writeln( s, "MGTLDAMAGE=0" );
                    writeln( s, "MGTMDAMAGE=0" );
                    writeln( s, "MGTNDAMAGE=0" );
                    writeln( s, "MGTODAMAGE=0" );
                    writeln( s, "MGTQDAMAGE=0" );
                    writeln( s, "MGTRDAMAGE=0" );
                    writeln( s, "MGTTDAMAGE=0" );
                    writeln( s, "MGTUDAMAGE=0" );
                    writeln( s, "MGTXDAMAGE=0" );
                    writeln( s, "MGTYDAMAGE=0" );
                    writeln( s, "MGTZDAMAGE=0" );
                    writeln( s, "MAGADAMAGE=0" );
                    writeln( s, "MAGAHE=" + ships.getMag( 1, 1 ) );
                    writeln( s, "MAGAAP=" + ships.getMag( 1, 2 ) );
                    writeln( s, "MAGACOM=" + ships.getMag( 1, 3 ) );
                    writeln( s, "MAGBDAMAGE=0" );
                    writeln( s, "MAGBHE=" + ships.getMag( 2, 1 ) );
                    writeln( s, "MAGBAP=" + ships.getMag( 2, 2 ) );
                    writeln( s, "MAGBCOM=" + ships.getMag( 2, 3 ) );
                    writeln( s, "YARDSXPOSITION=" + (divisions*1000) + ".0" );
                    // Red yard Z values are negative, for example -200.0 for division index 2.
                    writeln( s, "YARDSZPOSITION=" + (-divisions*100) + ".0" );
                    writeln( s, "" );
                    ship++;
                }

                divisions++;                
                div++;
            }
            
            // Any exception stops the output and is only logged; the caller is not told.
            s.flush();
            s.close();
        } catch( Exception e ) {
            log.println( "[IOModule] Error writing Scenario-File " + e );
        }
    }
        
    /**
     * Shells to a .bat-file to launch Fighting Steel II.
     */
    public void launchFS() {
        log.println( "[IOModule/launchFS] Starting Fighting Steel..." );
        // command.com /c runs the batch file, and waitFor blocks the calling thread until it
        // exits.
        String Command = "command.com";
        String Cmd = "/c";
        String[ ] ExecCmd = new String[3];
        ExecCmd[0] = Command;
        ExecCmd[1] = Cmd;
        ExecCmd[2] = m_FS;

        try {
            final Process externCall = Runtime.getRuntime().exec( ExecCmd );
            externCall.waitFor();
        } catch(Exception eProgram) {
            log.println("[IOModule/launchFS] ERROR " + eProgram.toString());
        }
    }
    
    /**
     * Reads scenario directory and returns a list of ready-made
     * scenarios for the to choose from
     * @return hashtable containing a list of scenarios with descriptions.
     */
    public Hashtable readScenarios() {
        Hashtable scenarios = new Hashtable();
        
        String buffer = null;

        File scenarioFolder = new File( C_SCENARIOS );
        // list returns null if the folder is missing, and the length access below then throws,
        // which is not caught.
        String[] filenames = scenarioFolder.list();
        
        for( int i = 0; i < filenames.length; i++ ) {
            buffer = null;
            try {
                InputStream s = new FileInputStream( C_SCENARIOS + filenames[i] );
                // Only the first 500 bytes are searched, so the title tag must appear within them;
                // without it substring throws, and that is not caught.
                byte[] ba = new byte[500];
                s.read( ba );
                buffer = new String( ba );
                s.close();
            } catch( Exception e ) {
                log.println( e.toString() );
            }
            
            if( buffer != null ) {
                int start = buffer.indexOf( "<title>" );
                int end = buffer.indexOf( "</title>" );
                String title = buffer.substring( start+7, end );
                // Keyed by title, so of two files with the same title the one listed later wins;
                // File.list gives no set order.
                scenarios.put( title, filenames[i] );
                log.println( "[IOModule/readScenarios] Found scenario " + title );
            }
        }
        
        return scenarios;
    }
    
    /**
     * Saves campaign to a file. All data gets
     * collected and stored.
     */
    public void saveGame( FSCampaign fs, String filename ) {
        try {
            Hashtable storage = new Hashtable();

            // save score
            fs.fs_KM.put( "score", new Integer( fs.score_km ) );
            fs.fs_RN.put( "score", new Integer( fs.score_rn ) );
            
            // add data
            storage.put( "fs_ShipClassStorage", fs.fs_ShipClassStorage );
            storage.put( "fs_ShipStorage", fs.fs_ShipStorage );
            storage.put( "fs_BaseStorage", fs.fs_BaseStorage );
            storage.put( "fs_KM", fs.fs_KM );
            storage.put( "fs_RN", fs.fs_RN );
            storage.put( "fs_USN", fs.fs_USN );
            storage.put( "fs_IJN", fs.fs_IJN );
            storage.put( "fs_cal", fs.fs_cal );
            storage.put( "fs_end", fs.fs_end );
            // Everything goes out in one writeObject call, so objects shared between the AI, the
            // map and the campaign are written once and stay shared after loading.
            storage.put( "ai_m_taskForces", fs.fs_AI.m_taskForces );
            storage.put( "ai_m_bases", fs.fs_AI.m_bases );
            storage.put( "map_m_taskForces", fs.fs_GUI.map.m_taskForces );
            storage.put( "map_m_bases", fs.fs_GUI.map.m_bases );
            storage.put( "fs_properties", fs.fs_properties );
            storage.put( "fs_names", fs.fs_names );
            
            Hashtable weather = new Hashtable();
            // The 10 by 10 weather grid is flattened into keys such as "x3y7" for column 3, row 7.
            for( int i = 0; i < 10; i++ ) {
                for( int j = 0; j < 10; j++ ) {
                    weather.put( "x"+i+"y"+j, fs.fs_weather.getWeather( i, j ) );
                }
            }
            storage.put( "fs_weather", weather );
            
            // Failures are logged and printed to standard error; no exception reaches the caller.
            FileOutputStream fos = new FileOutputStream ( filename );
            ObjectOutputStream out = new ObjectOutputStream( fos );
            out.writeObject( storage );
            out.flush();
            out.close();
        }
        catch ( Exception e ) {
            log.println( "[IOModule] Error saving file " );
            System.err.println( e );
        }
    }
    
    /**
     * Loads campaign from file and returns a hashtable
     * containing all fs-data. 
     */
    public Hashtable loadGame( String name ) {
        Hashtable storage = new Hashtable();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream( name );
            // Overriding resolveClass checks every class descriptor in the stream before it is
            // loaded; a rejected name throws InvalidClassException, caught below.
            ObjectInputStream in = new ObjectInputStream( fis ) {
                protected Class resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException {
                    if( !isSaveGameClass( desc.getName() ) ) {
                        throw new InvalidClassException( desc.getName(), "class not permitted in save game" );
                    }
                    return super.resolveClass( desc );
                }
            };
            // A top-level object that is not a Hashtable throws ClassCastException, which is also
            // caught.
            storage = (Hashtable) in.readObject();
            in.close();
        }
        catch ( Exception e ) {
            log.println( "[IOModule] Error loading file " );
            System.err.println( e );
        }
        finally {
            // Closes the file stream even when building the ObjectInputStream failed; closing it
            // again after in.close has no further effect.
            try { if( fis != null ) fis.close(); } catch( IOException e ) {}
        }
        
        // An empty Hashtable on any failure, never null.
        return storage;
    }

    /**
     * Save games hold the campaign's own classes (default package)
     * and platform collections, numbers, strings and calendars.
     */
    private static boolean isSaveGameClass( String className ) {
        // Array descriptor names carry one '[' per dimension, which the next line strips to reach
        // the element type.
        String n = className;
        while( n.startsWith( "[" ) ) n = n.substring( 1 );
        if( !n.equals( className ) ) {
            // A single remaining character is a primitive element type, as in "[I" reduced to "I",
            // and is accepted.
            if( n.length() == 1 ) return true;
            // Object arrays such as "[Ljava.lang.String;" are reduced to "java.lang.String" before
            // the name check.
            if( n.startsWith( "L" ) && n.endsWith( ";" ) ) n = n.substring( 1, n.length()-1 );
        }
        // Accepts names without a dot, which are default-package classes, and names under java. or
        // sun.util.calendar.; everything else is rejected.
        return n.indexOf( '.' ) < 0 || n.startsWith( "java." ) || n.startsWith( "sun.util.calendar." );
    }
}
