import java.io.Serializable;

/**
 * Prints messages to standard output while the static logging flag is on; that flag is shared by
 * every Log.
 */
public class Log implements Serializable {
	static boolean logging=true;

	public void println(String output) {
		if (logging) System.out.println(output);
	}

	public void setLogging(String onoff) {
		if (onoff.equals("ON")) logging=true;
		else logging=false;
	}
}
