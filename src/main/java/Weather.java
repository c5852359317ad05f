/*
 * Holds the wind speed, wind direction and sea state of one ocean area as plain integers.
 */
import java.io.Serializable;

/**
 * Weather.java<br>
 * Weather class describes the atmospheric conditions at a specific area of the ocean.<br>
 * <br>
 *
 */

public class Weather
implements Serializable{
	
	int m_wind=0;
	int m_winddir=0;
	int m_seastate=0;

	public Weather() {}
	
	/**
	 * Stores the three values as given; nothing here ties sea state to wind or limits any range.
	 */
	public Weather(int wind, int winddir, int seastate) {
		m_wind=wind;
		m_winddir=winddir;
		m_seastate=seastate;
	}
	public int getWind() {
		return m_wind;
	}
	public int getWindDirection() {
		return m_winddir;
	}
	public int getSeastate() {
		return m_seastate;
	}
	public void setWind(int wind) {
		m_wind=wind;
	}
	public void setWindDirection(int winddir) {
		m_winddir=winddir;
	}
	public void setSeastate(int seastate) {
		m_seastate=seastate;	
	}
	public String toString() {
		return "Winddir: "+m_winddir+" Wind: "+m_wind+" Seastate "+m_seastate;
	}
}
