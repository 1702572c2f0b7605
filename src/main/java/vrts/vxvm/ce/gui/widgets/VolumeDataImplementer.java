package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * What the parts of the create-volume panel ask of the panel that holds them: the chosen name,
 * layout, disks and options, and the calls that let a part reset the whole panel or report a
 * change.
 */
public interface VolumeDataImplementer
{
    public IData getCurrentObject();

    public IData getDiskGroupObject();

    public String getVolumeName();

    public int getVolumeLayout();

    public int getNumberColumns();

    public int getStripedSize();

    public int getNumberMirrors();

    public boolean getMirrored();

    public boolean getLoggingEnabled();

    public boolean getInitializeZero();

    public boolean getNoLayeredVolumes();

    public Vector getSelectedDisk();

    public void setSelectedDisk(Vector sel);

    public Vector getIncludedStorage();

    public Vector getExcludedStorage();

    public int getMirrorAcross();

    public int getStripeAcross();

    public boolean getOrdered();

    public boolean getFromDG();

    public void setFromDG(boolean value);

    public void setNumdisks(int num);

    public void maxSizeChange();

    public void setChangedNotify();

    public void reset(IData argCurrentObject);
}
