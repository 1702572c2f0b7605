/*
 * Builds the "Show" submenu of three mutually exclusive radio items: volume details, volume
 * overview and subdisk details. Each item's action writes the "diskViewVolumeDetail" and
 * "diskViewShowFullVolumeInfo" preferences. The radio buttons are never set by those actions.
 * Instead, this menu listens for changes to either key and re-derives the selected item from both
 * values, so the menu stays correct when the preferences change from elsewhere. Both keys must
 * hold Boolean values before construction, because the initial selection reads them.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewShowSubMenu extends VoMenu
	implements PreferenceListener
{
    // instance variables
    private VmDiskViewVolDetailsAction details_action;
    private Action overview_action;
    private Action subdisk_action;
    private ButtonGroup rGrp;
    private JRadioButtonMenuItem radioVolDetails;
    private JRadioButtonMenuItem radioVolOverview;
    private JRadioButtonMenuItem radioSDDetails;

    // implement the PreferenceListener
    public void preferenceChanged(final PreferenceEvent event) {
	// Either key alone can change which item is selected, so both trigger a full re-read.
	if ("diskViewVolumeDetail".equals(event.getPreferenceName()) ||
	    "diskViewShowFullVolumeInfo".equals(event.getPreferenceName())) {
	    setSelectedMenuItem();
	}
    }

    public void setSelectedMenuItem() {
	boolean vd = ((Boolean)
	    VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
	
	boolean full = ((Boolean)
	    VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();


	// Mapping from the two preferences to an item: detail true and full true gives volume details,
	// detail true and full false gives overview, and detail false gives subdisk details whatever
	// full holds. The non-short-circuit & gives the same results as && for boolean values.
	if (vd & full) {
	    radioVolDetails.setSelected(true);
	} else if (vd & !full) {
	    radioVolOverview.setSelected(true);
	} else {
	    radioSDDetails.setSelected(true);
	}
    }

    /**
     * Nulls the action and group fields before the constructor fills them in.
     */
    private final void initFields() {
	details_action = null;
	overview_action = null;
	subdisk_action = null;
	rGrp = null;
    }
		

    public VmDiskViewShowSubMenu(Component component, VmObjectSelection os) {
	super(VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS_SUB_SHOW"));
	initFields();

	this.details_action = new VmDiskViewVolDetailsAction(component, os);
	this.overview_action = new VmDiskViewVolOverviewAction();
	this.subdisk_action = new VmDiskViewSDDetailsAction();

	// The group unselects the other two items whenever one is selected, so at most one item is
	// checked.
	this.rGrp = new ButtonGroup();

	radioVolDetails = new JRadioButtonMenuItem(details_action);
	// The action both backs the item and listens to it, so choosing the item writes the
	// preferences.
	radioVolDetails.addActionListener(details_action);       

	rGrp.add(radioVolDetails);
	this.add(radioVolDetails);
	
	radioVolOverview = new JRadioButtonMenuItem(overview_action);
	rGrp.add(radioVolOverview);
	radioVolOverview.addActionListener(overview_action);
	this.add(radioVolOverview);
	
	radioSDDetails = new JRadioButtonMenuItem(subdisk_action);
	rGrp.add(radioSDDetails);
	radioSDDetails.addActionListener(subdisk_action);
	this.add(radioSDDetails);

	// Syncs the initial selection before listening, so the menu is correct even if no change event
	// ever arrives.
	this.setSelectedMenuItem();

	// The preference store keeps this menu registered. This class has no method that removes it.
	VxVmCommon.vup.addPreferenceListener(this);
    }
}
