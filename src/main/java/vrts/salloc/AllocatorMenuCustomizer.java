/*
 * Filters allocator menus for the selected object. Both the menubar's action menu and context
 * popups are passed to AllocatorMenuFactory.performPopupFilter together with the environment. The
 * constructor stores the shared ManageAttributesAction and loads the bundle.
 */
package vrts.salloc;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorMenuCustomizer
    extends MenuCustomizerAdapter
{
    private Environment envObject;
    
    private ManageAttributesAction mngAttrAction;
    private AllocatorResource bundle;
    
    public void update(IData pData,
                       JMenuBar menubar) {
        // The item is looked up by the ACTION_MENU key; if it is missing or is not a JMenu, the
        // menubar is left as it is.
        JMenuItem actionItem =  MenuUtility.getMenuItem(menubar, "ACTION_MENU");
	if (actionItem instanceof JMenu) {
	    performMenubarFilter(pData, (JMenu)actionItem);
	}
    }
    
    protected void performMenubarFilter(IData pData, JMenu m) {
	// A JMenu keeps its items in its popup, so filtering the popup filters the menu itself.
	JPopupMenu popup = m.getPopupMenu();
	AllocatorMenuFactory.performPopupFilter(pData, envObject, popup);
    }
    
    public void updatePopupMenu(IData pData,
                                JPopupMenu pPopupMenu) {
	AllocatorMenuFactory.performPopupFilter(pData, envObject, pPopupMenu);
    }
    
    public AllocatorMenuCustomizer(Environment e, ManageAttributesAction mngAttrAction) {
         initBundle();
        envObject = e;
        this.mngAttrAction = mngAttrAction;
    }
    
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle(
                                                                                                  "vrts/salloc/i18n/AllocatorResourceBundle");
    }
}
