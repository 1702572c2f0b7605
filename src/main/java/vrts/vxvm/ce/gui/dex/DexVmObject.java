/*
 * Rectangle-based Jazz shape that the disk-view objects build on: it keeps a Rectangle2D.Double as
 * its geometry, hands it to ZShape through getShape, and tracks a selection flag, an attached
 * IData record and a visual group. Resizing goes through setRect, which calls reshape so the
 * bounds follow the new rectangle. The eight handles from getHandles drag-resize the shape through
 * the same setRect path. Subclasses such as DexVolume supply the rectangle and add their own
 * drawing on top of super.render.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZBoundsLocator;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.component.ZShape;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

public class DexVmObject extends ZShape {

    protected double header_height;

    protected boolean selected;
    protected ZVisualGroup visualGroup;
    /**
     * Transient, so Java serialization skips it. The constructor leaves it unset, so
     * setRect(Rectangle2D.Double) must run before getRect, getShape or the four-argument setRect
     * are used.
     */
    protected transient Rectangle2D.Double rectangle;
    /**
     * One-unit stroke with butt caps and miter joins, the two 0 arguments.
     */
    public static final Stroke DEFAULT_RECT_STROKE = new BasicStroke(1.0F, 0, 0);

    protected IData idata;
    protected VxObjID vxobjid;
    
    protected int VOLUME;
    protected int PLEX;
    protected int LSUBDISK;
    protected int LVOL;
    protected int LPLEX;
    protected int SUBDISK;
    protected int objectType;
    
    public void change(DBNode node) {
    }

    public boolean diff(IData data){
	return false;
    }

    public void setIData(IData data){
	idata = data;
    }

    public IData getIData(){
	return idata;
    }

    public ZVisualGroup getVisualGroup() {
        return visualGroup;
    }

    public void setVisualGroup(ZVisualGroup group) {
        visualGroup = group;
    }

    public java.awt.geom.Rectangle2D.Double getRect() {
        return rectangle;
    }

    public Shape getShape() {
        return getRect();
    }

    /**
     * Negative sizes are clamped to zero and the existing rectangle is changed in place; for
     * example a width of -5 is stored as 0.
     */
    public void setRect(double x, double y, double width, double height) {
        if(width < 0.0D)
            width = 0.0D;

        if(height < 0.0D)
            height = 0.0D;
        getRect().setRect(x, y, width, height);
        reshape();
    }

    /**
     * Keeps the caller's object itself and skips the negative-size clamp of the other overload.
     */
    public void setRect(Rectangle2D.Double rect) {
        rectangle = rect;
        reshape();
    }

    public void setPenWidth(double d) {
        penWidth = d;
        absPenWidth = false;
        setVolatileBounds(false);
        stroke = new BasicStroke((float)penWidth, 0, 0);
        reshape();
    }

    /**
     * The rectangle is cloned so that a duplicate can be resized without moving the original.
     */
    protected Object duplicateObject() {
        DexVmObject zrectangle = (DexVmObject) super.duplicateObject();
        zrectangle.rectangle = (Rectangle2D.Double)getRect().clone();
        return zrectangle;
    }

    /**
     * There is one handle per side and corner, each placed by the matching ZBoundsLocator and
     * resizing this object through setRect when dragged.
     */
    public Collection getHandles() {
        Collection collection = new ArrayList(4);
        collection.add(new NorthHandle(this, ZBoundsLocator.createNorthLocator(this)));
        collection.add(new EastHandle(this, ZBoundsLocator.createEastLocator(this)));
        collection.add(new WestHandle(this, ZBoundsLocator.createWestLocator(this)));
        collection.add(new SouthHandle(this, ZBoundsLocator.createSouthLocator(this)));
        collection.add(new NorthWestHandle(this, ZBoundsLocator.createNorthWestLocator(this)));
        collection.add(new SouthWestHandle(this, ZBoundsLocator.createSouthWestLocator(this)));
        collection.add(new NorthEastHandle(this, ZBoundsLocator.createNorthEastLocator(this)));
        collection.add(new SouthEastHandle(this, ZBoundsLocator.createSouthEastLocator(this)));
        return collection;
    }

    /**
     * Repaints so that a subclass render, such as DexVolume's, shows or drops its red selection
     * outline.
     */
    public void select() {
        selected = true;
        repaint();
    }

    public void unselect() {
        selected = false;
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }
    // object type codes and default state
    private final void initFields() {
	header_height = 6;
	selected = false;
	VOLUME = 1;  PLEX = 2; LSUBDISK = 3; 
	LVOL = 4;  LPLEX = 5; SUBDISK = 6;
	objectType = 0;
    } 

    public DexVmObject() {
        initFields();
    }

}
