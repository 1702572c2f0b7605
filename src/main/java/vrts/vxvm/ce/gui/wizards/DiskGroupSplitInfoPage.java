package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Wizard page that runs the disk group split as soon as the table is refreshed, then lists each
 * disk the operation returns with the volumes on it. Its Next handler refuses to continue while a
 * missing volume was seen, or while every disk of the source group is listed.
 */
public class DiskGroupSplitInfoPage extends DefaultWizardPage {

	 public static final String PAGE_ID = "DiskGroupSplitInfoPage";
	 private DiskGroupSplitWizard m_parentHandle = null;
	 private JTable infoTable = null;
	 private String [] columns = null;
	 private ImageIcon[] icons = null;
	 private JLabel label = null;
	 Vector finallist = null;
	 boolean bMissingVolumeFound = false;
	 private IData object = null;
	 private int encapInfoFlag = 0;
	 private boolean bVolInUse = false;


	public JPanel layoutUIPanel() {

		// The information about the split is displayed in a table placed in this panel.
		JPanel panel = new JPanel( new FlowLayout(FlowLayout.CENTER, 10, 10));

		// Create the DefaultTableModel object with override method to prevent cell value edit
		DefaultTableModel model = new DefaultTableModel() {
			// The table only reports the result of the operation, so every cell is read-only.
			public final boolean isCellEditable(int rowIndex, int columnIndex) {
			return false; } };

		// Create the table for specifying information
		infoTable = new JTable(model);
		// The "A" label exists only to measure one line of text, which then sets the row height.
		// The label, columns and icons must already be set by initFields, or this method throws.
		Dimension labelSize = (label).getPreferredSize();
		// Set the height of each row of the table to the label screen component's height
		infoTable.setRowHeight((int)labelSize.getHeight());

		infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);



		// Add the columns (Disks and Volumes)
		columns[0] = VxVmCommon.resource.getText("Tab_DISKS");
		columns[1] = VxVmCommon.resource.getText("Tab_VOLUMES");

		model.addColumn(columns[0]);
		model.addColumn(columns[1]);


		// getColumn looks a column up by its header text, so the two resource strings must differ.
		// If they were equal, both widths and both renderers would land on the first column.
		infoTable.getColumn(columns[0]).setPreferredWidth(150);
		infoTable.getColumn(columns[1]).setPreferredWidth(600);
		// The user may not select any row (column header rows are exceptions)
		infoTable.setRowSelectionAllowed(false);
		// Set preferred size of the table's viewport. This is used by JViewPort object
		infoTable.setPreferredScrollableViewportSize(new Dimension(500, 210));
		// Accessibility
		infoTable.getAccessibleContext().setAccessibleName ( VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE") );
		infoTable.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE_DESCR") );

		VDifTableCellRenderer diskImageHeaderRenderer = new VDifTableCellRenderer();
		diskImageHeaderRenderer.setIcon(icons[0]);
		diskImageHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(columns[0]).setHeaderRenderer(diskImageHeaderRenderer);

		VDifTableCellRenderer volumeImageHeaderRenderer = new VDifTableCellRenderer();
		volumeImageHeaderRenderer.setIcon(icons[1]);
		volumeImageHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(columns[1]).setHeaderRenderer(volumeImageHeaderRenderer);






		// Place the table in a JScrollPane with vertical and horizontal scroll bars as needed
		JScrollPane scrollPane = new JScrollPane(infoTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Use the standard list border for the scroll pane
		scrollPane.setBorder(UIManager.getDefaults().getBorder("List.border"));



		panel.add ( scrollPane );

		return panel;
	}


	/**
	 * Returns false when the split throws, reports failure, or returns a disk ID that cannot be
	 * found in the group. finallist is cleared first so that repeated refreshes do not pile up
	 * disks.
	 */
	private final boolean sendDataToTable(){

			finallist.clear();

			DefaultTableModel model = (DefaultTableModel)infoTable.getModel();
			Vector disklist = m_parentHandle.getDisks();
			String DGN = m_parentHandle.getDGName();


			OperationResponse response =null;
			// Reset on each run so that an earlier in-use or missing-volume result is not reported for this attempt.
			bVolInUse = false;
			bMissingVolumeFound = false;

			try {
						VmDiskGroup Dg =new VmDiskGroup(object);

						VmDiskGroupSplit diskSplitOp = new VmDiskGroupSplit(Dg);

						diskSplitOp.setDGname(Dg.getName());
						diskSplitOp.setNewname(DGN);
						diskSplitOp.setDaids(disklist);
						// 8 requests a split into a new disk group
						diskSplitOp.setFlags(8 |m_parentHandle.getFlag() );

				// Set the DiskSplit object on the Wizard, so that it can be passed to any of the models used.
				m_parentHandle.setDiskGroupSplitOp(diskSplitOp );

				// send data to demand layer
				  response = ((DGSplitAction)m_parentHandle.getAction()).doOperationSynch();
	        }
			catch (XError er){
			Bug.log(er);
			Vector params = er.getErrorParameters();
			// check if the error is "volume in use"
			String errorMsg = er.getErrorDescription();
			// This must match the whole localized message, ignoring case; any extra text in the
			// description leaves the flag false.
			if (errorMsg.compareToIgnoreCase(VxVmCommon.resource.getText("VOLUME_IN_USE_ERR")) == 0 )
			{
			    bVolInUse = true;
			}
			}
			catch(InvalidTypeException e) {
				Bug.log(e);
			}
			// The response stays null only when one of the catch blocks above ran.
			if (response == null) return false;

			// if there is error list...
			if(response!=null){
				if (response.isOperationSuccess() == false){
					return false;
				}


				// split is successsful...
				// collect the info about the disks from property set
							PropertySet pset = new PropertySet();
							pset = response.getPropertySet();

							int dCount = 0;
							if ( pset.getProperty("count") != null )
								dCount = ((Int32) pset.getProperty("count").getValue()).intValue();

							// This local hides the field of the same name, while GetDiskByID still
							// reads the field. If "objects" is absent the vector stays empty, the
							// table is cleared, and the method returns true.
							Vector object = new Vector();
							if ( pset.getProperty("objects") != null )
								object = (Vector) pset.getProperty("objects").getValue();

							Object[][] VolumeInfo = new Object[object.size()][2]  ;

							// Here only disk objects are passed to table model
							for (int i=0; i < object.size(); i++)
							{

									VmDisk disk = GetDiskByID( (VxObjID) object.elementAt(i));
									// One unknown ID ends the update before any row is removed, so
									// the table keeps its previous rows.
									if ( disk == null )
									{
										JFrame  parent = (JFrame) Environment.getParentFrame();
										VOptionPane.showMessageDialog(	this,
													VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_CLOSURE_FAILURE", 1 ),
													VxVmCommon.resource.getText("PRODUCT_NAME"),
													2);
										return false;
									}
									else
									{
										Vector vv = disk.getVolumesOnDisk();
											String volumeNameList ="";

										for ( int k=0; k < vv.size(); k++)
										{
											VmVolume vmvol = (VmVolume) vv.elementAt(k);

											if (vmvol.getVolumeStatus().equalsIgnoreCase("Missing"))
												bMissingVolumeFound = true;
											// Builds a list separated by commas, for example vol1
											// and vol2 give "vol1, vol2". A disk with no volumes
											// gives an empty string.
											if (k>0)
												volumeNameList = volumeNameList + ", ";
											volumeNameList = volumeNameList + vmvol.getName();
										}
											VolumeInfo[i][0] = disk.getName();
											VolumeInfo[i][1] = volumeNameList;
											finallist.addElement(disk);
									}
							}

							int rowCountisInFInal = 0;
							rowCountisInFInal = model.getRowCount();
							// Delete all the rows
							for (int i = 0; i < rowCountisInFInal; i++)
							{
								// The count is read once before the loop, because getRowCount
								// shrinks with each removal. Removing row 0 every time empties the
								// model.
								model.removeRow(0);
							}

							// Now fill the table with VolumeINfo
							for (int i=0; i < object.size(); i++)
								model.addRow(VolumeInfo[i]);
							return true;
    		}
		return true;
	}

	public boolean updateDiskInfo(){
		return sendDataToTable();
	}
	public boolean isVolumeInUse()
	{
		return bVolInUse;
	}

	// This function will return the VmDisk object which has id passed
	public VmDisk GetDiskByID(VxObjID DiskID)  {
		VmDiskGroup vmdg = null;
		try{
	       	vmdg = new VmDiskGroup(object);

			Vector disks = vmdg.getDisks();

			for (int i=0; i < disks.size();i++)
			{
				VmDisk disk = (VmDisk)disks.elementAt(i);
				if (disk.getId().equals(DiskID))
					return disk;
			}
		} catch(InvalidTypeException e){
		    return null;
		}
		return null;
	}
	/**
	 * Returning PAGE_ID keeps the wizard on this page, and null is returned if the group object
	 * cannot be wrapped. The missing-volume check runs before the disk count check.
	 */
	public String actOnNext(){
		JFrame  parent = (JFrame) Environment.getParentFrame();
		 int diskCount = 0;
		if ( bMissingVolumeFound == true )
		{
			VOptionPane.showMessageDialog(this,
										  VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_MISSING_VOLUME_FOUND", 1 ),
										  VxVmCommon.resource.getText("PRODUCT_NAME"),
										  2);
			return PAGE_ID;
		}

		// we need to know how many disks are in source DG
		// make sure that all of them are not selected, otherwise there's no destination to move volumes to
		try{
			// If this lookup fails, diskCount stays 0, so the check below only stops an empty
			// table.
			diskCount = object.getChildren(Codes.vrts_vxvm_disk).size();
		} catch (Exception ex){
			Bug.log(this, "Could not get the disk objects");
		}

		if (this.infoTable.getRowCount() == diskCount){
			// display an error message here
			VOptionPane.showMessageDialog(this,
										  VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR", 1 ),
										  VxVmCommon.resource.getText("PRODUCT_NAME"),
										  2);
			return PAGE_ID;
		}


		// The resolved disks are passed to the wizard only after both checks pass.
		m_parentHandle.setDisks(finallist);

		try{
			VmDiskGroup vmdg =new VmDiskGroup(object);
		    // This only informs the user; the wizard still moves on afterwards.
		    if ( VxVmCommon.ifDiskGroupMonitoring(vmdg.getName()) ) {
				String fmtMsg = MessageFormat.format(VxVmCommon.resource.getText("Stat_Object_Removed_INFO"),
													 vmdg.getName() );
				VOptionPane.showInfoDialog(this, VxVmCommon.resource.getText("PRODUCT_NAME"), fmtMsg, true);
		    }
		} catch(InvalidTypeException e){
		    return null;
		}

		return m_nextPage;
	}
	public void actOnHelp(){
		VxVmCommon.showDocument("DGSplitConfirmScreen");
	}

	private final void initFields(){
		columns = new String[2];
		icons = new ImageIcon[] {VxVmImages.DISK, VxVmImages.VOLUME};
		label = new JLabel("A");
		finallist = new Vector();
		bMissingVolumeFound = false;
		encapInfoFlag = 0;
		bVolInUse = false;
	}

	public DiskGroupSplitInfoPage( DiskGroupSplitWizard parentHandle, String pageID, String pageTitle, IData object ){
		super( parentHandle, pageID, pageTitle );

		// Must run before layoutUIPanel, which dereferences the fields set here.
		initFields();

		m_parentHandle = parentHandle;
		bVolInUse = false;
		// Cannot skip this page
		setSkipButtonFlags(1);

		setFinishButtonFlags(1);

		// Set the watermark
		setWaterMark(VxVmImages.SPLIT_DG_BANNER);

		// Save the disk group object
		this.object = object;

		// Set wizard title and description
		setTitle ( VxVmCommon.resource.getText("DiskGroupSplitWizard_TITLE") );
		setDescription (VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION1"));


		// Set the layout
		setUIPanel( layoutUIPanel());
	}

 }
