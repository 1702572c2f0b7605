/*
 * Lets the user associate a template set with a disk group or a storage pool, after loading the
 * model on a worker thread. actionPerformed starts run() and waits on a status dialog that
 * observes statusObject; run() creates reqHandler and storagePoolModel and sets isCreated. Back on
 * the calling thread, each template set name is resolved to its details, and if there are none an
 * error ends the action. A disk group selection opens the disk-group wizard directly. Any other
 * selection first needs at least one pool somewhere in the model and then opens the pool wizard
 * for its Name and disk group.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.salloc.storagepool.ui.AssociateTemplateSetWizard;
import vrts.salloc.storagepool.ui.DGAssociateTemplateSetWizard;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
  * Action class for associate templateset facility
  *
  */

public class AssociateTemplateSetAction extends AbstractAction implements Runnable  {

    private IData data;
    private Frame parentFrame = null;
    private AllocatorResource bundle = null;
    private StatusObject statusObject;
    private AllocatorRequestHandler reqHandler;
    /**
     * Holds the details of the template sets the server returned and is rebuilt on each
     * actionPerformed; names whose details come back null are left out.
     */
    private ArrayList templateSets;
    private StoragePoolModel storagePoolModel ;
    private boolean isCreated = false ;

    public void actionPerformed(ActionEvent ae){

        WaitCursorUtility.showWaitCursor( parentFrame );
	statusObject = new StatusObject();
	InitializeDialog iDlg = new InitializeDialog(parentFrame,bundle.getString("GETTING_DATA_FROM_SERVER"),bundle.getString("DOWNLOAD_LUNINFO_GIF"),true);
	statusObject.addObserver(iDlg);
	Thread  modelDataThread = new Thread(this);
	modelDataThread.start() ;
	iDlg.show();

	templateSets = new ArrayList();
	// isCreated is false when run() hit an exception, which run() has already reported, so only
	// the cursor is restored.
	if (isCreated){
	    try {
		//get all the templates
		ArrayList templateItems = reqHandler.getTemplateSetNames();
		if(templateItems != null){
		    Iterator iter = templateItems.iterator();
		    while(iter.hasNext()){
			String tsName = iter.next().toString();
			TemplateSetObject tsObj = reqHandler.getTemplateSetDetails(tsName);
			if(tsObj != null)
		    	    templateSets.add(tsObj);
		    }
		}
		if(templateSets.size() == 0){
        	    WaitCursorUtility.hideWaitCursor( parentFrame );
                    VOptionPane.showMessageDialog( parentFrame, 
                                              AllocatorUMIResource.getUMIMessage("ERRMSG.NO_TEMPLATE_SET_EXIST"), 
                                              AllocatorUMIResource.getProductName(), 
                                              VOptionPane.ERROR_MESSAGE ); 
		    return;
		}
		// Disk group selections skip the pool check below. Their disk group name is the
		// selection's own Name value and stays null if that property or value is missing.
		if (data.isA("vrts_vxvm_diskgroup")){
		    String dgName = null ;
		    Property prop = data.getProperty("Name");
		    if (prop != null) {
		        Object value = prop.getValue();
		        if (value != null) {
                    	    dgName = value.toString();
                	}
		     }
		     DGAssociateTemplateSetWizard dgAssociateTemplateSetWizard = new DGAssociateTemplateSetWizard(storagePoolModel,templateSets,reqHandler,1) ;
	             dgAssociateTemplateSetWizard.setDgName(dgName);
	             dgAssociateTemplateSetWizard.show() ;
	             WaitCursorUtility.hideWaitCursor( parentFrame );
	             return;
		}
		// check for pools
		boolean poolsExists = false;
		// Scans every disk group without stopping early, and one pool anywhere is enough. For
		// example, group A with no pools and group B with two give true; a null pool list counts
		// as empty.
		Iterator iter = storagePoolModel.getDiskGroupNames().iterator();
		while(iter.hasNext()){
			String dgName = iter.next().toString();
			java.util.ArrayList spItems = storagePoolModel.getStoragePools(dgName);
			if(spItems == null)
				spItems = new java.util.ArrayList();
			if(spItems.size() > 0){
				poolsExists = true;
			}
		}
		if(poolsExists == false){
        	    WaitCursorUtility.hideWaitCursor( parentFrame );
                    VOptionPane.showMessageDialog( parentFrame, 
                                              AllocatorUMIResource.getUMIMessage("ERRMSG.NO_POOL_EXIST"), 
                                              AllocatorUMIResource.getProductName(), 
                                              VOptionPane.ERROR_MESSAGE ); 
		    return;
		}
		String spName = null ;
		Property prop = data.getProperty("Name");
		if (prop != null) {
		    Object value = prop.getValue();
		    if (value != null) {
                        spName = value.toString();
                    }
		}
		// A selection without a Name value ends here and no wizard opens.
		if (spName == null)
                    return ;

                // The disk group comes from AllocatorHelper rather than a property; when it is not
                // found, the action ends without a message.
                String dgName = AllocatorHelper.getDiskGroupName(data);
		if (dgName == null) {
                    WaitCursorUtility.hideWaitCursor( parentFrame );
                    return ;
		}
                AssociateTemplateSetWizard associateTemplateSetWizard = new AssociateTemplateSetWizard(storagePoolModel,templateSets,reqHandler,1) ;
		associateTemplateSetWizard.setDgName(dgName);
		associateTemplateSetWizard.setSpName(spName);
		associateTemplateSetWizard.show() ;
	        WaitCursorUtility.hideWaitCursor( parentFrame );
	    } catch(XError xe){
        	WaitCursorUtility.hideWaitCursor( parentFrame );
                String msg = AllocatorRequestHandler.getFormattedString(xe);
                VOptionPane.showMessageDialog( parentFrame, 
                                              msg, 
                                              AllocatorUMIResource.getProductName(), 
                                              VOptionPane.ERROR_MESSAGE ); 
	    }
	} else {
	    WaitCursorUtility.hideWaitCursor( parentFrame );
	}
    }

    public void run(){
	IContainer container = data.getParentContainer() ;
        // Reset on each run so that a failure after an earlier success does not leave a stale true
        // value.
        isCreated = false ;
	try {
	    // dgName goes to the model even when AllocatorHelper returns null; no check is made here.
	    String dgName = AllocatorHelper.getDiskGroupName(data);
	    reqHandler = new AllocatorRequestHandler(container);
            storagePoolModel = new StoragePoolModel(container,dgName,false,false,true,false);

            isCreated = true ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	} catch(XError exe){
            // The observers are notified before the error message is shown, in both catch blocks.
            isCreated = false ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	    exe.printStackTrace(System.out);

            String msg = AllocatorRequestHandler.getFormattedString(exe);
            VOptionPane.showMessageDialog( parentFrame, 
					    msg, 
                                            AllocatorUMIResource.getProductName(), 
                                            VOptionPane.ERROR_MESSAGE ); 
	} catch(Exception exe){
	    exe.printStackTrace(System.out);
            isCreated = false ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
            VOptionPane.showMessageDialog( parentFrame, 
					    exe.getMessage(), 
                                            AllocatorUMIResource.getProductName(), 
                                            VOptionPane.ERROR_MESSAGE ); 
	}
    }


    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Takes the pool's IData and uses the currently active frame as parent for the cursor and
     * dialogs.
     */
    public AssociateTemplateSetAction(VmStoragePool sp) {
        super();
        initBundle();
        this.data = sp.getIData();
        parentFrame = VISISCommon.getActiveFrame(); 
        putValue(AbstractAction.NAME, bundle.getString("ASSOCIATE_TEMPLATESET"));
     }

    public AssociateTemplateSetAction(IData data, Frame parentFrame) {
        super();
	initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        putValue(AbstractAction.NAME, bundle.getString("ASSOCIATE_TEMPLATESET"));
     }
}
