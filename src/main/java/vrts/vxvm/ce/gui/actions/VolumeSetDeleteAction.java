/*
 * Deletes one or more volume sets after the user confirms. actionPerformed asks which of the
 * stored sets to delete and warns once for each exported set. It then builds a single
 * VmMiscDestroy over the confirmed sets and unmounts any mounted file systems found at their
 * access points. Finally it hands the destroy to removeVolumeSet, which runs it only when the
 * first confirmed set is not open and otherwise shows a warning with nothing deleted. XError
 * failures are logged through Bug.log rather than shown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolumeSetDeleteAction extends VmDefaultTaskAction {
    /**
      * These are the objects this action will run against.
      */
    private Vector vsets;

    public void actionPerformed(ActionEvent event) {
        Vector newVolumeSets;
        VBaseFrame parent = VISISCommon.getActiveFrame();
        // The title is built from the first stored set, so vsets must hold at least one element or
        // elementAt throws.
        String title = VxVmCommon.getLocalizedDialogTitle(
                                                    "VSET_DELETE_ID",
                           ((VmVolumeSet)vsets.elementAt(0)).getIData());
        String queryStr = VxVmCommon.resource.getText("VSET_DELETE_MSG_ID");
        String lqueryStr = VxVmCommon.resource.getText("MULTI_VSET_DELETE_MSG_ID");
        newVolumeSets = new Vector();

        QueryConfirmation vsetDeleteQ = new QueryConfirmation(title, queryStr, lqueryStr,
                                                              vsets);
        // makeQuery returns the sets the user confirmed; a null result skips the whole block
        // below, so nothing is unmounted or destroyed.
        newVolumeSets = vsetDeleteQ.makeQuery();


        if (newVolumeSets != null ) {
            /*
             * Warn user that exported volume sets will be destroy
             */
             for (int icnt = 0 ; icnt < newVolumeSets.size() ; icnt++) {
                 // Each exported set raises its own confirmation. Any answer other than yes
                 // returns at once and abandons the deletion for all chosen sets, even those
                 // already confirmed.
                 if (((VmVolumeSet) newVolumeSets.elementAt(icnt)).getExported()) {
                      int answer = VOptionPane.showConfirmationDialog(parent,
          						      VxVmCommon.resource.getText(
							      "VSET_DELETE_ID"),
         				              VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"),
                                                      false, false);
                      if (answer != VOptionPane.YES_ANSWER) {
                          return;
                      }
                 }
             }	    
   
             Vector vfs = new Vector();
             Vector cfs = new Vector();
             VxFileSystem temp = null;         

             VmVolumeSet vset = (VmVolumeSet)newVolumeSets.elementAt(0);
             // One destroy operation is built from the first chosen set and given them all;
             // removeVolumeSet runs it.
             VmMiscDestroy destroy = new VmMiscDestroy(vset);
             try {
                 // If setObjects fails, the error is only logged and the flow continues with the
                 // same destroy object.
                 destroy.setObjects(newVolumeSets);
             } catch (XError e) {
                 Bug.log(e);
             }
	 
	     // collect the mounted file systems so they can be unmounted first
	     
	     for(int i= 0; i< newVolumeSets.size(); i++) {
	     
	     	 VmVolumeSet vs= (VmVolumeSet) newVolumeSets.elementAt(i);

                 configureOperation(destroy);

		 // The file system is looked up by the set's access point. Only mounted ones are
		 // collected, split into a cluster list and a local list.
		 temp = VxFileSystemObjectFactory.getFileSystem(vs.getVolumeSetAcPt());
		 
		 if(temp != null && temp.isMounted()){
		 
			if(temp.isCluster()) {
			      
				cfs.add(temp);
		 
			} else vfs.add(temp);
		} 
	   }

      if(cfs.isEmpty() == false) {  
  
            for(int i = 0; i<cfs.size(); i++) {
	  
		       temp = (VxFileSystem) cfs.elementAt(i);

  		       // Cluster file systems are unmounted with one action per file system, reusing the
  		       // original event. Local ones below go through a single action given the whole list.
  		       new UnMountCFSAction(temp).actionPerformed(event);
            }
      }

     if(vfs.isEmpty() == false) {
     		
 	   	 new UnMountFSAction(vfs).actionPerformed(event);
     }
  
         // delete the volume sets
		    
	 removeVolumeSet(destroy, newVolumeSets, parent );
	} 
}


    public void removeVolumeSet(VmMiscDestroy destroy, Vector newVolumeSets, VBaseFrame parent ) {
    Object response = null;
    // Only the first confirmed set is checked for being open. If it is, a warning naming it is
    // shown and doOperation is never called.
    VmVolumeSet vset =(VmVolumeSet)newVolumeSets.elementAt(0);
	try {
	            if (vset.isOpened()) {
			 Object paramObj[] = new Object[1];
			 paramObj[0] = vset.getName();
			 String bmsg = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_SET_INUSE_ID"), paramObj);
			 VOptionPane.showMessageDialog(parent, VxVmCommon.resource.getUMIMessage("VOLUME_SET_INUSE_ID", bmsg, VLocalizedResource.WARNING), 
						  VxVmCommon.resource.getText("PRODUCT_NAME"), 
						  VOptionPane.WARNING_MESSAGE);
            		} else {
		    		destroy.doOperation();
            		}	
	} catch (XError d) {
		Bug.log(d);
	}
   }

    private final void initFields() {
        this.vsets = new Vector();
    }

    public VolumeSetDeleteAction(Vector v) {
        super(VxVmCommon.resource.getText("VSET_DELETE_ID"));
        initFields();
        // The caller's Vector itself is stored, replacing the empty one from initFields, so later
        // changes to it are seen here.
        this.vsets = v;
    }

    public VolumeSetDeleteAction(VmVolumeSet vs) {
        super(VxVmCommon.resource.getText("VSET_DELETE_ID"));
        initFields();
        // Single-set form: the set is added to the fresh Vector from initFields, giving a
        // one-element list.
        this.vsets.add(vs);
    }
}
