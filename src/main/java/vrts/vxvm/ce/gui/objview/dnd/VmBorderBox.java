/*
 * An AWT panel that serves as the image moved around during a drag. When it has a storage box, it
 * paints that box through VmDiskRegionBox; otherwise it paints a plain white rectangle with a
 * black outline. Its colours and font come from the shared preference table when it is
 * constructed. Its preferred and minimum sizes are its current size, so callers give it a size
 * with setSize before it is shown.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VxStorageBox;

public class VmBorderBox extends Panel {

  /**
   * Takes the theme colours and user font from VxVmCommon.vup. Only the border colour is fixed, to
   * black; the string argument is not read here.
   */
  private final void buildBorderBox(String s) {
    background = (Color)VxVmCommon.vup.get("explorerBackground");
    selectionColor = (Color)VxVmCommon.vup.get("selectionColor");
    selectionForegroundColor = (Color)VxVmCommon.vup.get("selectionForegroundColor");
    borderColor = Color.black;
    projectedBorderColor = (Color)VxVmCommon.vup.get("projectionColor");
    fontColor = (Color)VxVmCommon.vup.get("foreground");
    font = (Font)VxVmCommon.vup.get("userFont");
  }

  public void setAssociatedBox(VxStorageBox storageBox) {
    box = storageBox;
  }

  public void paint(Graphics g) {
    // The associated box must be a VmDiskRegionBox or this cast throws ClassCastException.
    // Painting is handed to that box with the flag set to true.
    if (box != null)
      ((VmDiskRegionBox)box).paintComponent(g, true);
    else {
      Dimension size = getSize();
      g.setColor(Color.white);
      g.fillRect(0, 0, size.width, size.height);
      g.setColor(Color.black);
      // drawRect covers width+1 by height+1 pixels, so subtracting one keeps the outline inside
      // the panel; for a 100x40 panel the outline runs from 0,0 to 99,39.
      g.drawRect(0, 0, size.width-1, size.height-1);
    }
  }

  public void update (Graphics g) {
    // AWT's default update clears the panel to its background before painting; calling paint
    // directly skips that clear while the box is being moved.
    paint (g);
  }

  public Dimension getPreferredSize() {
    // Both size hints return the current size, so a layout manager keeps whatever size setSize
    // last gave.
    return getSize();
  }

  public Dimension getMinimumSize() {
    return getSize();
  }

  public void setSize(Dimension size) {
    super.setSize(size);
  }

  //
  // instance vars
  //
  protected int border_margin_width;
  protected int border_margin_height;
  protected int width_pad;
  protected Color background;
  protected Color borderColor;
  protected Color projectedBorderColor;
  protected Color selectionColor;
  protected Color selectionForegroundColor;
  protected Color fontColor;
  protected Font font;
  protected String lines[];
  protected int num_lines;
  protected int line_height;
  protected int line_ascent;
  protected int line_widths[];
  protected int max_width;
  protected int max_height;
  int override_width;
  int override_height;
  protected boolean projected;
  private boolean selected;
  protected boolean expanded;
  protected int string_pad_factor;
  protected Image image;
  int image_width;
  int image_height;
  VxStorageBox box;

  private final void initFields() {
    border_margin_width = 4;
    border_margin_height = 4;
    override_width = 0;
    override_height = 0;
    projected = false;
    selected = false;
    expanded = true;
    string_pad_factor = 20;
    image = null;
    image_width = 0;
    image_height = 0;
    box = null;
  }

  public VmBorderBox() {
    initFields();
    buildBorderBox("");
  }
}
