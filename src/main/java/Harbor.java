import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Harbor holding ships, patrol zones and paths, each keyed by name.
 */
public class Harbor implements Serializable {
	String m_name, m_nation, m_shipsNation;
	int m_posx, m_posy, m_counter, m_shipcount;
	boolean m_showName, m_visible;
	long m_startdate;

	//Hashtable with patrol zones
	Hashtable m_pz=new Hashtable();

	//paths
	Hashtable m_paths=new Hashtable();

	//Hashtable of ships
	Hashtable m_ships;

	//Home waypoint
	Waypoint m_home=null;

	/**
	Constructor.*/
	public Harbor(String name, int posx, int posy, String nation) {
		m_name=name;
		m_posx=posx;
		m_posy=posy;
		m_nation=nation;
		// The ships' nation starts equal to the harbor's nation and can be changed on its own.
		m_shipsNation=nation;

		//Create hashtable
		m_ships=new Hashtable();
		m_counter=0;
		m_showName=false;
		m_startdate=0;
		m_shipcount=0;
		m_visible=false;
	}

	/**
	Get name of harbor.*/
	public String getName() {
		return m_name;
	}

	/**
	Get nation of harbor.*/
	public String getNation() {
		return m_nation;
	}

	/**
	Get x.*/
	public int getXpos() {
		return m_posx;
	}

	/**
	Get y.*/
	public int getYpos() {
		return m_posy;
	}

	/**
	Add ship to hashtable.*/
	public void addShip(Ships ship) {
		// The ship name is the key, so a second ship with the same name replaces the first.
		m_ships.put(ship.getName(),ship);
	}

	/**
	Get ship by name.*/
	public Ships getShip(String name) {
		Ships ship=(Ships)m_ships.get(name);
		return ship;
	}

	/**
	Delete ship by name.*/
	public void deleteShip(String name) {
		m_ships.remove(name);
	}

	/**
	Set ship hashtable.*/
	public void setShips(Hashtable ships) {
		// This replaces the table reference. getShips returns that same table, so changes a caller
		// makes show up in the harbor.
		m_ships=ships;
	}

	/**
	Get ship hashtable.*/
	public Hashtable getShips() {
		return m_ships;
	}

	/**
	Get counter.*/
	public int getCounter() {
		return m_counter;
	}

	/**
	Set counter.*/
	public void setCounter(int counter) {
		m_counter=counter;
	}

	/**
	Decrement counter.*/
	public void decCounter() {
		// decCounter never takes the counter below zero; setCounter can still set any value.
		if (m_counter>0) m_counter--;
	}

	/**
	Displaying harbor name on the map.*/
	public void displayName(boolean display) {
		m_showName=display;
	}

	/**
	Displaying harbor name on the map.*/
	public boolean displayName() {
		return m_showName;
	}

	/**
	Add Patrolzone.*/
	public void addPatrolZone(Patrol pz) {
		// A zone with the same name replaces the earlier one.
		m_pz.put(pz.getName(),pz);
	}

	/**
	Get Patrolzone.*/
	public Patrol getPatrolZone(String name) {
		Patrol pz=(Patrol)m_pz.get(name);
		return pz;
	}

	/**
	Get all PatrolZones.*/
	public Enumeration getAllPatrolZones() {
		return m_pz.elements();
	}

	/**
	Get startdate.*/
	public long getStartdate() {
		return m_startdate;
	}

	/**
	Set startdate.*/
	public void setStartdate(long date) {
		m_startdate=date;
	}

	/**
	Get shipcount.*/
	public int getShipcount() {
		return m_shipcount;
	}

	/**
	Set shipcount.*/
	public void setShipcount(int count) {
		m_shipcount=count;
	}

	/**
	Set visibility.*/
	public void setVisible(boolean vis) {
		m_visible=vis;
	}

	/**
	Get visibility.*/
	public boolean isVisible() {
		return m_visible;
	}

	/**
	Put path into hashtable.*/
	public void putPath(String name, Vector path) {
		m_paths.put(name,path);
	}

	/**
	Get path.*/
	public Vector getPath(String name) {
		// Returns null when no path has that name.
		return (Vector)m_paths.get(name);
	}

	/**
	Get home waypoint Navy.*/
	public Waypoint getHomeNav() {
		return m_home;
	}

	/**
	Set home waypoint Navy.*/
	public void setHomeNav(Waypoint wp) {
		m_home=wp;
	}

	/**
	Get ships nation.*/
	public String getShipsNation() {
		return m_shipsNation;
	}

	/**
	Set ships nation.*/
	public void setShipsNation(String shipsNation) {
		m_shipsNation=shipsNation;
	}
}
