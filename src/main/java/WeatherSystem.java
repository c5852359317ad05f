import java.io.Serializable;
import java.util.Random;

/**
 * WeatherSystem.java<br>
 * WeatherSystem class is a 10*10 array of weather values valid for one time unit.<br>
 * <br>
 *
 */

public class WeatherSystem
implements Serializable{

	/**
	 * Indices run from 0 to 9; any other value throws ArrayIndexOutOfBoundsException.
	 */
	Weather[][] m_weather=new Weather[10][10];
	private Random m_rnd=new Random();
	
	public void init() {
		int wind,winddir,seastate;
		// Cells fill in row order, so cells not yet created are null and skipped, and each new
		// cell only sees neighbours filled before it.
		for (int i=0;i<10;i++) {
			for (int j=0;j<10;j++) {
				wind=getWind(i,j,true);
				winddir=getWindDir(i,j,true);
				// Wind 14 gives sea state 3, and wind 40 gives 8.
				seastate=(wind+1)/5;	
				m_weather[i][j]=new Weather(wind,winddir,seastate);
			}
		}
	}
	public void update() {
		int wind, winddir, seastate;
		for (int i=0;i<10;i++) {
			for (int j=0;j<10;j++) {
				wind=getWind(i,j,false);
				winddir=getWindDir(i,j,false);
				seastate=(wind+1)/5;	
				// Cells are replaced in place, so later cells average over neighbours that were
				// already updated in this pass.
				m_weather[i][j]=new Weather(wind,winddir,seastate);
			}
		}
	}
	// averages the wind direction of the surrounding cells and adds a random deviation
	private int getWindDir(int x, int y, boolean init) {
		int winddir=0;
		int count=0;
		// Directions are averaged as unit vectors, so 350 and 10 average to north, not to 180.
		double dirx=0, diry=0;
		int mod=180;
		// The deviation is random(180)-90, or -89 to +90, at init, and random(90)-45 on update.
		if (!init) mod=90;
		for (int i=-1;i<2;i++) {
			for (int j=-1;j<2;j++) {
				if (x+i>-1 && x+i<10 && y+j>-1 && y+j<10 && getWeather(x+i,y+j)!=null) {
					winddir=getWeather(x+i,y+j).getWindDirection();
					if (winddir!=0) {
						count++;
						dirx+=Math.sin(Math.toRadians(winddir));
						diry+=Math.cos(Math.toRadians(winddir));
					}
				}
			}
		}
		if (count!=0) {
			winddir=(int)Math.round(Math.toDegrees(Math.atan2(dirx,diry)));
			winddir+=random(mod)-mod/2;
			if (winddir<0) winddir=360+winddir;
			if (winddir>360) winddir-=360;
		}
		else winddir=random(360);
		return winddir;
	}
	// averages the wind speed of the surrounding cells and adds a random deviation
	private int getWind(int x, int y, boolean init) {
		int wind=0;
		int count=0;
		int speed=0;
		int mod=16;
		// The deviation is -7 to +8 at init, and random(8)-4, or -3 to +4, on update.
		if (!init) mod=8;
		for (int i=-1;i<2;i++) {
			for (int j=-1;j<2;j++) {
				if (x+i>-1 && x+i<10 && y+j>-1 && y+j<10 && getWeather(x+i,y+j)!=null) {
					wind=getWeather(x+i,y+j).getWind();
					if (wind!=0) {
						count++;
						speed+=wind;
					}
				}
			}
		}
		if (count!=0) {
			wind=speed/count;
			wind+=random(mod)-mod/2;
			if (wind<0) wind=40-wind;
			if (wind>40) wind-=40;
		}
		else wind=random(40);
		return wind;
	}
	public void setWeather(int x, int y, Weather w) {
		m_weather[x][y]=w;
	}
	public Weather getWeather(int x, int y) {
		return m_weather[x][y];
	}
	// random integer between 1 and value
	public int random(int value) {
		// nextFloat lies in [0,1), so random(40) returns 1 to 40.
		float rndnumber=m_rnd.nextFloat()*value;
		rndnumber+=1;
		return (int) rndnumber;
	}
}
