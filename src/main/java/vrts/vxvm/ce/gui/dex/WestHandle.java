/*
 * Left-edge handle: dragging moves x by dx and shrinks the width by the same amount, keeping y and
 * height.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class WestHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
	double d, e;
	d = dx;
	e = dy;
	// A dx larger than the width is cut to it; a width of 25 and a dx of 40 give a min of 15 and a
	// d of 25, so the width becomes 0.
	if(owner.rectangle.getWidth() - dx < 0) {
	    double min = Math.abs(owner.rectangle.getWidth() - dx);
	    d = dx - min;
	}
        owner.setRect(owner.rectangle.getX() + d, owner.rectangle.getY(), owner.rectangle.getWidth() - d, owner.rectangle.getHeight());
        super.handleDragged(d, e);
    }

    WestHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
