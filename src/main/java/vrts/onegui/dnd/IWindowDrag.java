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

/**
 * Drags a component out of its source into a new DNDJFrame. The private fields shadow those of
 * IDNDMain, and every public method is overridden, so only these copies are used.
 */
public class IWindowDrag extends IDNDMain implements MouseMotionListener, MouseListener
{
    private IDragSource source;
    private Object transfer;
    private boolean overTarget;
    private boolean dragFinished;
    private int dragged;
    private Vector eventList;

    public void mouseMoved(MouseEvent mouseevent)
    {
    }

    public void mouseDragged(MouseEvent mouseevent)
    {
        if(mouseevent.getSource().equals(source))
        {
            dragged++;
            if(dragged < 3)
                eventList.addElement(mouseevent);
            if(dragged == 3 && eventList.size() == 3)
                source.dragGestureRecognized(this);
        }
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    /**
     * This is the reverse of IDNDMain: overTarget becomes true once the pointer leaves the source.
     */
    public void mouseEntered(MouseEvent mouseevent)
    {
        if(mouseevent.getSource().equals(source))
            overTarget = false;
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        if(mouseevent.getSource().equals(source))
            overTarget = true;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        if(mouseevent.getSource().equals(source))
        {
            dragged = 0;
            overTarget = false;
            eventList.removeAllElements();
            eventList.addElement(mouseevent);
        }
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        // Casts require the transfer object and the source to be Components, and the source to
        // also be an IDropTarget.
        if(mouseevent.getSource().equals(source))
            if(dragged >= 3 && !dragFinished && overTarget)
            {
                String s = ((Component)transfer).getName();
                DNDJFrame dndjframe = new DNDJFrame(s);
                Point point = ((Component)source).getLocationOnScreen();
                // Converts the source-relative point to screen coordinates for the frame. For a
                // source at (100,200) and a release at (30,40), the frame is placed at (130,240).
                mouseevent.translatePoint(point.x, point.y);
                dndjframe.setLocation(mouseevent.getPoint().x, mouseevent.getPoint().y);
                dndjframe.onDrop(this);
                dragFinished = true;
                // Wires dragging from the new frame back onto the source. The IDNDMain stays
                // reachable through the listeners it registers.
                new IDNDMain(dndjframe, (IDropTarget)source);
            } else
                if(dragged >= 3)
                {
                    ((IDropTarget)source).onDrop(this);
                    source.setCursor(new Cursor(0));
                    dragFinished = true;
                }
    }

    /**
     * The mouse listeners stay on the source passed to the constructor.
     */
    public void setSource(IDragSource idragsource)
    {
        source = idragsource;
    }

    public void startDrag(Object obj)
    {
        startDrag(obj, DragSource.DefaultCopyDrop);
    }

    public void startDrag(Object obj, Cursor cursor)
    {
        dragFinished = false;
        transfer = obj;
        source.setCursor(cursor);
    }

    public void dropSuccess(boolean flag)
    {
        dragFinished = true;
        source.setCursor(new Cursor(0));
        source.dragDropEnd(flag);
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

    public IWindowDrag(IDragSource idragsource)
    {
        initFields();
        idragsource.addMouseListener(this);
        idragsource.addMouseMotionListener(this);
        source = idragsource;
        source.setCursor(DragSource.DefaultCopyDrop);
        source.setCursor(new Cursor(0));
    }
}
