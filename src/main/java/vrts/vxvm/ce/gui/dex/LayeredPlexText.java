/*
 * Builds and measures the three text lines shown for a layered plex: name, type and size, each
 * after a label taken from the VxVmCommon resources. calcTextSize lays out each line in the user
 * font and returns a box that fits the widest line and all the lines with their spacing, plus
 * padding. It also fills lines_layouts and base, which getHeight and getBase read, so it must run
 * before those two.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;

class LayeredPlexText {

    Vector lines;
    Vector lines_layouts;
    int line_cnt;
    double base;
    double vert_padding;
    double horiz_padding;
    double vert_spacing;


    public void buildText(DexLayeredPlexData data) {
	lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_PLEX") + " " +
	                       data.name.toString()) );
	lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_TYPE") + " " +
	                       data.vxvmtype.toString()));
	lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_SIZE") + " " +
	                       data.size.toString()));
    }

    /**
     * For example, three lines each 12 high with the widest 90 give a width of 90 + 8 = 98 and a
     * height of 3 * (12 + 2) + 10 = 52.
     */
    public Rectangle2D.Double calcTextSize() {
	double cw = 0.0;
	double ch = 0.0;
	FontRenderContext frc = new FontRenderContext(null, false, false);
	Font font = (Font)VGuiGlobals.vup.get("userFont");
        FontMetrics fontMetrics = new JPanel().getFontMetrics(font);
	TextLayout layout;
	// the first line's height serves as the text baseline
	base = -1.0;
	int i;
	lines_layouts.clear();
	// The width comes from GraphicsUtil.stringWidth on the font metrics, while the heights come
	// from the TextLayout bounds.
	for (i = 0; i < lines.size(); i++) {
	   String text = (String)lines.elementAt(i);
	   layout = new TextLayout(text, font, frc);
	   lines_layouts.addElement(layout);
	   Rectangle2D.Float bounds = (Rectangle2D.Float)layout.getBounds();
           int width = GraphicsUtil.stringWidth(fontMetrics, text, 17);
           if(width > cw) {
               cw = (float) width;
           }
           if(base < 0.0D) {
                base = bounds.height;
            }
           ch = ch + (bounds.height + vert_spacing);
	} 
	return new Rectangle2D.Double(
                0D, 0D, cw + horiz_padding, ch + vert_padding
            );

    }

    public Vector getText() {
	return lines;
    }

    public double getBase(){
	return base + (vert_padding / 2);
    }

    /**
     * Any index past the last measured layout, including every index before calcTextSize has run,
     * gives 0.
     */
    public double getHeight(int index) {
	if (index < lines_layouts.size()) {
	    TextLayout layout = (TextLayout)lines_layouts.elementAt(index);
	    return ((Rectangle2D.Float)layout.getBounds()).height;
	}
	else return 0.0;
    }

    public double getSpacing(){
	return vert_spacing;
    }

   private final void initFields(){

       lines = new Vector();
       lines_layouts = new Vector();
       base = -1.0;
       vert_padding = 10;
       horiz_padding = 8;
       vert_spacing = 2;

   }

    public LayeredPlexText(DexLayeredPlexData pldata) {
	initFields();
        buildText(pldata);
    }

}
