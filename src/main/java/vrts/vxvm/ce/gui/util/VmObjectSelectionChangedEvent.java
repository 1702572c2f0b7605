package vrts.vxvm.ce.gui.util;

import java.util.EventObject;

/**
 * Tells that objects were added to or removed from a selection, or that it was cleared. The
 * source is the selection.
 */
public class VmObjectSelectionChangedEvent extends EventObject
{
    public static final int SELECTION_ADDED = 1;
    public static final int SELECTION_REMOVED = 2;
    public static final int SELECTION_CLEARED = 3;

    private int type;

    public VmObjectSelectionChangedEvent(VmObjectSelection selection, int type)
    {
        super(selection);
        this.type = type;
    }

    /**
     * One of SELECTION_ADDED, SELECTION_REMOVED and SELECTION_CLEARED.
     */
    public int getType()
    {
        return type;
    }

    public VmObjectSelection getSelection()
    {
        return (VmObjectSelection)getSource();
    }
}
