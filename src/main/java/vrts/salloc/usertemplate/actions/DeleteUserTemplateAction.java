/*
 * Deletes user templates on the server in one of two modes chosen by the constructor. With a
 * UserTemplateViewTable it confirms the table's selected rows through DeleteUTDialog and deletes
 * each named template; without one it opens DeleteUserTemplateWizard with the request handler.
 * Each click creates a new AllocatorRequestHandler for the data's parent container and stops with
 * an error dialog if that fails.
 */
package vrts.salloc.usertemplate.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.ui.DeleteUTDialog;
import vrts.salloc.usertemplate.ui.DeleteUserTemplateWizard;
import vrts.salloc.usertemplate.ui.UserTemplateTableModel;
import vrts.salloc.usertemplate.views.UserTemplateViewTable;

public class DeleteUserTemplateAction
    extends AbstractAction
{
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;
    private AllocatorRequestHandler utReqHandler;
    /**
     * Null selects the wizard mode in actionPerformed.
     */
    private UserTemplateViewTable utTable;

    
    public void actionPerformed(ActionEvent ae) {
	try {
	    utReqHandler = new AllocatorRequestHandler(data.getParentContainer());
	} catch (XError x) {
	    String xMessage = AllocatorRequestHandler.getFormattedString(x);
	    VOptionPane.showMessageDialog(parentFrame,
		    xMessage,
		    AllocatorRequestHandler.getProductName(x),
		    JOptionPane.ERROR_MESSAGE);
	    return;
	}

	if (utTable != null) {
	    JTable tbl = utTable.getTable();
	    UserTemplateTableModel utModel =
		(UserTemplateTableModel)tbl.getModel();

	    DeleteUTDialog utDialog =
		new DeleteUTDialog(bundle.getString("CONFIRM_UT_DELETE"),
				   bundle.getString("CONFIRM_MULTI_UT_DELETE"),
				   bundle.getString("DELETE_UT"),
				   tbl);
	    // Returns the selected row indexes as Integer objects.
	    Vector selRows = utDialog.showDialog();
	    
	    int row;
	    ArrayList utNames = new ArrayList();

	    // All names are read from column 0 of the table model before any delete request is sent.
	    for (Iterator iter = selRows.iterator(); iter.hasNext(); ) {
		row = ((Integer)iter.next()).intValue();
		utNames.add((String)utModel.getValueAt(row, 0));
	    }
	
	    Iterator itr = utNames.iterator();

	    while (itr.hasNext()) {
		String templateName = (String)itr.next();
		
		// The first failing delete shows its error and returns; templates already deleted stay
		// deleted and the remaining names are not sent.
		try {
		utReqHandler.deleteUserTemplate(templateName);
		
		} catch (XError x) {
		    String xMessage =
			AllocatorRequestHandler.getFormattedString(x);
		    VOptionPane.showMessageDialog(parentFrame,
			    xMessage,
			    AllocatorRequestHandler.getProductName(x),
			    JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    }
	} else {
	    DeleteUserTemplateWizard dutWiz = new DeleteUserTemplateWizard(utReqHandler);
	    dutWiz.setResizable(false);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    
	    // The wizard is shown only if it reports that it can be shown.
	    if (dutWiz.isCanBeShown())
		dutWiz.show();
	}
    }


    private final void initBundle() {
 	bundle = AllocatorLocalizedResource.getBundle(
	    "vrts/salloc/i18n/AllocatorResourceBundle");
    }


    public DeleteUserTemplateAction(IData sd, Frame parentFrame) {
	initBundle();
	data = sd;
	this.parentFrame = parentFrame;
	utTable = null;
	putValue(Action.NAME, bundle.getString("DELETE_UT"));
    }


    public DeleteUserTemplateAction(UserTemplateViewTable utViewTbl,
				    IData sd,
				    Frame parentFrame) {
	initBundle();
	data = sd;
	this.parentFrame = parentFrame;
	utTable = utViewTbl;
	putValue(Action.NAME, bundle.getString("DELETE_UT"));
    }
}
