/*
 * Draws a subdisk box by turning the node's name, size and column into three lines, measuring them
 * with VolumeText and sizing the box to them plus a header strip. setText runs from the
 * constructor and from change(), and subclasses replace it. render paints the header, then the
 * lines at the stored baseline and spacing, and a red outline when selected.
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
 * Subdisk box of the layout view: a green header strip above the subdisk's name, size and
 * column.
 */
public class DexSubdisk extends DexVmObject {

    protected DexLayeredSubdiskData sddata;
    protected Vector textLines;
    protected double textBase;
    protected double textSpacing;
    protected double textHeights[];
    protected Color headerColor;

    protected void setText(DexLayeredSubdiskData data) {
	Vector v = new Vector();
	// The name line carries no label, unlike the size and column lines.
	v.addElement(String.valueOf(data.name));
	v.addElement(VxVmCommon.resource.getText("VmDexView_SIZE") + " " + data.size);
	v.addElement(VxVmCommon.resource.getText("VmDexView_COLUMN") + " " + data.column);
	VolumeText vt = new VolumeText(v);
	Rectangle2D.Double fb = vt.calcTextSize();
	textLines = vt.getText();
	textBase = vt.getBase();
	textSpacing = vt.getSpacing();
	textHeights = new double[textLines.size()];
	for (int i = 0; i < textHeights.length; i++) {
	    textHeights[i] = vt.getHeight(i);
	}
	fb.height += header_height;
	setRect(fb);
    }

    public void change(DBNode dbnode) {
	Bug.bsp("SUBDISK change: props: " + dbnode);
	// The new data and the new size are both set before reshape is called.
	sddata = new DexLayeredSubdiskData(dbnode);
	setIData((IData)dbnode);
	setText(sddata);
	reshape();
    }

    public void render(ZRenderContext context) {
	super.render(context);
	Graphics2D g = context.getGraphics2D();
	Rectangle2D.Double header = new Rectangle2D.Double(0, 0, getWidth(), header_height);
	g.setColor(headerColor);
	g.fill(header);
	g.setColor(Color.black);
	double y = header_height + textBase;
	// The loop draws nothing while no lines are set; each line is drawn 4 units from the left
	// edge, and the next baseline moves down by the line's measured height plus the spacing.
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

    public DexSubdisk(DBNode dbnode) {
	rectangle = new Rectangle2D.Double();
	headerColor = Color.green;
	objectType = SUBDISK;
	sddata = new DexLayeredSubdiskData(dbnode);
	setIData((IData)dbnode);
	stroke = (BasicStroke)DEFAULT_RECT_STROKE;
	setText(sddata);
    }
}
