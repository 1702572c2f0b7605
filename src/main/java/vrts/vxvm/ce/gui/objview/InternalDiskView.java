/*
 * Wraps a VmDiskViewPanel in a scroll pane and forwards display commands to it, with either a disk
 * group or a plain vector of disks as the content. Both constructors call init and then buildView,
 * which sizes and colors the scroll pane from preferences and registers this view as a preference
 * listener; cleanup undoes that registration and drops the panel. setDiskGroup and setDisks swap
 * the disk vector, reload its relations, hand it to the panel and relayout through validation.
 * Disk view preference changes are routed to the matching panel operation.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/** The view that actually shows the component.
@see vrts.vxvm.ce.gui.objview.VmDiskView
*/
class InternalDiskView extends JPanel implements PreferenceListener {

	private VmDiskViewPanel diskpanel;
	private JPanel pdis;
	private VScrollPane disksp;
	private JFrame frame;
	private VxObjID dgid;
	private VmDiskGroup dgprops;
	private Vector disktable;
	private VmObjectSelection selection;
	private Dimension diskviewSize;
	private VxBoxRepository repository;


	private final void buildView() {
		// Relations are loaded for the disk vector before the panel is built from it, the same
		// step setDiskGroup and setDisks take before handing disks over.
		VxVmLibCommon.getAllRelationsToDisks(disktable);
		diskviewSize = (Dimension)VxVmCommon.vup.get("diskViewSize");
		Color bgColor = (Color)VxVmCommon.vup.get("background");
		this.setBackground(bgColor);
		Dimension diskborderSize = new Dimension(200, 60);
		disksp = new VScrollPane(22, 32);
		// The bevel border is applied only when the os.name property contains "Windows".
		if(System.getProperty("os.name").indexOf("Windows") > -1)
			disksp.setViewportBorder(new VThinBevelBorder());
		disksp.setSize(diskviewSize.width, diskviewSize.height);
		// Most forwarding methods below use diskpanel without a null check, so they rely on this
		// having run and on cleanup not having run yet.
		diskpanel = new VmDiskViewPanel(selection, disksp, disktable, dgprops);
		disksp.getViewport().add(diskpanel);
		disksp.setHUnitIncrement(25);
		disksp.setVUnitIncrement(25);
		disksp.setBackground(bgColor);
		this.setLayout(new BorderLayout());
		this.add(disksp, BorderLayout.CENTER);
		VxVmCommon.vup.addPreferenceListener(this);
		this.validate();
	}

	public void validation() {
		// The panel is validated first, then this container, then the viewport, so each layout
		// pass sees the sizes settled by the one before it.
		diskpanel.validation();
		this.validate();
		this.doLayout();
		disksp.getViewport().doLayout();
		updateUI();
	}

	public void setDiskGroup(VmDiskGroup dg) {
		dgid = dg.getId();
		dgprops = dg;
		disktable = dgprops.getAllDisks();
		VxVmLibCommon.getAllRelationsToDisks(disktable);
		diskpanel.setDiskGroup(dg);
		validation();
	}

	public void setObserveObject(IData self) {
		diskpanel.setObserveObject(self);
	}

	public void setDisks(Vector disks) {
		// Clearing the group here makes getOSType depend on the disk vector alone.
		dgid = null;;
		dgprops = null;
		disktable = disks;
		VxVmLibCommon.getAllRelationsToDisks(disktable);
		diskpanel.setDisks(disks);
		validation();
	}

	public boolean isOpaque() {
		return true;
	}

	public int getOSType() {
		// The first disk decides the type; with an empty or null vector the disk group is used,
		// and with neither present the result is -1.
		if (disktable != null && disktable.size() > 0) {
			return VxVmCommon.getOSType((VmObject)disktable.elementAt(0));
		} else if (dgprops != null) {
			return VxVmCommon.getOSType(dgprops);
		}
		return -1;
	}

	public void setIndependent() {
		if (diskpanel != null)
			diskpanel.setIndependent();
	}

/** Control the expansion of the details. The operation is not incremental;
the caller specifies the desired state.
*/
	public void setDiskExpanded(boolean flag) {
		if (flag == true) {
			diskpanel.expandAll();
		} else {
			diskpanel.collapseAll();
		}
		disksp.getViewport().doLayout();
	}
	public void showVolumeDetailsInSubdisks() {
		diskpanel.showVolumeDetailsInSubdisks();
		disksp.getViewport().doLayout();
	}
	public void showFullVolumeInfo() {
		diskpanel.showFullVolumeInfo();
		disksp.getViewport().doLayout();
	}
	public void projectSubdiskToVolume() {
		diskpanel.projectSubdiskToVolume();
		validation();
	}

	public int print( Graphics g, PageFormat pageFormat, int pageIndex ) {
		return diskpanel.print(g, pageFormat, pageIndex);
	}

	public void preferenceChanged(PreferenceEvent event) {
		// Only these four preference names are handled; any other event is ignored.
		if("diskViewSdVolumeMap".equals(event.getPreferenceName())) {
			diskpanel.projectSubdiskToVolume();
		} else if("diskViewVolumeDetail".equals(event.getPreferenceName())) {
			diskpanel.showVolumeDetailsInSubdisks();
		} else if("diskViewShowFullVolumeInfo".equals(event.getPreferenceName())) {
			diskpanel.showFullVolumeInfo();
		} else if("diskViewExpand".equals(event.getPreferenceName())) {
			// The expand state is read from the current preferences, not from the event.
			boolean diskViewExpand = ((Boolean)VxVmCommon.vup.get
			("diskViewExpand")).booleanValue();
			if (diskViewExpand)
				diskpanel.expandAll();
			else
				diskpanel.collapseAll();
		}
	}

	public void refreshView() {
		if (diskpanel != null)
			diskpanel.refreshView();
	}

	public void cleanup() {
		// Unregistering first keeps later preference events from reaching the panel after it is
		// set to null below.
		VxVmCommon.vup.removePreferenceListener(this);
		frame = null;
		selection = null;
		if (diskpanel != null)
			diskpanel.cleanup();
		diskpanel = null;
		this.remove(disksp);
		disksp = null;
	}

	public static VmDiskView getVmDiskViewParent( Component child ) {
		Component parent;
		parent = child;
		// The child itself is checked before its ancestors; reaching a component with no parent
		// ends the walk with null.
		if(parent instanceof VmDiskView)
			return (VmDiskView)parent;
		while ( true ) {
			if ((parent = parent.getParent()) == null)
				return null;
			else if (parent instanceof VmDiskView) {
				return (VmDiskView)parent;
			}
		}
	}

	/** Dump the repository for debugging.
	*/
	public String dumpRepository() {
		StringBuffer s = new StringBuffer();
		s.append("Disk:\n");
		s.append(diskpanel.dumpRepository());
		return s.toString();
	}

	/** Return the component for printing.
	*/
	public Component getPrintPanel() {
		return diskpanel.getPrintPanel();
	}

	private final void init() {
		disktable = null;
		repository = VxBoxRepository.getRepository();
	}

/** Construct with a disk group as the basis of the viewing area.
*/
	public InternalDiskView(JFrame parent, VmObjectSelection selection, VmDiskGroup vmobj) {
		// init runs first because it resets disktable; buildView runs last because it reads
		// selection, disktable and dgprops.
		init();
		frame = parent;
		this.selection = selection;
		dgid = vmobj.getId();
		dgprops = vmobj;
		disktable = dgprops.getAllDisks();
		buildView();
	}
/** Construct with a set of disks as the basis of the viewing area.
@param disks The Vector of VmDisk objects comprising the view area.
*/
	public InternalDiskView(JFrame parent, VmObjectSelection selection,
	Vector disks) {
		init();
		frame = parent;
		this.selection = selection;
		disktable = disks;
		// dgprops stays null on this path, so the panel is built without a disk group.
		buildView();
	}
} // end of InternalDiskView
