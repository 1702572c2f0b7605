/*
 * Offers the plexes under objData for selection: getData collects its plex children into plex
 * objects for displayList. displayBrowser shows them in a plex list panel inside a
 * SelectObjectDialog bound to this object. The chosen rows come back as VmPlex objects.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmPlexTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

public class BrowsePlex extends BrowseAbs {

   public Vector getSelectedObjects(){
	   Vector childs = new Vector();
   	   for (int i=0; i<selectedList.size(); i++)
   	   {
   		   try {
   			   childs.addElement (new VmPlex( ((VISISObject)selectedList.elementAt(i)).getIData()));
   		   }catch (InvalidTypeException exec) {
   		       // Unlike the disk browsers, a non-plex selection is logged before it is skipped.
   		       Bug.log(exec);
   		   }
   	   }
   	   return childs;
   }
   
   public Vector getData(){
	   Vector v = VmObjectFactory.createPlexes(VxVmCommon.getChildren(objData, Codes.vrts_vxvm_plex));

	   return v;
   }
   
   public void displayBrowser(){
	   table = new VxVmPlexTreeTable2ListPanel(this.displayList);
	   // The panel allows only one row to be chosen.
	   table.setSingleSelectionMode();
	   if (this.getTitle() == null)
	    this.setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_PLEX", objData));
	    
	   browser = new SelectObjectDialog(frame, this, objData, table);
   }

   public BrowsePlex(VBaseFrame frame, IData data,String title){
	   super(frame, data);
	   super.setTitle(title);
	   this.displayList = getData();
	   displayBrowser();
   }

}
