/*
 * Lists the disk's existing tags in a table so the user can pick the ones to remove. init takes
 * the wizard title and the tag map from the configuration data. buildUI gets the table from
 * buildTable, which fills it from createTableData in ascending name order and pads it to twelve
 * rows. A selection listener keeps removetags equal to the tags on the selected rows and puts that
 * map into the session under "Remove_Tags", so showing must have set the session map first. commit
 * will not go on with an empty selection; otherwise it stores the tags and marks the operation as
 * a removal.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskTagRemovePage
    extends DefaultWizardPage
{
	public static final String PAGE_ID = "DiskTagRemovePage";
	private HashMap m_sessionData;
	private HashMap m_configData;
	private VmDisk disk;
	/**
	 * The current tags by name, taken from the configuration data in init; every real table row
	 * comes from this map.
	 */
	private HashMap disktags;
	/**
	 * Tags chosen for removal, name to value; the same map object is put into the session, so
	 * later selection changes are visible there without another put.
	 */
	private HashMap removetags;
	private String  title;
	private JTable  tagTable;
	private Vector  tableData;
	private int 	selection;
    private DefaultTableModel model;
    
    /**
     *  Initialize the DiskTagRemovePage.
     *
     *  @param  pages       List of WizardPage
     *  @param  handlers    List of OperationHandlers
     *  @param  configData  HashMap of configuration data
     *  @param  env         Environmental context
     */
	public void init(List pages,List handlers,HashMap configData,CommonEnvironment env){
		m_configData = configData;
		title = DiskTagWizardHandler.getWizardTitle(m_configData);
		disktags = DiskTagWizardHandler.getDiskTags(m_configData);
	}

	/**
     *  Builds the panel holding the tag table.
     *
     *  @return the page panel
     */
	public VPanel buildUI()
	{
		VPanel p = new VPanel();
        VContentPanel contentPanel = new VContentPanel();
        GridBagConstraints  gbc  = new GridBagConstraints();
        
        // buildTable has to run first because it creates the tagTable that the scroll pane wraps.
        buildTable();
        JScrollPane scrollPane = TableViewUtility.getViewScrollPane( tagTable );
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setSize( new Dimension( 450, 400 ) );
        
        tagTable.getAccessibleContext().setAccessibleName( VxVmCommon.resource.getText("DiskTagRemovePage_TAG_TABLE") );
        tagTable.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("DiskTagRemovePage_TAG_TABLE_DESCR") );
        
        VBox vbox = new VBox( scrollPane, VxVmCommon.resource.getText("DiskTagRemovePage_TAG_TABLE_DESCR"), new Insets( 2, 5, 2, 5 ) );
        vbox.setSize( new Dimension( 450, 400 ) );
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // order is ( top, left, bottom, right )
        gbc.insets = new Insets( 5, 5, 5, 5 );
        contentPanel.placeComponent( vbox , gbc );
        
	    p.setLayout(new BorderLayout());
	    p.add( contentPanel, BorderLayout.CENTER );

	    return p;	
		  
	}
	
	
	public String getPageTitle() {
		return ( VxVmCommon.resource.getText("DiskTagRemovePage_TITLE") );
	}

	public String getDescription() {
		return ( VxVmCommon.resource.getText("DiskTagRemovePage_DESCR") );
	}

	public String  getTitle(){
		return ( title );
	}
	 
	public  String  getPageID(){
		return  ( PAGE_ID );
	}
 
	public JPanel getUIPanel(){
		return  ( buildUI() );
	}

	public long getButtonStatus(String buttonID){
		if (buttonID.equals("PreviousButton"))
			return ( 1L );
		else if (buttonID.equals("NextButton"))
			return ( 1L );
		else if (buttonID.equals("CancelButton"))
			return ( 1L );
		else if (buttonID.equals("HelpButton"))
			return ( 1L );
		else
			return ( 4 );
	}

	public Icon getBannerImage()
	{
		return ( VxVmImages.ADD_DISK_BANNER );
	}

	public void showing(HashMap h){
		m_sessionData = h;
	    super.showing(m_sessionData);
	}

	/**
	 * Previous returns 0 and stores nothing. When nothing is selected, this shows a message and
	 * returns 1. Otherwise it returns 0 after storing the selection and marking the operation as a
	 * removal.
	 */
	public int commit(String buttonId){
		if(buttonId.equals("PreviousButton"))
		    return 0;
		// check the selection error first
		if(!checkSelection())
		    return 1;
		
		m_sessionData.put("Remove_Tags",removetags);
		// Is_Add is forced to false here, so the session records a removal whatever flag was
		// stored earlier.
		m_sessionData.put("Is_Add",new Boolean(false));
		return 0;
	}

	public Dimension getPreferredSize(){
        return ( new Dimension(650,500) );
	}

	public ImageIcon getWatermarkOverlayImage(){
	
        return ( VxVmImages.ADD_DISK_WATERMARK_OVERLAY );
	}

	public Icon getWatermark(){
	
        return ( VxVmImages.ADD_DISK_WATERMARK );
	}
	
	public  HashMap getSessionData(){
		return ( m_sessionData );
	}

	public String onHelp()
	{		
		VxVmCommon.showDocument( "DiskTagRemovePage" );
		return null;
	}
	
	/**
     *  Check if any tags are selected for removal.
     *
     *  @return boolean <code>true</code> if tags are selected, <code>false</code>
     *          otherwise
     */
    private final boolean checkSelection() {
	// On an empty map this shows the message and returns false, which makes commit return 1
	// without storing anything.
	if (removetags.size() <= 0) {
	    VOptionPane.showMessageDialog(
		    this, 
		    VxVmCommon.resource.getText("DiskTagRemovePage_NO_SELECTION"), 
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    2);
	    return (false);
	}
	return (true);
    }
    
    public void buildTable()
    {
        Vector col = new Vector();
        col.addElement( VxVmCommon.resource.getText("DiskTagAddPage_NAME_TAB") );
        col.addElement( VxVmCommon.resource.getText("DiskTagAddPage_VALUE_TAB") );
        
        tableData = createTableData();
        // The new table starts with no selection, so tags kept from an earlier build are dropped;
        // otherwise they could pass checkSelection with no row selected.
        removetags.clear();
        model = new DefaultTableModel( tableData, col );
        // Short lists are padded to twelve rows whose cells are null. For example, three tags fill
        // rows 0 to 2, and rows 3 to 11 are empty; a list of twelve or more tags is left as it is.
        if( tableData.size() < 12 )
        {
            model.setRowCount( 12 );
        }
        tagTable = new NonEditableTable( model );
        tagTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
 
        tagTable.getSelectionModel().addListSelectionListener( 
            new ListSelectionListener()
            {
                public final void valueChanged(ListSelectionEvent evt){
                    // Events fired while a selection is still being dragged are skipped, so the
                    // map is rebuilt once from the final selection.
                    if (!evt.getValueIsAdjusting()){
                        if (tagTable.getRowCount() == 0){
                            return;
                        }
                        
                        int[] rows = tagTable.getSelectedRows();
                        int len = rows.length;
                        // The map is rebuilt from scratch on each change so that deselected rows
                        // drop out; selecting only padding rows leaves it empty.
                        removetags.clear();
                        for (int i = 0; i < len; i++){
                            int row = rows[i];
                            // padding rows hold no tag
                            if (model.getValueAt( row, 0 ) == null){
                                continue;
                            }
                            String tagname = model.getValueAt( row, 0 ).toString();
                            // Column 1 is never null on a real row, because createTableData turns
                            // a missing value into an empty string.
                            String tagvalue = model.getValueAt( row, 1 ).toString();
                            removetags.put(tagname,tagvalue);
                            m_sessionData.put("Remove_Tags",removetags);
                        }
                    }
                }
            }
        );
 
        /* Do for table header. */
        JTableHeader theader = tagTable.getTableHeader();
        theader.setReorderingAllowed( false );
        theader.setResizingAllowed( true );
        
        ObHeaderRenderer hdRenderer = new ObHeaderRenderer();
        // Both columns get a preferred width of 200 and share one header renderer.
        TableColumn tcol = tagTable.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(200);
        tcol.setHeaderRenderer(hdRenderer);
        
        tcol = tagTable.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(200);
        tcol.setHeaderRenderer(hdRenderer);
        
        tagTable.validate();    
        tagTable.repaint();
    }
    
    public  Vector createTableData()
    {
        Vector vTable = new Vector();
        Vector vNames = new Vector();

        // Names are collected first so they can be sorted, since HashMap iteration order is
        // unspecified.
        Iterator it = disktags.keySet().iterator();
        while( it.hasNext() )
        {
            String sTagname = ( String )it.next();
            vNames.add( sTagname );
        }
        
        VoStringUtil.sortAscending( vNames );
        for( int i = 0; i < vNames.size(); i++ )
        {
            Vector row = new Vector();
            String tagname = ( String )vNames.elementAt( i );
            String tagvalue = ( String )disktags.get( tagname );
            // A tag with no value is shown as an empty cell, which also lets the listener call
            // toString on it.
            if( tagvalue == null )
            {
                tagvalue = "";
            }
            row.add( tagname );
            row.add( tagvalue );
            vTable.addElement( row );
         }    
        return vTable;
    }
  
	/** Initialize the page fields. */
	private final void initFields() {
		disk = null;
		// removetags starts empty so that buildTable and checkSelection can use it before any
		// selection is made.
		removetags = new HashMap();
        tableData = new Vector();
		selection = -1;
		model = null;
	}

	public  DiskTagRemovePage(){
		initFields();
	}

}
