/*
 * Presents a volume set as a three-column table with one SnapShotObject per member volume. The
 * constructor pre-fills each entry with the name "SNAP-" plus the volume name, a space-optimized
 * type, an empty description and the volume's disk group, size and region size. The second and
 * third columns are editable, and edits are written straight into those objects. getSnapVolumes()
 * exposes the same list to callers.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;

public class VolumeSetTableModel extends AbstractTableModel {

    private AllocatorResource bundle;

    private VolumeSetObject volumeSet;

    private ArrayList snapVolumes;

    private Vector columnNames;

    public int getColumnCount() {

        // Fixed at three columns, matching the three names added to columnNames and the cases in
        // getValueAt().
        return 3;
    }

    public int getRowCount() {

        return snapVolumes.size();
    }

    public Object getValueAt(int row, int column) {

        // Rows past the end and columns above 2 yield null instead of throwing.
        if (row >= snapVolumes.size()) {
            return null;
        }

        if (column > 2) {
            return null;
        }
        SnapShotObject snapVolume = (SnapShotObject)snapVolumes.get(row);
        String value = null;
        switch (column) {
        case 0:
            value = snapVolume.getVolumeName();
            break;
        case 1:
            value = snapVolume.getSnapShotName();
            break;
        case 2:
            value = snapVolume.getSnapShotDescription();
            break;
        }
        return (value);
    }

    public boolean isCellEditable(int row, int column) {

        // Only the source volume name column is read-only; the snapshot name and comment can be
        // edited.
        if (column == 0) {
            return false;
        }
        return true;
    }

    public void setValueAt(Object obj, int row, int column) {

        SnapShotObject snapVolume = (SnapShotObject)snapVolumes.get(row);
        if (null == snapVolume) {
            return;
        }

        switch (column) {
        case 0:
            break;
        case 1:
            // A blank name is ignored: entering "  " keeps the previous value, such as
            // "SNAP-vol1".
            if (obj != null && !obj.toString().trim().equals("")) {
                snapVolume.setSnapShotName(obj.toString());
            }
            break;
        case 2:
            // Unlike the name, an empty description is accepted, so a comment can be cleared.
            if (obj != null) {
                snapVolume.setSnapShotDescription(obj.toString());
            }
            break;
        }

    }

    public String getColumnName(int col) {

        // Falls back to AbstractTableModel's default lettered names when no localized name exists
        // for the column.
        if (columnNames == null || col >= columnNames.size()) {
            return super.getColumnName(col);
        }

        Object o = columnNames.elementAt(col);
        if (null == o)
            return super.getColumnName(col);
        return o.toString();
    }

    public ArrayList getSnapVolumes() {

        // Returns the live list, so callers see the edits made through setValueAt().
        return snapVolumes;
    }

    public void removeAll() {

        if (null != snapVolumes) {
            // Removing the list's own elements from it empties the list in place, so references
            // obtained from getSnapVolumes() see it empty too.
            snapVolumes.removeAll(snapVolumes);
        }
    }

    private final void initBundle() {

        bundle = AllocatorLocalizedResource
            .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    }

    public VolumeSetTableModel(VolumeSetObject volumeSet) {

        initBundle();
        this.volumeSet = volumeSet;

        ArrayList vSetVolumes = volumeSet.getVolumes();
        // create an snapshot object from each volume in volume set
        snapVolumes = new ArrayList();
        // A volume set with no volume list yields a table with zero rows.
        if (null != vSetVolumes) {
            Iterator itr = vSetVolumes.iterator();
            while (itr.hasNext()) {
                SnapShotObject snapVolume = new SnapShotObject();
                VolumeCreationData vol = (VolumeCreationData)itr.next();
                String volName = vol.getVolumeName();
                snapVolume.setVolumeName(volName);
                // Default snapshot name, for example volume "vol1" gives "SNAP-vol1".
                snapVolume.setSnapShotName(new StringBuffer("SNAP-").append(
                    volName).toString());
                snapVolume
                    .setSnapShotType(EnumSnapShotType.SPACE_OPTIMIZED);
                snapVolume.setSnapShotDescription("");
                snapVolume.setDiskGroupName(vol.getDiskGroupName());
                snapVolume.setVolumeSize(vol.getVolumeSize());
                snapVolume.setRegionSize(vol.getRegionSize());
                snapVolumes.add(snapVolume);
            }
        }

        // Built after initBundle() because the column headers come from the bundle.
        columnNames = new Vector();
        columnNames.add(bundle.getString("VOLUME_NAME"));
        columnNames.add(bundle.getString("SNAPSHOT_NAME"));
        columnNames.add(bundle.getString("COMMENT"));
    }

}
