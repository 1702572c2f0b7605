/*
 * Watches mouse events from a source component and a drop target to detect a drag and hand it to
 * the target. A press on the source resets state, and the third drag event calls the source's
 * dragGestureRecognized, which can call startDrag to store the transfer object and set the cursor.
 * On release, the target's onDrop runs only if that drag was started and the pointer is over the
 * target. dropSuccess then resets the cursor and reports the result to the source.
 */
package vrts.salloc.common.ui.dnd;

import java.awt.Cursor;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class IDNDMain  implements MouseMotionListener, MouseListener
{
    /**
     * Count of drag events on the source since the last press; mousePressed resets it to 0.
     */
    private int         dragged;
    private IDragSource source;
    private IDropTarget target;
    private Vector      eventList;
    private Object      transfer;

    private boolean     dragFinished;
    /**
     * Set only by enter and exit events coming from the target.
     */
    private boolean     overTarget;


    public void mouseMoved(MouseEvent e)
    {
    }


    public void mouseDragged(MouseEvent e)
    {
        if ( e.getSource().equals(source) ) {
            dragged++;
            if (dragged < 3)
                eventList.addElement(e);
            // Both conditions hold only on the third drag: the press plus drags 1 and 2 make three
            // recorded events, so the gesture fires once and later drags are neither recorded nor
            // fire it again.
            if (dragged == 3 && eventList.size() == 3)
                source.dragGestureRecognized(this);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
        if ( e.getSource().equals(target) )
            overTarget = true;
    }

    public void mouseExited(MouseEvent e)
    {
        if ( e.getSource().equals(target) )
            overTarget = false;
    }

    public void mousePressed(MouseEvent e)
    {
        if ( e.getSource().equals(source) ) {
            dragged = 0;
            overTarget = false;
            eventList.removeAllElements();
            eventList.addElement(e);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if ( e.getSource().equals(source) ) {
            // dragFinished is false only after startDrag, so a release without startDrag or away
            // from the target just restores the cursor.
            if ( dragged >= 3 && !dragFinished && overTarget ) {
                target.onDrop(this);
                dragFinished = true;
            } else {
                source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                dragFinished = true;
            }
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


    /**
     * Returns the live list, so the press and first two drag events, as long as no new press
     * clears it.
     */
    public Vector getEvents()
    {
        return eventList;
    }

    public Object getTransferObject()
    {
        return transfer;
    }


    // Construct0r methods.

    private final void initialize()
    {
        dragged = 0;
        eventList = new Vector();
        dragFinished = true;
        overTarget = false;
    }


    public IDNDMain()
    {
        super();
        initialize();
    }

    public IDNDMain(IDragSource src, IDropTarget tgt)
    {
        super();
        initialize();

        src.addMouseListener(this);
        src.addMouseMotionListener(this);
        tgt.addMouseListener(this);
        source = src;
        target = tgt;

        src.setCursor(DragSource.DefaultCopyDrop);
        src.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
