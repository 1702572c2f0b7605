/*
 * Bottom-edge handle: dragging adds dy to the height and keeps x, y and width, while setRect turns
 * a negative height into zero.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZLocator;

final class SouthHandle extends ZHandle
{
    public final void handleDragged(double dx, double dy)
    {
        owner.setRect(owner.rectangle.getX(), owner.rectangle.getY(), owner.rectangle.getWidth(), owner.rectangle.getHeight() + dy);
        super.handleDragged(dx, dy);
    }

    SouthHandle(DexVmObject d, ZLocator locator)
    {
        super(locator);
        owner = d;
    }

    final DexVmObject owner;
}
