/*
 * Lets a user drag a component out of its source into a new window, using mouse events on the
 * source alone. As in IDNDMain, a press resets the state and the third drag event calls
 * dragGestureRecognized, after which startDrag stores the transfer object. Releasing outside the
 * source opens a DNDJFrame at the pointer, named after the transferred component, and hands it the
 * drop. Other releases after three drags send the drop back to the source itself.
 */
package vrts.onegui.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import vrts.onegui.vm.widgets.DNDJFrame;

public class IWindowDrag extends IDNDMain implements MouseMotionListener, MouseListener
{
    /**
     * These fields shadow the same-named private fields of IDNDMain; every method here uses these
     * copies.
     */
    private IDragSource source;
    private Object transfer;
    private boolean overTarget;
    private boolean dragFinished;
    private int dragged;
    private Vector eventList;

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        if(e.getSource().equals(source))
        {
            dragged++;
            if(dragged < 3)
                eventList.addElement(e);
            if(dragged == 3 && eventList.size() == 3)
                source.dragGestureRecognized(this);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
        // Inverted from IDNDMain: leaving the source counts as being over a drop spot.
        if(e.getSource().equals(source))
            overTarget = false;
    }

    public void mouseExited(MouseEvent e)
    {
        if(e.getSource().equals(source))
            overTarget = true;
    }

    public void mousePressed(MouseEvent e)
    {
        if(e.getSource().equals(source))
        {
            dragged = 0;
            overTarget = false;
            eventList.removeAllElements();
            eventList.addElement(e);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if(e.getSource().equals(source))
            if(dragged >= 3 && !dragFinished && overTarget)
            {
                // Requires the transfer object to be a Component and the source to be both a
                // Component and an IDropTarget.
                String name = ((Component)transfer).getName();
                DNDJFrame frame = new DNDJFrame(name);
                Point point = ((Component)source).getLocationOnScreen();
                // Converts the point to screen coordinates; a source at (100,200) and a release at
                // (30,40) place the frame at (130,240).
                e.translatePoint(point.x, point.y);
                frame.setLocation(e.getPoint().x, e.getPoint().y);
                frame.onDrop(this);
                dragFinished = true;
                // Lets the new window be dragged back onto the source; the listeners it registers
                // keep it reachable without a field.
                new IDNDMain(frame, (IDropTarget)source);
            } else
                if(dragged >= 3)
                {
                    ((IDropTarget)source).onDrop(this);
                    source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    dragFinished = true;
                }
    }

    public void setSource(IDragSource dragSource)
    {
        source = dragSource;
    }

    public void startDrag(Object transferObject)
    {
        startDrag(transferObject, DragSource.DefaultCopyDrop);
    }

    public void startDrag(Object transferObject, Cursor cursor)
    {
        dragFinished = false;
        transfer = transferObject;
        source.setCursor(cursor);
    }

    public void dropSuccess(boolean success)
    {
        dragFinished = true;
        source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        source.dragDropEnd(success);
    }

    public Vector getEvents()
    {
        return eventList;
    }

    public Object getTransferObject()
    {
        return transfer;
    }

    private final void initFields()
    {
        overTarget = false;
        dragFinished = true;
        dragged = 0;
        eventList = new Vector();
    }

    public IWindowDrag(IDragSource dragSource)
    {
        initFields();
        dragSource.addMouseListener(this);
        dragSource.addMouseMotionListener(this);
        source = dragSource;
        source.setCursor(DragSource.DefaultCopyDrop);
        source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
