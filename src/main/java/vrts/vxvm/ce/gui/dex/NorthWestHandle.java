/*
 * Top-left corner handle: dragging moves the left and top edges by dx and dy and shrinks the width
 * and height by the same amounts.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class NorthWestHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
	double d, e;
	d = dx;
	e = dy;
	// Each axis is clamped on its own; a width of 40 and a dx of 50 give a min of 10 and a d of
	// 40, so the width becomes 0.
	if(owner.rectangle.getWidth() -  dx < 0 ) {
	    double min = Math.abs(owner.rectangle.getWidth() - dx);
	    d = dx - min;
	}
	if(owner.rectangle.getHeight() - dy < 0 ) {
	    double min = Math.abs(owner.rectangle.getHeight() - dy);
	    e = dy - min;
	}	
        owner.setRect(owner.rectangle.getX() + d, owner.rectangle.getY() + e, owner.rectangle.getWidth() - d, owner.rectangle.getHeight() - e);
        super.handleDragged(d, e);
    }

    NorthWestHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
