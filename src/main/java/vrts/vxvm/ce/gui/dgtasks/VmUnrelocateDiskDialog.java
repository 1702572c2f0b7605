/*
 * Lists the disks of a disk group that have relocated subdisks, lets the user pick one by radio
 * button, optionally name one alternate disk and choose exact offsets, then runs a
 * VmDiskGroupUnrelocate_disk operation on the group. The constructor makes two passes over the
 * group's relocated subdisks. The first counts the distinct original disk media names. The second
 * fills one table row per name: radio button, device name or "-", disk media name, and the
 * relocated subdisk names joined by commas. When no rows result, it warns, disposes itself and
 * sets bNoOp. validateData stores the selected name in selDisk and resolves newDiskObject, and
 * performOperation reads both, so validation must run first.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.widgets.RadioButtonEditor;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;

public class VmUnrelocateDiskDialog extends VmTaskDialog
        implements ActionListener {
    
    private VoComboBox  diskGroupCombo;
    private VLabel dgnLabel;
    private JTable 	table;
    private IData object;
    private VmIAction action;
    /**
     * Disk media name of the selected row, refreshed by each validateData call.
     */
    private String selDisk;
    /**
     * Set to true when the constructor found nothing to unrelocate and disposed the dialog before
     * building its controls.
     */
    public boolean bNoOp;
    private VBaseFrame frame;
    private VoCheckBox cbExact;
    private VoTextField newDisk;
    private VButton disksBrowse;
    private VLabel lblNewDisk;
    /**
     * Alternate target disk resolved by validateData; null means no alternate disk was typed.
     */
    private VmObject newDiskObject;
    private VmDiskGroup currentDg;
    private VmDiskGroupUnrelocate_disk unrelocateDiskOp;
    protected void okAction(ActionEvent event){
	setWaitCursor(true);

        // When validation passes but the operation throws, the exception is only logged and the
        // base OK handling is skipped.
        if( validateData() ){
            try{
                performOperation();
                super.okAction(event);     
            } catch (Exception e){
		Bug.log(this,e);
            }
	}  
	setWaitCursor(false);
	// Runs on every path, so OK stays enabled after any attempt.
	enableDoAction(true);
	}
    
    protected void applyAction(ActionEvent event){
	setWaitCursor(true);
        if( validateData() ){
            try{
                performOperation();
                super.applyAction(event);       
            } catch (Exception e){
                Bug.log(this,e);
            }
        } else enableDoAction(true);
	setWaitCursor(false);
	}
    
    protected void cancelAction(ActionEvent event){
	super.cancelAction(event);
	}

     public void helpAction(ActionEvent action){
	showHelpDocument("UnrelocateDiskDialog");
    }
    public void setUnrelocateDiskOp(VmDiskGroupUnrelocate_disk udOp){
	unrelocateDiskOp = udOp;
	}

    public VmDiskGroupUnrelocate_disk getUnrelocateDiskOp(){
	return unrelocateDiskOp;
	}

    public VmIAction getAction(){return action;}
    
	    
    
    /**
     * Counts entries from index to the end whose orig_dmname equals the given name and returns
     * true when there is more than one. Only the last occurrence of each name counts as not
     * repeated. With names A, B, A at indices 0, 1, 2, index 0 sees A twice and is skipped, while
     * indices 1 and 2 each see a single match. That gives one row for B and one for A.
     */
    private final boolean isRepeated(Vector v, String orig_dmname, int index){
        boolean result=false;
	int count=0;
	for (int i=index;i<v.size();i++){	    
	    IData o=(IData)v.elementAt(i);
	    Property p=null;
	    String dmname="";
            p=o.getProperty("orig_dmname");
	    if (p!=null)
		dmname=p.getValue().toString();
	    if (dmname.length() >0){
		if (orig_dmname.equals(dmname))
		    count++;
		}
	} //for i
	if (count <= 1)
            result=false;
	else
	    result=true;
	return result;
     }
    
    /**
     * Returns the column 2 disk media name of the first row whose radio button is selected, or ""
     * when none is selected; the ButtonGroup built in the constructor allows at most one.
     */
    private final String getSelDisk(){
	String result="";
	DefaultTableModel model=(DefaultTableModel)table.getModel();
	for (int i=0;i<model.getRowCount();i++){
	    VoRadioButton rb=(VoRadioButton)model.getValueAt(i,0);
	    if (rb.isSelected()==true){
		//column 2 = dmname
		result=model.getValueAt(i,2).toString();
		Bug.log("Dmname = "+result);
		break;}
	}
	return result;
     }
    
    /**
     * Builds a new operation on every call, so getUnrelocateDiskOp returns the one from the latest
     * attempt. The alternate disk is passed only when validateData resolved one. An XError is
     * logged and rethrown to okAction or applyAction.
     */
    private final void performOperation()throws Exception{
        try{
	    unrelocateDiskOp = new VmDiskGroupUnrelocate_disk(currentDg);
	    unrelocateDiskOp.setDmname(selDisk);
	    unrelocateDiskOp.setExact(cbExact.isSelected());
	    if (newDiskObject != null)
	        unrelocateDiskOp.setNew_dm(newDiskObject);
            unrelocateDiskOp.doOperation();
		
        } catch (XError e){
	    Bug.log(this,e);
	    throw e;
	}
	
    }
    
    public boolean validateData() {
        
	selDisk = getSelDisk();
	if (selDisk.length() <= 0){ //Not selected 
            VOptionPane.showMessageDialog(this,
            VxVmCommon.resource.getUMIMessage("Unrelocate_SELECT_ERROR_ID",VLocalizedResource.WARNING),
                                          VxVmCommon.resource.getText("PRODUCT_NAME"),	
            VOptionPane.WARNING_MESSAGE);
	    return false;
        }
	    
	// Reset on every call so that a field cleared since the last attempt does not reuse the
	// previously resolved disk.
	newDiskObject = null;
	String newdiskstr = newDisk.getText();
        if( newdiskstr.length() <= 0){
	    //all is fine
            return true;
        }
        // reformat the string so we canparse it to see how many names there are in all.
        String tmpstr = newdiskstr.replace( ',' , ' ');
        Vector vItems = VoStringUtil.parseString(tmpstr);
        if ( vItems.size() > 1 ){
            // make them know that if they are going to browse, it better one disk
            VOptionPane.showMessageDialog(this,
               VxVmCommon.resource.getUMIMessage("VmUnrelocateDiskDialog_TOOMANY_DISKS",VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"),	  
             VOptionPane.WARNING_MESSAGE );
            return false;
        }
        newdiskstr = tmpstr.trim();
        // The trimmed name must pass the name check and must exist as a disk under this group's
        // object before it is resolved into newDiskObject.
        if( VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"),newdiskstr, object) == false ){
            return false;
        }
        if( VxVmCommon.diskExists(object, newdiskstr) == false ){
            showWarning(VxVmCommon.resource.getText("Unrelocate_Disk"),
               ((VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_DISK")) + newdiskstr));
            return false;
        }
        newDiskObject = VxVmCommon.getDiskObjectByName(object, newdiskstr);

	return true;
	
    }


    /**
     * Any action event enables OK and Apply. The Browse button opens a disk browser and copies the
     * first chosen disk's media name into the text field. Every other source is a row's radio
     * button, and the table is repainted to show the new selection.
     */
    public void actionPerformed(ActionEvent e) {
        // enable onok/apply
        enableDoAction(true);
	if ( e.getSource().equals( disksBrowse )){
	    Vector result = new BrowseDisk(frame,object,null).
	    getSelectedObjects();
        if( result.size() != 0 ) {
                // impl for single selection only
                VmDisk dobject = (VmDisk)result.elementAt(0);
                newDisk.setText(dobject.getDmname());
            }
        }else {
	    table.repaint();
	    }
	}

    /**
     * Returns "" when there are no relocated subdisk objects or the group has no disks. Otherwise
     * it walks each disk's subdisks and checks only the first relocated child of each one. It
     * collects the names whose orig_dmname matches the argument, separated by spaces. The trim and
     * replace then turn "sd1 sd2 " into "sd1,sd2".
     */
    public String searchRelocatedSubdisksName(String dm_name){
	StringBuffer result=new StringBuffer();
	String searchedDmname=dm_name;
	
	Vector vr_subdisk_objects =
	    VmObjectFactory.getObjects(object,"vrts_vxvm_subdisk_relocated");

	if ((vr_subdisk_objects==null)||(vr_subdisk_objects.size()<=0))
	    return "";
	Vector dms = currentDg.getDisks();
	if ((dms==null)||(dms.size()<=0))
	    return "";
	
	for (int i=0;i<dms.size();i++){
	    Vector sds =((VmDisk)dms.elementAt(i)).getSubdisks();
	    for (int j=0;j<sds.size();j++){
		VmSubdisk sd=(VmSubdisk)sds.elementAt(j);
		IData vsd=sd.getIData();
		Vector vsds=VmObjectFactory.getChildren(vsd,
		    "vrts_vxvm_subdisk_relocated");
		if ((vsds==null)||(vsds.size() <=0))
		    continue;//Not relocated subdisk
		
		IData vr_sd=(IData)vsds.elementAt(0);
		Property p=null;
		String dmname="";
		p=vr_sd.getProperty("orig_dmname");
		if (p!=null)
		    dmname=p.getValue().toString();
		
		if (dmname.equals(searchedDmname)){
		    result.append(sd.getName()+' ');
		}
	    } //for j
        }//for i	    

	String foundDmname=result.toString();
	foundDmname=foundDmname.trim().replace(' ',',');
	return foundDmname;
    }
    
    private final void initFields(){
        diskGroupCombo = new VoComboBox(12);
        dgnLabel = new VLabel(VxVmCommon.resource.getText("Unrelocate_MSG_ID"));
        bNoOp=false;
	newDiskObject = null;
	currentDg = null;
	}
    
    public VmUnrelocateDiskDialog(VBaseFrame frame,
      VmDiskGroup currentDg,
      VmIAction action){
	super(frame,false,"Unrelocate_Disk",currentDg);
	initFields();
        // Object is the group's data object; the browse dialog, the name check and the disk
        // lookups all run against it.
        this.object = currentDg.getIData();
	this.currentDg=currentDg;
	
        this.action = action;
	this.frame = frame;
        VContentPanel cp = new VContentPanel();
        JPanel dgPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
	
	String dgname="";
	if (this.currentDg !=null)
	    dgname=this.currentDg.getName();
	VLabel dgnameLabel=new VLabel(dgname+':');
	dgPanel.add(dgnLabel);
	
	JPanel tablePanel = new JPanel();
	// UIManager defaults are global, so this focus colour applies to every radio button created
	// afterwards, not only to this table.
	UIManager.put("RadioButton.focus",UIManager.getLookAndFeel().
	    getDefaults().getColor("control"));

	Vector dgdisks_objects=new Vector();
	dgdisks_objects= this.currentDg.getDisks();

	Vector v_objects=new Vector();
	Object[][] data=(Object[][])null;

	String daname="";
	int datasize=0;
	Vector vr_objects = this.currentDg.getRelocatedSubdisks();

	// First pass: counts one row per distinct non-empty orig_dmname, using the same skip rules as
	// the filling pass below, so the data array is sized exactly.
	for (int i=0;i<vr_objects.size();i++){	    
	    IData o=(IData) vr_objects.elementAt(i);
	    Property p=null;
	    String orig_dmname="";
            p=o.getProperty("orig_dmname");
	    if (p!=null)
		orig_dmname=p.getValue().toString();
	    if (orig_dmname.length() <= 0)
	         continue;//Not relocated subdisk
	    if (isRepeated(vr_objects, orig_dmname,i) == false){	
		for (int j=0;j<dgdisks_objects.size();j++){
		    VmDisk dobject = (VmDisk)dgdisks_objects.elementAt(j);
		    if (orig_dmname.equals(dobject.getDmname())){
			daname = dobject.getDaname();
                        break;
		    }
		} // for
                datasize++;
	    } // if		
        } //for i

	if (this.currentDg != null){
	    data=new Object[datasize][4];
	    int row =0;
	    // Second pass: fills the rows in the same order the first pass counted them, with row
	    // tracking the next free slot.
	    for (int i=0;i<vr_objects.size();i++){	    
	        IData o=(IData) vr_objects.elementAt(i);
		Property p=null;
		String orig_dmname="";
		p=o.getProperty("orig_dmname");
		if (p!=null)
		    orig_dmname=p.getValue().toString();
		if (orig_dmname.length() <= 0)
		    continue;//Not relocated subdisk
		if (isRepeated(vr_objects, orig_dmname ,i) == false){
		    // one or more rows for same dmname
		    VmDisk v_dmobject=null;
		    boolean dmfound=false;
		    for (int j=0;j<dgdisks_objects.size();j++){
			VmDisk dobject = (VmDisk)dgdisks_objects.elementAt(j);
			if (orig_dmname.equals(dobject.getDmname())){
			    daname = dobject.getDaname();
			    dmfound=true;
			    break;
			}
		    } // for
		    data[row][0]= new VoRadioButton("");
		    ((VoRadioButton)data[row][0]).addActionListener(this);
		    data[row][2]= orig_dmname;
		    // When no disk in the group carries the original media name, the device column shows
		    // "-".
		    if (dmfound==true)
			data[row][1]= daname;
		    else
			data[row][1]= "-";
		    data[row][3]=searchRelocatedSubdisksName(orig_dmname);
                    row++;

		} // if
		
	    } //for i
	} // if	
		
	// With no rows there is nothing to unrelocate, so the dialog warns, disposes itself and
	// returns before building the table and controls; bNoOp records this for the caller.
	if (datasize <=0){
	    VOptionPane.showMessageDialog(this,
				  VxVmCommon.resource.getUMIMessage(
	 "Unrelocate_ERROR_ID",VLocalizedResource.WARNING),	
				  VxVmCommon.resource.getText("PRODUCT_NAME"),	
				  VOptionPane.WARNING_MESSAGE);
	    setVisible(false);
	    dispose();
	    bNoOp=true;
	    return;
	}
	
	DefaultTableModel model=new DefaultTableModel(){
		// Only the radio button column is editable; the editor on column 0 needs this to toggle
		// the selection, and all other cells stay read-only.
		public  final boolean isCellEditable(int row,int col){
		if(col==0)
		    return true;
		else
		    return false;
		}
	    };
	ImageIcon i2=null;
	String[] columnNames=new String[4];
	columnNames[0]="";
	columnNames[1]=VxVmCommon.resource.getText("DISK_DEVICE_ID");
	columnNames[2]=VxVmCommon.resource.getText("DISK_NAME_ID");
	model.addColumn(columnNames[0]);
	model.addColumn(columnNames[1]);
	model.addColumn(columnNames[2]);
	
	columnNames[3]=VxVmCommon.
	      resource.getText("VmUnrelocateDiskDialog_RELOCATED_SUBDISK");
	model.addColumn(columnNames[3]);
	// Installs the rows with the same four headers, replacing the columns added one by one above.
	model.setDataVector(data,columnNames); //data array to table
	table=new JTable(model);
	
	// Grouping the row buttons makes the selection exclusive, which getSelDisk relies on.
	ButtonGroup bg=new ButtonGroup();
	for (int i=0;i<datasize;i++){
	  bg.add((VoRadioButton)model.getValueAt(i,0)); 
	} //for

	// The renderer and editor draw and toggle the VoRadioButton stored in each column 0 cell.
	table.getColumn(columnNames[0]).setCellRenderer( 
				new VoRadioButtonRenderer()); 
	table.getColumn(columnNames[0]).setCellEditor( 
		      new RadioButtonEditor (new VoCheckBox()) ); 
		
	table.getTableHeader();

	ImageIcon [] icons=new ImageIcon [4];
	icons[0]=VxVmImages.CHECK_SMALL;
        icons[1]=VxVmImages.DISK;
	icons[2]=VxVmImages.DISK;
	icons[3]=VxVmImages.SUBDISK;

	VDifTableCellRenderer r1=new VDifTableCellRenderer();
	r1.setIcon(icons[0]);
	r1.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[0]).setHeaderRenderer(r1);
	
	VDifTableCellRenderer r2=new VDifTableCellRenderer();
	r2.setIcon(icons[1]);
	r2.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[1]).setHeaderRenderer(r2);
	
	VDifTableCellRenderer r3=new VDifTableCellRenderer();
	r3.setIcon(icons[2]);
	r3.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[2]).setHeaderRenderer(r3);

	table.setPreferredScrollableViewportSize(new Dimension(300, 100));
	table.getColumn(columnNames[0]).setPreferredWidth(16);
	table.getColumn(columnNames[1]).setPreferredWidth(180);
	table.getColumn(columnNames[2]).setPreferredWidth(180);

	VDifTableCellRenderer r4=new VDifTableCellRenderer();
	r4.setIcon(icons[3]);
	r4.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[3]).setHeaderRenderer(r4);
        // This later size replaces the 300 by 100 size set above.
        table.setPreferredScrollableViewportSize(new Dimension(400, 100));
	table.getColumn(columnNames[3]).setPreferredWidth(300);
	
	table.getAccessibleContext().setAccessibleName(
	    VxVmCommon.resource.getText("Unrelocate_TABLE"));
	table.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("Unrelocate_TABLE_DESCR"));
	    
	JScrollPane scrollPane = new JScrollPane(table);
	tablePanel.add(scrollPane);
	
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each part spans the full row: the label
	// at gridy 0, the table at 1 and the alternate disk controls at 2.
	cp.add(dgPanel, new GridBagConstraints
		(0, 0, 0, 1, 1.0, 1.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	cp.add(tablePanel, new GridBagConstraints
	       (0, 1, 0, 1, 1.0, 1.0,
		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	
	JPanel newDiskPanel=new JPanel(new GridBagLayout());
	GridBagConstraints gbc2=new GridBagConstraints();
	lblNewDisk = new VLabel(VxVmCommon.resource.getText(
	    "VmUnrelocateDiskDialog_ALTERNATE_DISK"));
	
	gbc2.gridx=0;
	gbc2.gridy=0;
	gbc2.anchor=GridBagConstraints.WEST;
        gbc2.insets = new Insets( 5, 4, 0, 0 );
	lblNewDisk.setDisplayedMnemonic(
	    VxVmCommon.resource.getMnemonic("VmUnrelocateDiskDialog_ALTERNATE_DISK") );
	lblNewDisk.getAccessibleContext().setAccessibleDescription(
           VxVmCommon.resource.getText("VmUnrelocateDiskDialog_ALTERNATE_DISK_DESCR"));
	newDiskPanel.add(lblNewDisk,gbc2);
	
	newDisk = new VoTextField(15);
	// Typing or deleting in the alternate disk field enables OK and Apply again.
	newDisk.getDocument().addDocumentListener( 
		 new DocumentListener(){
                          public void insertUpdate(DocumentEvent e){
                              enableDoAction( true );
                          }
                          public void changedUpdate(DocumentEvent e){
                          }
                          public void removeUpdate(DocumentEvent e){
                              enableDoAction( true );
                          }
                      });

	gbc2.gridx=1;
	gbc2.insets =  new Insets( 5, 0, 0, 0 );
	newDiskPanel.add(newDisk,gbc2);
	    
	disksBrowse =  new VButton(VxVmCommon.resource.getText("BROWSE_ID"));	
	disksBrowse.addActionListener(this);
	gbc2.gridx=2;		   
        gbc2.insets =  new Insets( 5, 4, 0, 0 );  
	newDiskPanel.add(disksBrowse,gbc2);
	
	// Exact offsets start checked, and performOperation passes the box's state on to the
	// operation.
	cbExact = new VoCheckBox(VxVmCommon.resource.getText(
                "VmUnrelocateDiskDialog_EXACT_OFFSETS"), true);
        cbExact.setMnemonic(VxVmCommon.resource.getMnemonic(
                                 "VmUnrelocateDiskDialog_EXACT_OFFSETS"));
	cbExact.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText("VmUnrelocateDiskDialog_EXACT_OFFSETS_DESCR"));
	gbc2.gridx=0;
	gbc2.gridy=1;
	gbc2.insets =  new Insets( 0, 3, 0, 0 ); 
	newDiskPanel.add(cbExact,gbc2);
	
	cp.add(newDiskPanel, new GridBagConstraints
	       (0, 2, 0, 1, 1.0, 1.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	
	setVContentPanel(cp); 
	// The Apply button is hidden, so OK is the only way to start the operation.
	showApply(false);
	}
    }
