package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.TreeTable2ListPanel;

// vxbrowser base class.

public abstract class BrowseAbs {
    protected IData objData;
    protected Vector displayList;
    protected Vector selectedList;
    protected SelectObjectDialog browser;
    protected VBaseFrame frame;
    protected TreeTable2ListPanel table;
	protected String title;



   /*
    * Sets the objects selected in the browser.
    */

    public void setSelectedObjects(Vector sobj) {
	    // Keeps the given Vector itself. Subclasses read it in getSelectedObjects, so it must be
	    // set before that call.
	    this.selectedList = sobj;
    }
   /*
	* This method is needed for preparing the datalist to be listed on the dialog.
	* This method must be called before making a call to displayBrowser().
	*/
	   
    public void setData(Vector list) {
	    this.displayList = list;
    }

    public Vector getDisplaylist() {
	    return displayList;
    }
    public String getTitle(){
	    return title;
    }
    public void setTitle(String titl){
	    this.title = titl;
    }

    abstract public Vector getSelectedObjects();

    abstract public Vector getData();

    abstract public void displayBrowser();
    
    /**
     * Stores only the frame and data. Subclass constructors then fill displayList with getData and
     * call displayBrowser, in that order.
     */
    public BrowseAbs(VBaseFrame frame, IData data) {
	    this.frame = frame;
	    objData = data;
    }
}
