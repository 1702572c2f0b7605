/*
 * Offers the volumes under objData for selection: getData turns its volume children into volume
 * objects for displayList. displayBrowser shows them in a volume list panel inside a
 * SelectObjectDialog bound to this object. Chosen rows return as VmVolume objects, and a title
 * given to the constructor overrides the localized default.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmVolumeTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class BrowseVolume extends BrowseAbs {

   public Vector getSelectedObjects(){
	   Vector childs = new Vector();
   	   for (int i=0; i<selectedList.size(); i++)
   	   {
   		   try {
   			   childs.addElement (new VmVolume( ((VISISObject)selectedList.elementAt(i)).getIData()));
   		   }catch (InvalidTypeException exec) {
   		       // A selection that is not a volume is logged and left out of the result.
   		       Bug.log(exec);
   		   }
   	   }
   	   return childs;
   }
   
   public Vector getData() {
	   Vector v = 
		   VmObjectFactory.createVolumes
			   (VxVmCommon.getChildren(objData, Codes.vrts_vxvm_volume));

	   return v;
   }
   
   public void displayBrowser() {
	   table = new VxVmVolumeTreeTable2ListPanel(this.displayList, 
											   true,
											   true,
											   false);
	   // The panel allows only one volume to be chosen.
	   table.setSingleSelectionMode();
	   if (this.getTitle() == null)
	   this.setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_VOLUMES",objData));

	   browser = new SelectObjectDialog(frame, this, objData, table);
   }

   public BrowseVolume(VBaseFrame frame, IData data, String title) {
	   super(frame, data);
	   super.setTitle(title);
	   displayList = getData();
	   displayBrowser();
   }

}
