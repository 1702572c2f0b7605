/*
 * Opens a Dex window over one or more disk groups, titled with the host name of the first one. The
 * list constructor marks the view as DISKGROUPS. The single-group constructor wraps its group in a
 * one-element vector and marks it SELECTED_DG. chooseTitle uses that mark to pick the title
 * pattern.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class DGDexViewAction extends AbstractAction {
	private Vector dispv;
	private String basestr;
	private String title;

	/**
	 * Always DISKGROUPS or SELECTED_DG after construction; this_ first sets -1, which both
	 * constructors then overwrite.
	 */
	private int dexview_type;
	public final static int DISKGROUPS = 0;
	public final static int SELECTED_DG = 1;

	private VBaseFrame parent;

	public DGDexViewAction(Vector dispv) {
		super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
		this_();
		this.dexview_type = DISKGROUPS;
		this.dispv = dispv;
	}

	public DGDexViewAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
		this_();
		this.dexview_type = SELECTED_DG;
		this.dispv = new Vector();
		dispv.addElement(dg);
	}

	private void this_() {
		basestr = null;
		title = null;
		dexview_type = -1;
		parent = null;
	}

	public void actionPerformed(ActionEvent evt) {
		// The first element supplies the host name for the title, so the vector must be non-empty
		// and its first element must be a VmObject.
		Object obj = dispv.elementAt(0);

		// The parent frame is looked up on first use and reused by later invocations of the same
		// action.
		if (parent == null) {
			parent = VISISCommon.getActiveFrame();
		}

		title = this.chooseTitle(obj, "DexFrame_DG_TITLE");

		Dex dex = new Dex(title, parent, dispv);
		dex.setVisible(true);
	}

	public String chooseTitle(Object obj, String defmsg) {
		String title = null;
		Object[] o = new Object[1];
		VmObject mobj = (VmObject) obj;
		String hname = VxVmCommon.getHostName(mobj.getIData());
		o[0] = hname;
		// Case 0 is DISKGROUPS and case 1 is SELECTED_DG; the chosen pattern is then filled with
		// the host name as argument 0.
		switch (dexview_type) {
		case 0:
			basestr = VxVmCommon.resource.getText("VmDexFrame_DGS_TITLE");
			break;
		case 1:
			basestr = VxVmCommon.resource.getText("VmDexFrame_DG_TITLE");
			break;
		}
		title = MessageFormat.format(basestr, o);/* get title */
		return title;
	}
}
