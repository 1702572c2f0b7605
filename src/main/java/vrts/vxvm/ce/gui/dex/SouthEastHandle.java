/*
 * Bottom-right corner handle: dragging adds dx to the width and dy to the height with the top-left
 * corner fixed, while setRect turns negative sizes into zero.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class SouthEastHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
        owner.setRect(owner.rectangle.getX(), owner.rectangle.getY(), owner.rectangle.getWidth() + dx, owner.rectangle.getHeight() + dy);
        super.handleDragged(dx, dy);
    }

    SouthEastHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
