/*
 * Shows the disks of the group found from objData in a selection dialog and turns the chosen rows
 * back into VmDisk objects. The constructor sets the title and fills displayList from getData.
 * displayBrowser then creates the disk list panel and a SelectObjectDialog that receives this
 * object. getSelectedObjects reads selectedList, which only setSelectedObjects assigns.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

// A BrowseDisk class for displaying Disks on list panel.

public class BrowseDisk extends BrowseAbs{

	
   public Vector getSelectedObjects(){
	   Vector childs = new Vector();
	   
	   for (int i=0; i<selectedList.size(); i++)
		   try {
			   // A selection whose data is not a disk throws InvalidTypeException and is skipped
			   // without logging, so the result can be shorter than the selection.
			   childs.addElement (new VmDisk( ((VISISObject)selectedList.elementAt(i)).getIData()));
		   }catch (InvalidTypeException exec) {
		   }
	   return childs;
   }

   public Vector getData(){
	   Vector v = new Vector();

	   try{
		   VmDiskGroup diskgroup = VmObjectFactory.createDiskGroup(objData);
		   if (diskgroup != null) {
		       v = diskgroup.getDisks();
		   }
	   }catch (InvalidTypeException exec){
		   Bug.log(exec);
	   }
	   
	   return v;
   }
   
   public void displayBrowser(){
	   
	   table = new VxVmDiskTreeTable2ListPanel (this.displayList);
	   if (this.getTitle() == null)
	    this.setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKS", objData));
	   
	   browser = new SelectObjectDialog(frame, this, objData, table);
   }

   public BrowseDisk(VBaseFrame frame, IData data, String title){
	   super(frame, data);
	   super.setTitle(title);
	   displayList = getData();
	   displayBrowser();
   }
}
