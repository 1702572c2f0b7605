/*
 * Deletes one or more storage pools after the user confirms them in a delete dialog.
 * actionPerformed takes the parent container from the first selected object and builds one request
 * handler for it. That handler serves every pool the user leaves chosen. For each pool the server
 * still returns, its disks are removed first and then the pool is deleted.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.DeleteDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
  * The <code> DeleteStoragePoolAction </code> class
  * which is derived from <code>
  * AbstractAction </code> , handles the delete 
  *  operation on the storagepool objects.
  *
  */
public class DeleteStoragePoolAction extends AbstractAction  {

    /**
     * Selected storage pool objects; the list must hold at least one element, because
     * actionPerformed reads element 0 without a check.
     */
    private Vector selObjs ;
    private Frame parentFrame = null;
    private AllocatorResource bundle = null;

    public void actionPerformed(ActionEvent ae)
    {
        WaitCursorUtility.showWaitCursor( parentFrame );
        Map sFile = new HashMap();
	IData firstdata = null;

	try {
            firstdata = (IData)selObjs.get(0);

	    AllocatorRequestHandler reqHandler = new AllocatorRequestHandler(firstdata.getParentContainer());
	    DeleteDialog deleteSPDialog = new DeleteDialog(bundle.getString("CONFIRM_SP_DELETE"),
			    bundle.getString("CONFIRM_MULTI_SP_DELETE"),
			    bundle.getString("DELETE_SP"),
			    selObjs);
	    // The wait cursor is hidden while the confirmation dialog waits for the user and shown
	    // again for the deletions.
	    WaitCursorUtility.hideWaitCursor( parentFrame ) ;
            Vector userChoice = deleteSPDialog.showDialog();
            WaitCursorUtility.showWaitCursor( parentFrame );
	    Iterator itr = userChoice.iterator();
	    while(itr.hasNext()){
		IData spObj = (IData)itr.next();
		// get dgName & spName
		String spName = null;
                Property prop = spObj.getProperty("Name");
                if (prop != null) {
                    Object value = prop.getValue();
                    if (value != null) {
            	        spName = value.toString();
                    }
                }
		// Pools missing a Name value or a resolvable disk group are skipped without a message.
		if(spName == null)
			continue;
		String dgName = AllocatorHelper.getDiskGroupName(spObj);
		if(dgName == null)
			continue;
		// A null result means the server has no such pool, so nothing is removed or deleted for
		// it.
		Object spDataObj = reqHandler.getStoragePool(dgName,spName);
		if(spDataObj != null){
		    // remove the disks in the storage pool
		    ArrayList exanodes = reqHandler.getDisks(dgName,spName,false);
		    if(exanodes!= null && exanodes.size() > 0)
            		reqHandler.removeDisks(dgName, spName,exanodes);
		    reqHandler.deleteStoragePool(dgName,spName);
	        }
            }
            WaitCursorUtility.hideWaitCursor( parentFrame );
        } catch(XError exe) {
            WaitCursorUtility.hideWaitCursor( parentFrame ) ;
            String errString = AllocatorRequestHandler.getFormattedString(exe);
            VOptionPane.showMessageDialog( parentFrame, 
                                            errString, 
                                            AllocatorRequestHandler.getProductName(exe), 
                                            VOptionPane.ERROR_MESSAGE ); 
        }
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public DeleteStoragePoolAction(VmStoragePool obj){
        super();
	initBundle();
        selObjs = new Vector();
	selObjs.addElement(obj.getIData());
        parentFrame = VISISCommon.getActiveFrame(); 
        putValue(AbstractAction.NAME, bundle.getString("DELETE_SP"));
    }

    public DeleteStoragePoolAction(IData spObj,Frame parentFrame){
        super();
	initBundle();
	this.selObjs = new Vector();
	selObjs.addElement(spObj);
        this.parentFrame = parentFrame ;
        putValue(AbstractAction.NAME, bundle.getString("DELETE_SP"));
    }

    /**
     * Uses the caller's Vector directly as the selection list.
     */
    public DeleteStoragePoolAction(Vector sPoolArray, Frame parentFrame) {
        super();
        initBundle();
        this.selObjs = sPoolArray;
        this.parentFrame = parentFrame ;
        putValue(AbstractAction.NAME, bundle.getString("DELETE_SP"));
    }
}
