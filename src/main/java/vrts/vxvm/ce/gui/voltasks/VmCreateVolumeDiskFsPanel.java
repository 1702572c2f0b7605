/*
 * Holds the storage choices for a new volume and an optional file system request, shown as an
 * assign-disks button with a summary label and an add-file-system button. An assign-disks click
 * opens a fresh storage selection dialog. It then copies that dialog's disks, include and exclude
 * lists, mirror and stripe settings and ordering back into this panel, and updates the parent's
 * disk count and fromDG flag. An add-file-system click opens one reused file system dialog, whose
 * create operation doOperation later copies into createFSOp. setSelDisks shares the selection
 * vector with the parent, and every action event ends by notifying the parent of a change.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmCreateVolumeDiskFsPanel extends VContentPanel implements ActionListener {

   IData   currentObject;
   int    blockSize;
   int    OSType;

   private VButton   addDisk;
   private VButton   addFS;
   private  VLabel    assignDisks;
   private  VoTextArea addFS_TextArea;

   private  boolean   focus_TextArea;

   /**
    * Disk selection, shared by reference with the parent after setSelDisks; reset empties it in
    * place.
    */
   Vector selDisks;
   private VolumeDataImplementer parent;

   private int assignOption;

   private CreateFileSystemDialog dlgCreateFS;

   /**
    * ssDlg is cleared after each assign-disks click, so every click builds a new dialog.
    */
   private VmSelectDiskDialog sdDlg;
   private VmSelectStorageDialog ssDlg;

   private Vector	includedStorage, excludedStorage;
   boolean	ordered;
   /**
    * 200 and 100 are the values restored by this_, by the auto-select branch and by the dialog
    * panel's resetStorageSelection.
    */
   int		mirrorAcross, stripeAcross;

   private VxFileSystemCreate createFSOp;

public void setFocusOnTextArea(boolean what)
{
   focus_TextArea = what;
}

   /**
    * Clears the label, the file system text and the selection vector in place, and drops any
    * storage dialog so the next click starts fresh.
    */
   public void reset()
   {
      assignDisks.setText("");
      addFS_TextArea.setText("");
      selDisks.removeAllElements();
      sdDlg = null;
      ssDlg = null;
   }
   public String getAssignDisks()
   {
      return assignDisks.getText();
   }
   /**
    * Builds the label from the localized prefix followed by each disk name and a space. Text over
    * 70 characters keeps its first 65 and gains " ...", so an 80-character list shows as 69
    * characters. A null or empty vector gives an empty label, and each element must be a VmDisk.
    */
   public void setAssignDisks( Vector disks)
   {
      String setTxt = "";
      if (disks != null && disks.size() > 0) {
        StringBuffer sb = new StringBuffer(VxVmCommon.
                    resource.getText("VmCreateVolumeDiskFsPanel_SELDISKS"));
        sb.append(" ");
        for (int i = 0; i < disks.size(); i++)
          sb.append( ((VmDisk) disks.elementAt(i)).getName() ).append(" ");
        setTxt = sb.toString();
        if (setTxt.length() > 70)
          setTxt = setTxt.substring(0, 65) + " ...";
      }
      assignDisks.setText( setTxt );
   }

   public String getAddFSText()
   {
      return addFS_TextArea.getText();
   }
   public void setAddFSText(String addFS_Text)
   {
      addFS_TextArea.setText(addFS_Text);
   }
   /**
    * Also hands the same vector to the parent, so both see any later change to it.
    */
   public void setSelDisks(Vector s)
   {
      selDisks = s;
      parent.setSelectedDisk(selDisks);
   }
   public Vector getSelDisks()
   {
      return selDisks;
   }
   public Vector getIncludedStorage()
   {
      return includedStorage;
   }
   public Vector getExcludedStorage()
   {
      return excludedStorage;
   }
   public int getMirrorAcross()
   {
      return mirrorAcross;
   }
   public int getStripeAcross()
   {
      return stripeAcross;
   }
   public boolean getOrdered()
   {
      return ordered;
   }
   public void setIncludedStorage(Vector incl)
   {
      includedStorage = incl;
   }
   public void setExcludedStorage(Vector excl)
   {
      excludedStorage = excl;
   }
   public void setMirrorAcross(int ma)
   {
      mirrorAcross = ma;
   }
   public void setStripeAcross(int sa)
   {
      stripeAcross = sa;
   }
   public void setOrdered(boolean order)
   {
      ordered = order;
   }

   public void setAssignOption(int ao)
   {
      assignOption = ao;
   }
   public int getAssignOption()
   {
      return assignOption;
   }
   
   /**
    * Copies the file system dialog's create operation into createFSOp if that dialog was ever
    * opened; the returned response is always null.
    */
   public OperationResponse doOperation() throws XError {
        if(dlgCreateFS!=null) {
        	setCreateFSOperation(dlgCreateFS.getCreateOp());
	}
	
	return null;
   }
   
   
   public void setInterface( String interfaceObj ) {;}
   public String getInterface() { return ""; }
   
   public void setCreateFSOperation( VxFileSystemCreate op ) 
   {
	createFSOp = op;
   }

   public VxFileSystemCreate getCreateFSOperation()
   {
	return createFSOp;
   }

   public void actionPerformed (ActionEvent ae)
   {
      VBaseFrame basef = (VBaseFrame)Environment.getParentFrame();
      Object source = ae.getSource();
      if(source.equals(addDisk))
      {
              int addOp = 0;
              // If the parent's disk group object cannot be wrapped, the failure is logged and the
              // dialog is built with a null disk group.
              IData lastSelectedObject = parent.getDiskGroupObject();
              if(ssDlg==null )
              {
                   VmDiskGroup vmdg = null;
                   try
                   {
                       vmdg = new VmDiskGroup(lastSelectedObject);
                   }
                   catch(Exception e)
                   {
			Bug.warn(e);
                   }

                   ssDlg = new VmSelectStorageDialog(basef,vmdg,true, true, true) ;
              }
              // Only a non-null, non-empty selection seeds the dialog with the current disks and
              // the mirror, stripe and order settings.
              if(selDisks!=null && selDisks.size()>0) 
              {
                 ssDlg.setSelDisks(selDisks);
                 ssDlg.setMirrorAcross(mirrorAcross);
                 ssDlg.setStripeAcross(stripeAcross);
                 ssDlg.setOrdered(ordered);
              }
              
	      ssDlg.setLocationRelativeTo(null);
	      ssDlg.setVisible(true);
              // Results are read as soon as setVisible returns; when getOperationOK is false,
              // nothing here changes.
              if(ssDlg.getOperationOK()) 
              {
		// Auto-select discards any manual choice. A parent on a manual selection is reset to its
		// current object and set back to fromDG. The include and exclude lists are then emptied in
		// place, which also empties them for any other holder of those vectors.
		if(ssDlg.isAutoSelect()) {
			if(!parent.getFromDG()) {
				parent.reset(parent.getCurrentObject());
				parent.setFromDG(true);
			}

			this.includedStorage.removeAllElements();
			this.excludedStorage.removeAllElements();
			this.mirrorAcross = 200;
			this.stripeAcross = 100;
			this.ordered = false;
			setSelDisks(new Vector());
			setAssignDisks(new Vector());
		}					    
                else {
			// Explicit disks set the parent's disk count directly. With only exclusions, the count
			// is the parent's current selection minus the excluded disks found in it. Either case
			// marks the parent as no longer drawing on the disk group.
			if(ssDlg.getSelectedDisks().size()>0){
				parent.setNumdisks(ssDlg.getSelectedDisks().size());
				parent.setFromDG(false);
			}
			else if(ssDlg.getExcludedStorage().size()>0)  {
			  int num = removeExcluded(parent.getSelectedDisk(),
							ssDlg.getExcludedStorage());
			  parent.setNumdisks(num);
			  parent.setFromDG(false);
			}
			this.includedStorage = ssDlg.getIncludedStorage();
			this.excludedStorage = ssDlg.getExcludedStorage();
			this.mirrorAcross = ssDlg.getMirrorAcross();
			this.stripeAcross = ssDlg.getStripeAcross();
			this.ordered = ssDlg.getOrdered();
                        setSelDisks(ssDlg.getSelectedDisks());
			setAssignDisks(ssDlg.getSelectedDisks());
                }
             }
             // Clearing the reference makes the null check above build a new dialog on the next
             // click.
             ssDlg = null;
      }
      else if(source.equals(addFS))
      {
           // Created on the first click and reused on later ones.
           if(dlgCreateFS==null)
              dlgCreateFS  = new CreateFileSystemDialog(basef,currentObject, this);

	   dlgCreateFS.setVisible(true);

      }
      parent.setChangedNotify();
   }

   public void resetSizeTextCombo() {
      ;
   }

   /**
    * Disposes the file system dialog if one was opened.
    */
   public void cleanup() 
   {
      if(dlgCreateFS != null)
	  dlgCreateFS.dispose();
   }

   /**
    * Counts each excluded disk whose dmname matches a selected disk, stopping at the first match,
    * and subtracts that count from the selection size. Example: selected a, b, c and excluded b, d
    * give 3 minus 1, so 2. An excluded name listed twice is counted twice.
    */
   public int removeExcluded(Vector sel, Vector excl) 
	{
	 int cnt = 0;
	 for(int i=0; i<excl.size(); i++){
		String name = ((VmDisk)excl.elementAt(i)).getDmname();
		for(int j=0; j<sel.size(); j++){
			String tmp = ((VmDisk)sel.elementAt(j)).getDmname();
			if( tmp.equals(name) ){ cnt ++; break; }
		}
	 }
	 return sel.size()-cnt;		
	}

   /**
    * Defaults applied before the constructor body, which then replaces selDisks, OSType and
    * blockSize with the given values.
    */
   private final void this_()
   {
      blockSize = 512;
      assignOption = 0;
      selDisks = new Vector();
      includedStorage = new Vector();
      excludedStorage = new Vector();
      ordered = false;
      mirrorAcross = 200;
      stripeAcross = 100;
      OSType = 1;
      focus_TextArea = false;
   }

   /**
    * Lays out the assign-disks button and summary label on row 0 and the add-file-system button on
    * row 1; the label starts from the given selection.
    */
   public VmCreateVolumeDiskFsPanel(IData IData, VolumeDataImplementer parent,Vector selDisks, int OSType, int blockSz)
   {
      this_();
 
      setBorder(new EmptyBorder(new Insets(8, 5, 0, 0)));
      currentObject = IData;
      this.selDisks = selDisks;
      this.parent = parent;
      this.OSType = OSType;
      this.blockSize = blockSz;
	
      addDisk = new VButton();
      addDisk.setText(VxVmCommon.resource.getText("ASSIGN_DISKS_ID"));
      addDisk.addActionListener(this);
      addDisk.setActionButtonParticipation(true);
      addDisk.setDefaultCapable(false);
      setConstraints(0, 0, 1, 1, 1, 0, 
	GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0); 
      add(addDisk);
      assignDisks = new VLabel();
      Insets insets = new Insets(4, 2, 0, 0);
      setConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
		GridBagConstraints.HORIZONTAL, insets, 0, 0); 
      setAssignDisks(this.selDisks);
      add(assignDisks);

      addFS = new VButton();
      addFS.setText(VxVmCommon.resource.getText("AddDiskFSPanel_ADD_FS"));
      addFS.addActionListener(this);
      addFS.setActionButtonParticipation(true);
      addFS.setDefaultCapable(false);
      setConstraints(0, 1, 1, 1, 1, 0, 
	GridBagConstraints.WEST, GridBagConstraints.NONE, 
		VGuiGlobals.emptyInsets, 0, 0); 
      add(addFS);

      // Adding a file system is disabled when no file system type objects exist for the source
      // object.
      Vector fsTypes = VxVmCommon.getObjects(currentObject, "vrts_fs_type");
      if(fsTypes == null || fsTypes.size() == 0)
	addFS.setEnabled(false);

      
      addFS_TextArea = new VoTextArea("", 2, 30);
      addFS_TextArea.setEditable(false);

   }
}
