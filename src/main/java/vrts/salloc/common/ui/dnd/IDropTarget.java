/*
 * Receives the drop from IDNDMain, which listens to this target's mouse events.
 */
package vrts.salloc.common.ui.dnd;

import java.awt.event.MouseListener;

public interface IDropTarget
{
     public void onDrop(IDNDMain dndInstance);

     /** inherited from java.awt.Component */
     public void addMouseListener(MouseListener list);
}
