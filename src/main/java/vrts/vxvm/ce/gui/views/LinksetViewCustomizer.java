/*
 * Fills the linkset table for a table customizer. For each row object it wraps the data as a
 * VmLinkSet, reads its properties, writes them as text into nine ObTableColumn instances and then
 * adds those columns to the customizer. The columns are created once in the constructor and reused
 * on every update, so values from earlier calls stay in them, keyed by row object. Enumerated
 * properties become display strings through the livelinks enum classes, and the numeric linkset
 * state is mapped to localized text by getLinksetState.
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.EnumDetachMode;
import vrts.vxvm.ce.gui.livelinks.EnumOpGranularity;
import vrts.vxvm.ce.gui.livelinks.EnumRecoveryMode;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.VmLinkSet;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class LinksetViewCustomizer implements ICustomize
{

    /**
     * obj must be an ObTableViewCustomizer, or the cast fails. Rows are read from its row header
     * for indexes up to getRowCount, so the header must hold at least that many entries.
     */
    public void update(IData iData, Object obj)
    {
        ObTableViewCustomizer ca = (ObTableViewCustomizer)obj;
        Vector vRow = ca.getRowHeader();

        // The list is rebuilt on each call, so it holds each column once however often update
        // runs.
        if(vColumns == null)
            vColumns = new Vector();
        else
            vColumns.removeAllElements();

        // This order sets the column order in the table and matches the default headings in
        // LinksetView.
        vColumns.addElement(nameCol);
        vColumns.addElement(stateCol);
        vColumns.addElement(targetDGCol);
        vColumns.addElement(recoveryModeCol);
        vColumns.addElement(cacheCol);
        vColumns.addElement(recoveryThreshCol);
        vColumns.addElement(detachModeCol);
        vColumns.addElement(monitorIntervalCol);
        vColumns.addElement(opGranCol);

        for(int j = 0; j < ca.getRowCount(); j++)
        {
            IData dat = (IData)vRow.elementAt(j);

            // Null row entries are skipped and get no cell values.
            if(dat == null)
                continue;

            VmLinkSet linkSetData = null;
            /* convert to linkset object to read its properties */
            try
            {
                // Data that is not a linkset makes the factory throw InvalidTypeException; that
                // row is skipped and its cells stay unset.
                linkSetData = VmObjectFactory.createLinkset(dat);
            }
            catch (InvalidTypeException e)
            {
                continue;
            }

            String name = "";
            String state = "";
            String targetDG = "";
            String recoveryMode = "";
            String cache = "";
            String recoveryThresh = "";
            String detachMode = "";
            String monitorInterval = "";
            String defOpGran = "";

            /* set the values for columns */
            name = linkSetData.getName();

            // Each cell is keyed by the row's IData, not by its row index.
            if(nameCol != null)
                nameCol.setValue(dat, name);

            state = getLinksetState(linkSetData);

            if(stateCol != null)
                stateCol.setValue(dat, state);

            targetDG = linkSetData.getLinktoDGName();

            if(targetDGCol != null)
                targetDGCol.setValue(dat, targetDG);

            // The raw recovery mode code is mapped to its enum constant to get the display text.
            recoveryMode = EnumRecoveryMode.getObject(linkSetData.getRecoveryMode()).
                                                                  getStringValue();

            if(recoveryModeCol != null)
                recoveryModeCol.setValue(dat, recoveryMode);

            linkSetData.getCacheGUID().toString();

            // The cache cell gets a dash for every linkset.
            cache = "-";

            if(cacheCol != null)
                cacheCol.setValue(dat, cache);

            // Numbers become text by string concatenation; a threshold of 50, for example, becomes
            // "50".
            recoveryThresh = linkSetData.getRecoveryThreshold() + "";

            if(recoveryThreshCol != null)
                recoveryThreshCol.setValue(dat, recoveryThresh);

            // Detach mode and operation granularity are converted through their enums in the same
            // way as recovery mode.
            detachMode = EnumDetachMode.getObject(linkSetData.getDetachMmode()).
                                                               getStringValue();
            if(detachModeCol != null)
                detachModeCol.setValue(dat, detachMode);

            monitorInterval = linkSetData.getMonitorInterval() + "";

            if(monitorIntervalCol != null)
                monitorIntervalCol.setValue(dat, monitorInterval);

            defOpGran = EnumOpGranularity.getObject(linkSetData.getOpGranularity()).
                                                                getStringValue();

            if(opGranCol != null)
                opGranCol.setValue(dat, defOpGran);

        }

        // Columns are added only after every row's values are set, in list order.
        for(int i = 0; i < vColumns.size(); i++)
            ca.addColumn((ObTableColumn)vColumns.elementAt(i));

    }

    /**
     * States 1 to 5 map to the localized stopped, attach, active, detached and broken text. Any
     * other value, such as 0 or 6, gives an empty string, so the cell shows blank.
     */
    public final String getLinksetState(VmLinkSet linkset)
    {
        String state = "";

        switch(linkset.getLinksetState())
        {
            case 1:
                state = VxVmCommon.resource.getText("LINKSET_STATE_STOPPED");
                break;

            case 2:
                state = VxVmCommon.resource.getText("LINKSET_STATE_ATTACH");
                break;

            case 3:
                state = VxVmCommon.resource.getText("LINKSET_STATE_ACTIVE");
                break;

            case 4:
                state = VxVmCommon.resource.getText("LINKSET_STATE_DETACHED");
                break;

            case 5:
                state = VxVmCommon.resource.getText("LINKSET_STATE_BROKEN");
                break;

            default:
                break;
        }

        return state;
    }

    /**
     * Builds the nine columns with the same localized headings that LinksetView uses for its
     * default list, so headings and columns line up.
     */
    private final void init()
    {
        vColumns = null;
        OSType = 1;

        nameCellRenderer = new NameCellRenderer();
        volumeRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        volumeNameComparator = new VmCompareMultiNumbersInString();
        sizeComparator = new VmCompareSize();

        nameCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_NAME_ID"));

        stateCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_STATE_ID"));

        targetDGCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_TARGET_DG_ID"));

        recoveryModeCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_RECOVERY_MODE_ID"));

        cacheCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_CACHE_ID"));

        recoveryThreshCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_RECOVERY_THRESHOLD_ID"));

        detachModeCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_DETACH_MODE_ID"));

        monitorIntervalCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_MONITOR_INTERVAL_ID"));

        opGranCol = new ObTableColumn(VxVmCommon.resource.getText("LINKSET_COL_OP_GRANULARITY"));
    }

    public LinksetViewCustomizer()
    {
        init();
    }

    private Vector vColumns;
    int OSType;
    private NameCellRenderer nameCellRenderer;
    private VmCapacityBarRenderer volumeRenderer;
    private VmCompareNumberInString nameComparator;
    private VmCompareMultiNumbersInString volumeNameComparator;
    private VmCompareSize sizeComparator;

    private ObTableColumn nameCol;
    private ObTableColumn stateCol;
    private ObTableColumn targetDGCol;
    private ObTableColumn recoveryModeCol;
    private ObTableColumn cacheCol;
    private ObTableColumn recoveryThreshCol;
    private ObTableColumn detachModeCol;
    private ObTableColumn monitorIntervalCol;
    private ObTableColumn opGranCol;
}
