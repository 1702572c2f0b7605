/*
 * Draws one volume as a box: a red header band of header_height, lines of text built from the
 * volume's DBNode properties below it, and a red outline when selected. The constructors and
 * change both read the node into a DexVolumeData, build a VolumeText from it and size the
 * rectangle to the text plus the header. diff delegates to that data to tell whether a newer node
 * differs.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

public class DexVolume extends DexVmObject {



    private DexVolumeData voldata;

    private VolumeText volumetext;
    private VmVolume volume;
    private ZVisualGroup visualGroup;

    /**
     * setText replaces the rectangle with one at 0,0, so the box is resized to the new text and
     * its position resets.
     */
    public void change(DBNode dbnode) {
	Bug.bsp("VOLUME change: props: " + dbnode);
	voldata = new DexVolumeData(dbnode);
	setText(voldata);
	reshape();
    }

    public void setVmVolume(VmVolume vol){
	volume=vol;
    }

    public boolean diff(IData data){
	return voldata.diff(data);
    }

    /**
     * The height is the text height plus header_height; for example, text 52 high with a header of
     * 6 gives 58.
     */
    public void setText(DexVolumeData voldata) {
	volumetext = new VolumeText(voldata);
	Rectangle2D.Double fb = volumetext.calcTextSize();
	fb.height += header_height;
	setRect(fb);
    }

    public void render(ZRenderContext context){
	super.render(context);
	Graphics2D g = context.getGraphics2D();
	Rectangle2D.Double header = new Rectangle2D.Double(
		  0, 0, getWidth(), header_height);
	g.setColor(Color.red);
	g.fill(header);
	g.setColor(Color.black);
	Vector text = volumetext.getText();
	// The first baseline sits below the header, and each later line moves down by that line's
	// height plus the spacing.
	double y =  header_height + volumetext.getBase();
	for (int i = 0; i < text.size(); i++) {
	    g.drawString((String)text.elementAt(i), 4, (int)y); 
	    y += volumetext.getHeight(i) + volumetext.getSpacing();
	}
	if (isSelected()) {
	    g.setColor(Color.red);
	    g.draw(getShape());
	    g.draw(header);
	}

    }

    // constructors
    public DexVolume(DBNode dbnode) {
	this(dbnode, new Rectangle2D.Double());
    }
    
    public DexVolume(DBNode dbnode, double x, double y) {
	this(dbnode, new java.awt.geom.Rectangle2D.Double(x, y, 0.0D, 0.0D));
    }
    
    public DexVolume(DBNode dbnode, double  x, double y, double dw, double
	    dh) {
	this(dbnode, new Rectangle2D.Double(x, y, dw, dh));
    }

    /**
     * Only the x and y of rect are used; the width and height come from the text size plus the
     * header.
     */
    public DexVolume(DBNode dbnode, Rectangle2D.Double rect) {
	voldata = new DexVolumeData(dbnode);
	setIData((IData) dbnode);
	stroke = (BasicStroke)DEFAULT_RECT_STROKE;
	setText(voldata);
	Rectangle2D.Double fb = volumetext.calcTextSize();
	setRect(new Rectangle2D.Double(rect.x, rect.y, fb.width, fb.height + header_height));
    }

}
