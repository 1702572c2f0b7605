package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PathDisableAction;
import vrts.vxvm.ce.gui.actions.PathEnableAction;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.validators.PathOpValidator;

/**
 * This class is used to get context menus for the VmPath.
 * The 'Path' can be any of the following:
 * 1. VmPath defined in vxvm object library - for simulation of paths
 * 2. IData for paths defined in 'ddl'
 */
public class PathMenuFactory
{
    /**
     * the path selection passed in
     */
    private static Vector paths;

    /**
     * store references to different menu items.
     */
    private static JMenuItem enable;
    /**
     * Both items are assigned in createItems and cleared by cleanup at the end of each
     * addMenuItems call.
     */
    private static JMenuItem disable;

    /**
     * Each overload sets this before createItems reads it. Popup menus get no mnemonics.
     */
    private static boolean bPopup;	// is it single menu, or popup menu

    /**
     * This routine is used to attach the different possible menu items
     * for a specific VmPath.
     * @param  JMenu
     * @param  Path
     */
    public static void addMenuItems(JMenu menu, Path ins)
    {
	// A single path is wrapped in a one-element Vector so all overloads share createItems and the
	// validators.
	paths = new Vector();
	paths.add(ins);

	bPopup = false;
	//Store the JMenu passed in within VMenuContainer
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * This routine is used to attach the different possible menu items
     * for a Vector of paths.
     * @param  JMenu
     * @param  Vector
     */
    public static void addMenuItems(JMenu menu, Vector ins)
    {
	// The caller's Vector is stored as given, not copied.
	paths = ins;

	bPopup = false;
	//Store the JMenu passed in within VMenuContainer
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * This routine is used to attach the different possible menu items
     * for a specific VmPath in a popup menu.
     * @param  JPopupMenu
     * @param  Path
     */
    public static void addMenuItems(JPopupMenu pm, Path ins)
    {
	paths = new Vector();
	paths.add(ins);

	bPopup = true;
	//Store the JPopupMenu passed in within VMenuContainer
	VMenuContainer mcont = new VMenuContainer(pm);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * This routine is used to attach the different possible menu items
     * for a Vector of paths in a popup menu.
     * @param  JPopupMenu
     * @param  Vector
     */
    public static void addMenuItems(JPopupMenu pm, Vector ins)
    {
	paths = ins;

	bPopup = true;
	//Store the JPopupMenu passed in within VMenuContainer
	VMenuContainer mcont = new VMenuContainer(pm);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * Create all the menu items for paths, add menu items to the
     * submenu 'Path'.
     * @param mcont VMenuConainer
     */
    private final static void createItems(VMenuContainer mcont)
    {
	//Enable Action
	PathEnableAction pae = new PathEnableAction(paths);
	// mcont.add returns the menu item created for the action. It is kept so setItemsEnabled can
	// set its state later.
	enable = mcont.add(pae);

	// Mnemonics are set only when building a menubar menu, not a popup.
	if(!bPopup){
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PathMenuFactory_ENABLE_ID"), enable);
        }
	// Each menu item is tagged with the class name of its action.
	VxVmCommon.setIdentity(enable, pae.getClass().getName());

	//Disable Action
	PathDisableAction pda = new PathDisableAction(paths);
	disable = mcont.add(pda);
	if(!bPopup){
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PathMenuFactory_DISABLE_ID"), disable);
        }
	VxVmCommon.setIdentity(disable, pda.getClass().getName());
    }

    /**
     * enable / disable different menu items based on the valid operation
     * for the type of VmPath.
     */
    private final static void setItemsEnabled()
    {
	// Needs enable and disable, which createItems assigns, so it must follow createItems. Cleanup
	// at the end leaves all three fields null.
	enable.setEnabled(PathOpValidator.canEnable(paths));
	disable.setEnabled(PathOpValidator.canDisable(paths));
        cleanup();
    }

    /**
     * Sets member variables to null to release them for Garbage Collection.
     */
    private final static void cleanup()
    {
        paths = null;
        enable = null;
        disable = null;

    }
}
