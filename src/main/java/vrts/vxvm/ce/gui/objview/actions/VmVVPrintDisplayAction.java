/*
 * Prints the pageable document of an IPrintable through the job from the shared PrinterManager. It
 * returns early when there are no pages, and warns when no print service is set. The version check
 * picks one of two paths. On the first, frame input is blocked and a PrintThread runs the dialog
 * and print, then queues the unblock and any error report back onto the event thread. On the
 * second, the dialog and print run on the calling thread.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.PrintOptionsStore;
import vrts.ob.gui.utils.print.printers.PrinterManager;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

@SuppressWarnings("serial")
public class VmVVPrintDisplayAction extends AbstractAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        
	// The parent frame owns the message dialogs and the wait cursor.
	//
	VBaseFrame vFrame = (VBaseFrame)Environment.getParentFrame();
    String title =
        VxVmCommon.resource.getText("VmVolumeFrame_DEFAULT_TITLE");
        if (printable != null) {
            Pageable pd = printable.getPrintDocument();
            // An empty document returns before any cursor or dialog is shown, so nothing needs
            // undoing.
            if (pd.getNumberOfPages() < 1)
                return;
            PrinterJob pj = PrinterManager.getInstance().getPrinterJob();
            pj.setPageable(pd);
            // The warning comes before the wait cursor is set, so returning here leaves no cursor
            // to reset.
            if (pj.getPrintService() == null) {
                JOptionPane.showMessageDialog (
		    vFrame, 
		    VxVmCommon.resource.getText("VmVVPrintDisplayAction_NOPRINTER"),
		    title,
		    JOptionPane.WARNING_MESSAGE);
                return;
            }

	    WaitCursorUtility.showWaitCursor(vFrame);
             if (blockingCodeExists()) {
                //
                // If blocking code exists, then block out the frame
	    	// so that no input can happen
                //
                blockInput();              
	    	(new PrintThread(pj)).start();
	    } else {
	    	if (pj.printDialog()) {
                	try {
	    	        	pj.print();
                	} catch (PrinterAbortException ex) {
			    JOptionPane.showMessageDialog (
				vFrame,
				VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTABORT"),
				title,
				JOptionPane.ERROR_MESSAGE);
                	} catch (PrinterException pe) {
			    JOptionPane.showMessageDialog (
				vFrame,
				VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTERROR"),
				title,
				JOptionPane.ERROR_MESSAGE);
                	} catch (java.lang.Exception ex) {
			    JOptionPane.showMessageDialog (
				vFrame,
				VxVmCommon.resource.getText("VmVVPrintDisplayAction_NOTIMPLEMENT"),
				title,
				JOptionPane.ERROR_MESSAGE);
            }
            	}
	    }
	    // On the threaded path this runs right after the thread starts, so the cursor goes away
	    // while input stays blocked until UnblockInputThread runs.
	    WaitCursorUtility.hideWaitCursor(vFrame);
        }
    }


    protected boolean blockingCodeExists() {

	boolean blockingCodeExists = true;

	String currVer = Environment.getCurrentVersion();
	int i = currVer.indexOf('.');
	if (i == -1) {
	    return false;
	}
	int j = currVer.indexOf('.', i + 1);
	if (j == -1) {
	    return false;
	}
	int k = currVer.indexOf('.', j + 1);
	if (k == -1) {
	    return false;
	}

	int majorVer = Integer.parseInt(currVer.substring(0, i));
	int minorVer = Integer.parseInt(currVer.substring(i + 1, j));
	int subVer = Integer.parseInt(currVer.substring(j + 1, k));

	// Compares in order: 4.0.0.x and 3.3.0.x give true, 2.9.9.x and 3.1.999.x give false, and
	// 3.2.x depends on whether sub is at least 504.
	if (majorVer > 3)
	{
	    blockingCodeExists = true;
	} else if (majorVer < 3) { // majorVer is < 3
	    blockingCodeExists = false;
	} else { // majorVer == 3

	    // 3.2.504 is taken as the base
	    // version that the blocking code is implemented in.
	    // 

	    if (minorVer < 2) {
		blockingCodeExists = false;
	    } else if (minorVer > 2) {
		blockingCodeExists = true;
	    } else { // minorVer == 2
	        if (subVer >= 504) {
		    blockingCodeExists = true;
		} else { // subVer < 504
		    blockingCodeExists = false;
		}
	    }
	}

	return blockingCodeExists;
    }


    /**
     * Runs the dialog and the print off the event thread; as an inner class it reaches the outer
     * unblockInput through UnblockInputThread.
     */
    public class PrintThread extends Thread {


	
	public PrintThread(PrinterJob theJob) {
	    super();
	    resetFields();
	    this.mJob = theJob;
	}


	
	/**
	 * This is the thread that does the actual printing.
	 *
	 * Invoke the print dialog, then if OK was selected,
	 * the pageable is sent to the printer.
	 *
	 */
	public void run() {	



	    
	    // Initialize this to null.
	    //
	    mPrintResults = null;


	    
	    // A cancelled dialog leaves mPrintResults null, so only the unblock is queued.
	    if (mJob.printDialog()) {

		try {
		    HashPrintRequestAttributeSet printAttributes = 
					       getPrintAttributes();
		    mJob.print(printAttributes);
		} catch (Exception ex) {
		    // Any exception, including a ClassCastException from getPrintAttributes, is kept and
		    // reported later on the event thread.
		    mPrintResults = ex;
		}
	    }
	

	    // We need to unblock the input.  
	    // 
	    // However, since this may involve the GUI, we need to queue
	    // the unblocking up on the GUI's Event Queue.
	    //
	    SwingUtilities.invokeLater(new UnblockInputThread());


	     // Did the printing fail in any way?  If yes, then notify the
	     // user, and then leave.
	     //
	     if (mPrintResults == null) {
	         return;
	    }

	    // Printing failed.
	    //
	    SwingUtilities.invokeLater(new PrintErrorThread(mPrintResults));

	}


	/**
	 * Copies the stored mediaTray and mediaSizeName options into a new attribute set and leaves
	 * out any option that is missing. An option of another type throws ClassCastException inside
	 * run's try block and is reported as a print error.
	 */
	private final HashPrintRequestAttributeSet getPrintAttributes() {
	    PrintOptionsStore options = PrintOptionsStore.getInstance();
	    HashPrintRequestAttributeSet printAttr =
		      new HashPrintRequestAttributeSet();


	    MediaTray tray = (MediaTray)
		options.getOption("mediaTray");
	    if (tray != null) {
	        printAttr.add(tray);
	    }

            MediaSizeName mediaName = (MediaSizeName)
                options.getOption("mediaSizeName");
	    if (mediaName != null) {
	        printAttr.add(mediaName);
	    }

	    return printAttr;
	}

	private final void resetFields()
	{
	    mJob = null;
	    mPrintResults = null;
	}


	/**
	 * Both fields are used only on the print thread; a failure reaches the event thread as the
	 * PrintErrorThread argument.
	 */
	PrinterJob mJob;
	Exception mPrintResults;
    }


    /**
     * Runs on the event thread through invokeLater and shows the abort message for a
     * PrinterAbortException and the general error message for anything else.
     */
    public class PrintErrorThread implements Runnable {
	public PrintErrorThread(Exception ex)
	{
	    mException = ex;
	}

	public void run() {


	    final String errMsg = 
	        ((mException instanceof PrinterAbortException) ?
                             VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTABORT") :
                             VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTERROR"));

	    JOptionPane.showMessageDialog (
		Environment.getParentFrame(), 
		errMsg,
	   	VxVmCommon.resource.getText("VmVolumeFrame_DEFAULT_TITLE"),
	    	JOptionPane.ERROR_MESSAGE);
	}


	Exception mException;
    }


    public class UnblockInputThread implements Runnable {
	public void run() {
	    unblockInput();
	}
    }


    /**
     * Blocks the parent frame through the controller's wait queue; the print thread queues the
     * matching unBlockFrame after its dialog and print step, including when the print throws.
     */
    public void blockInput()
    {
        Controller.getController().waitQueue.blockFrame();
    }


    public void unblockInput()
    {
        Controller.getController().waitQueue.unBlockFrame();
    }


    private final void resetPageFormat() {
	pageformat = null;
    }


    public VmVVPrintDisplayAction(Component source, IPrintable p) {
	super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
	resetPageFormat();
	this.component = source;
	this.printable = p;
	putValue(Action.NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
	// Relabels the same shared PRINT icon instance used by the other print actions.
	ImageIcon icon = VxVmImages.PRINT;
	icon.setDescription("Print all disks");
	putValue(Action.SMALL_ICON, icon);
    }

    private Component component;
    private IPrintable printable;
    private PageFormat pageformat;

}
