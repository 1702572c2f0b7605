/*
 * Lets the user pick disk groups: the constructor sets the title and loads displayList with the
 * disk groups from objData. displayBrowser then builds a disk-group list panel and a
 * SelectObjectDialog bound to this object. Selections are returned as VmDiskGroup objects.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskGroupTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class BrowseDiskGroups extends BrowseAbs {

    public Vector getSelectedObjects(){
	Vector childs = new Vector();
        
	for (int i=0; i<selectedList.size(); i++)
	    try {
		// Entries that are not disk groups are dropped silently.
		childs.addElement (new VmDiskGroup( ((VISISObject)selectedList.elementAt(i)).getIData()));
	    }catch (InvalidTypeException exec) {
	    }
	return childs;
    }

    public Vector getData(){
	return VmObjectFactory.getDiskGroups(objData);
    }
    
    public void displayBrowser(){
	table = new  VxVmDiskGroupTreeTable2ListPanel (displayList);
	// A null title falls back to the localized disk-group browse title.
	if (this.getTitle() == null)
	    this.setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKGROUPS", objData));
	browser = new SelectObjectDialog(frame, this, objData, table);
    }

    public BrowseDiskGroups(VBaseFrame frame, IData data,String title){
	super(frame, data);
	super.setTitle(title);
	displayList = getData();
	displayBrowser();
    }
}
