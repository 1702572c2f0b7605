/*
 * Wraps InternalDiskView, which draws the disks, and forwards disk group and disk changes,
 * expansion, refresh, printing, validation and repository dumps to it. buildDiskView adds the
 * inner view in the centre, registers for preference changes and shows or hides a legend at the
 * bottom according to "diskViewShowLegend". Both constructors create the inner view first and then
 * call buildDiskView; cleanup unregisters the listener and cleans up the inner view.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The VmDiskView panel which resides in the VmDiskFrame. It contains
 * the InternalDiskView panel which displays the actual disks.
 */
public class VmDiskView extends JPanel
	implements PreferenceListener, Printable, VmDndImplementer
{
	InternalDiskView 	dv;
	LegendPanel	legend;

	public void buildDiskView()
	{
		// The legend is built once, using the inner view's OS type.
		int res = dv.getOSType();
		legend = new LegendPanel(res);

		setLayout(new BorderLayout());
		add(dv, BorderLayout.CENTER);

		// Registers first, then applies the current value, so later changes to the legend
		// preference also reach showLegend.
		VxVmCommon.vup.addPreferenceListener(this);
		showLegend(((Boolean)VxVmCommon.vup.get("diskViewShowLegend")).booleanValue());

		dv.updateUI();
	}
	
	public void setIndependent()
	{
		dv.setIndependent();
	}

    public void setObserveObject(IData idata)
    {
        dv.setObserveObject(idata);
    }

	public void setDiskGroup(VmDiskGroup dg)
	{
		dv.setDiskGroup(dg);
	}

	public void setDisks(Vector disks)
	{
		dv.setDisks(disks);
	}

	public void showLegend(boolean show)
	{
		// Showing adds the legend at the bottom and hiding removes it; layout and UI are then
		// refreshed so the change appears immediately.
		if (show)
			add(legend, BorderLayout.SOUTH);
		else
			remove(legend);

		doLayout();
		updateUI();
	}
	
	public void setDiskExpanded(boolean expand)
	{
		dv.setDiskExpanded(expand);
	}
 
	public void refreshView()
	{
		dv.refreshView();
	}

	public static VmDiskView getVmDiskViewParent(Component comp)
	{
		return InternalDiskView.getVmDiskViewParent(comp);
	}

	public void cleanup()
	{
		// Unregisters so preference changes stop reaching this panel after it is discarded.
		VxVmCommon.vup.removePreferenceListener(this);
		legend = null;
		dv.cleanup();
	}

	public void validation(){
		dv.validation();
	}

	public String dumpRepository()
	{
		return dv.dumpRepository();
	}

	public void clearMessage()
	{
		if (Bug.DEBUGCJT) {
			Bug.cjt("VmDiskView:: Clear message ");
		}
	}

	public boolean isFocusCycleRoot()
	{
		// Returning true keeps keyboard focus traversal cycling within this panel.
		return true;
	}

	public int print(Graphics g, PageFormat pf, int page)
	{
		return dv.print(g, pf, page);
	}

	/**
	 * Called when a user preference changes.
	 */
	public void preferenceChanged(PreferenceEvent e)
	{
		if ("diskViewShowLegend".equals(e.getPreferenceName())) {
			showLegend(((Boolean)VxVmCommon.vup.get("diskViewShowLegend")).booleanValue());
		}
		return;
	}

	public Component getPrintPanel()
	{
		return dv.getPrintPanel();
	}

	// -- Constructor for DiskView
	public VmDiskView(JFrame frame, VmObjectSelection sel, VmDiskGroup dg)
	{
		dv = new InternalDiskView(frame, sel, dg);
		buildDiskView();	
	}

	public VmDiskView(JFrame frame, VmObjectSelection sel, Vector disks)
	{
		dv = new InternalDiskView(frame, sel, disks);
		buildDiskView();	
	}

}
