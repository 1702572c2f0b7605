/*
 * Holds the layout-change settings shared by the dialog's content panel and its detail panel,
 * which read and write its package-visible fields directly. As an Observable, it lets notifyShared
 * tell observers such as the detail panel that something changed, typically the volume. It also
 * keeps one GridBagConstraints that place reuses to lay out children.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Observable;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

class CVLInfo extends Observable {
    VmVolume volume;
    VmPlex plex;
    boolean keepSize;
    String tmpSize;
    String alloc_disks;
    String tmpalloc_disks;
    String targetPlex;

    private GridBagConstraints gbc;
    /**
     * Clears the user options but keeps volume and plex.
     */
    public void reset() {
        keepSize = false;
        tmpSize = null;
        alloc_disks = null;
        tmpalloc_disks = null;
        targetPlex = null;
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("CVLInfo:[");
        str.append("volume=");
        if (volume != null)
            str.append(volume.getName()).append(",");
        else
            str.append("none").append(",");
        str.append("plex=");
        if (plex != null)
            str.append(plex.getName()).append(",");
        else
            str.append("none").append(",");
        str.append("keepsize=").append(keepSize).append(",");
        str.append("tmpSize=").append(tmpSize).append(",");
        str.append("alloc_disks=").append(alloc_disks).append(",");
        str.append("tmpalloc_disks=").append(tmpalloc_disks).append(",");
        return (str.toString());
    }

    /**
     * The one constraints object is overwritten on every call, so only these five fields vary
     * between placements and the rest keep their values from construction.
     */
    void place(VContentPanel parent,
               Component child,
               int gridx, int gridy, int gridwidth, int anchor, int fill) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.anchor = anchor;
        gbc.fill = fill;
        parent.placeComponent(child,gbc);
    }

    /**
     * Observable.notifyObservers does nothing unless the changed flag is set first, so setChanged
     * must come first.
     */
    public void notifyShared() {
        setChanged();
        notifyObservers();
    }

    /**
     * Drops the volume and plex references when the owning dialog is disposed.
     */
    public void cleanup() {
        plex = null;
        volume = null;
    }

    private final void initFields() {
        volume = null;
        plex = null;
        keepSize = false;
        tmpSize = null;
        alloc_disks = null;
        tmpalloc_disks = null;
        targetPlex = null;
        //used for placing children
        gbc = new GridBagConstraints();
    }

    CVLInfo() {
        initFields();
    }

}
