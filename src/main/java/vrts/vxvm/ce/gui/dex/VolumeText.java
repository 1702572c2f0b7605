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

/**
 * Lines of text of a box of the layout view and their measured layouts. calcTextSize must run
 * before getHeight returns real heights.
 */
class VolumeText {

    Vector lines;
    Vector lines_layouts;
    double base;
    double vert_padding;
    double horiz_padding;
    double vert_spacing;

    /**
     * Name, type and size of a volume.
     */
    public void buildText(DexVolumeData data) {
	lines.addElement(String.valueOf(data.name));
	lines.addElement(VxVmCommon.resource.getText("VmDexView_TYPE") + " " + String.valueOf(data.type));
	lines.addElement(VxVmCommon.resource.getText("VmDexView_SIZE") + " " + String.valueOf(data.size));
    }

    /**
     * The box is the widest line plus horiz_padding, by the summed line heights and spacing plus
     * vert_padding.
     */
    public Rectangle2D.Double calcTextSize() {
	double cw = 0.0;
	double ch = 0.0;
	FontRenderContext frc = new FontRenderContext(null, false, false);
	Font font = (Font)VGuiGlobals.vup.get("userFont");
	if (font == null) {
	    font = new JPanel().getFont();
	}
	FontMetrics fontMetrics = new JPanel().getFontMetrics(font);
	base = -1.0;
	lines_layouts.clear();
	for (int i = 0; i < lines.size(); i++) {
	    String text = (String)lines.elementAt(i);
	    if (text.length() == 0) {
		text = " ";
	    }
	    TextLayout layout = new TextLayout(text, font, frc);
	    lines_layouts.addElement(layout);
	    Rectangle2D bounds = layout.getBounds();
	    int width = GraphicsUtil.stringWidth(fontMetrics, text, 17);
	    if (width > cw) {
		cw = width;
	    }
	    if (base < 0.0D) {
		base = bounds.getHeight();
	    }
	    ch = ch + (bounds.getHeight() + vert_spacing);
	}
	return new Rectangle2D.Double(0D, 0D, cw + horiz_padding, ch + vert_padding);
    }

    public Vector getText() {
	return lines;
    }

    public double getBase() {
	return base + (vert_padding / 2);
    }

    public double getHeight(int index) {
	if (index < lines_layouts.size()) {
	    TextLayout layout = (TextLayout)lines_layouts.elementAt(index);
	    return layout.getBounds().getHeight();
	}
	return 0.0;
    }

    public double getSpacing() {
	return vert_spacing;
    }

    private final void initFields() {
	lines = new Vector();
	lines_layouts = new Vector();
	base = -1.0;
	vert_padding = 10;
	horiz_padding = 8;
	vert_spacing = 2;
    }

    public VolumeText(DexVolumeData voldata) {
	initFields();
	buildText(voldata);
    }

    /**
     * Given lines (other boxes of the view).
     */
    VolumeText(Vector textLines) {
	initFields();
	lines.addAll(textLines);
    }
}
