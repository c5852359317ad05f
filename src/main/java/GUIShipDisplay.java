/*
 * Canvas that paints a ship's picture on a blue background and marks sunk ships; setShipImage
 * stores both and repaints.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class GUIShipDisplay extends Canvas implements Serializable {
	private Image m_shipImage = null;
	private Ships m_ship = null;
	private Font MSGFont = new Font("Helvecia", Font.BOLD | Font.ITALIC, 16);
	private Font SunkFont = new Font("Helvecia", Font.BOLD | Font.ITALIC, 24);
	private Color MSGColor = Color.white;
	private Color SunkColor = Color.red;
	private Color BackColor = new Color(125, 162, 198);

    public void setShipImage(Ships s, Image b) {
		m_shipImage = b;
		m_ship = s;
		this.repaint();
	}
	public void paint(Graphics g){
    	g.setColor(BackColor);
    	g.fillRect(0, 0, 300, 200);

    	g.setFont(MSGFont);
    	g.setColor(MSGColor);

		if(m_shipImage != null) {
			// A negative width means the image size is not yet known, so a message is drawn
			// instead; the canvas, as observer, repaints as loading progresses.
			if(m_shipImage.getWidth(this) < 0) {
        	    g.drawString("No image available", 65, 35);
			}
			else {
        		int imgx = m_shipImage.getWidth(this);
        		int imgy = m_shipImage.getHeight(this);
	       	    // Centers within 280 pixels with the bottom edge at y 55; a 200 by 40 image lands
	       	    // at (40, 15).
	       	    g.drawImage(m_shipImage, (280-imgx)/2, 55-imgy, this);
			}
        }
      	if((m_ship != null) && (m_ship.getDamagePT().equals("0"))) {
      		g.setColor(SunkColor);
      		g.setFont(SunkFont);
      		g.drawString("sunk", 120, 45);
		}
	}
}
