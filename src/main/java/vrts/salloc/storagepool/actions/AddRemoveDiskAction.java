/*
 * Opens the add/remove disks wizard for one storage pool after loading its data on a worker
 * thread. actionPerformed shows a wait cursor and a status dialog that observes statusObject, then
 * starts run() on a new thread. Once show() returns, it reads isCreated, spObject,
 * storagePoolModel and reqHandler, which run() fills in. run() finds the disk group, builds the
 * model, picks the pool whose name matches data's Name property, and then drops disks that carry
 * volumes from every pool's disk list. It notifies the status observers both on normal return and
 * when it catches an exception.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.DiskGroupObject;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.ui.AddRemoveDisksWizard;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
  * Action class for Add Remove Disk wizard facility
  *
  */

public class AddRemoveDiskAction extends AbstractAction implements Runnable  {

    private IData data;
    private Frame parentFrame = null;
    private AllocatorResource bundle = null;
    private StoragePoolModel storagePoolModel ;
    /**
     * Becomes true only after run() has built the model and pruned the disk lists, so
     * actionPerformed opens nothing while it is false.
     */
    private boolean isCreated = false ;
    private StatusObject statusObject;
    private AllocatorRequestHandler reqHandler;
     /**
      * The model's pool whose name equals data's Name value; run() leaves it unchanged when no
      * pool in the disk group matches.
      */
     private StoragePoolObject spObject ;

    public void actionPerformed(ActionEvent ae){

        WaitCursorUtility.showWaitCursor( parentFrame );
	statusObject = new StatusObject();
	InitializeDialog iDlg = new InitializeDialog(parentFrame,bundle.getString("GETTING_DATA_FROM_SERVER"),bundle.getString("DOWNLOAD_LUNINFO_GIF"),true);
	statusObject.addObserver(iDlg);
	Thread  modelDataThread = new Thread(this);
	modelDataThread.start() ;
	iDlg.show();
	// isCreated and the fields below are written by the worker thread and read here only after
	// show() has returned.
	if (isCreated){
       
            // The wizard opens when either the disk group's disk list from the model or the pool's
            // own pruned list is non-empty. For example, an empty first list and a pool holding
            // one free disk still open it. When both lists are null or empty, a warning is shown
            // instead.
            ArrayList exanodes = storagePoolModel.getDisks(spObject.getDgName());
            ArrayList faulty = spObject.getDisks();
	    if ((exanodes != null && exanodes.size() != 0) || (faulty != null && faulty.size() != 0)){
		AddRemoveDisksWizard arDiskWizard = new AddRemoveDisksWizard(storagePoolModel,reqHandler) ;
		arDiskWizard.setSpObject(spObject) ;
		arDiskWizard.setResizable(false) ;
		WaitCursorUtility.hideWaitCursor( parentFrame );
		arDiskWizard.show() ;
	    }else {
		WaitCursorUtility.hideWaitCursor( parentFrame );
		VOptionPane.showMessageDialog( parentFrame, 
                                              AllocatorUMIResource.getUMIMessage("ERRMSG.NO_DISKS_FOR_ADDING_REMOVING"), 
                                              AllocatorUMIResource.getProductName(), 
                                              VOptionPane.WARNING_MESSAGE ); 
	    }

	} else {
	     WaitCursorUtility.hideWaitCursor( parentFrame );
	}
    }

    public void run(){
	IContainer container = data.getParentContainer() ;
        isCreated = false ;
	try {
            String poolName = null;
            Property prop = data.getProperty("Name");
            if (prop != null) {
                Object value = prop.getValue();
                if (value != null) {
                    poolName = value.toString();
                }
            }
	    // A pool without a Name property or value ends loading here, with isCreated still false;
	    // the status dialog is closed.
	    if (poolName == null) {
		statusObject.setChanged();
		statusObject.notifyObservers();
		return;
	    }

	    String dgName = AllocatorHelper.getDiskGroupName(data);
	    if (dgName == null) {
		statusObject.setChanged();
		statusObject.notifyObservers();
		return;
	    }

	    reqHandler = new AllocatorRequestHandler(container);
            storagePoolModel = new StoragePoolModel(container,dgName,true,false,false,true);
	    DiskGroupObject dgObject = storagePoolModel.getDiskGroupObject(dgName);
	    ArrayList pools = dgObject.getStoragePools();
	    Iterator sptr = pools.iterator();
	    // The first pool whose getSpName() equals the Name value wins; the comparison is
	    // case-sensitive.
	    while(sptr.hasNext()){
		StoragePoolObject temp = (StoragePoolObject)sptr.next();
		if (temp.getSpName().equals(poolName)){
		    spObject = temp;
		    break;
		}
	    }
	    // Pruning runs before isCreated is set, so the wizard is handed pool disk lists that no
	    // longer contain disks with volumes.
	    removeUsedDisksFromSP();
            isCreated = true ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	} catch(XError exe){
            // In both catch blocks the observers are notified before the error message is shown,
            // and isCreated stays false.
            isCreated = false ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	    exe.printStackTrace(System.out);

            String msg = AllocatorRequestHandler.getFormattedString(exe);
            VOptionPane.showMessageDialog( parentFrame, 
					    msg, 
                                            AllocatorRequestHandler.getProductName(exe), 
                                            VOptionPane.ERROR_MESSAGE ); 
       } catch(Exception exe){
	    exe.printStackTrace(System.out);
            isCreated = false ;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
            VOptionPane.showMessageDialog( parentFrame, 
					    exe.getMessage(), 
                                            bundle.getString("PRODUCT_NAME"), 
                                            VOptionPane.ERROR_MESSAGE ); 
        }    
    }
    /**
      * remove the disks from the storage pool that are not free
      */
    private final void removeUsedDisksFromSP()throws XError {

	// Prunes the pools of every disk group the model knows, not only the edited one. The
	// container's vrts_vxvm_disk objects are fetched once and shared by all lookups.
	ArrayList dgNames = storagePoolModel.getDiskGroupNames();
	if(dgNames == null)
	    return;
		
	IContainer container = data.getParentContainer() ;
	// get all the disks
	Vector idisks = container.getObjects("vrts_vxvm_disk");
	for(Object obj:dgNames){
	    String dgName = obj.toString();
	    DiskGroupObject dgObject = storagePoolModel.getDiskGroupObject(dgName);
	    if(dgObject == null)
		continue;
	    removeUsedDisksFromSP(dgObject.getStoragePools(),idisks);
	}
    }

    /**
      * remove the disks from the storage pool that are not free
      */
    private final void removeUsedDisksFromSP(ArrayList spObjects,Vector idisks){
	// A disk leaves a pool's list only when a vrts_vxvm_disk object with the same daname exists
	// and AllocatorHelper reports at least one volume on it; disks with no matching object stay.
	// Example: disks [d1, d2], where d1 hosts volume v1 and d2 hosts none, leave [d2].
	if(spObjects == null)
	    return;
	Iterator sptr = spObjects.iterator();
	while(sptr.hasNext()){
		StoragePoolObject spObject = (StoragePoolObject)sptr.next();
		ArrayList disks = spObject.getDisks();
		//remove the elements based on their volumes
		if(disks == null)
			continue;
		Iterator dptr = disks.iterator();
		while(dptr.hasNext()){
			LUNObject diskObject = (LUNObject)dptr.next();
			IData diskIData = getDiskObj(diskObject.getDaName(),idisks);
			if(diskIData == null)
				continue;
			ArrayList voldata = AllocatorHelper.getVolumeNameOfDisk(diskIData);
			if(voldata == null || voldata.size() <= 0)
				continue;
			// Removing through the iterator lets the list shrink while it is being walked; the
			// change is made to the list that getDisks() returned.
			dptr.remove();
		}
	}
    }
    /**
     * Does a linear search for the first object whose daname property equals daname. It returns
     * null when idisks is null or nothing matches, and also when daname is null, because
     * equals(null) is false.
     */
    private final IData getDiskObj(String daname,Vector idisks){
	IData retval = null;
	if(idisks == null)
		return retval;
	Iterator itr = idisks.iterator();
	while(itr.hasNext()){
		IData diskdata = (IData)itr.next(); 	
		Property prop =	diskdata.getProperty("daname");
		if (prop != null) {
                    Object value = prop.getValue();
                    if (value != null) {
                        String val = value.toString();
			if(val.equals(daname))
				return diskdata;
                    }
                }
	}
	return retval;
    }
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public AddRemoveDiskAction(VmStoragePool sp) {
        super();
        initBundle();
        this.data = sp.getIData();
        parentFrame = VISISCommon.getActiveFrame(); 
        putValue(AbstractAction.NAME, bundle.getString("ADD_REMOVE_DISKS"));
     }

    public AddRemoveDiskAction(IData data, Frame parentFrame) {
        super();
	initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        putValue(AbstractAction.NAME, bundle.getString("ADD_REMOVE_DISKS"));
     }
}
