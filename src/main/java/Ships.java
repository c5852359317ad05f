/*
 * Tracks one ship's changing state on top of a ShipClass design: damage and flotation points,
 * ammunition, speed, fuel, a repair value, crew ratings with their timers, and a free string
 * store. The constructor copies starting values from the class, and resupplyAmmo and repairShip
 * copy them back again, so the class values serve as the full-capacity reference. Crew, fatigue
 * and night-training ratings are recomputed from their timers on every read, so the timers set
 * through setPropertyTimer decide what those getters return. The damage and flotation setters can
 * only lower their values, and setFuel caps fuel at the class capacity.
 */
import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is the basic ship object.
 * 
 */
public class Ships implements Serializable {
  /**
   * Keys for getPropertyTimer and setPropertyTimer; any other value reads as 0 and is ignored on
   * write.
   */
  static final int C_CREW = 0;
  static final int C_FATIGUE = 1;
  static final int C_NIGHT = 2;
  static final int C_RADAR = 3;

  private String s_name;
  private String s_shortname;
  private ShipClass s_class;
  private String s_date;

  private int s_damagept;
  private int s_floatpt;
  private float s_speed;

  private int s_mag_fw_ap;
  private int s_mag_fw_he;
  private int s_mag_fw_com;
  private int s_mag_bw_ap;
  private int s_mag_bw_he;
  private int s_mag_bw_com;

  private int s_sec_mag_port;
  private int s_sec_mag_sbd;
  private int s_sec_mag;

  /**
   * Crew, fatigue and night ratings are overwritten by their getters from the timers; radar is
   * returned as stored and not derived from its timer.
   */
  private String s_crew;
  private String s_fatigue;
  private String s_night;
  private String s_radar;
  private int s_crew_timer;
  private int s_fatigue_timer;
  private int s_night_timer;
  private int s_radar_timer;

  /**
   * Maps strings to strings for putValue and getValue; getValue returns null for an absent key,
   * and Hashtable rejects a null key or value with a NullPointerException.
   */
  private Hashtable s_storage;
  
  private int s_repair;
  
  /**
   * Held as a double although the class capacity is an int, so fractional fuel use can accumulate.
   */
  private double s_fuel; // Current fuel quantity
  private float s_fuel_use; // Fuel usage

  /**
   * sclass must not be null, since its values are read at once. The initial ratings here are
   * replaced on the first read: s_crew starts as "Average", but with the timer at 0 getCrew
   * returns "Green".
   */
  public Ships(String name, String shortname, ShipClass sclass, String date) {
    int[] mag;

    s_name = name;
    s_shortname = shortname;

    s_crew = "Average";
    s_fatigue = "Fresh";
    s_night = "Average";
    s_radar = "Normal";
    s_crew_timer = 0;
    s_fatigue_timer = 0;
    s_night_timer = 0;
    s_radar_timer = 0;

    s_class = sclass;
    s_date = date;
    
    s_damagept = sclass.getDamagePT();
    s_floatpt = sclass.getFloatPT();

    mag = sclass.getFwdMagazine();
    s_mag_fw_ap = mag[0];
    s_mag_fw_he = mag[1];
    s_mag_fw_com = mag[2];

    mag = sclass.getBwdMagazine();
    s_mag_bw_ap = mag[0];
    s_mag_bw_he = mag[1];
    s_mag_bw_com = mag[2];

    mag = sclass.getSecMagazine();
    s_sec_mag_port = mag[0];
    s_sec_mag_sbd = mag[1];
    s_sec_mag = mag[2];

    s_speed = sclass.getSpeed();
    s_repair = 0;
    
    s_fuel = sclass.getFuel();
    s_fuel_use = sclass.getFuelUse();

    s_storage = new Hashtable();
  }

  public void putValue(String key, String value) {
    s_storage.put(key, value);
  }

  public String getValue(String key) {
    return (String) s_storage.get(key);
  }

  public String getNation() {
    return s_class.getNation();
  }

  public String getName() {
    return s_name;
  }

  public String getShortName() {
    return s_shortname;
  }

  public String getDate() {
    return s_date;
  }
  
  public String getType() {
    return s_class.getType();
  }

  public String getShipClass() {
    return s_class.getShipClass();
  }

  public ShipClass getShipClassObject() {
    return s_class;
  }

  /**
   * For example, a timer of 15000 gives "Normal" and 30000 or more gives "Elite". The result is
   * stored in s_crew, replacing any value given to setCrew.
   */
  public String getCrew() {
    int value = getPropertyTimer(C_CREW);

    if (value < 10000) {
      s_crew = "Green";
    } else if (value < 20000) {
      s_crew = "Normal";
    } else if (value < 30000) {
      s_crew = "Veteran";
    } else {
      s_crew = "Elite";
    }

    return s_crew;
  }

  public void setCrew(String crew) {
    s_crew = crew;
  }

  /**
   * Ranges are 0–479 Fresh, 480–959 Normal and 960–1919 Tired, with anything higher Fatigued; a
   * timer of 1000 gives "Tired".
   */
  public String getFatigue() {
    int value = getPropertyTimer(C_FATIGUE);

    if (value < 480) {
      s_fatigue = "Fresh";
    } else if (value < 960) {
      s_fatigue = "Normal";
    } else if (value < 1920) {
      s_fatigue = "Tired";
    } else {
      s_fatigue = "Fatigued";
    }

    return s_fatigue;
  }

  public void setFatigue(String fatigue) {
    s_fatigue = fatigue;
  }

  /**
   * Ranges are below 10 Poor, 10–19 Average and 20–39 Good, with 40 and above Expert.
   */
  public String getNightTraining() {
    int value = getPropertyTimer(C_NIGHT);

    if (value < 10) {
      s_night = "Poor";
    } else if (value < 20) {
      s_night = "Average";
    } else if (value < 40) {
      s_night = "Good";
    } else {
      s_night = "Expert";
    }

    return s_night;
  }

  public void setNightTraining(String night) {
    s_night = night;
  }

  public String getRadar() {
    return s_radar;
  }

  public void setRadar(String radar) {
    s_radar = radar;
  }

  /**
   * An unknown property key returns 0.
   */
  public int getPropertyTimer(int prop) {
    int timer = 0;

    switch (prop) {
      case C_CREW:
        timer = s_crew_timer;
        break;
      case C_FATIGUE:
        timer = s_fatigue_timer;
        break;
      case C_NIGHT:
        timer = s_night_timer;
        break;
      case C_RADAR:
        timer = s_radar_timer;
        break;
    }

    return timer;
  }

  public void setPropertyTimer(int prop, int timer) {
    switch (prop) {
      case C_CREW:
        s_crew_timer = timer;
        break;
      case C_FATIGUE:
        s_fatigue_timer = timer;
        break;
      case C_NIGHT:
        s_night_timer = timer;
        break;
      case C_RADAR:
        s_radar_timer = timer;
        break;
    }
  }

  public String getDamagePT() {
    return (new Integer(s_damagept)).toString();
  }

  /**
   * Accepts only a lower value, so damage points never rise here; only repairShip restores them.
   * Negative results clamp to 0, and a string that fails to parse, such as "abc", sets the points
   * to 0.
   */
  public void setDamagePT(String damagept) {
    try {
      int pt = (new Integer(damagept)).intValue();
      if (pt < s_damagept) {
        s_damagept = pt;
        if (s_damagept < 0) {
          s_damagept = 0;
        }
      }
    } catch (Exception e) {
      s_damagept = 0;
    }
  }

  public String getFloatPT() {
    return (new Integer(s_floatpt)).toString();
  }
  
  /**
   * Follows the same rules as setDamagePT: only lower values are taken, negatives clamp to 0, and
   * unparseable text gives 0.
   */
  public void setFloatPT(String floatpt) {
    try {
      int pt = (new Integer(floatpt)).intValue();
      if (pt < s_floatpt) {
        s_floatpt = pt;
        
        if (s_floatpt < 0) {
          s_floatpt = 0;
        }
      }
    } catch (Exception e) {
      s_floatpt = 0;
    }
  }

  /**
   * Secondary gun counts are not tracked per ship, so the value comes from the class and is turned
   * into text.
   */
  public String getSecGuns(int pos) {
    return (new Byte(s_class.getSecGuns(pos))).toString();
  }

  public String getSecMag(int pos) {
    if (pos == 1) {
      return (new Integer(s_sec_mag_port)).toString();
    } else if (pos == 2) {
      return (new Integer(s_sec_mag_sbd)).toString();
    } else if (pos == 3) {
      return (new Integer(s_sec_mag)).toString();
    }

    return "0";
  }

  /**
   * Positions follow getSecMag; any other position is ignored, and ammo is stored as given.
   */
  public void setSecMag(int pos, int ammo) {
    if (pos == 1) {
      s_sec_mag_port = ammo; 
    } else if (pos == 2) {
      s_sec_mag_sbd = ammo;
    } else if (pos == 3) {
      s_sec_mag = ammo;
    }
  }

  /**
   * Uses the ShipClass.getMag numbering: pos 1 is HE, 2 is AP, 3 is common.
   */
  public String getMag(int mag, int pos) {
    if (mag == 1) {
      if (pos == 1) { 
        return (new Integer(s_mag_fw_he)).toString();
      } else if (pos == 2) {
        return (new Integer(s_mag_fw_ap)).toString();
      } else if (pos == 3) {
        return (new Integer(s_mag_fw_com)).toString();
      }
    } else if (mag == 2) {
      if (pos == 1) { 
        return (new Integer(s_mag_bw_he)).toString();
      } else if (pos == 2) {
        return (new Integer(s_mag_bw_ap)).toString();
      } else if (pos == 3) {
        return (new Integer(s_mag_bw_com)).toString();
      }
    }

    return "0";
  }

  /**
   * Uses the same mag and pos numbering as getMag; any other combination changes nothing.
   */
  public void setMag(int mag, int pos, int ammo) {
    if (mag == 1) {
      if (pos == 1) { 
        s_mag_fw_he = ammo;
      } else if (pos == 2) {
        s_mag_fw_ap = ammo;
      } else if (pos == 3) {
        s_mag_fw_com = ammo;
      }
    } else if (mag == 2) {
      if (pos == 1) { 
        s_mag_bw_he = ammo;
      } else if (pos == 2) {
        s_mag_bw_ap = ammo;
      } else if (pos == 3) {
        s_mag_bw_com = ammo;
      }
    }

    return;
  }
  
  /**
   * Copies from the class arrays, where index 0 is AP and 1 is HE, unlike the pos numbering used
   * by getMag and setMag.
   */
  public void resupplyAmmo() {
    int[] mag;
    
    mag = s_class.getFwdMagazine();
    s_mag_fw_ap = mag[0];
    s_mag_fw_he = mag[1];
    s_mag_fw_com = mag[2];

    mag = s_class.getBwdMagazine();
    s_mag_bw_ap = mag[0];
    s_mag_bw_he = mag[1];
    s_mag_bw_com = mag[2];

    mag = s_class.getSecMagazine();
    s_sec_mag_port = mag[0];
    s_sec_mag_sbd = mag[1];
    s_sec_mag = mag[2];
  }

  public float getSpeed() {
    return s_speed;
  }
  
  public void setSpeed(float speed) {
    s_speed = speed;
  }
  
  public int getRepair() {
    return s_repair;
  }
  
  public void setRepair(int rep) {
    s_repair = rep;
  }
  
  /**
   * Restores damage points, flotation points and fuel to the class values; ammunition, speed and
   * s_repair are left unchanged.
   */
  public void repairShip() {
    s_damagept = s_class.getDamagePT();
    s_floatpt = s_class.getFloatPT();
    s_fuel = s_class.getFuel();
  }
  
  /**
   * Torpedo loads are not tracked per ship; this returns the class values.
   */
  public byte getTorps(int side, int pos) {
    return s_class.getTorps(side, pos);
  }

  public double getFuel() {
    return s_fuel;
  }
  
  /**
   * With a class capacity of 2000, setFuel(2500) stores 2000; values at or below capacity are
   * stored as given.
   */
  public void setFuel(double fuel) {
    if (fuel <= s_class.getFuel()) {
      s_fuel = fuel;
    } else {
      s_fuel = s_class.getFuel();
    }
  }
  
  public float getFuelUse() {
    return s_fuel_use;
  }
}
