/*
 * Canvas drawing the most recently set image at its top-left corner; setting one triggers a
 * repaint.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class GUIImage extends Canvas implements Serializable
{
 private Image m_image = null;

 public void setImage(Image titleImage)
 {
  m_image = titleImage;
  repaint();
 }

 public void paint(Graphics g)
 {
  g.drawImage(m_image, 0, 0, this);
 }

}
