/*
 * Fills a five-column table of cluster nodes: name, state, cluster ID, whether the node is master,
 * and whether it is active. update rebuilds the column list, builds a cluster node object from
 * each row and writes its values into the columns. It then adds the columns and sizes each one
 * with a width taken from the resource bundle. If any row cannot be turned into a cluster node,
 * update stops at once, so no columns are added for that call.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ClusterNodeViewCustomizer implements ICustomize {
    Vector vColumns;
    NameCellRenderer nameCellRenderer;
    ObTableColumn nameCol;
    ObTableColumn statusCol;
    ObTableColumn clusterCol;
    ObTableColumn masterCol;
    ObTableColumn activeCol;

    @Override // vrts.ob.gui.extension.ICustomize
    public void update(IData context, Object customizerTarget) {
        ObTableViewCustomizer customizer = (ObTableViewCustomizer) customizerTarget;
        customizer.setViewCustomizerId(getClass().getName());
        Vector vRowHeader = customizer.getRowHeader();
        // A null or empty row header leaves the view untouched.
        if (vRowHeader != null && vRowHeader.size() > 0) {
            IData cargo = (IData) vRowHeader.elementAt(0);
            if (VxVmCommon.isGenericGroup(context)) {
                context = cargo;
            }
            // The list is reused and emptied first, so repeated updates do not add the same
            // columns again.
            if (this.vColumns == null) {
                this.vColumns = new Vector();
            } else {
                this.vColumns.removeAllElements();
            }
            this.vColumns.addElement(this.nameCol);
            this.vColumns.addElement(this.statusCol);
            this.vColumns.addElement(this.clusterCol);
            this.vColumns.addElement(this.masterCol);
            this.vColumns.addElement(this.activeCol);
            String defaultValue = "-";
            // The loop runs to the customizer's row count but reads from the row-header vector, so
            // that count must not exceed the vector's size.
            for (int iLoop = 0; iLoop < customizer.getRowCount(); iLoop++) {
                IData currentRow = (IData) vRowHeader.elementAt(iLoop);
                if (currentRow != null) {
                    VmClusterNode clusterNode;
                    try {
                        // A failed conversion returns from update instead of skipping the row.
                        // Earlier rows keep their values, later rows stay unfilled, and the
                        // columns are never added or sized.
                        clusterNode = VmObjectFactory.createClusterNode(currentRow);
                    } catch (InvalidTypeException e) {
                        return;
                    }
                    String msName = checkForEmpty(clusterNode.getName());
                    if (this.nameCol != null) {
                        this.nameCol.setValue(currentRow, msName);
                    }
                    String status = "";
                    // Joining wins over leaving. A node flagged as both shows the joining state,
                    // and a node flagged as neither shows healthy.
                    if (clusterNode.getJoining()) {
                        status = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
                    } else if (clusterNode.getLeaving()) {
                        status = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");
                    } else {
                        status = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");
                    }
                    // The state text comes from the resource bundle and shows as "-" if that text
                    // is empty.
                    String msStatus = checkForEmpty(status);
                    if (this.statusCol != null) {
                        this.statusCol.setValue(currentRow, msStatus);
                    }
                    String clusterID = checkForEmpty(clusterNode.getClusterid());
                    if (this.clusterCol != null) {
                        this.clusterCol.setValue(currentRow, clusterID);
                    }
                    // Master and active are shown as the localized yes or no text.
                    if (this.masterCol != null) {
                        if (clusterNode.getIsmaster()) {
                            this.masterCol.setValue(currentRow, VxVmCommon.resource.getText("YES_ID"));
                        } else {
                            this.masterCol.setValue(currentRow, VxVmCommon.resource.getText("NO_ID"));
                        }
                    }
                    if (this.activeCol != null) {
                        if (clusterNode.getActive()) {
                            this.activeCol.setValue(currentRow, VxVmCommon.resource.getText("YES_ID"));
                        } else {
                            this.activeCol.setValue(currentRow, VxVmCommon.resource.getText("NO_ID"));
                        }
                    }
                }
            }
            // Columns are added without a null check, so this relies on init having created all
            // five.
            for (int iLoop2 = 0; iLoop2 < this.vColumns.size(); iLoop2++) {
                customizer.addColumn((ObTableColumn) this.vColumns.elementAt(iLoop2));
            }
            // Reused to hold each column's width from the bundle in turn.
            int pw = 0;
            if (this.nameCol != null) {
                // The renderer is attached by the column's localized title. Each width comes from
                // the bundle under the same key init used for that column's title.
                customizer.setColumnRenderer(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"), this.nameCellRenderer);
                pw = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_NAME_ID");
                this.nameCol.setPreferredWidth(pw);
                this.nameCol.setWidth(pw);
            }
            if (this.statusCol != null) {
                pw = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_STATUS_ID");
                this.statusCol.setPreferredWidth(pw);
                this.statusCol.setWidth(pw);
            }
            if (this.clusterCol != null) {
                pw = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_CLUSTER_ID");
                this.clusterCol.setPreferredWidth(pw);
                this.clusterCol.setWidth(pw);
            }
            if (this.masterCol != null) {
                pw = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_MASTER_ID");
                this.masterCol.setPreferredWidth(pw);
                this.masterCol.setWidth(pw);
            }
            if (this.activeCol != null) {
                pw = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_ACTIVE_ID");
                this.activeCol.setPreferredWidth(pw);
                this.activeCol.setWidth(pw);
            }
        }
    }

    /**
     * Turns an empty string into "-": "" gives "-" and "node1" gives "node1". A null value throws
     * NullPointerException.
     */
    private final String checkForEmpty(String msValue) {
        if (msValue.length() < 1) {
            return "-";
        }
        return msValue;
    }

    /**
     * Creates the renderer and the five columns once, titled from the resource bundle. update
     * later reuses them and looks the name column up by the same text.
     */
    private final void init() {
        this.vColumns = null;
        this.nameCellRenderer = new NameCellRenderer();
        this.nameCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"));
        this.statusCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_STATUS_ID"));
        this.clusterCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_CLUSTER_ID"));
        this.masterCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_MASTER_ID"));
        this.activeCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_ACTIVE_ID"));
    }

    public ClusterNodeViewCustomizer() {
        init();
    }
}
