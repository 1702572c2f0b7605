/*
 * Builds the property page for a host: a header with the host icon and name, then a titled box
 * holding a table of the array support libraries reported for that host. The constructor stores
 * the host and its IData, then buildUI lays out the header and calls buildTable. buildTable looks
 * up a DdlService from that IData, runs getSupportedASL, and lets processASLList turn the response
 * into rows in tableData before the table model is made. onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSupportedASLs;

public class HostPropertyPanel extends VPanel implements IPropertyPage
{
	private VmObject	host;
	private IData		data;
	/**
	 * Table rows, each a Vector of five UnicodeStrings in column order: library name, vendor id,
	 * product id, array type and array name. initFields creates it empty and processASLList
	 * appends to it.
	 */
	private Vector		tableData;

	/**
	 * Looked up from data in buildTable. When it is null no request is made and the table shows
	 * headers only.
	 */
	private DdlService	service;
	private VLabel		lblImage, lblName;
	private JTable		aslTable;
	private VBox		listBox;

	/**
	 * Two stacked sections: row 0 holds the host header panel and row 1 the titled box with the
	 * table. buildTable runs partway through because the scroll pane needs aslTable to exist.
	 */
	final private void buildUI()
	{
		int i = 0;
		GridBagConstraints	gbc;

		gbc = new GridBagConstraints();
		ImageIcon	hostIcon = VxVmImages.HOST_LARGE;

		//
		//		Fill in the host info panel
		lblImage = new VLabel( VxVmCommon.resource.getText("HostPropertyPanel_HOST"),  hostIcon, VLabel.LEFT );
		lblName = new VLabel( host.getName() );

		setLayout( new GridBagLayout() );
		VContentPanel	vcpHost = new VContentPanel();

		vcpHost.add( lblImage,
			new GridBagConstraints( 0,i, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									new Insets( 6,0,3,0 ), 0,0 ) );
		vcpHost.add( lblName, new GridBagConstraints( 1,i++, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
													new Insets( 6,0,3,0 ), 0,0 ) );  
		// The separator spans both grid columns on row 1, under the icon and name on row 0.
		vcpHost.placeComponent( new VoSeparator(), 0,i++, 2,1 );
		
		//
		//		Fill in the array list panel
		VContentPanel	vcpTable = new VContentPanel();
		this.buildTable();
		JScrollPane	jscrp = TableViewUtility.getViewScrollPane( aslTable );
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		vcpTable.placeComponent( jscrp, gbc );
		// The five preferred column widths set in buildTable add up to 490 pixels, which is wider
		// than this 350 pixel pane. With auto-resize off they keep those widths instead of being
		// squeezed to fit.
		jscrp.setPreferredSize( new Dimension( 350,350 ) );
		
		listBox = new VBox( vcpTable, VxVmCommon.resource.getText("HostPropertyPanel_ARRAY_LIST"), new Insets( 2,5,2,5 ) );
			
		add( vcpHost, new GridBagConstraints( 0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
											new Insets( 10,10,10,10 ), 0,0 ) );
		add( listBox, new GridBagConstraints( 0,1, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
												new Insets( 10,10,10,10 ), 0,0 ) );
	}

	public void onConfirm()
	{
	}

	public String getTitle()
	{
		return( VxVmCommon.resource.getText("HostPropertyPanel_ARRAY_TITLE") );
	}

	public JComponent getComponent()
	{
		return( this );
	}

	/**
	 * Runs the supported-ASL request against service and returns its response. If the operation
	 * throws XError, the error is logged and null is returned, which processASLList treats as
	 * nothing to add.
	 */
	public OperationResponse getSupportedASL()
		{
		OperationResponse response = null;
	
		try {
			VmSupportedASLs	op = new VmSupportedASLs( service );
			response = op.doOperation();
		} catch ( XError e ) {
			Bug.log( this, e );
		}
		return( response );
	}
		
	/**
	 * Appends one row to tableData for each PropertySet in the response's AslList vector, without
	 * clearing earlier rows. A null response, property set or AslList property leaves tableData
	 * unchanged. Vid, Pid, Atype and the array name are each read as a Vector, printed with
	 * Vector.toString and stripped of their brackets; a missing property or empty result shows as
	 * "-".
	 */
	public void processASLList( OperationResponse response )
	{
		UnicodeString	libname = null;
		String			vid, pid, atype, info;
		vid = pid = atype = info = null;
		Vector			tmpVect = new Vector();
		PropertySet		propSet;
		Property		tmp_prop,prop;
		Vector			aslList = null;
		PropertySet		tmps = null;
		Vector			infoVect = null;
		Vector			vect;
		String arrayName = "ARRAY_NAME";
		Vector			arryInlistVect = new Vector();
	
		if (response == null) {
			return;
		}
	
		propSet = response.getPropertySet();

		if ( propSet != null ) {
			prop = propSet.getProperty( "AslList" );
		} else {
			return;
		}
	
		if ( prop != null ) {
			aslList = (Vector) prop.getValue();	
		} else {
			return;
		}
	
		for ( int index =0; index < aslList.size(); index++ ) {
			tmps = (PropertySet)aslList.elementAt( index );
			Vector		row = new Vector();
			tmp_prop = tmps.getProperty("Libname" );	
			libname = (UnicodeString)tmp_prop.getValue();
			row.add( libname );
			vid = "";
			prop = tmps.getProperty( "Vid" );
			if ( prop != null ) {
				vect = (Vector)prop.getValue();
				vid = vect.toString();
				// Vector.toString wraps the elements in brackets and joins them with a comma and
				// space. A vendor vector of A and B becomes "[A, B]" and then "A, B"; an empty
				// vector gives "[]" and then an empty string.
				vid = vid.substring( 1,vid.length()-1);
			}
			if ( vid.length() == 0 ) {
				vid = "-";
			}
			UnicodeString	unicodeVid = new UnicodeString( vid );
			row.add( unicodeVid );
			pid = "";
			prop = tmps.getProperty( "Pid" );
			if ( prop != null ) {
				vect = (Vector)prop.getValue();
				pid = vect.toString();
				pid = pid.substring( 1, pid.length()-1);
			}
			if ( pid.length() == 0 ) {
				pid = "-";
			}
			UnicodeString unicodePid = new UnicodeString( pid );
			row.add( unicodePid );
			atype = "";
			prop = tmps.getProperty( "Atype" );
			if ( prop != null ) {
				vect = (Vector)prop.getValue();
				atype = vect.toString();
				atype = atype.substring( 1, atype.length()-1);
			}
			if ( atype.length() == 0 ) {
				atype = "-";
			}
			UnicodeString unicodeAtype = new UnicodeString( atype );
			row.add( unicodeAtype );
			info = "";
			prop = tmps.getProperty( "Info" );
			PropertySet	detailPropSet = null;
			if ( prop != null ) {
				infoVect = (Vector)prop.getValue();
				detailPropSet = null;
				String	keyword = null;
				// Takes the Value vector of the first Info entry whose Keyword equals ARRAY_NAME;
				// the break ignores any later match. Reusing prop here overwrites the Atype
				// property, which is no longer needed.
				for ( int i=0; i < infoVect.size(); i++ ) {
					detailPropSet = (PropertySet)infoVect.elementAt( i );
					prop = detailPropSet.getProperty( "Keyword" );
					keyword = ( (UnicodeString)prop.getValue() ).toString();
					if ( keyword.equals( arrayName ) ) {
						prop = detailPropSet.getProperty( "Value" );
						vect = (Vector) prop.getValue();
						info = vect.toString();
						info = info.substring( 1, info.length()-1);
						break;
					}
				}
			}
			if ( info.length() == 0 ) {
				info = "-";
			}
			UnicodeString	unicodeInfo = new UnicodeString( info );
			row.add ( unicodeInfo );
			tableData.addElement( row );
		}
	}
		
	/**
	 * Builds five localized column names, fills tableData through the service when one is found,
	 * then creates the non-editable table over that data. The column indexes 0 to 4 below rely on
	 * exactly five column names and five cells per row.
	 */
	public void buildTable()
	{
		Vector		columnNames = new Vector();

		columnNames.addElement( VxVmCommon.resource.getText("HostPropertyPanel_LIBNAME_TAB") );
		columnNames.addElement( VxVmCommon.resource.getText("HostPropertyPanel_VENDOR_TAB") );
		columnNames.addElement( VxVmCommon.resource.getText("HostPropertyPanel_PRODUCT_TAB") );
		columnNames.addElement( VxVmCommon.resource.getText("HostPropertyPanel_TYPE_TAB") );
		columnNames.addElement( VxVmCommon.resource.getText("HostPropertyPanel_ARRAYNAME_TAB") );

		service = VxVmLibCommon.getDdlService( data );
		if ( service != null ) 
		{
			OperationResponse response = getSupportedASL();
			processASLList( response );
		}

		DefaultTableModel tableModel;
		tableModel = new DefaultTableModel( tableData, columnNames );

		aslTable = new NonEditableTable( tableModel );

		aslTable.setShowGrid( false );
		aslTable.getTableHeader().setReorderingAllowed( false );
		aslTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		ObHeaderRenderer renderer = new ObHeaderRenderer();
		
		TableColumn libname_column = aslTable.getColumnModel().getColumn(0);
		libname_column.setPreferredWidth(100);
		libname_column.setHeaderRenderer( renderer );

		TableColumn vid_column = aslTable.getColumnModel().getColumn(1);
		vid_column.setPreferredWidth(70);
		vid_column.setHeaderRenderer( renderer );

		TableColumn pid_column = aslTable.getColumnModel().getColumn(2);
		pid_column.setPreferredWidth(130);
		pid_column.setHeaderRenderer( renderer );

		TableColumn atype_column = aslTable.getColumnModel().getColumn(3);
		atype_column.setPreferredWidth(70);
		atype_column.setHeaderRenderer( renderer );

		TableColumn info_column = aslTable.getColumnModel().getColumn(4);
		info_column.setPreferredWidth(120);
		info_column.setHeaderRenderer( renderer );
	}
	
	final private void	initFields()
	{
		tableData = new Vector();
	}
//
//	Constructor
//
	public HostPropertyPanel( VmObject host )
	{
		// initFields must come first so that tableData exists when buildUI reaches processASLList.
		// data must be set before buildUI because buildTable looks up the service from it.
		initFields();
		this.host = host;
		this.data = host.getIData();
		buildUI();
	}
}
