package vrts.vxvm.ce.gui.objview;

import javax.swing.JMenuItem;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVOpenAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPageSetupAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * File menu of the disk view frame. It listens to the object selection so the properties action is
 * enabled and aimed at the right object.
 */
public class VmDiskConsoleMenu extends VoMenu implements VmObjectSelectionChangedListener {
    private VmObjectSelection selection;
    private boolean isApplet;
    private VmDiskFrame frameParent;
    protected VLocalizedResource resource;
    PropertyAction propsAction;
    
    public void selectionChanged(VmObjectSelectionChangedEvent event) {
		if (event.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
	    	propsAction.setEnabled(false);
 		}
    	else if (event.getSelection().size() > 0) {
			/*
			* When volume details are shown, a selected subdisk
			* refers to a plex which in turn refers to a volume.
			* The properties then show the volume and not the
			* subdisk object.
			*/
			boolean bSet;
			// Expects a Boolean under this key; it selects the volume-detail view.
			Boolean bVal = (Boolean)VxVmCommon.vup.get("diskViewVolumeDetail");
			bSet = bVal.booleanValue();
			if (bSet) {
				// In volume-detail mode a subdisk as the first selection retargets the
				// action to its plex's volume. Other types target the selected object and are
				// enabled below.
				VmObject vmObj = selection.getPropertyAt(0);
				if (vmObj instanceof VmSubdisk) {
					VmSubdisk sd = (VmSubdisk)vmObj;
					VmPlex p = sd.getPlex();
					// A subdisk without a plex returns early, leaving the enabled state as it was.
					if (p != null) {
						VmObject v = p.getVolume();
						if (v != null)
							propsAction.setObject(v.getIData());
					}
					else
						return;
				}
				else
					propsAction.setObject(selection.getDataAt(0));
			}
			else
				propsAction.setObject(selection.getDataAt(0));
    		propsAction.setEnabled(true);
		} else {
			// A non-clear event with an empty selection disables the action.
			propsAction.setEnabled(false);
		}
    }
	
	/**
	 * The listener is removed before selection is dropped, so no event reaches this menu with a
	 * null selection.
	 */
	public void cleanup() {
		selection.removeVmObjectSelectionChangedListener(this);
		frameParent = null;
		selection = null;
		removeAll();
	}
	
	private final void initialize() {
		resource = VxVmCommon.resource;
	}
    
    public VmDiskConsoleMenu(VmDiskFrame parent, VmObjectSelection selection, String opt, IData obj) {
		super(opt);
		JMenuItem m;
	
		initialize();
		isApplet = false;
		frameParent = parent;
		this.selection = selection;
    
		/*
		 * The open action
	 	*/

		VmDVOpenAction openAction = new VmDVOpenAction(parent, obj);
		openAction.setEnabled(true);
		m = add(openAction);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("OPEN_MENU_ITEM"), m
		);
    
		/*
		 * The page setup action
		 */

		VmDVPageSetupAction dvpaAction = new VmDVPageSetupAction(parent, parent);
		dvpaAction.setEnabled(true);
		m = add(dvpaAction);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PAGE_SETUP_MENU_ITEM"), m);
		
		/*
		 * The print action
		 */
    		
		VmDVPrintDisplayAction dvpAction = new VmDVPrintDisplayAction(parent, parent);
		dvpAction.setEnabled(true);
		m = add(dvpAction);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"), m);

		addSeparator();
	
		/*
		 * The properties action
		 */
    		
        	propsAction = PropertyAction.getPropertyAction();
        	// Stays disabled until a selection event arrives.
        	propsAction.setEnabled(false);
        	m = add(propsAction);
        	// The label and mnemonic come from this module's resources, replacing whatever text
        	// the action supplies.
        	m.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PROP_MENU_ITEM"), m);

		addSeparator();
	
		/*
		 * The Close action
		 */

		m = add(new FrameCloseAction(parent));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLOSE"), m);
    		
		// Registered last, so selectionChanged never runs before propsAction exists.
		this.selection.addVmObjectSelectionChangedListener(this);
    }
}
