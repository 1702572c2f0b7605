package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PathType;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class is the viewcustomizer for multipath
 * @see ObTableViewCustomizer
 */
public class PathViewCustomizer implements ICustomize {

    // The path columns we want displayed

    Vector vColumns;

    // Here are the definitions

    NameCellRenderer nameCellRenderer;
    VmCapacityBarRenderer volumeRenderer;
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    ObTableColumn pathNameCol;
    ObTableColumn pathTypeCol;
    ObTableColumn pathEnabledCol;

    /**
     * Fills each row's cell values first, then adds the columns to the table, then sets renderer
     * and widths. vColumns and the column objects are reused across calls.
     */
    public void update(IData parentContainer, Object objTableViewer) {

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

        vColumns.addElement(pathNameCol);	// Always shown
        vColumns.addElement(pathTypeCol);	// Always shown
        vColumns.addElement(pathEnabledCol);	// Always shown

        // Fill in the column values for each row

        for (int i = 0; i < viewTable.getRowCount(); i++) {
            IData currentRow = (IData) rowHeader.elementAt(i);
            if ( currentRow != null ) {
                Path path = null;
                try {
                    // If any row is not a path, update returns at once. Later rows keep their old
                    // values, and no columns are added or sized on this call.
                    path = VmObjectFactory.createDdlPath(currentRow);
                } catch ( InvalidTypeException ex ) {
                    return;
                }


                // Set the values of the relevant columns in the row

                VPreferences v = VPreferences.getUserPreferences(VxVmCommon.appname);

                // An empty name is shown as "-".
                String valPathName = checkForEmpty(path.getName());
                if (pathNameCol != null){
                  pathNameCol.setValue(currentRow,valPathName);
		}

                if (pathTypeCol != null){
                  int type = path.getType();
                  String valTypeName = PathType.toString(type);
                  pathTypeCol.setValue(currentRow,valTypeName);
		}

                if (pathEnabledCol != null){
                  // The enabled flag is shown as the localized yes or no text.
                  if (path.getEnabled())
                    pathEnabledCol.setValue(currentRow,VxVmCommon.resource.getText("YES_ID"));
                  else
                    pathEnabledCol.setValue(currentRow,VxVmCommon.resource.getText("NO_ID"));
                }

            }
        }

        // Add columns to the ObTableViewCustomizer

        for (int i = 0; i < vColumns.size(); i++) {
            ObTableColumn column = (ObTableColumn) vColumns.elementAt(i);
            viewTable.addColumn(column);
        }

        // Now set the width for the columns

        int width = 0;

        if (pathNameCol != null) {
            // The renderer is matched by header text, so this key must be the one pathNameCol was
            // built with in initialize.
            viewTable.setColumnRenderer(VxVmCommon.resource.getText("PATH_NAME_ID"), nameCellRenderer);
            // The same resource width is used as both the preferred and the current width.
            width = VxVmCommon.resource.getColumnWidth("PATH_NAME_ID");
            pathNameCol.setPreferredWidth(width);
            pathNameCol.setWidth(width);
        }

        if (pathTypeCol != null) {
            width = VxVmCommon.resource.getColumnWidth("PATH_TYPE_ID");
            pathTypeCol.setPreferredWidth(width);
            pathTypeCol.setWidth(width);
        }

        if (pathEnabledCol != null) {
            width = VxVmCommon.resource.getColumnWidth("PATH_ENABLED_ID");
            pathEnabledCol.setPreferredWidth(width);
            pathEnabledCol.setWidth(width);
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

        // All the comparitors we will reuse

	nameCellRenderer = new NameCellRenderer();
        volumeRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();

        // These are the columns that we will be displaying

        pathNameCol = new ObTableColumn(VxVmCommon.resource.getText("PATH_NAME_ID"));
        pathTypeCol  = new ObTableColumn(VxVmCommon.resource.getText("PATH_TYPE_ID"));
        pathEnabledCol  = new ObTableColumn(VxVmCommon.resource.getText("PATH_ENABLED_ID"));
    }

    /**
     * Renderers, comparators and columns are built once here and reused by every update.
     */
    public PathViewCustomizer() {
        initialize();
    }

}
