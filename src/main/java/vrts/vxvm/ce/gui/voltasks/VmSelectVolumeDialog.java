/*
 * Lists volumes in a one-column-pair table so the user can pick one before starting either an
 * add-mirror task (nType 1) or a resize task (nType 2). The constructor fills one of two read-only
 * inner table models. The add-mirror model pairs each volume with a comma-joined list of its disk
 * names, and the resize model pairs each volume with a formatted size. On OK, okAction reads the
 * volume object in column 0 of the selected row and runs the matching action directly. nType also
 * selects the label, mnemonic and help topic. The constructor ends with setVisible(true), so
 * creating the dialog also shows it.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.widgets.renderers.TableNameCellRenderer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmSelectVolumeDialog extends VDialog {
	
    private Vector volumes;
    private VmVolume volume;
    private JTable volumeTbl;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;    
    private int nType;
    VLabel lblSelectVolume;
    /**
     * Taken from the first volume only.
     */
    int OSType;

    /**
     * Runs the chosen action's actionPerformed itself and then closes through super.okAction.
     */
    protected void okAction(ActionEvent event)
    { 
	// It does the OK Action of the VolAddMirrorAction Class from here
	// So once the Add Mirror is complete it will Pop down. It should not expect the
	// user to Click again to Add Mirror if he wants
	setWaitCursor(true);
	VolAddMirrorAction addMirrorAction = null;
	VolResizeAction resizeAction = null;
	int selRow = -1;
	selRow = volumeTbl.getSelectedRow();
	// With no row selected, the user gets a warning, the cursor is restored, and the method
	// returns before super.okAction, so the dialog stays open.
	if(selRow == -1)
	{
    	VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("SelectVolumeDialog_ERROR", VLocalizedResource.WARNING),
	    	    VxVmCommon.resource.getText("PRODUCT_NAME"),
		        VOptionPane.WARNING_MESSAGE);
		 setWaitCursor(false);
		 return;
	}

	if(nType == 1) //Add Mirror to Volume case
	{
		// Column 0 holds the VmVolume object itself, so the cast to the model type must match
		// nType.
		VmVolume selVolume = (VmVolume) ((
			(ForAddMirrorTableModel)volumeTbl.getModel()) 
			.getValueAt(selRow,0));
	    //bring up the dialog
		addMirrorAction = new VolAddMirrorAction(selVolume);
		// A null event is passed, so the action gets no event details.
		addMirrorAction.actionPerformed(null);
    	}
  	else if(nType ==2)
	{
		VmVolume selVolume = (VmVolume) ((
			(ForResizeTableModel)volumeTbl.getModel()) 
		    	.getValueAt(selRow,0));

		// The resize action takes a resource text id as its second argument.
		String id = VxVmCommon.resource.getText("RESIZE_ID");
	    	//bring up the dialog
		resizeAction = new VolResizeAction(selVolume,id);
		resizeAction.actionPerformed(null);
	}

	// The cursor is restored before closing; the action has already been launched at this point.
	setWaitCursor(false);
	super.okAction(event);
    }

    protected void cancelAction(ActionEvent event)
    {
        super.cancelAction(event);
    }
    
    public void helpAction(ActionEvent event)
    {
	if(nType == 1) //Add Mirror to Volume case
	{
    	VxVmCommon.showDocument("AddMirrorHeader", this);
    	}
    	else if(nType == 2)
	{
	    //Bring up the Resize Volume Help Screen
	    VxVmCommon.showDocument("ResizeVolumeAttributesScreen", this);
	}
    }
    
    //0 none
    //1 AddMirror
    //2 Resize
    private final void initFields(){
		nType = 0;
    }
    
    /**
     * volumes must hold at least one element, because element 0 is read below. nType is assigned
     * after initFields, which resets it to 0, so the argument is what takes effect.
     */
    public VmSelectVolumeDialog(VBaseFrame frame, String title, Vector volumes, int nType) {
    	super(frame, title, false, false);
    	initFields();

	setResizable(false);

	ForAddMirrorTableModel addMirrorModel = null;
	ForResizeTableModel resizeModel = null;

	this.volumes = volumes;
	this.nType = nType;

	VContentPanel contentPanel = new VContentPanel();

	// The first volume stands in for the whole list when the OS type is determined.
	volume = (VmVolume) volumes.elementAt(0);
	OSType = VxVmCommon.getOSType(volume.getIData());

	if(nType == 1) //Add Mirror to Volume case
	{
		lblSelectVolume = new VLabel(VxVmCommon.resource.getText("SelectVolumeDialog_ADDMIRROR"));
	}
	else if(nType ==2)
    	{
		String sName = VxVmCommon.resource.getText("SelectVolumeDialog_RESIZE");		
		lblSelectVolume = new VLabel(sName);
	}

	VmDisk subDisk_disk;	

	String diskNames = null;
	Vector diskvecForVol = null;

	int blkSz = 0;

	if(nType == 1)
	{
		// One row per volume, in the same order as the vector; each row has two columns.
		addMirrorModel = new ForAddMirrorTableModel(volumes.size());
		volumeTbl = new JTable(addMirrorModel);
		volumeTbl.setPreferredScrollableViewportSize(new Dimension(400, 100));
	
		for(int i=0; i<volumes.size();i++)
		{
    		volume = (VmVolume)volumes.elementAt(i);
    		addMirrorModel.setValueAt(volume,i,0);

			VxVmCommon.getOSType(volume.getIData());

	    	// Reset for each volume. For example, disks with dm names d1 and d2 give "d1,d2". A
	    	// null or empty disk vector leaves the cell as an empty string.
	    	diskNames = "";

			diskvecForVol = volume.getDisksForVolume();

			if(diskvecForVol != null && diskvecForVol.size() > 0)
			{
		    	for(int j=0; j <diskvecForVol.size();j++)
	            {
			    	subDisk_disk = (VmDisk)diskvecForVol.elementAt(j);
			   
			    	// A comma goes before every name except the first, so the list has no leading
			    	// or trailing comma.
			    	if(j > 0) //no comma for 1st one
			    	{
					diskNames = diskNames + ',';
			    	}
					//once you have the subdisk need to find the name
                    diskNames = diskNames + subDisk_disk.getDmname();
				}
		    }
			addMirrorModel.setValueAt( diskNames,i,1);
		}
	}
	else if(nType == 2)
	{
		resizeModel = new ForResizeTableModel(volumes.size());
		volumeTbl = new JTable(resizeModel);
		volumeTbl.setPreferredScrollableViewportSize(new Dimension(400, 100));
	
		for(int i=0; i < volumes.size();i++)
		{
    		volume = (VmVolume)volumes.elementAt(i);
			
			// The block size is read per volume, because the size formatter needs it to convert
			// that volume's size.
			blkSz = VxVmCommon.getBlockSize(volume.getIData());
		
	    resizeModel.setValueAt(volume,i,0);

	    	// Column 1 holds the display string from sizeToGridDisplayUnits rather than the raw
	    	// size.
	    	resizeModel.setValueAt((VNumUtil.sizeToGridDisplayUnits(
				volume.getSize(), (byte) 5,
				VNumUtil.SHORT_DISPLAY,
				3, 
				blkSz)), i,1);
			}
    }

    // Links the label to the table so the label's mnemonic moves focus to the table.
    lblSelectVolume.setLabelFor(volumeTbl);
   
    if(nType == 1) //Add Mirror to Volume case
	{
  	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectVolumeDialog_ADDMIRROR"), 
										  lblSelectVolume);
	}
	else if(nType ==2)
    {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectVolumeDialog_RESIZE"), 
			 				              lblSelectVolume);
	}   

	Dimension d = lblSelectVolume.getPreferredSize();
	// Rows match the label's preferred height, so each row is one text line tall.
	volumeTbl.setRowHeight((int)d.getHeight());

	// A contiguous range can be selected, but okAction uses getSelectedRow, which returns the
	// lowest selected index.
	volumeTbl.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	volumeTbl.setRowSelectionAllowed(true);
	
	TableNameCellRenderer nameRenderer = new TableNameCellRenderer();
	volumeTbl.getColumnModel().getColumn(0).setCellRenderer(nameRenderer);
	volumeTbl.setShowGrid(false);
	volumeTbl.setShowHorizontalLines(true);
	// This replaces the 400 by 100 viewport size set when the table was created.
	volumeTbl.setPreferredScrollableViewportSize(new Dimension(300,210));

	//add scrollpane
	VScrollPane scrollPane = new VScrollPane(
	ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
	ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// The label has zero weight, while the scroll pane at row 1 has weight 1.0 in both directions
	// and absorbs all extra space.
	scrollPane.getViewport().add(volumeTbl);
	
	//volume label
	contentPanel.setConstraints(0, 0, 1, 1, 
			0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
			VGuiGlobals.insets_2_2_2_2, 0, 0);
	
	contentPanel.add(lblSelectVolume);
	
	//table of volumes
	contentPanel.setConstraints(0, 1, 1, 1, 
                1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                VGuiGlobals.insets_2_2_2_2, 0, 0);
	contentPanel.add(scrollPane);

    setVContentPanel(contentPanel);

    setVActionPanel(new VActionPanel(true, false, false, true, false, true));
    
    setVisible(true);

	}

	/**
	 * Holds a fixed two-column grid whose row count is set at construction; cells are filled
	 * through setValueAt, which also notifies the table.
	 */
	class ForAddMirrorTableModel extends AbstractTableModel { 

	private String[] columnNames; 
      
    private Object[][] data; 
      
    public int getColumnCount() { 
		  return columnNames.length; 
    } 
	 
    public int getRowCount() { 
		  return data.length; 
    } 
        
    public String getColumnName(int col) { 
		// A column index at or past the column count yields an empty header instead of an
		// exception.
		if (col < getColumnCount()) {
	    	return columnNames[col]; 
		   }
	    else {
	    	return "";
	    	}
    } 
         
    public Object getValueAt(int row, int col)
    {
    	// Indices at or past the row or column count return null instead of throwing.
    	if ((row < getRowCount()) && (col < getColumnCount())) {
	    	return data[row][col]; 
        	}
    	return null;
    } 

   /**
    * The column class comes from row 0's value, so here the name column reports the volume's class
    * and the disk column reports String.
    */
   public Class getColumnClass(int columnIndex) {
       return getValueAt(0,columnIndex).getClass();
   }
	
   /**
    * No cell can be edited, so the table is only a selection list.
    */
   public boolean isCellEditable(int row, int col)
   { 
		return false;
   }
	
   public void setValueAt(Object value, int row, int col) 
   { 
		data[row][col] = value; 
		fireTableCellUpdated(row, col); 
   } 

   private final void initColumnNames(){
	   	columnNames = new String[] {
   		VxVmCommon.resource.getText("SelectVolumeDialog_VOLUME_COL"),
   		VxVmCommon.resource.getText("SelectVolumeDialog_DISKS_COL") };
   	}
      
    public ForAddMirrorTableModel(int rowNum)
    { 
		super(); 
		initColumnNames();
		data = new Object[rowNum][2]; 
    }
	 
   }//inner ForAddMirrorTableModel Class

   /**
    * Same layout as the add-mirror model, but its second column holds the formatted size instead
    * of disk names.
    */
   class ForResizeTableModel extends AbstractTableModel { 
    
    private String[] columnNames; 
      
    private Object[][] data; 
 
    public int getColumnCount() { 
		  return columnNames.length; 
    } 
	 
    public int getRowCount() { 
		  return data.length; 
    } 
        
    public String getColumnName(int col) { 
		if (col < getColumnCount()) {
	    	return columnNames[col]; 
		}
	    else {
	    	return "";
	    	}
    } 
         
    public Object getValueAt(int row, int col)
    {
    	if ((row < getRowCount()) && (col < getColumnCount())) {
	    	return data[row][col]; 
        	}
    	return null;
    } 

   /**
    * The column class is taken from row 0, so the size column reports the type of the formatter's
    * result.
    */
   public Class getColumnClass(int columnIndex) {
       return getValueAt(0,columnIndex).getClass();
   }

   public boolean isCellEditable(int row, int col)
   { 
		return false;
   }
	
   public void setValueAt(Object value, int row, int col) 
   { 
		data[row][col] = value; 
		fireTableCellUpdated(row, col); 
   } 

   private final void initColumnNames(){
	   	columnNames = new String[] {
   		VxVmCommon.resource.getText("SelectVolumeDialog_VOLUME_COL"),
   		VxVmCommon.resource.getText("SelectVolumeDialog_SIZE_COL") };
   	}
    
	public ForResizeTableModel(int rowNum)
    { 
		super();
		initColumnNames(); 
		data = new Object[rowNum][2]; 
    }
	 
   }//inner ForResizeTableModel Class

}
