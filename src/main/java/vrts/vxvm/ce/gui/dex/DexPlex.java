/*
 * Draws a plex box by turning the node's property values into three labelled lines, measuring them
 * with VolumeText and sizing the box to that text plus a header strip. The constructor and
 * change() both go through setText, which subclasses override to measure differently. render then
 * paints the header, the lines and, when selected, a red outline, using the metrics setText
 * stored.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Plex box of the layout view: a blue header strip above the plex's name, type and size.
 */
public class DexPlex extends DexVmObject {

    protected DexLayeredPlexData pldata;
    /** The lines drawn and their metrics. */
    protected Vector textLines;
    protected double textBase;
    protected double textSpacing;
    protected double textHeights[];
    protected Color headerColor;

    /**
     * The lines of this box.
     */
    protected Vector buildLines(DexLayeredPlexData data) {
	Vector v = new Vector();
	// Each label comes from the resource bundle; a missing property shows as nothing after the
	// label, since DexLayeredPlexData stores "" for it.
	v.addElement(VxVmCommon.resource.getText("VmDexView_PLEX") + " " + data.name);
	v.addElement(VxVmCommon.resource.getText("VmDexView_TYPE") + " " + data.vxvmtype);
	v.addElement(VxVmCommon.resource.getText("VmDexView_SIZE") + " " + data.size);
	return v;
    }

    /**
     * Measure the lines and size the box to them plus the header.
     */
    protected void setText(DexLayeredPlexData data) {
	VolumeText vt = new VolumeText(buildLines(data));
	Rectangle2D.Double fb = vt.calcTextSize();
	setMetrics(vt.getText(), vt.getBase(), vt.getSpacing(), vt);
	// The measured rectangle covers only the text, so the header height is added before the box is
	// set.
	fb.height += header_height;
	setRect(fb);
    }

    protected void setMetrics(Vector lines, double base, double spacing, VolumeText vt) {
	textLines = lines;
	textBase = base;
	textSpacing = spacing;
	textHeights = new double[lines.size()];
	for (int i = 0; i < textHeights.length; i++) {
	    textHeights[i] = vt.getHeight(i);
	}
    }

    public void change(DBNode dbnode) {
	Bug.bsp("PLEX change: props: " + dbnode);
	pldata = new DexLayeredPlexData(dbnode);
	setIData((IData)dbnode);
	setText(pldata);
	reshape();
    }

    public void render(ZRenderContext context) {
	super.render(context);
	Graphics2D g = context.getGraphics2D();
	Rectangle2D.Double header = new Rectangle2D.Double(0, 0, getWidth(), header_height);
	g.setColor(headerColor);
	g.fill(header);
	g.setColor(Color.black);
	// The first baseline sits header_height plus getBase below the top. With a 12-unit first line,
	// VolumeText's base is 12 + 10/2 = 17, and each later line moves down by its own height plus
	// 2.
	double y = header_height + textBase;
	for (int i = 0; textLines != null && i < textLines.size(); i++) {
	    g.drawString((String)textLines.elementAt(i), 4, (int)y);
	    y += textHeights[i] + textSpacing;
	}
	if (isSelected()) {
	    g.setColor(Color.red);
	    g.draw(getShape());
	    g.draw(header);
	}
    }

    public DexPlex(DBNode dbnode) {
	rectangle = new Rectangle2D.Double();
	headerColor = Color.blue;
	objectType = PLEX;
	pldata = new DexLayeredPlexData(dbnode);
	setIData((IData)dbnode);
	stroke = (BasicStroke)DEFAULT_RECT_STROKE;
	setText(pldata);
    }
}
