package vrts.salloc.common.ui.dnd;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Methods mirror java.awt.Component so a component subclass can implement them.
 */
public interface IDragSource
{
    public Vector getSelectedObjects();

    /**
     * Called after a press and three drags; startDrag here begins the transfer.
     */
    public void dragGestureRecognized(IDNDMain dndInstance);


    /** This is inherited from java.awt.Component */
    public void addMouseListener(MouseListener list);

    /** This is inherited from java.awt.Component */
    public void addMouseMotionListener(MouseMotionListener list);

    /** This is inherited from java.awt.Component */
    public void setCursor(Cursor c);


    public void dragDropEnd(boolean success);
}
