package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * This class is the view customizer for the plex view.
 * @see ObTableViewCustomizer
 */
public class PlexViewCustomizer implements ICustomize {

    // The plex columns we want displayed

    Vector vColumns;
    int OSType;

    // Here are the definitions

    NameCellRenderer nameCellRenderer;
    VmCapacityBarRenderer capacityRenderer;
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    ObTableColumn plexNameCol;
    ObTableColumn plexTypeCol;
    ObTableColumn plexStateCol;
    ObTableColumn plexColumnCol;
    ObTableColumn plexStripSizeCol;
    ObTableColumn plexDeviceCol;

    /**
     * Refreshes the row values of the type, state, column and stripe size columns, then adds the
     * columns and sets the name renderer.
     */
    public void update(IData parentContainer, Object objTableViewer) {

		// Taken again from the container on each update; initialize sets it to 1 until then.
		OSType = VxVmCommon.getOSType(parentContainer);

        ObTableViewCustomizer viewTable = (ObTableViewCustomizer) objTableViewer;
        viewTable.setViewCustomizerId( getClass().getName());
		IData parent = parentContainer;

        // This is a list of the objects being displayed

        Vector rowHeader = viewTable.getRowHeader();
        // With no rows, nothing is set and no columns are added.
        if ( rowHeader == null || rowHeader.size() <= 0 ) {
            return;
        }

        IData firstObject = (IData) rowHeader.elementAt(0);
		if ( VxVmCommon.isGenericGroup(parentContainer) ) {
			parent = firstObject;
        }

        // Start with a fresh list of columns

        if (vColumns == null) {
            // The vector is reused. It is cleared so that repeated update calls do not add the
            // same columns again.
            vColumns = new Vector();
        } else {
            vColumns.removeAllElements();
        }

        // Add the various columns we want to show

        vColumns.addElement(plexNameCol);			// Always shown
        vColumns.addElement(plexTypeCol);			// Always shown
        vColumns.addElement(plexStateCol);			// Always shown
        vColumns.addElement(plexColumnCol);			// Always shown
        vColumns.addElement(plexStripSizeCol);			// Always shown

        // Fill in the column values for each row

        for (int i = 0; i < viewTable.getRowCount(); i++) {
            IData currentRow = (IData) rowHeader.elementAt(i);
            if ( currentRow != null ) {
                VmPlex plex = null;
                try {
                    // A row that is not a plex is logged and skipped. The remaining rows still get
                    // their values.
                    plex = VmObjectFactory.createPlex(currentRow);
                } catch ( InvalidTypeException ex ) {
                    Bug.log(ex);
                    continue;
                }


                // Set the values of the relevant columns in the row

                String valTypeName = checkForEmpty(plex.getTypeString());
                if (plexTypeCol != null) {
                    plexTypeCol.setValue(currentRow, valTypeName);
                }

                String valStateName = checkForEmpty(plex.getVxvmstateString());
                if (plexStateCol != null) {
                    plexStateCol.setValue(currentRow, valStateName);
                }

                // The int is turned into text, so the result is never empty and never becomes "-".
                // For example, ncol 3 gives "3" and ncol 0 gives "0".
                String valColumnName = checkForEmpty("" + plex.getNcol());
                if (plexColumnCol != null) {
                    plexColumnCol.setValue(currentRow, valColumnName);
                }


                // The stripe size is converted the same way, so 0 shows as "0", not "-".
                String valStripSizeName = checkForEmpty("" + plex.getStripe_size());
                if (plexStripSizeCol != null) {
                    plexStripSizeCol.setValue(currentRow, valStripSizeName);
                }
            }
        }

        // Add columns to the ObTableViewCustomizer

        for (int i = 0; i < vColumns.size(); i++) {
            // Columns are added only after every row's values are set.
            ObTableColumn column = (ObTableColumn) vColumns.elementAt(i);
            viewTable.addColumn(column);
        }

        // Now set the renderer for the name column

        if (plexNameCol != null) {
            // The renderer is matched by header text, so this key must be the one plexNameCol was
            // built with in initialize.
            viewTable.setColumnRenderer(VxVmCommon.resource.getText("PLEX_NAME_ID"), nameCellRenderer);
        }
    }

    // Show a dash for an empty value

    private final
    String checkForEmpty(String value) {
        // Maps "" to "-" and returns any other text unchanged. A null value throws
        // NullPointerException.
        if (value.length() < 1) {
            return "-";
        } else {
            return value;
        }
    }

    // Constructors

    private final void initialize() {

        // Some initialization

        vColumns = null;
        OSType = 1;

        // All the comparitors we will reuse

        nameCellRenderer = new NameCellRenderer();
        capacityRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();

        // These are the columns that we will be displaying

        plexNameCol = new ObTableColumn(VxVmCommon.resource.getText("PLEX_NAME_ID"));
        plexTypeCol  = new ObTableColumn(VxVmCommon.resource.getText("PLEX_TYPE_ID"));
        plexStateCol  = new ObTableColumn(VxVmCommon.resource.getText("PLEX_STATE_ID"));
        plexColumnCol  = new ObTableColumn(VxVmCommon.resource.getText("PLEX_COLUMN_ID"));
        plexStripSizeCol  = new ObTableColumn(VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));
        plexDeviceCol  = new ObTableColumn(VxVmCommon.resource.getText("PLEX_DEVICE_ID"));
    }

    /**
     * Renderers, comparators and columns are built once here and reused by every update.
     */
    public PlexViewCustomizer() {
        initialize();
    }

}
