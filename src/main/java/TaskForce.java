/*
 * Models a task force as named divisions of ships, together with its movement, orders and sighting
 * state. Divisions share one table with a per-division ship count, and the speed and range methods
 * walk every division to find the limiting ship. Orders are a stack of waypoints: getNextWaypoint
 * pops one and lookNextWaypoint peeks, and both cache the result as the current waypoint.
 * setSpotted(true) freezes a copy of position, speed and heading, which the sighting getters and
 * setSpotLoc then read or adjust.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
*TaskForce.java<br>
*A task force is an entity consisting of several divisions moving as a single unit.<br>
*<br>
*@see Ships
*@see Harbor
*@see Patrol
*
*/

public class TaskForce
implements Serializable{
static public int CONVOY=1;
static public int PATROL=2;
static public int BATTLEGROUP=3;
static public int RTB=4; //designates task force returning to base
static public int C_FUELFACTOR=6; // used to calculate Fuel consumption

private int m_flags;
/**
 * Maps each division name to its ship Vector, and name plus "_ships" to an Integer count taken
 * when the division was added, so loops over the values must skip the Integer entries.
 */
private Hashtable m_divisions=new Hashtable();
private String m_nation;
private String m_name;
private int m_type;
private int m_timer;
private Stack m_orders;
private Waypoint m_waypoint;
private Harbor m_base;
private Patrol m_patrol;
private int m_div;
private int m_heading;
private float m_speed;
private float m_maxSpeed;
private int m_xpos;
private int m_ypos;
private double m_xloc;
private double m_yloc;
private int m_spot_heading;
private float m_spot_speed;
private int m_spot_xpos;
private int m_spot_ypos;
private double m_spot_xloc;
private double m_spot_yloc;
private int m_spot_timer;
private boolean m_spot;
private int m_battle;
private int m_xtarget;
private int m_ytarget;

public TaskForce(String name,String nation){
	m_name=name;
	m_nation=nation;
	m_div=0;
	m_flags=0;
	m_orders=new Stack();
	m_battle=0;
}	
public String getName(){
	return m_name;
}
public void setName(String name){
	m_name=name;
}
public void setType(int type){
	m_type=type;
}
public int getType(){
	return m_type;
}
public String getNation() {
	return m_nation;
}
public void setHeading(int heading){
	m_heading=heading;
}
public int getHeading(){
	return m_heading;
}
public void setSpeed(float speed){
	m_speed=speed;
}
public float getSpeed(){
	return m_speed;
}
public void setMaxSpeed(float speed){
	m_maxSpeed=speed;
}
/**
 * Returns the value stored by setMaxSpeed, not the value getMaxSpeed computes from the ships.
 */
public float getMaxspeed(){
	return m_maxSpeed;
}
public void setPos(int xpos,int ypos){
	m_xpos=xpos;
	m_ypos=ypos;
	m_xloc=xpos;
	m_yloc=ypos;
}
public int getXpos(){
	return m_xpos;
}
public int getYpos(){
	return m_ypos;
}
public void setDest(int xpos, int ypos) {
	m_xtarget=xpos;
	m_ytarget=ypos;
}
public int getXdest() {
	return m_xtarget;
}
public int getYdest() {
	return m_ytarget;
}
public void setLoc(double xloc,double yloc) {
	m_xloc=xloc;
	m_yloc=yloc;
	// The cast truncates toward zero, so 12.9 gives 12 and -0.5 gives 0.
	m_xpos=(int) xloc;
	m_ypos=(int) yloc;	
}
public double getXloc() {
	return m_xloc;
}
public double getYloc(){
	return m_yloc;
}
public void addDivision(String name,Vector division){
	m_divisions.put(name,division);
	// The count is a snapshot; ships later added to or removed from the Vector do not change it.
	m_divisions.put(name+"_ships",new Integer(division.size()));
	m_div++;
}
public void deleteDivision(String name){
	m_divisions.remove(name);
	m_divisions.remove(name+"_ships");
	m_div--;
}
public Vector getDivision(String name){
	Vector v=(Vector) m_divisions.get(name);
	return v;
}
public int getDivisionsInTF(){
	return m_div;
}
public int getShipsInDivision(String name){
	// Unboxing a missing entry throws NullPointerException, so the name must already have been
	// added.
	int cnt=(Integer) m_divisions.get(name+"_ships");
	return cnt;
}
public int getFlags(){
	return m_flags;
}
public void setFlags(int flag) {
	m_flags=flag;
}
/**
 * Decrements by one per call and never goes below zero; decBattle does the same.
 */
public void decFlags() {
	if (m_flags>0) m_flags-=1;
}
/**
 * Orders come back in reverse push order, because the stack is last in, first out.
 */
public void putNextWaypoint(Waypoint wp){
	m_orders.push(wp);
}
public Waypoint getNextWaypoint(){
	if (!m_orders.empty()) {
		m_waypoint=(Waypoint)m_orders.pop();
	}
	else {
		m_waypoint=null;
	}
	return m_waypoint;
}	
/**
 * Unlike getNextWaypoint, this leaves the stack unchanged, but it still overwrites the current
 * waypoint, with null when no orders remain.
 */
public Waypoint lookNextWaypoint(){
	if (!m_orders.empty()) {
		m_waypoint=(Waypoint)m_orders.peek();
	}
	else {
		m_waypoint=null;
	}
	return m_waypoint;
}	
public void putWaypoint(Waypoint wp) {
	m_waypoint=wp;
}
public Waypoint getWaypoint() {
	return m_waypoint;
}	
public void clearWaypoints() {
	m_orders=new Stack();
}	
public int getTimer(){
	return m_timer;
}
public void setTimer(int timer) {
	m_timer=timer;
}
public void setSpotted(boolean spot){
	m_spot=spot;
	// Only a true value snapshots the track and restarts the timer at 100; false clears the flag
	// and keeps the old snapshot.
	if (m_spot) {
		m_spot_timer=100;
		m_spot_xpos=m_xpos;
		m_spot_ypos=m_ypos;
		m_spot_xloc=m_xloc;
		m_spot_yloc=m_yloc;
		m_spot_speed=m_speed;
		m_spot_heading=m_heading;
	}
}
public boolean isSpotted() {
	return m_spot;
}
public int getSpotTimer() {
	return m_spot_timer;
}
public void setSpotTimer(int timer) {
	m_spot_timer=timer;
}
public void setSpotLoc(double xloc,double yloc) {
	m_spot_xloc=xloc;
	m_spot_yloc=yloc;
	m_spot_xpos=(int) xloc;
	m_spot_ypos=(int) yloc;	
}
public int getSpotHeading() {
	return m_spot_heading;
}
public float getSpotSpeed() {
	return m_spot_speed;
}
public double getSpotXloc() {
	return m_spot_xloc;
}
public double getSpotYloc() {
	return m_spot_yloc;
}
public int getSpotXpos() {
	return m_spot_xpos;
}
public int getSpotYpos() {
	return m_spot_ypos;
}
public int getBattle() {
	return m_battle;
}
public void setBattle(int i) {
	m_battle=i;
}
public void decBattle() {
	if (m_battle>0) m_battle--;
}
// the slowest ship of all divisions limits the task force speed
public float getMaxSpeed() {
	// With no ships, the start value 1000 is returned unchanged.
	float speed=1000;
	Ships ship;
	// Every stored division counts, whatever its name; the "_ships" counts are skipped.
	for (Enumeration d=m_divisions.elements();d.hasMoreElements();) {
		Object v=d.nextElement();
		if (v instanceof Vector) {
			Enumeration e=((Vector) v).elements();
			while (e.hasMoreElements()) {
				ship=(Ships) e.nextElement();
				if (ship.getSpeed()<speed) speed=ship.getSpeed();
			}
		}
	}
	return speed;	
}
public Stack getStack() {
	// Stack.clone copies the list of orders but not the Waypoint objects, so pushing or popping on
	// the copy leaves the task force's own orders alone.
	return (Stack) m_orders.clone();
}
public void setBase(Harbor base) {
	m_base=base;
}
public Harbor getBase() {
	return m_base;
}
public void setPatrol(Patrol pz) {
	m_patrol=pz;
}
public Patrol getPatrol() {
	return m_patrol;
}
public String toString() {
	return getName();
}
// range of the ship with the least fuel reserve at the current speed
public int getRange() {
	int range=10000000;
	Ships ship;
	int divCount=0;
	double shiprange;
	for (Enumeration d=m_divisions.elements();d.hasMoreElements();) {
		Object division=d.nextElement();
		if (!(division instanceof Vector)) continue;
		Enumeration e=((Vector) division).elements();
		while (e.hasMoreElements()) {
			ship=(Ships) e.nextElement();
			// Example: fuel 1000 and both speeds 20 give a factor of 6e, about 16.31, so 61.3
			// times 20/10 is about 122.6, stored as 122; at task force speed 0 the range is 0, and
			// with no ships it stays 10000000.
			shiprange=ship.getFuel()/getFuelFactor(ship);
			shiprange*=(this.getSpeed()/10);
			if (shiprange<range) range=(int) shiprange;
		}
	}
	return range;
}
// fuel consumption grows exponentially with the ratio of task force speed to ship speed
public double getFuelFactor(Ships ship) {
	double fuelfactor,speedfactor;
	fuelfactor=C_FUELFACTOR;
	// For s above zero the factor is 6*e^(2s-1): half the ship's speed gives 6 and equal speed
	// about 16.3, while a stopped task force (s=0) takes the other branch and gives 6*e^0=6.
	speedfactor=this.getSpeed()/ship.getSpeed()*1.0;
	double helpfunct=0;
	if (speedfactor<=0) helpfunct=speedfactor-0;
	else helpfunct=2*speedfactor-1;
	return fuelfactor*Math.exp(helpfunct);
}
}
