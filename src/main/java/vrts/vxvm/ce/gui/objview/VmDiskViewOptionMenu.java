/*
 * Builds the disk view's Options menu: a refresh item, an "expand disks" check box, the Show
 * submenu and a subdisk-to-volume projection check box, each driven by its own action. The check
 * boxes start from the "diskViewExpand" and "diskViewSdVolumeMap" user preferences. The menu then
 * listens for preference changes, so a change made from anywhere else, such as a toolbar button,
 * is reflected in the check boxes. cleanup undoes the listener wiring and must be called before
 * the menu is dropped, because the preference store keeps a reference to it until then.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.JMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewOptionMenu extends VoMenu
	implements PreferenceListener
{

    // implement the PreferenceListener
    public void preferenceChanged(final PreferenceEvent event) {

	// Only the two keys backing check boxes are handled; every other preference name is ignored.
	if ("diskViewSdVolumeMap".equals(event.getPreferenceName())) {
	    projection.setSelected(
		((Boolean) VxVmCommon.vup.get("diskViewSdVolumeMap"))
		.booleanValue()
	    );
	} else if ("diskViewExpand".equals(event.getPreferenceName())) {
        ((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue();
        // setSelected only updates the check mark; it does not fire the expand action again.
        expand.setSelected(
	    ((Boolean) VxVmCommon.vup.get("diskViewExpand")).booleanValue()
        );
    }

    }

    /** For cleaning up references */
    public void cleanup() {

	// Listeners are detached before the action references are cleared, because
	// removeActionListener needs the same action objects that were added.
	this.frameParent = null;

	projection.removeActionListener(projection_action);
	expand.removeActionListener(expand_action);
        refresh.removeActionListener(refresh_action);
	
	this.refresh_action = null;
	this.expand_action = null;
	this.projection_action = null;
	// Until this runs, the shared preference store keeps this menu reachable and keeps calling
	// preferenceChanged.
	VxVmCommon.vup.removePreferenceListener(this);
	removeAll();
    } 
		

    // Instance Variables

    boolean debug;

    /**
     * Disk frame this menu belongs to; each action below is built with it as its owner.
     */
    VmDiskFrame frameParent;
    VmDiskViewRefreshAction refresh_action;
    VmDiskViewSDToVolumeAction projection_action;

    JMenuItem refresh;
    VCheckBoxMenuItem projection;
    VmDiskViewExpandAction expand_action;
    VCheckBoxMenuItem expand;

    // Constructor(s)

    private final void initFields() {
	this.debug = true;
    }

    public VmDiskViewOptionMenu(final VmDiskFrame frameParent,
				final VmObjectSelection selection) {
	super(VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS"));

	this.initFields();
	this.frameParent = frameParent;

	// Add the menu items

	// The refresh item
	refresh_action = new VmDiskViewRefreshAction(frameParent, selection);
	refresh = this.add(refresh_action);
	refresh.addActionListener(refresh_action);
        MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("VmDiskViewREFRESH_VIEW_ID"),
            refresh);

	// The expand item, a check box  
	expand_action = new VmDiskViewExpandAction(frameParent, selection);
	expand = addCheckBox(expand_action);
	expand.addActionListener(expand_action);

       // With no stored "diskViewExpand" preference, the check box defaults to checked.
       boolean isExpand = true;
            Boolean prefIsExpand = ((Boolean)VxVmCommon.vup.get("diskViewExpand"));
            if (prefIsExpand != null) {
	         isExpand = prefIsExpand.booleanValue();
	    }
    expand.setState(isExpand);
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("VmDiskViewExpandAction_MENU_ITEM"),
	    expand);

	// The Show... menu items
	this.add(new VmDiskViewShowSubMenu(frameParent, selection));

	// The projection item, a check box
	projection_action
	    = new VmDiskViewSDToVolumeAction(frameParent, selection);

	// Unlike the expand check box, this value has no default when the preference is missing.
	boolean showProjection
	    = ((Boolean) VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
		    
	projection = this.addCheckBox(projection_action);
	projection.addActionListener(projection_action);
	projection.setState(showProjection);
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource
	    .getMnemonic("VmDiskViewSDToVolumeAction_MENU_ITEM"),
	    projection);

	// Registered last, so preferenceChanged can only run once projection and expand already exist.
	VxVmCommon.vup.addPreferenceListener(this);

    }
}
