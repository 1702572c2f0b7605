/*
 * Opens the storage pool creation wizard once a full StoragePoolModel has been built on a worker
 * thread. actionPerformed shows a status dialog that observes statusObject, runs run() on a new
 * thread, and checks isCreated after show() returns. If it is set, the action collects template
 * set details from the server, ignoring any XError. It then hands the model, the sets and the disk
 * group name from data's Name property to the wizard. The constructors create the request handler,
 * and actionPerformed creates it again only if that failed.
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
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.salloc.storagepool.ui.StoragePoolWizard;
import vrts.util.VISISCommon;

/**
  * Action class for storagepool creation wizard facility
  *
  */

public class CreateStoragePoolAction extends AbstractAction implements Runnable  {

    private IData data;
    private Frame parentFrame = null;
    private AllocatorResource bundle = null;
    private StoragePoolModel storagePoolModel ;
    private boolean isCreated = false ;

    /**
     * Package-visible list of template set details gathered for the wizard; it is replaced by a
     * new list on each actionPerformed.
     */
    ArrayList templateSets;
    private AllocatorRequestHandler reqHandler;

    private StatusObject statusObject;

    public void actionPerformed(ActionEvent ae){

        WaitCursorUtility.showWaitCursor( parentFrame );
	statusObject = new StatusObject();
	InitializeDialog iDlg = new InitializeDialog(parentFrame,bundle.getString("GETTING_DATA_FROM_SERVER"),bundle.getString("DOWNLOAD_LUNINFO_GIF"),true);
	statusObject.addObserver(iDlg);
	Thread  modelDataThread = new Thread(this);
	modelDataThread.start() ;
	iDlg.show();
	templateSets = new ArrayList();
	if (isCreated){
            // dgName stays null when data has no Name value and is passed to the wizard as it is.
            String dgName = null ;
	    Property prop = data.getProperty("Name");
            if (prop != null) {
                Object value = prop.getValue();
                if (value != null) {
                    dgName = value.toString();
                }
            } 
	    // An XError while listing or resolving template sets is ignored, so the wizard still opens
	    // with the sets gathered before the failure, possibly none.
	    try {
		if (reqHandler == null)
		    reqHandler = new AllocatorRequestHandler(data.getParentContainer());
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
	    }catch(XError exe){
		//ignore it.
	    }
		
            StoragePoolWizard storagePoolWizard = new StoragePoolWizard(storagePoolModel,templateSets) ;
            storagePoolWizard.setDgName(dgName);
            storagePoolWizard.setResizable(false) ;
            WaitCursorUtility.hideWaitCursor( parentFrame );
            storagePoolWizard.show() ;
        } else{
            WaitCursorUtility.hideWaitCursor( parentFrame );
	}
    }

    public void run(){
	IContainer container = data.getParentContainer() ;
        isCreated = false ;
	try {
            // This model is built from the container alone, while the other actions in this
            // package also pass a disk group name.
            storagePoolModel = new StoragePoolModel(container);
            isCreated = true ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	} catch(XError exe){
            // The observers are notified before the error message is shown, so the status dialog
            // gets its update even on failure.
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

    public CreateStoragePoolAction(IData data) {
        super();
        initBundle();
        this.data = data;
        parentFrame = VISISCommon.getActiveFrame(); 
	// A failure to create the request handler is ignored here; reqHandler stays null and
	// actionPerformed tries again.
	try {
		reqHandler = new AllocatorRequestHandler(this.data.getParentContainer());
	}catch (XError e){
	//ignore
	}
        putValue(AbstractAction.NAME, bundle.getString("SP_CREATION_WIZARD"));
     }

    public CreateStoragePoolAction(IData data, Frame parentFrame) {
        super();
	initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
	try {
		reqHandler = new AllocatorRequestHandler(this.data.getParentContainer());
	}catch (XError e){
	//ignore
	}
        putValue(AbstractAction.NAME, bundle.getString("SP_CREATION_WIZARD"));
     }
}
