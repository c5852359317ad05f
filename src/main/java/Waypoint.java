import java.io.Serializable;

/**
*Waypoint.java<br>
*Waypoint is used to indicate a point, where a specific type of Movement Action occurs.<br>
*<br>
*@see Ships
*@see TaskForce
*
*/


public class Waypoint
implements Serializable {
/**
 * Types are strings and are compared by content.
 */
static public String DESTINATION="destination";
static public String ZIGZAG="zigzag";
static public String RANDOM="random";
static public String LANDEVADE="landevade";
static public String PATROL="patrol";
static public String HUNT="hunt";

private String m_type;
private int m_x;
private int m_y;

/**
 * The type is stored as given and is not checked against the constants.
 */
public Waypoint(String type, int x, int y) {
	m_type=type;
	m_x=x;
	m_y=y;
}
public String getType() {
	return m_type;
}
public int getXpos(){
	return m_x;
}
public int getYpos(){
	return m_y;
}
/**
 * For example "zigzag:12:7".
 */
public String toString() {
	return m_type+":"+m_x+":"+m_y;
}
}
