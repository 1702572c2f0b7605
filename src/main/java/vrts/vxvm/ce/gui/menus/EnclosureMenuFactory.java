package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.validators.EnclosureOpValidator;

/**
 * This class is used to get context menus for enclsoures.
 */
public class EnclosureMenuFactory
{
    /**
     * Holds the selection only while one addMenuItems call runs; cleanup sets it back to null at
     * the end of that call.
     */
    private static Vector encls;

    /*
     * Variables used for storing references to different menu items.
     */
    private static JMenuItem rename;

    /**
     * Each overload sets this before createItems reads it. True means the target is a JPopupMenu.
     */
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, Enclosure encl)
    {
	encls = new Vector();
	encls.add(encl);

	bPopup = false;
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector ins)
    {
	encls = ins;

	bPopup = false;
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Enclosure encl)
    {
	encls = new Vector();
	encls.add(encl);

	bPopup = true;
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector ins)
    {
	encls = ins;

	bPopup = true;
	VMenuContainer mcont = new VMenuContainer(menu);

	//add all the menu items
	createItems(mcont);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * Reads element 0, so the selection must hold at least one enclosure. An empty Vector throws
     * here.
     */
    private final static void createItems(VMenuContainer mcont)
    {
	Enclosure encl = (Enclosure)encls.elementAt(0);

	//rename
	EnclosureRenameAction erAct = new EnclosureRenameAction(encls);
	rename = mcont.add(erAct);
	// Mnemonics are set only for menubar menus. Popup menu items get none.
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("EnclosureRenameAction_TITLE_ID"), rename);
	VxVmCommon.setIdentity(rename, erAct.getClass().getName());
    }

    private final static void setItemsEnabled()
    {
	// Must run after createItems, because rename is assigned there. Cleanup then clears both
	// fields, so each call must build its items again.
	rename.setEnabled(EnclosureOpValidator.canRename(encls));
        cleanup();
    }

    /**
     * Sets member variables to null to release them for Garbage Collection.
     */
    private final static void cleanup()
    {
        encls = null;
        rename = null;
    }
}
