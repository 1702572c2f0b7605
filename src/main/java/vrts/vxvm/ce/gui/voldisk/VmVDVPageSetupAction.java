/*
 * Opens the system page-setup dialog for the disk view and saves the chosen page format for later
 * printing. On each action it shows a wait cursor. It then seeds a PrinterJob page dialog with the
 * format from VmDiskFrame, or the job's default page when that is null. It passes the dialog's
 * result to VoldiskView and clears the wait cursor.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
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

public class VmVDVPageSetupAction extends AbstractAction
                                  implements ActionListener {


    private Component component;
    private Printable printable;


    public void actionPerformed( ActionEvent evt )  {

	// The enclosing frame is looked up first so that the wait cursor can go on it when the
	// component is not itself a VBaseFrame.
	VBaseFrame ab = VGuiUtil.getVFrameParent( component );

	if( component instanceof VBaseFrame ) ((VBaseFrame) component).setWaitCursor( true );
	else ab.setWaitCursor( true );



        PrinterJob pj = PrinterJob.getPrinterJob();

        pj.setPrintable( printable );
        pj.setJobName("job name");

        PageFormat pf = VmDiskFrame.getDefaultPageFormat();

        if(pf == null) {
            pf = pj.defaultPage();
        }
        // pageDialog blocks until the dialog closes. If the user cancels, it returns the format
        // passed in, so the seed format is what gets saved.
        VoldiskView.setDefaultPageFormat(pj.pageDialog(pf));

	if( component instanceof VBaseFrame ) ((VBaseFrame) component).setWaitCursor( false );
	else ab.setWaitCursor( false );

    }


    /**
     * Only labels and the icon are set here. Setting NAME replaces the menu-item text given to
     * super with the toolbar-button text.
     */
    public VmVDVPageSetupAction( Component component ) {
	super( VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM") );
	this.component = component;
	putValue(Action.NAME, VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));
	ImageIcon icon = VxVmImages.PRINT;
	icon.setDescription("Print all disks");
	this.putValue(Action.SMALL_ICON,icon);
    }

}
