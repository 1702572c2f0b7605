/*
 * Right-edge resize handle: dragging adds dx to the owner's width and keeps x, y and height, while
 * setRect turns a negative width into zero.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class EastHandle extends ZHandle
{

    public final void handleDragged(double dx, double dy)
    {
        owner.setRect(owner.rectangle.getX(), owner.rectangle.getY(), owner.rectangle.getWidth() + dx, owner.rectangle.getHeight());
        super.handleDragged(dx, dy);
    }

    EastHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
