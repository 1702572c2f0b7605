/*
 * Top-right corner handle: dragging adds dx to the width and moves the top edge down by dy,
 * shrinking the height by the same amount.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class NorthEastHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
	double d, e;
	d = dx;
	e = dy;
	// For example, a height of 20 and a dy of 30 give a min of 10 and an e of 20, so the top moves
	// 20 and the height becomes 0.
	if(owner.rectangle.getHeight() - dy < 0) {
	    double min = Math.abs(owner.rectangle.getHeight() - dy);
	    e = dy - min;
	}

        owner.setRect(owner.rectangle.getX(), owner.rectangle.getY() + e, owner.rectangle.getWidth() + d, owner.rectangle.getHeight() - e);
        super.handleDragged(d, e);
    }

    NorthEastHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
