package vrts.vxvm.ce.gui.util;

import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.util.objects2.VmObject;

/**
 * The objects selected in an object view (disk view, volume view, mapping view, layout view), in
 * the order they were selected. Each change is told to the listeners.
 */
public class VmObjectSelection
{
    private Vector selected = new Vector();
    private EventListenerList listenerList = new EventListenerList();

    public int size()
    {
        return selected.size();
    }

    /**
     * The selected object at index i, a VmObject.
     */
    public Object elementAt(int i)
    {
        return selected.elementAt(i);
    }

    public VmObject getPropertyAt(int i)
    {
        return (VmObject)selected.elementAt(i);
    }

    public IData getDataAt(int i)
    {
        return getPropertyAt(i).getIData();
    }

    /**
     * Adds the object unless it is already selected.
     */
    public void addSelection(VmObject obj)
    {
        if (obj == null || selected.contains(obj))
            return;
        selected.addElement(obj);
        fireSelectionChanged(VmObjectSelectionChangedEvent.SELECTION_ADDED);
    }

    public void removeSelection(VmObject obj)
    {
        if (selected.removeElement(obj))
            fireSelectionChanged(VmObjectSelectionChangedEvent.SELECTION_REMOVED);
    }

    public void clearSelection()
    {
        selected.removeAllElements();
        fireSelectionChanged(VmObjectSelectionChangedEvent.SELECTION_CLEARED);
    }

    /**
     * A copy of the selected objects (VmObject).
     */
    public Vector getSelectionPropertiesVector()
    {
        return new Vector(selected);
    }

    /**
     * The data objects (IData) of the selected objects.
     */
    public Vector getSelectionIdataVector()
    {
        Vector v = new Vector();
        for (int i = 0; i < selected.size(); i++)
            v.addElement(getDataAt(i));
        return v;
    }

    public void addVmObjectSelectionChangedListener(VmObjectSelectionChangedListener l)
    {
        listenerList.add(VmObjectSelectionChangedListener.class, l);
    }

    public void removeVmObjectSelectionChangedListener(VmObjectSelectionChangedListener l)
    {
        listenerList.remove(VmObjectSelectionChangedListener.class, l);
    }

    protected void fireSelectionChanged(int type)
    {
        Object[] listeners = listenerList.getListenerList();
        VmObjectSelectionChangedEvent evt = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == VmObjectSelectionChangedListener.class) {
                if (evt == null)
                    evt = new VmObjectSelectionChangedEvent(this, type);
                ((VmObjectSelectionChangedListener)listeners[i + 1]).selectionChanged(evt);
            }
        }
    }

    public VmObjectSelection()
    {
    }
}
