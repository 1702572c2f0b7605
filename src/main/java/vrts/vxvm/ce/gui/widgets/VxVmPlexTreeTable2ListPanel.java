/*
 * Builds a two-list picker over plexes. PlexFilter turns the given Vector of VmPlex into a flat
 * tree-table model with one root child per plex and three columns: the plex itself, its volume
 * name and its type string. The constructor hands that filter to TreeTable2ListPanel.create along
 * with the add, add-all, remove and remove-all button labels.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmDiskTreeTableFilter;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Tree-table-to-list picker for plexes: each plex with its volume and type.
 */
public class VxVmPlexTreeTable2ListPanel extends TreeTable2ListPanel {

    /**
     * Flat plex rows; the renderers are the disk filter's, which draw any VISISObject.
     */
    static class PlexFilter extends VxVmDiskTreeTableFilter {
        private VISISObjectTreeTableModel plexModel;

        PlexFilter(Vector plexes) {
            super(false, false);
            String [] columnNames = {
                VxVmCommon.resource.getText("PLEX_NAME_ID"),
                VxVmCommon.resource.getText("VOLUME_NAME_ID"),
                VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE") };
            // The first column's class is VoTreeTableModel, which makes it the tree column holding
            // the plex object; the other two columns are plain strings.
            Class [] columnClasses = {VoTreeTableModel.class, String.class, String.class};
            // One empty width hint per column; the count has to stay equal to the three column
            // names.
            Vector colMaxWidthText = new Vector();
            colMaxWidthText.addElement("");
            colMaxWidthText.addElement("");
            colMaxWidthText.addElement("");
            plexModel = new VISISObjectTreeTableModel(columnNames, columnClasses, colMaxWidthText);
            // A null plex vector gives an empty model instead of an error.
            for (int i = 0; plexes != null && i < plexes.size(); i++) {
                VmPlex plex = (VmPlex)plexes.elementAt(i);
                VmVolume vol = plex.getVolume();
                Vector row = new Vector();
                row.addElement(plex);
                // A plex with no volume shows an empty string in the volume column.
                row.addElement(vol != null ? vol.getName() : "");
                row.addElement(plex.getTypeString());
                plexModel.appendChild(row, plexModel.getRoot());
            }
        }

        public String toString() {
            // Returns a fixed label, the same for every instance.
            return new String("PlexTreeTableFilter");
        }

        public VoTreeTableModel getTreeTableModel() {
            return plexModel;
        }
    }

    public VxVmPlexTreeTable2ListPanel(Vector plexes) {
        create(new PlexFilter(plexes),
                VxVmCommon.resource.getText("ADD_BUTTON"),
                VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_ALL_BUTTON"));
    }
}
