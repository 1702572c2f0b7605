/*
 * Builds the disk view toolbar, with toggles for disk expansion, three exclusive display modes,
 * subdisk-to-volume projection, and a print button. Initial toggle states are read from user
 * preferences, and preferenceChanged keeps the toggles in step when those preferences change
 * elsewhere. The two booleans "diskViewVolumeDetail" and "diskViewShowFullVolumeInfo" together
 * select which of the three mode buttons is on. cleanup unregisters the preference listener that
 * the constructor registers last.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.ButtonGroup;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDiskToolbar extends VToolbar implements VmObjectSelectionChangedListener, PreferenceListener
{
	private VLocalizedResource resource = VxVmCommon.resource;
	private VToolbarButton propsheet;
	private VToolbarButton printobject;
	private VToolbarButton print;
	private VToolbarToggleButton projection;
	private VToolbarToggleButton volume_details;
	private VToolbarToggleButton expand;
	private VToolbarToggleButton overview;
	private VToolbarToggleButton subdisk_details;

	private VmObjectSelection selection;

	//*************************************************************************
	//****** PreferenceListener method *****************************************
	//*************************************************************************

	public void preferenceChanged(PreferenceEvent e)
	{
		// Each branch re-reads the current preference value instead of taking it from the event.
		if("diskViewSdVolumeMap".equals(e.getPreferenceName()))
		{
			projection.setSelected(
				((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue());
		}
		else if("diskViewVolumeDetail".equals(e.getPreferenceName()) ||
			"diskViewShowFullVolumeInfo".equals(e.getPreferenceName()))
		{
			boolean enabled = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
			boolean full_info_enabled = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();

			// Mode mapping: detail on and full info on selects volume details; detail on and full
			// info off selects the overview; detail off selects subdisk details whatever the
			// full-info value.
			if(enabled & full_info_enabled)
			{
				volume_details.setSelected(true);
			}
			else if(enabled & !full_info_enabled)
			{
				overview.setSelected(true);
			}
			else
			{
				subdisk_details.setSelected(true);
			}
		}
		else if("diskViewExpand".equals(e.getPreferenceName()))
		{
			boolean expandDisk = ((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue ();
			expand.setSelected (expandDisk);
		}
	}
	//*************************************************************************
	//********** VmObjectSelectionChangedListener methods *********************
	//*************************************************************************
	public void selectionChanged(VmObjectSelectionChangedEvent e)
	{
		// Selection changes do not alter any toolbar state.
		e.getSelection();
	}

	public void cleanup()
	{
		// Without this, the preference store would keep calling preferenceChanged on a discarded
		// toolbar.
		VxVmCommon.vup.removePreferenceListener(this);
		selection = null;
		super.cleanup();
	}

	public VmDiskToolbar(VmDiskFrame frame, VmObjectSelection sel,
		     VOrientation axis)
	{
		super("Object View Toolbar", axis);
		boolean diskExpand;

		selection = sel;
        VmDiskViewExpandAction expand_action =
			new VmDiskViewExpandAction(frame, selection);
		VmDiskViewSDToVolumeAction projection_action =
		    new VmDiskViewSDToVolumeAction(frame, selection);

		VmDiskViewVolDetailsAction volume_action = new VmDiskViewVolDetailsAction(frame, selection);

		// A missing "diskViewExpand" preference defaults the expand toggle to on; the other
		// preferences read here have no such default.
		Boolean expandDisk = (Boolean)VxVmCommon.vup.get ("diskViewExpand");
		if (expandDisk != null) {
            diskExpand = expandDisk.booleanValue ();
        }
		else {
			diskExpand = true;
        }

		expand = addToggleButton(expand_action);
		expand.addActionListener(expand_action);
		expand.setSelected (diskExpand);

		((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();

		volume_details = addToggleButton(volume_action);
		volume_details.addActionListener(volume_action);

		// Grouping makes the three mode toggles exclusive, so selecting one deselects the other
		// two.
		ButtonGroup bg = new ButtonGroup();

		VmDiskViewVolOverviewAction vol_overview = new VmDiskViewVolOverviewAction();
		overview = addToggleButton(vol_overview);
		overview.addActionListener(vol_overview);

		VmDiskViewSDDetailsAction show_sd_details = new VmDiskViewSDDetailsAction();
		subdisk_details = addToggleButton(show_sd_details);
		subdisk_details.addActionListener(show_sd_details);

		bg.add(volume_details);
		bg.add(subdisk_details);
		bg.add(overview);

		// Both preferences must hold Booleans, since unboxing a null throws before any mode is
		// selected.
		boolean volume_detail_enabled = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
		boolean full_info_enabled = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();

		if(volume_detail_enabled & full_info_enabled)
		{
			volume_details.setSelected(true);
		}
		else if(volume_detail_enabled & !full_info_enabled)
		{
			overview.setSelected(true);
		}
		else
		{
			subdisk_details.setSelected(true);
		}

		projection = addToggleButton(projection_action);
		projection.addActionListener(projection_action);
		boolean projection_enabled = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
		projection.setSelected(projection_enabled);

		addSeparator();
	
		// The frame is passed for both arguments, as the owning frame and as the Printable source,
		// since VmDiskFrame implements Printable.
		VmDVPrintDisplayAction print_action = new VmDVPrintDisplayAction(frame, frame);
		addButton(print_action);

		// Registered last, after every toggle exists, because preferenceChanged dereferences them.
		VxVmCommon.vup.addPreferenceListener(this);
	}

}
