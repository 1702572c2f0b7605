/*
 * A transparent Swing panel that is installed as a frame's glass pane to hold the drag image above
 * the frame's content; update repaints without clearing first.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Graphics;

import javax.swing.JPanel;

public class VmDndGlassPane extends JPanel {
    
  public void update (Graphics g) {
    paint(g);
  }
      
  int x;
  int y;
  int width;
  int height;

  
  private final void initFields() {
    x = 0;
    y = 0;
    width = 0;
    height = 0;
  }
  public VmDndGlassPane() {
    initFields();
    setOpaque(false);
  }
}
