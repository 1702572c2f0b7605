/*
 * Bottom-left corner handle: dragging moves the left edge by dx, shrinking the width to match, and
 * adds dy to the height.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class SouthWestHandle extends ZHandle
{

    public final void handleDragged(double dx, double dy)
    {
	// dx is cut to the width, so a width of 30 and a dx of 45 give a dx of 30 and a width of 0;
	// the height is left to setRect's clamp.
	if(owner.rectangle.getWidth() -  dx < 0 ) {
	    double min = Math.abs(owner.rectangle.getWidth() - dx);
	    dx = dx - min;
	}
        owner.setRect(owner.rectangle.getX() + dx, owner.rectangle.getY(), owner.rectangle.getWidth() - dx, owner.rectangle.getHeight() + dy);
        super.handleDragged(dx, dy);
    }

    SouthWestHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
