/*
 * Holds a named patrol zone: a waypoint, a range and an active flag. The zone starts inactive and
 * setActive and setInactive switch it.
 */
import java.io.Serializable;

/**
A patrol zone around a waypoint.*/
public class Patrol implements Serializable {

    private Waypoint m_wp;
    private boolean m_active;
    private String m_name;
    private int m_range;

    public Patrol(Waypoint wp,int range,String name) {
	m_wp=wp;
	m_active=false;
	m_name=name;
	m_range=range;
    }

    public Waypoint getWaypoint() {
	return(m_wp);
    }

    public boolean isActive() {
	return(m_active);
    }

    public void setActive() {
	m_active=true;
    }

    public void setInactive() {
	m_active=false;
    }

    public String getName() {
	return(m_name);
    }

    public int getRange() {
	return(m_range);
    }
}
