/*
 * Top-edge handle: dragging moves the top edge by dy and changes the height by the opposite
 * amount, keeping x and width fixed.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class NorthHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
	double d, e;
	d = dx;
	e = dy;
	// A dy larger than the height is cut to it; a height of 15 and a dy of 25 give a min of 10 and
	// an e of 15, so the height becomes 0.
	if(owner.rectangle.getHeight() - dy < 0) {
	    double min = Math.abs(owner.rectangle.getHeight() - dy);
	    e = dy - min;
	}
        owner.setRect(owner.rectangle.getX(), owner.rectangle.getY() + e, owner.rectangle.getWidth(), owner.rectangle.getHeight() - e);
        super.handleDragged(d, e);
    }

    NorthHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
