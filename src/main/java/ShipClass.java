/*
 * Holds the fixed specification of one ship design: type, class name, nation, size, speed, damage
 * and flotation points, main gun turrets, forward and backward magazines, secondary battery layout
 * and magazines, torpedo mounts and fuel data. Every field is set once by the single constructor
 * and the class has no setters, so after construction an instance is only read. The magazine
 * getters return a new three-element array ordered AP, HE, common. getMag and getSecMag instead
 * look up one value by a numbered position, return it as text, and fall back to "0" for unknown
 * positions. Ships reads these values to seed its own per-ship counts and later to restore them.
 */
import java.io.Serializable;

/**
 * A quick class to store ships information
 * 
 */
public class ShipClass implements Cloneable, Serializable {
  private String sc_type;
  private String sc_class;
  private String sc_nation;
  private int sc_length;
  private int sc_width;
  private int sc_size;
  private float sc_speed;
  private int sc_damagept;
  private int sc_floatpt;
  private String sc_guntype;

  private byte sc_guns;
  private byte sc_tur_a;
  private byte sc_tur_b;
  private byte sc_tur_c;
  private byte sc_tur_d;
  private byte sc_tur_e;
  private byte sc_tur_g;
  private byte sc_tur_h;
  private byte sc_tur_i;
  private byte sc_tur_j;
  private byte sc_tur_l;
  private byte sc_tur_m;
  private byte sc_tur_n;
  private byte sc_tur_o;
  private byte sc_tur_q;
  private byte sc_tur_r;
  private byte sc_tur_t;
  private byte sc_tur_u;
  private byte sc_tur_x;
  private byte sc_tur_y;
  private byte sc_tur_z;

  /**
   * Starting ammunition per round type for the forward and backward magazines, read through
   * getFwdMagazine, getBwdMagazine and getMag.
   */
  private int sc_mag_fw_ap;
  private int sc_mag_fw_he;
  private int sc_mag_fw_com;
  private int sc_mag_bw_ap;
  private int sc_mag_bw_he;
  private int sc_mag_bw_com;

  /**
   * Secondary gun counts per direction; getSecGuns maps positions 1 to 4 to fwd, port, sbd and
   * bwd.
   */
  private byte sc_sec_guns;
  private byte sc_sec_fwd;
  private byte sc_sec_port;
  private byte sc_sec_sbd;
  private byte sc_sec_bwd;
  private byte sc_sec_gunperturret;

  /**
   * Secondary magazines for port, sbd and a third unqualified store, in the order used by
   * getSecMagazine and getSecMag.
   */
  private int sc_sec_mag_port;
  private int sc_sec_mag_sbd;
  private int sc_sec_mag;

  private byte sc_torp_mounts;
  private byte sc_torp_port1;
  private byte sc_torp_port2;
  private byte sc_torp_sbd1;
  private byte sc_torp_sbd2;

  private int sc_fuel; // Fuel capacity
  private float sc_fuel_use; // Fuel usage

  /**
   * Copies each argument into its matching field without checks. Many neighbouring parameters
   * share the type byte or int, so arguments passed in the wrong order still compile and land in
   * the wrong field.
   */
  public ShipClass(String type, String shipclass, String nation, int length,
      int width, int size, float speed, int damagept, int floatpt, String guntype,
      byte guns, byte tur_a, byte tur_b, byte tur_c, byte tur_d, byte tur_e,
      byte tur_g, byte tur_h, byte tur_i, byte tur_j, byte tur_l, byte tur_m,
      byte tur_n, byte tur_o, byte tur_q, byte tur_r, byte tur_t, byte tur_u,
      byte tur_x, byte tur_y, byte tur_z, 
      int mag_fw_ap, int mag_fw_he, int mag_fw_com, int mag_bw_ap, int mag_bw_he,
      int mag_bw_com,
      byte sec_guns, byte sec_fwd, byte sec_port, byte sec_sbd, byte sec_bwd,
      byte sec_gunperturret, int sec_mag_port, int sec_mag_sbd, int sec_mag,
      byte torp_mounts, byte torp_port1, byte torp_port2,
      byte torp_sbd1, byte torp_sbd2, int fuel, float fuel_use) {
    sc_type = type;
    sc_class = shipclass;
    sc_nation = nation;
    sc_length = length;
    sc_width = width;
    sc_size = size;
    sc_speed = speed;
    sc_damagept = damagept;
    sc_floatpt = floatpt;
    sc_guntype = guntype;
    sc_guns = guns;
    sc_tur_a = tur_a;
    sc_tur_b = tur_b;
    sc_tur_c = tur_c;
    sc_tur_d = tur_d;
    sc_tur_e = tur_e;
    sc_tur_g = tur_g;
    sc_tur_h = tur_h;
    sc_tur_i = tur_i;
    sc_tur_j = tur_j;
    sc_tur_l = tur_l;
    sc_tur_m = tur_m;
    sc_tur_n = tur_n;
    sc_tur_o = tur_o;
    sc_tur_q = tur_q;
    sc_tur_r = tur_r;
    sc_tur_t = tur_t;
    sc_tur_u = tur_u;
    sc_tur_x = tur_x;
    sc_tur_y = tur_y;
    sc_tur_z = tur_z;
    sc_mag_fw_ap = mag_fw_ap;
    sc_mag_fw_he = mag_fw_he;
    sc_mag_fw_com = mag_fw_com;
    sc_mag_bw_ap = mag_bw_ap;
    sc_mag_bw_he = mag_bw_he;
    sc_mag_bw_com = mag_bw_com;
    sc_sec_guns = sec_guns;
    sc_sec_fwd = sec_fwd;
    sc_sec_port = sec_port;
    sc_sec_sbd = sec_sbd;
    sc_sec_bwd = sec_bwd;
    sc_sec_gunperturret = sec_gunperturret;
    sc_sec_mag_port = sec_mag_port;
    sc_sec_mag_sbd = sec_mag_sbd;
    sc_sec_mag = sec_mag;
    sc_torp_mounts = torp_mounts;
    sc_torp_port1 = torp_port1;
    sc_torp_port2 = torp_port2;
    sc_torp_sbd1 = torp_sbd1;
    sc_torp_sbd2 = torp_sbd2;
    sc_fuel = fuel;
    sc_fuel_use = fuel_use;
  }

  public String getShipClass() {
    return sc_class;
  }

  public String getNation() {
    return sc_nation;
  }

  public int getDamagePT() {
    return sc_damagept;
  }

  public int getFloatPT() {
    return sc_floatpt;
  }

  /**
   * A new array is built on each call, so callers such as Ships can copy from it freely; index 0
   * is AP, 1 is HE, 2 is common.
   */
  public int[] getFwdMagazine() {
    int[] mag = new int[3];
    mag[0] = sc_mag_fw_ap;
    mag[1] = sc_mag_fw_he;
    mag[2] = sc_mag_fw_com;

    return mag;
  }

  public int[] getBwdMagazine() {
    int[] mag = new int[3];
    mag[0] = sc_mag_bw_ap;
    mag[1] = sc_mag_bw_he;
    mag[2] = sc_mag_bw_com;

    return mag;
  }

  // mag 1 is forward, 2 is backward; pos 1 is HE, 2 is AP, 3 is common
  public String getMag(int mag, int pos) {
    if (mag == 1) {
      if (pos == 1) { 
        return (new Integer(sc_mag_fw_he)).toString();
      } else if (pos == 2) {
        return (new Integer(sc_mag_fw_ap)).toString();
      } else if (pos == 3) {
        return (new Integer(sc_mag_fw_com)).toString();
      }
    } else if (mag == 2) {
      if (pos == 1) { 
        return (new Integer(sc_mag_bw_he)).toString();
      } else if (pos == 2) {
        return (new Integer(sc_mag_bw_ap)).toString();
      } else if (pos == 3) {
        return (new Integer(sc_mag_bw_com)).toString();
      }
    }

    return "0";
  }

  /**
   * Index 0 is port, 1 is sbd, 2 is sc_sec_mag, so getSecMag position n matches index n - 1.
   */
  public int[] getSecMagazine() {
    int[] mag = new int[3];
    mag[0] = sc_sec_mag_port;
    mag[1] = sc_sec_mag_sbd; 
    mag[2] = sc_sec_mag;

    return mag;
  }
  
  public String getSecMag(int pos) {
    if (pos == 1) {
      return (new Integer(sc_sec_mag_port)).toString();
    } else if (pos == 2) {
      return (new Integer(sc_sec_mag_sbd)).toString();
    } else if (pos == 3) {
      return (new Integer(sc_sec_mag)).toString();
    }
    
    return "0";
  }
  
  public String getType() {
    return sc_type;
  }

  /**
   * Any position outside 1 to 4 returns 0 rather than failing.
   */
  public byte getSecGuns(int pos) {
    if (pos == 1) {
      return sc_sec_fwd;
    } else if (pos == 2) {
      return sc_sec_port;
    } else if (pos == 3) {
      return sc_sec_sbd;
    } else if (pos == 4) {
      return sc_sec_bwd;
    }

    return 0;
  }

  public float getSpeed() {
    return sc_speed;
  }

  /**
   * Side 0 selects port and any other side selects sbd; pos 1 selects the first mount and any
   * other pos the second, so every input returns a field value.
   */
  public byte getTorps(int side, int pos) {
    byte torp = 0;

    if (side == 0) {
      // Port torps
      if (pos == 1) {
        torp = sc_torp_port1;
      } else {
        torp = sc_torp_port2;
      }
    } else {
      // Sbd torps
      if (pos == 1) {
        torp = sc_torp_sbd1;
      } else {
        torp = sc_torp_sbd2;
      }
    }

    return torp;
  }

  public int getFuel() {
    return sc_fuel;
  }

  public float getFuelUse() {
    return sc_fuel_use;
  }
}
