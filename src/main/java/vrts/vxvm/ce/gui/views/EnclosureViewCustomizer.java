/*
 * Shows enclosures as rows of a table view: for each row-header data object it fills four columns
 * (name, serial number, type, connected) through the Enclosure accessors, then adds those columns
 * to the table and sets their widths and the name renderer. The constructor builds the renderers,
 * comparators and column objects once, and each update call reuses them. An update only does work
 * when the table's row header holds at least one object.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosureViewCustomizer implements ICustomize
{
    /**
     * Holds the columns in the order they are added to the table. It is rebuilt on each update.
     */
    Vector vColumns;
    // tables cell renderers and comparators
    NameCellRenderer nameCellRenderer;
    VmCapacityBarRenderer volumeRenderer;
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    // tables columns
    ObTableColumn enclNameCol;
    ObTableColumn enclSnoCol;
    ObTableColumn enclTypeCol;
    ObTableColumn enclConnectedCol;
    
    

    public void update(IData odpDataObj, Object viewCustomizer)
    {
    	ObTableViewCustomizer tableViewCustomizer = (ObTableViewCustomizer) viewCustomizer;
    	tableViewCustomizer.setViewCustomizerId(this.getClass().getName());
    	Vector rowHeader = tableViewCustomizer.getRowHeader();
        // With no rows this returns before any column is added, so an empty table gets no
        // enclosure columns.
        if(rowHeader == null || rowHeader.size() <= 0)
			return;
	    
		IData aDataObj = (IData) rowHeader.elementAt(0);
	    if (VxVmCommon.isGenericGroup(odpDataObj))
		{
		    vrts.ob.ci.dom.IData iData = aDataObj;
		}
	    
		// Clearing the vector instead of appending keeps it at exactly four entries after repeated
		// update calls.
		if(vColumns == null)
	    {
			vColumns = new Vector();
	    }
	    else
	    {
			vColumns.removeAllElements();
	    }
		
	    vColumns.addElement(enclNameCol);
	    vColumns.addElement(enclSnoCol);
	    vColumns.addElement(enclTypeCol);
	    vColumns.addElement(enclConnectedCol);
		
	    String strName = "-";
		// Reads rowHeader by the table's row count, so it expects getRowCount() to be no larger
		// than rowHeader.size().
		for(int i=0; i< tableViewCustomizer.getRowCount();i++)
		{
		    aDataObj = (IData) rowHeader.elementAt(i);
		    if(aDataObj != null)
		    {
			    // strName is reused for name, serial number and type. Each value passes through
			    // checkForEmpty, so an empty name shows as "-".
			    strName = Enclosure.getName(aDataObj);
			    strName = checkForEmpty(strName);
			    
			    if(enclNameCol != null)
			        enclNameCol.setValue(aDataObj, strName);

			    strName = Enclosure.getSno(aDataObj);
			    strName = checkForEmpty(strName);
			    
			    if(enclSnoCol != null)
			        enclSnoCol.setValue(aDataObj, strName);

			    strName = Enclosure.getType(aDataObj);
			    strName = checkForEmpty(strName);
			    
			    if(enclTypeCol != null)
			        enclTypeCol.setValue(aDataObj, strName);
			    
			    if(enclConnectedCol != null)
			    {
			        // The boolean connected state is shown as the localized YES_ID or NO_ID text,
			        // not as true/false.
			        if(Enclosure.getConnected(aDataObj))
				        enclConnectedCol.setValue(aDataObj, VxVmCommon.resource.getText("YES_ID"));
			        else
			            enclConnectedCol.setValue(aDataObj, VxVmCommon.resource.getText("NO_ID"));
			    }
		    		        	        
		    }
	    }
	    for(int i=0; i < vColumns.size(); i++)
	    {
			tableViewCustomizer.addColumn((ObTableColumn) vColumns.elementAt(i));
	    }
	    
	    int cnt=0;
	    
	    if(enclNameCol != null)
	    {
	    	// The renderer is matched by header text, which must equal the ENCL_NAME_ID text the
	    	// column was created with in init.
	    	tableViewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("ENCL_NAME_ID"), nameCellRenderer);
	        // Each column's width comes from the resource entry with the same key as its header,
	        // and is applied both as preferred and as current width.
	        cnt = VxVmCommon.resource.getColumnWidth("ENCL_NAME_ID");
	        enclNameCol.setPreferredWidth(cnt);
	        enclNameCol.setWidth(cnt);
		}
	    
	    if(enclSnoCol != null)
	    {
	        cnt = VxVmCommon.resource.getColumnWidth("ENCL_SNO_ID");
	        
	        enclSnoCol.setPreferredWidth(cnt);
	        enclSnoCol.setWidth(cnt);
		}
	    if(enclTypeCol != null)
	    {
	        
	        cnt = VxVmCommon.resource.getColumnWidth("ENCL_TYPE_ID");
	        
	        enclTypeCol.setPreferredWidth(cnt);
	        enclTypeCol.setWidth(cnt);
		}
	    if(enclConnectedCol != null)
	    {
	        
	        cnt = VxVmCommon.resource.getColumnWidth("ENCL_CONNECTED_ID");
	        
	        enclConnectedCol.setPreferredWidth(cnt);
	        enclConnectedCol.setWidth(cnt);
		}		
    }
    
    /**
     * Maps an empty string to a "-" placeholder and returns any other string unchanged. For
     * example, "" gives "-" and "enc0" gives "enc0". str must be non-null, because length() is
     * called on it.
     */
    private final String checkForEmpty(String str)
    {
        if(str.length() < 1)
        	return "-";
		return str;
    }

    /**
     * Runs once from the constructor. Column headers are the localized texts of the ENCL_*_ID
     * keys, which update later uses to find the name column.
     */
    private final void init()
    {
        vColumns = null;
        
		nameCellRenderer = new NameCellRenderer();
        volumeRenderer   = new VmCapacityBarRenderer();
		
        nameComparator = new VmCompareNumberInString();
		sizeComparator = new VmCompareSize();
        
        //create the columns for the row header table
        enclNameCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_NAME_ID"));
		enclSnoCol  = new ObTableColumn(VxVmCommon.resource.getText("ENCL_SNO_ID"));
		enclTypeCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_TYPE_ID"));
		enclConnectedCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_CONNECTED_ID"));
	}

    //constructor
    public EnclosureViewCustomizer()
    {
        init();
    }

}
