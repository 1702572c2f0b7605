/*
 * Applies allocator menu filtering to multi-selections, passing the selected objects and the
 * environment to AllocatorMenuFactory for both popup menus and the menubar.
 */
package vrts.salloc;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;

public class AllocatorViewCustomizer
    extends MultiSelectCustomizerAdapter
{
    private Environment envObject;

    public void updatePopupMenu(Vector selected,
                                JPopupMenu popupmenu) {
	AllocatorMenuFactory.performPopupFilter(selected, envObject, popupmenu);
    }
    
    public void updateMenubar(Vector selected,
                                JMenuBar menubar) {
	// The action menu is taken by position, as the third menu of the bar, rather than by name.
	JMenu actionMenu = menubar.getMenu(2); // this is hardcoded index
	AllocatorMenuFactory.performPopupFilter(selected, envObject, actionMenu.getPopupMenu());
    }
    
    public AllocatorViewCustomizer(Environment e) {
        envObject = e;
    }
}
