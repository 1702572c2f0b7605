/*
 * Prints the disk view through the platform print dialog. Each run reads the page format last
 * saved in VoldiskView and builds a PrinterJob around the given Printable. It prints only if the
 * user confirms the dialog. A PrinterException is logged and shown as an error box over the
 * component.
 */
package vrts.vxvm.ce.gui.voldisk;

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
import javax.swing.JOptionPane;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class VmVDVPrintDisplayAction extends AbstractAction
                                  implements ActionListener {


    private Component component;
    private Printable printable;
    private PageFormat pageformat;

    public void actionPerformed( ActionEvent evt )  {
        // The format is read again on every action, so a page setup done after this action was
        // built still applies. Null means no format has been saved.
        pageformat = VoldiskView.getDefaultPageFormat();

	PrinterJob pj = PrinterJob.getPrinterJob();
	
	// With no saved format, the job falls back to its own default page format.
	if(pageformat==null) {
	  pj.setPrintable( printable );
	}
	else pj.setPrintable( printable,pageformat );

	pj.setJobName("job name");

	// printDialog returns false when the user cancels, and then nothing is printed.
	if (pj.printDialog()){
	    try {
		pj.print();
	    } catch (final PrinterException pe) {
		Bug.warn("PRINT FAILED");
		JOptionPane.showMessageDialog(component,
					      VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTERROR"),
					      VxVmCommon.resource.getText("PRODUCT_NAME"),
					      JOptionPane.ERROR_MESSAGE);
	    }
	}
    }

    private final void initFields(){

      pageformat = null;
    }

    /**
     * initFields runs before the fields are assigned. Setting NAME replaces the menu-item text
     * passed to super with the toolbar-button text.
     */
    public VmVDVPrintDisplayAction( Component component, Printable printable ) {
	super( VxVmCommon.resource.getText("PRINT_MENU_ITEM") );
	initFields();
	this.component = component;
	this.printable = printable;
	putValue(Action.NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
	ImageIcon icon = VxVmImages.PRINT;
	icon.setDescription("Print all disks");
	this.putValue(Action.SMALL_ICON,icon);
    }

}
