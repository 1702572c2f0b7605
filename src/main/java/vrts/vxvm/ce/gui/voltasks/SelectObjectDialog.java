package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This class implements the dialog
 * to select the allowed volumes in a Disk group
 */
public class SelectObjectDialog extends VDialog {

    private IData   currentIData;
    private Vector  displayList;
    private SelectObjectPanel selectObjectPanel;
    private BrowseAbs browse;
    private TreeTable2ListPanel table;

    /**
     * Method to return the selected objects
     * from TreeTable2ListPanel
     * @return Vector Collection of objects
     */
    public Vector getSelectedObjects(){
        return selectObjectPanel.getSelectedObjects();
    }


    /**
     * callback called when user presses the ok button
     */
    protected void okAction( ActionEvent e) {
        // OK hands the current list to browse before the dialog closes, so the caller reads the
        // choice through BrowseAbs.
        browse.setSelectedObjects(getSelectedObjects());
        super.okAction( e);
    }

    /**
     * callback called when user presses the cancel button
     */
    protected void cancelAction( ActionEvent e) {
        // Cancel stores an empty Vector rather than leaving the previous selection, so the caller
        // sees no objects after a cancel.
        browse.setSelectedObjects(new Vector());
        super.cancelAction( e);
    }
    
    /**
     * callback called when user presses the help button
     */
    protected void helpAction( ActionEvent e) {
        VxVmCommon.showDocument( "ChangeLayoutDialog", this);
    }

    /**
     * dispose all component we created
     * plus allow dispose of super-classes
     */
    public void dispose(){
	if( Bug.DEBUGFINALIZE){
	    Bug.finalize(new StringBuffer("Dispose: ").append(
		getClass().getName() ).append('[').append(
		getName() ).append(']').toString());
	}
	// After dispose, getSelectedObjects throws NullPointerException, so read the selection before
	// disposing.
	this.selectObjectPanel = null;
	super.dispose();
    }

   /** Construction **/
  public SelectObjectDialog(VBaseFrame parent, BrowseAbs browse,
			    IData currentIData,
			    TreeTable2ListPanel table) {
	super(parent, VxVmCommon.resource.getText("SelectDiskDialog_Select_Disk_ID"), true,  true); 
        this.browse        = browse; 
        this.currentIData  = currentIData;
        this.table         = table;
        // The size must be set before the panel is built and pack() runs, so pack lays the dialog
        // out around a 550x300 table.
        this.table.setPreferredSize(new Dimension(550,300));  
	selectObjectPanel  = new SelectObjectPanel(this.table);
	VActionPanel panel = new VActionPanel(true,false,  false, true, false, true);
	this.table.setLeftPaneName(VxVmCommon.resource.getText(
		"AVAILABLE_VOLUME_LIST"));
	this.table.setLeftPaneDescription(VxVmCommon.resource.getText(
		"AVAILABLE_VOLUME_LIST_DESCR"));
	this.table.setRightPaneName(VxVmCommon.resource.getText(
		"SELECTED_VOLUME_LIST"));
	this.table.setRightPaneDescription(VxVmCommon.resource.getText(
		"SELECTED_VOLUME_LIST_DESCR"));
	this.setVActionPanel(panel);
	this.setVContentPanel(selectObjectPanel);
	// Replaces the resource title passed to super with the one from browse.
	this.setTitle(this.browse.getTitle());
	this.pack();
	// Shown only as the last step, once content, action panel and size are in place.
	this.setVisible(true);
    }
}
