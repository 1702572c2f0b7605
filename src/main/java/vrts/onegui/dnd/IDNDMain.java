/*
 * Imitates drag and drop between one IDragSource and one IDropTarget using plain mouse listeners
 * rather than AWT's data transfer. A press on the source resets the state, and the third drag
 * event calls source.dragGestureRecognized with this object. startDrag then stores the transfer
 * object and marks a drag as active. Releasing on the source drops onto the target when the
 * conditions below hold; otherwise it restores the default cursor. dropSuccess ends the drag and
 * reports the outcome to the source.
 */
package vrts.onegui.dnd;

import java.awt.Cursor;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class IDNDMain implements MouseMotionListener, MouseListener
{
    private int dragged;
    private IDragSource source;
    private IDropTarget target;
    private Vector eventList;
    private Object transfer;
    /**
     * True whenever no drag is active; startDrag clears it, and a release or dropSuccess sets it
     * again.
     */
    private boolean dragFinished;
    private boolean overTarget;

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        if(e.getSource().equals(source))
        {
            dragged++;
            // The list keeps the press plus the first two drag events, so the third drag, with
            // three events stored, fires the gesture exactly once per press.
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
        if(e.getSource().equals(target))
            overTarget = true;
    }

    public void mouseExited(MouseEvent e)
    {
        if(e.getSource().equals(target))
            overTarget = false;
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
                target.onDrop(this);
                dragFinished = true;
            } else
            {
                source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                dragFinished = true;
            }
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
        dragged = 0;
        eventList = new Vector();
        dragFinished = true;
        overTarget = false;
    }

    public IDNDMain()
    {
        initFields();
    }

    public IDNDMain(IDragSource dragSource, IDropTarget dropTarget)
    {
        initFields();
        dragSource.addMouseListener(this);
        dragSource.addMouseMotionListener(this);
        dropTarget.addMouseListener(this);
        source = dragSource;
        target = dropTarget;
        dragSource.setCursor(DragSource.DefaultCopyDrop);
        dragSource.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
