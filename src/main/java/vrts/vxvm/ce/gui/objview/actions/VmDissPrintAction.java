/*
 * Prints the dissociated view through the standard print dialog. It uses the page format stored
 * statically on VmDissociatedFrame when one exists, and the job's default page otherwise. A
 * cancelled dialog prints nothing, and a PrinterException is only logged.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;

@SuppressWarnings("serial")
public class VmDissPrintAction extends AbstractAction
					implements ActionListener {

    public void actionPerformed(ActionEvent e) {

	// Reread on every invocation, so the field holds the frame's current format rather than one
	// from construction.
	pageformat = VmDissociatedFrame.getDefaultPageFormat();


	// The print dialog below lets the user
	// set paper size, orientation, print quality, etc.
	//
	PrinterJob printJob = PrinterJob.getPrinterJob();

	if (pageformat == null) {
	    printJob.setPrintable(printable);
	} else {    
		printJob.setPrintable(printable, pageformat);
	}

	printJob.setJobName("job name");


	if (printJob.printDialog()) {
	    try {
		printJob.print();
	    } catch (PrinterException ex) {
		Bug.warn("PRINT FAILED");
	    }
	}

    }

    private final void resetPageFormat() {
	pageformat = null;
    }

    public VmDissPrintAction(Component source,
	                Printable p) {
	// super sets NAME to the menu text, but the putValue below then replaces NAME with
	// PRINT_TOOLBAR_BUTTON, and the later value is the one shown.
	super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));

	resetPageFormat();

	this.component = source;
	this.printable = p;

	putValue(Action.NAME, 
		VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));

	putValue(Action.SHORT_DESCRIPTION, 
		VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));

	// A copy of the shared PRINT icon carries this action's description.
	ImageIcon icon = new ImageIcon(VxVmImages.PRINT.getImage());
	icon.setDescription("Print all dissociated plexes");

	putValue(Action.SMALL_ICON, icon);
    }

    private Component component;
    private Printable printable;
    private PageFormat pageformat;

}
