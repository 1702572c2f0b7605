/*
 * Shows the standard page setup dialog for the disk frame. The dialog is seeded with the page
 * format stored statically on VmDiskFrame or, when none is stored yet, with the print job's
 * default page. The result is stored back on VmDiskFrame, where the disk frame's print action
 * reads it, so settings chosen here carry over to later prints.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

@SuppressWarnings("serial")
public class VmDVPageSetupAction extends AbstractAction
						    implements ActionListener {

    public void actionPerformed(ActionEvent e) {
		VBaseFrame vFrame = VGuiUtil.getVFrameParent(component);
		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(true);
		else
			vFrame.setWaitCursor(true);

		// The page dialog below lets the user
		// select a paper size, orientation,
		// print quality, etc.


		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(printable);
		printJob.setJobName("job name");


		PageFormat pf = VmDiskFrame.getDefaultPageFormat();

        if (pf == null) {
            pf = printJob.defaultPage();
        }
		// PrinterJob.pageDialog returns the seed format unchanged when cancelled, so cancelling
		// stores the previous or default format.
		pf = printJob.pageDialog(pf);


		// Now save the pageformat so that it can
		// be passed as input to the next print
		// request.
		VmDiskFrame.setDefaultPageFormat(pf);

		if(component instanceof VBaseFrame)
			((VBaseFrame)component).setWaitCursor(false);
		else
			vFrame.setWaitCursor(false);
    }

    public VmDVPageSetupAction(VmDiskFrame source,
	                Printable p) {
	super(VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM"));

	this.component = source;
	this.printable = p;

	putValue(Action.NAME, 
		VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));

	putValue(Action.SHORT_DESCRIPTION, 
		VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));

	ImageIcon icon = VxVmImages.PRINT;
	// VxVmImages.PRINT is one shared instance, so this description replaces whatever another
	// action set on it.
	icon.setDescription("Print all disks");

	putValue(Action.SMALL_ICON, icon);
    }

    private VmDiskFrame component;
    private Printable printable;
}
