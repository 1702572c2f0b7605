/*
 * Fills the volume table: update takes the row header (the volume IData rows) from the
 * ObTableViewCustomizer passed as vt, writes each column's cell for every row, then adds the
 * listed columns to the view and attaches renderers, comparators and the default sort. init, run
 * by the constructor, builds every column, renderer and comparator once, so each later update
 * reuses the same column objects and only rebuilds the vColumns list. Each row starts with "-" in
 * its text columns, and real values then overwrite it when the volume, file system, disk group or
 * cache-volume data supply them.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.CVAutogrowOperation;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The ViewCustomizer for Volume View Page.  Basically it deals with
 * defining ObTableColumn objects for each field to be displayed and then
 * filling in the values for each visible volume in the data vector passed
 * into the "update" method.  The VolumeView class, which is derived from
 * BaseTableView will display this data in a table.
 *
*/
public class  VolumeViewCustomizer 
    implements ICustomize
{
     /**
      * Ordered list of the columns to add to the view; it is emptied and refilled on each update
      * so repeated updates do not add a column twice.
      */
     private Vector vColumns;

    /**
     * Starts at 1 in init and is replaced on each update by the OS type read from the data object.
     */
    int OSType;

    private NameCellRenderer m_RendNamexyz;
    private VmCapacityBarRenderer m_RendVolume;
    private VmCompareNumberInString m_CompareName;
    private VmCompareMultiNumbersInString m_CompareVolumeName;
    private VmCompareSize m_CompareSize;
    /**
     * Passed as the last argument to sizeToGridDisplayUnits for volume sizes; init sets 512 and
     * update replaces it with VxVmCommon.getBlockSize of the data object.
     */
    int blockSize;

    /**
     * Created once in init and reused by every update; update null-checks most of them before use.
     */
    private ObTableColumn volNameCol;       // column fields for the table
    private ObTableColumn volVMNameCol;
    private ObTableColumn volSizeCol;
    private ObTableColumn volLayoutCol;
    private ObTableColumn volStatusCol;
    private ObTableColumn volMirrorCol;
    private ObTableColumn volLogCol;
    private ObTableColumn volDgCol;
    private ObTableColumn volSharedCol;
    private ObTableColumn volFsCol;
    private ObTableColumn volMountPointCol;
    private ObTableColumn volCapacityCol;
    private ObTableColumn volFreeSpaceCol;
    private ObTableColumn volUsageCol;
    private ObTableColumn volHostCol;
    private ObTableColumn volPoolNameCol;
    private ObTableColumn volSetNameCol;

    /**
     * Cache-volume autogrow columns; unlike the others, update sets their values without a null
     * check.
     */
    private ObTableColumn colAutogrow;
    private ObTableColumn colAutogrowBy;
    private ObTableColumn colHighwatermark;
    private ObTableColumn colMaxAutogrow;

    /**
     * vt must be an ObTableViewCustomizer, or the cast below throws ClassCastException.
     */
    public void update(IData vxData, Object vt)
    {
       OSType = VxVmCommon.getOSType(vxData);
       blockSize = VxVmCommon.getBlockSize(vxData);

       ObTableViewCustomizer viewCust = (ObTableViewCustomizer)vt;
       viewCust.setViewCustomizerId(this.getClass().getName());
       Vector v = viewCust.getRowHeader();
       // With no rows, update returns before any column is added, so the view gets no columns at
       // all.
       if (v == null || v.size() <= 0) {
            // if there are no nodes, nothing to display
            return;
        }

        // The first row stands in for vxData when the selection is a generic group.
        IData vxVolume    = (IData)v.elementAt(0);

        // This swap comes after OSType and blockSize were read, so those still come from the
        // original vxData.
        if (VxVmCommon.isGenericGroup(vxData)) {
            vxData = vxVolume;
        }     

        // The vector is kept between calls and cleared instead of reallocated.
        if (vColumns == null )
            vColumns = new Vector();
        else {
            vColumns.removeAllElements();
        }

        //now add in the appropriate columns
        vColumns.addElement(volNameCol);
        // The order of addElement calls is the column order in the table; volVMNameCol,
        // volSharedCol, volCapacityCol and volHostCol are not listed, so their cell values are set
        // but these columns are not added.
        vColumns.addElement(volDgCol);
        vColumns.addElement(volStatusCol);
        vColumns.addElement(volSizeCol);           
        vColumns.addElement(volFreeSpaceCol);
        vColumns.addElement(volLayoutCol);
        vColumns.addElement(volFsCol);
        vColumns.addElement(volPoolNameCol);
        vColumns.addElement(volMountPointCol);
        vColumns.addElement(volSetNameCol);
        vColumns.addElement(volMirrorCol);
        vColumns.addElement(volLogCol);
        vColumns.addElement(volUsageCol);
        vColumns.addElement(colAutogrow);
        vColumns.addElement(colAutogrowBy);
        vColumns.addElement(colMaxAutogrow);
        vColumns.addElement(colHighwatermark);

        Vector vXvfsChildren = VmObjectFactory.getObjects(vxData, "vrts_fs_basic");
        Vector vVolChildren = VmObjectFactory.getObjects(vxData, Codes.vrts_vxvm_volume_access_point);        

        // The loop runs to viewCust.getRowCount() but reads rows from v, so the row header must
        // hold at least that many entries.
        for (int i=0;i<viewCust.getRowCount(); i++) { //fill in appropriate values for applicable colums

            IData vol = (IData)v.elementAt(i);
            if ( vol == null) continue;

            // Every text column first gets "-", so a property that is not found later still shows
            // a dash instead of an empty or stale cell.
            String none = "-";

            if (volVMNameCol != null)
                volVMNameCol.setValue(vol,none);
            if (volLayoutCol != null)
                volLayoutCol.setValue(vol,none);
            if (volSizeCol != null)
                volSizeCol.setValue(vol,none);
            if (volStatusCol != null)
                volStatusCol.setValue(vol,none);
            if (volMirrorCol != null)
                volMirrorCol.setValue(vol,none);
            if (volLogCol != null)
                volLogCol.setValue(vol,none);
            if (volSharedCol != null)
                volSharedCol.setValue(vol,none);
            if (volDgCol != null)
                volDgCol.setValue(vol,none);
            if (volFsCol != null)
                volFsCol.setValue(vol,none);
            if (volMountPointCol!= null)
                volMountPointCol.setValue(vol,none);
            if (volCapacityCol != null)
                volCapacityCol.setValue(vol,none);
            if (volFreeSpaceCol != null)
                volFreeSpaceCol.setValue(vol,none);
            if (volUsageCol != null) {
                // The usage column gets the capacity-bar renderer's value for the row rather than
                // a dash.
                volUsageCol.setValue(vol, m_RendVolume.getValue(vol));
            }
            if (volNameCol != null)
                volNameCol.setValue(vol,none);
            if (volPoolNameCol != null)
                volPoolNameCol.setValue(vol,none);
            if (volSetNameCol != null)
                volSetNameCol.setValue(vol,none);

            String hName = VxVmCommon.getHostName(vol); 
            if (volHostCol != null)
                volHostCol.setValue(vol,hName);

            String ch;

            // VOL_Name column 
            ch = checkForEmpty(VmVolume.getName(vol));
            if (volNameCol != null)
                volNameCol.setValue(vol,ch);

                // VOL_VMNAME_ID column
            ch = checkForEmpty(VmVolume.getVMName(vol));
            if (volVMNameCol != null)
                volVMNameCol.setValue(vol,ch);
            
            // VOL_LAYOUT_ID column
            ch = checkForEmpty(VmVolume.getVolumeType(vol));
            if (volLayoutCol != null)
                volLayoutCol.setValue(vol,ch);
            

            // VOL_SIZE_ID column
            ch = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(VmVolume.getSize(vol), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize));
            if (volSizeCol != null)
                volSizeCol.setValue(vol,ch);
            
            // VOL_STATUS_ID column
            ch = checkForEmpty(VmVolume.getVolumeStatus(vol));
            if (volStatusCol != null)
                volStatusCol.setValue(vol,ch);
            
            // VOL_#_COPIES_ID column
            ch = checkForEmpty("" + VmVolume.getNummirrors(vol));
            // String concatenation always yields at least one character, so checkForEmpty never
            // turns the copy count into a dash.
            if (volMirrorCol != null) {
                volMirrorCol.setValue(vol,ch);
            }
            
            // VOL_HAS_LOG_ID column
            ch = checkForEmpty(VmVolume.getLogType(vol));
            if (volLogCol != null)
                volLogCol.setValue(vol,ch);

            // VOL_POOL_NAME_ID column
            ch = checkForEmpty(VmVolume.getPoolName(vol));
            if (volPoolNameCol != null)
                volPoolNameCol.setValue(vol,ch);

            // VOL_SET_NAME_ID column
            ch = checkForEmpty(VmVolume.getSetName(vol));
            if (volSetNameCol != null)
                volSetNameCol.setValue(vol,ch);


            // VOL_FILE_SYSTEM_ID column, VOL_FS_MOUNT_POINT_ID, VOL_FS_CAPACITY_ID,
            // VOL_FS_FREE_SPACE_ID
            if (VmVolume.hasFileSystem(vol)) {

                // Only volumes reported as having a file system reach this lookup; either step may
                // yield null, which the check below handles.
                IData fs = VmObjectFactory.getVolumeAcPt(vol);
                //the fs can be null, as there is no path for file system
                //Part of the volume is actually being used as log and cache...
                fs = VxFileSystemObjectFactory.getFileSystemIData(fs);
                // Type, mount point, capacity and free space are filled only for a mounted file
                // system; a null or unmounted one leaves all four as "-".
                if (fs!=null && VxFileSystem.isMounted(fs)) {
                    // VOL_FILE_SYSTEM_ID column, VOL_FS_MOUNT_POINT_ID
                    ch = checkForEmpty(VxFileSystem.getType(fs));

                    if (volFsCol != null)
                        volFsCol.setValue(vol,ch);
                    ch = checkForEmpty(VxFileSystem.getMount_point(fs));
                    if (volMountPointCol != null)
                        volMountPointCol.setValue(vol,ch);

                    ch = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(VxFileSystem.getSize_in_bytes(fs), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, 1));
                    if (volCapacityCol != null)
                        volCapacityCol.setValue(vol,ch);
                    ch = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(VxFileSystem.getFree_space_in_bytes(fs), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, 1));
                    if (volFreeSpaceCol != null)
                        volFreeSpaceCol.setValue(vol, ch);
                }

            } 

            // if the volume has a disk group then fill in appropiate fields
            IData vxDG = VmVolume.getDiskGroupIData(vol);
            // A volume with no disk group keeps "-" in the group and shared columns.
            if (vxDG != null) { 

                // VOL_GROUP_NAME_ID
                ch = checkForEmpty(VmDiskGroup.getName(vxDG));
                if (volDgCol != null)
                    volDgCol.setValue(vol,ch);

                // VOL_SHARED_ID
                String sShared;
                // Shared is shown as the localized yes or no text from the disk group's shared
                // flag.
                if (VmDiskGroup.getShared(vxDG)) {
                    sShared = VxVmCommon.resource.getText("YES_ID");
                }
                else {
                    sShared = VxVmCommon.resource.getText("NO_ID");
                }
                if (volSharedCol != null)
                    volSharedCol.setValue(vol,sShared);
            }

            try {
                // The VmVolume constructor throws InvalidTypeException for data that is not a
                // volume; that row's autogrow cells are then left unset by this pass.
                VmVolume myVol = new VmVolume(vol);
                if (myVol.isCacheVolume()) {
                    if (myVol.isAutogrowEnable()) {
                        ch = VxVmCommon.resource.getText("AUTOGROW_ENABLED");
                    } else {
                        ch = VxVmCommon.resource.getText("AUTOGROW_DISABLED");
                    }
                    // Only cache volumes get an enabled or disabled autogrow label.
                    colAutogrow.setValue(vol, ch);
                }
                // Grow-by, maximum size and high watermark are set on a cache volume only while
                // autogrow is on; otherwise the server sends none of them.
                if (myVol.isCacheVolume() && myVol.isAutogrowEnable()) {
                    // The grow-by, maximum and threshold values are read through casts to Uint64
                    // and Uint32, so they must arrive in those types.
                    long cvSize = myVol.getSize();
                    long autogrowby = ((Uint64)myVol.getAutogrowby()).longValue();

                    if (myVol.isAllocatorVolume()) {
                        // For an allocator volume, grow-by is shown as a whole percentage of the
                        // cache volume size, e.g. 200 grow-by on a size of 1000 gives 200*100/1000
                        // = 20; a size of 0 throws ArithmeticException, which the catch below does
                        // not handle.
                        long asize = (autogrowby * 100/cvSize);
                        ch = new StringBuffer().append(asize).toString();
                    } 
                    else {
                        // Other cache volumes show the text from
                        // CVAutogrowOperation.getActualValue, with each '|' replaced by a space.
                        ch = CVAutogrowOperation.getActualValue(myVol, autogrowby);
                        ch = ch.replace('|',' ');
                        ch = new StringBuffer().append(ch).toString();
                    }
                    colAutogrowBy.setValue(vol, ch);


                    long maxAutogrow = ((Uint64)myVol.getMaxAutogrow()).longValue();
                    if (myVol.isAllocatorVolume()) {
                        // Same percentage rule as grow-by: a maximum of 5000 on a size of 1000
                        // gives 500.
                        long msize = (maxAutogrow * 100/cvSize);
                        ch = new StringBuffer().append(msize).toString();
                    } 
                    else {
                        ch= CVAutogrowOperation.getActualValue(myVol, maxAutogrow);
                        ch = ch.replace('|',' ');
                        ch = new StringBuffer().append(ch).toString();
                    }
                    colMaxAutogrow.setValue(vol, ch);
 
                    int  threshold = ((Uint32)myVol.getHighwatermark()).intValue();
                    // The high watermark is shown with a percent sign, e.g. 80 becomes "80%".
                    ch = new StringBuffer().append(threshold).append('%').toString();
                    colHighwatermark.setValue(vol, ch);
                }
                else  {
                    // A cache volume with autogrow off keeps its disabled label from above; only
                    // non-cache volumes get "-" here, while the three numeric autogrow columns get
                    // "-" in both cases.
                    if (!myVol.isCacheVolume())
                        colAutogrow.setValue(vol, none);
                    colAutogrowBy.setValue(vol, none);
                    colMaxAutogrow.setValue(vol, none);
                    colHighwatermark.setValue(vol, none);
                }

            } 
            catch (InvalidTypeException vte) {
                // ignore, not a volume iData.
            }      
        }

        //all those volume properties existed, need some other processing (renderer, comparator...)
        for (int i=0; i<vColumns.size(); i++ ) {
            ObTableColumn column = (ObTableColumn)vColumns.elementAt(i);
            // Null entries in vColumns are skipped so addColumn never receives null.
            if ( column != null) {
                viewCust.addColumn(column);
            }
        }

        //the following must come after they have been added
        if (volNameCol != null) {
            volNameCol.setPreferredWidth(120);
            volNameCol.setWidth(120);
            // Renderers, comparators and the default sort find columns by their header title, so
            // each key here must be the same resource key used for that column in init.
            viewCust.setColumnRenderer(VxVmCommon.resource.getText("VOL_NAME_ID"), m_RendNamexyz);
            viewCust.setComparator(VxVmCommon.resource.getText("VOL_NAME_ID"), m_CompareVolumeName);
            viewCust.setDefaultSortColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
        }
       
        if (volUsageCol != null)  {
            // The usage column's title comes from VOL_CAPACITY_ID, so the capacity-bar renderer
            // and size comparator attach to it, not to the file system capacity column.
            viewCust.setColumnRenderer(VxVmCommon.resource.getText("VOL_CAPACITY_ID"), m_RendVolume);
            viewCust.setComparator(VxVmCommon.resource.getText("VOL_CAPACITY_ID"), m_CompareSize);
        }
        if (volSizeCol != null)  {
            viewCust.setComparator(VxVmCommon.resource.getText("VOL_SIZE_ID"), m_CompareSize);
        }

        if (volCapacityCol != null)  {
            viewCust.setComparator(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"), m_CompareSize);
        }
        if (volFreeSpaceCol != null)  {
            viewCust.setComparator(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"), m_CompareSize);
        }
    }

    /**
     * Replaces an empty string with "-"; a null argument throws NullPointerException, so every
     * getter passed in must return a non-null string.
     */
    private final String checkForEmpty(String str)
    {
        if (str.length() < 1) {
            return "-";
        }
        
        return str;
    }

    //class initializer
    private final void init() 
    {
        // Stays null until the first update with rows creates the vector.
        vColumns = null;

        OSType = 1;

        // Renderer and comparator instances are made once and shared by every update of this
        // customizer.
        m_RendNamexyz = new NameCellRenderer();
        m_RendVolume = new VmCapacityBarRenderer();
        m_CompareName = new VmCompareNumberInString();
        m_CompareVolumeName = new VmCompareMultiNumbersInString();
        m_CompareSize  = new VmCompareSize();
        blockSize = 512;


        // Each header title comes from a resource key; the same keys are used later to find the
        // columns for renderers and comparators.
        volNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
        volVMNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
        volSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
        volLayoutCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
        volStatusCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
        volMirrorCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
        volLogCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
        volDgCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
        volSharedCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));
        volFsCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
        volMountPointCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
        volCapacityCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
        volFreeSpaceCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
        volUsageCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
        volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));
        volPoolNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_POOL_NAME_ID"));
        volSetNameCol  = new ObTableColumn(VxVmCommon.resource.getText("VOL_SET_NAME_ID"));

        // autogrow stuff
        colAutogrow = new ObTableColumn(VxVmCommon.resource.getText("CV_AUTOGROW"));
        colAutogrowBy = new ObTableColumn(VxVmCommon.resource.getText("CV_AutogrowBy"));
        colHighwatermark = new ObTableColumn(VxVmCommon.resource.getText("CV_Highwatermark"));
        colMaxAutogrow = new ObTableColumn(VxVmCommon.resource.getText("CV_MaxAutogrowBY"));
    }

    /**
     * All columns, renderers and comparators exist before update is first called, because init
     * runs here.
     */
    public VolumeViewCustomizer()
    {
        init();
    }
}
