package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This class implements the UI panel
 * to select the allowed volumes in a Disk group
 */

public class SelectObjectPanel extends VContentPanel{ 
    private TreeTable2ListPanel tree2list;
    private VPanel    tablePane;
    
    GridBagLayout gbl;
    GridBagConstraints gbc;
    /**
     * place all the components
     */
    public void buildUI() {
	
	// add the selector panel
	gbc.gridx = 0;
	// gbc is one shared object that is changed and reused for both adds below.
	gbc.gridy = 1;
	gbc.anchor = gbc.CENTER;
	gbc.fill = gbc.BOTH;
	tree2list.setLeftPaneName(VxVmCommon.resource.getText(
	    "AVAILABLE_VOLUME_LIST"));
	tree2list.setLeftPaneDescription(VxVmCommon.resource.getText(
	    "AVAILABLE_VOLUME_LIST_DESCR"));
	tree2list.setRightPaneName(
	    VxVmCommon.resource.getText(
		"SELECTED_VOLUME_LIST"));
	tree2list.setRightPaneDescription(VxVmCommon.resource.getText(
	    "SELECTED_VOLUME_LIST_DESCR"));
	// fill BOTH lets the selector grow with tablePane.
	tablePane.add(tree2list,gbc);

	// place the panel in its positions
	gbc.gridy       = 0;
	gbc.anchor      = gbc.NORTHWEST;
	gbc.insets     = new Insets(15, 10, 10, 10);
	add(tablePane, gbc);
    }
    //for SelectObjectDialog dialogue box
    public Vector getSelectedObjects(){
	// The dialog's OK action passes this Vector to BrowseAbs.
	return tree2list.getAllListObjects();
    }
    /**
     * private method we use to init all of the members
     * either to null or to a value
     */
    private void initFields() {
	tablePane = new VPanel(new GridBagLayout());
        // gbl must exist before the constructor calls setLayout(gbl), which is why initFields runs
        // first.
        gbl = new GridBagLayout();
	gbc = new GridBagConstraints();
    }

   /** Construction **/
  public SelectObjectPanel(TreeTable2ListPanel tree2list){
      // initialize all our fields
      initFields();
      // Layout is set before buildUI adds tablePane with GridBag constraints.
      setLayout(gbl);
      this.tree2list = tree2list;
      
      // place everything on our content panel
      buildUI();

    }
}
