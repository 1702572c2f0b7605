/*
 * Fills the storage-pool table. For each row object it builds a VmStoragePool and writes its name,
 * type, autogrow and self-sufficient policies, disks, volumes and allocator capabilities as text
 * into column objects that init creates once. It then adds those columns to the table customizer.
 * Every cell is first set to "-", so a row whose conversion fails still shows placeholders.
 * Capabilities are only looked up when an AllocatorRequestHandler could be built from the model's
 * parent container. The name column also gets a renderer, a comparator and the default sort.
 */
package vrts.vxvm.ce.gui.views;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.salloc.capability.Capability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;

public class StoragePoolViewCustomizer implements ICustomize
{
    /**
     * Holds the columns in the order update adds them to the table. It is created on the first
     * update and cleared on later calls, so a column is never listed twice.
     */
    private Vector spColumns;
    private NameCellRenderer nameCellRenderer;
    private VmCapacityBarRenderer volumeRenderer;
    private VmCompareNumberInString nameComparator;
    private VmCompareMultiNumbersInString volumeNameComparator; 
    private VmCompareSize sizeComparator; 

    // Column Definition
    private ObTableColumn spNameCol;
    private ObTableColumn spTypeCol; 
    private ObTableColumn spCapabilitiesCol;
    private ObTableColumn spAutogrowCol;
    private ObTableColumn spSelfSufficientCol;
    private ObTableColumn spDisksCol; 
    private ObTableColumn spVolumesCol; 

    public void update(IData modelFactory,
      Object obTableViewCustomizer)
    {
	// Stays null if construction throws XError. In that case the capabilities cell keeps "-" on
	// every row.
	AllocatorRequestHandler allocatorReqHandler = null;
	try
	{
	    allocatorReqHandler = new AllocatorRequestHandler(modelFactory.getParentContainer());
	} catch (XError ex)
	{
	}

        ObTableViewCustomizer customizer =
          (ObTableViewCustomizer)obTableViewCustomizer;
        customizer.setViewCustomizerId(this.getClass().getName());

        Vector rowData = customizer.getRowHeader();
        if (rowData != null && rowData.size() > 0) {
            IData sampleIData = (IData) rowData.elementAt(0);

	    // we might be receiving a generic VxVM
	    // object rather than a disk group; in this
	    // case use the first row object instead
	    if (VxVmCommon.isGenericGroup(modelFactory)) 
 	        modelFactory = sampleIData;

            if (spColumns == null)
                spColumns = new Vector();
            else
                spColumns.removeAllElements();

            // This order (name, type, autogrow, self-sufficient, disks, volumes, capabilities) is
            // the order the columns are added to the table. It differs from the order in which
            // init builds them.
            spColumns.addElement(spNameCol);
	    spColumns.addElement(spTypeCol);
	    spColumns.addElement(spAutogrowCol);
	    spColumns.addElement(spSelfSufficientCol);

            spColumns.addElement(spDisksCol);
	    spColumns.addElement(spVolumesCol);
	    spColumns.addElement(spCapabilitiesCol);

            // populate the table rows
            for (int i = 0; i < customizer.getRowCount(); i++)
            {
                IData rowObject = (IData) rowData.elementAt(i);
                if (rowObject != null)
                {
                    // Each column gets a placeholder first, so any value not reached below because
                    // of an exception still reads "-".
                    String  emptyCellStr = "-";
		    if (spTypeCol != null) spTypeCol.setValue(rowObject, emptyCellStr);
		    if (spCapabilitiesCol != null) spCapabilitiesCol.setValue(rowObject, emptyCellStr);
		    if (spAutogrowCol != null) spAutogrowCol.setValue(rowObject, emptyCellStr);
		    if (spDisksCol != null) spDisksCol.setValue(rowObject, emptyCellStr);
		    if (spSelfSufficientCol != null) spSelfSufficientCol.setValue(rowObject, emptyCellStr);
		    if (spVolumesCol != null) spVolumesCol.setValue(rowObject, emptyCellStr);
		    if (spNameCol != null)  spNameCol.setValue(rowObject, emptyCellStr);
		    
		    try
		    {
		        // If this throws InvalidTypeException, the whole row, including its name, keeps
		        // the "-" placeholders.
		        VmStoragePool sp = VmObjectFactory.createStoragePool(rowObject);
			String tmpStr = checkForEmpty(sp.getName());
			if (spNameCol != null) spNameCol.setValue(rowObject, tmpStr);

			tmpStr = checkForEmpty(sp.getTypeString());
			if (spTypeCol != null) spTypeCol.setValue(rowObject, tmpStr);

			if (allocatorReqHandler != null) // Only if these objects had been instantiated 
			{
			    StringBuffer strBuf = new StringBuffer();
			    try
			    {
				// The disk group name comes from modelFactory, which for a generic group is the
				// first row object. Names are joined with commas, e.g. "A,B". An XError
				// keeps whatever was appended before it.
				ArrayList capabilityList = allocatorReqHandler.getCapabilities(AllocatorHelper.getDiskGroupName(modelFactory), sp.getName());
				if (capabilityList != null)
				{
				    ListIterator listIterator = capabilityList.listIterator();
				    while (listIterator.hasNext())
				    {
					Capability tmpCapability = (Capability)listIterator.next();
					if (strBuf.length() > 0) strBuf.append(",");
					strBuf.append(tmpCapability.getCapabilityName());
				    } 
				}
			    } catch (XError e)
			    {
			    }
			    
			    // A pool with no capabilities, or a lookup that failed before anything was
			    // appended, leaves the buffer empty, which becomes "-".
			    tmpStr = checkForEmpty(strBuf.toString());
			    if (spCapabilitiesCol != null) 
			    {
				spCapabilitiesCol.setValue(rowObject, tmpStr);
			    }
			}
			
			tmpStr = checkForEmpty(sp.getVolumes());
			if (spVolumesCol != null) spVolumesCol.setValue(rowObject, tmpStr);

			tmpStr = checkForEmpty(sp.getDisksString());
			if (spDisksCol != null) spDisksCol.setValue(rowObject, tmpStr);
			
			tmpStr = checkForEmpty(sp.getAutoGrowPolicyString());
			if (spAutogrowCol != null) spAutogrowCol.setValue(rowObject, tmpStr);

			tmpStr = checkForEmpty(sp.getSelfSufficientPolicyString());
			if (spSelfSufficientCol != null) spSelfSufficientCol.setValue(rowObject, tmpStr);
		    } catch (InvalidTypeException e)
		    {
		    }
                }
            }

            // add the new columns
            for (int i = 0; i < spColumns.size(); i++) {
                // Null columns are skipped, so only the columns built in init are added.
                ObTableColumn col = (ObTableColumn)spColumns.elementAt(i);
                if (col != null)
                {
                    customizer.addColumn(col);
                }
            }
        
            if (spNameCol != null)
            {
                // set the Cell Renderer and comparator for column
                spNameCol.setPreferredWidth(120);
                spNameCol.setWidth(120);
                // The renderer and comparator are looked up by header text. The text comes from
                // the same "SP_NAME_ID" resource key that init uses to build the column, so the
                // two keys must stay the same.
                customizer.setColumnRenderer(VxVmCommon.resource.getText("SP_NAME_ID"),
                  nameCellRenderer);
                customizer.setComparator(VxVmCommon.resource.getText("SP_NAME_ID"),
                  nameComparator);
                // make this the default startup sort column
                customizer.setDefaultSortColumn(
                  VxVmCommon.resource.getText("SP_NAME_ID"));
            }
        }
    }

    /**
     * Returns "-" for a zero-length string and the argument unchanged otherwise; for example ""
     * gives "-" and "pool1" gives "pool1". The argument must not be null, because its length is
     * read directly.
     */
    private final String checkForEmpty(String tmpStr)
    {
	if (tmpStr.length() < 1)
	    return "-";
	else
	    return tmpStr;
    }
	

    /**
     * Creates the renderers, comparators and all seven columns. Each column header is localized
     * text from a resource key, and update uses the same keys to attach renderers and sorting.
     */
    private final void init()
    {
        spColumns = null;
        nameCellRenderer = new NameCellRenderer();
        volumeRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        volumeNameComparator = new VmCompareMultiNumbersInString();
        sizeComparator = new VmCompareSize();

        spNameCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_NAME_ID"));
        spTypeCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_TYPE_ID"));
        spCapabilitiesCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_CAPABILITIES_ID"));
        spAutogrowCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_AUTOGROW_ID"));
        spSelfSufficientCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_SELFSUFFICIENT_ID"));
        spDisksCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_DISKS_ID"));
        spVolumesCol =
          new ObTableColumn(VxVmCommon.resource.getText("SP_VOLUME_ID"));
    }

    /**
     * Runs init so the columns exist before the first update call.
     */
    public StoragePoolViewCustomizer()
    {
        init();
    }
}
