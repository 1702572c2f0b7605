package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The model behind the volume dialog of the multiple-volumes wizard: the layout, size and options
 * of one volume, or of a series of volumes named from a prefix, in single or multiple mode.
 */
public interface VolumeDialogModel
{
    /**
     * The file-system data of a volume that gets no file system; compared by identity.
     */
    public static final Object NOFS = new Object();

    public int getColumns();
    public String getComment();
    public int getLayout();
    public int getNoOfMirrors();
    public double getSize();
    public String getSizeUnit();
    public int getStripeUnit();
    public String getVolumeName();
    public boolean isEnableFastResync();
    public boolean isEnableLogging();
    public boolean isInitializeToZero();
    public boolean isMirrored();
    public boolean isNoLayeredVolume();
    public void setColumns(int col);
    public void setComment(String str);
    public void setEnableLogging(boolean el);
    public void setInitializeToZero(boolean iz);
    public void setMirrored(boolean mi);
    public void setNoLayeredVolume(boolean nl);
    public void setNoOfMirrors(int noM);
    public void setSize(double d);
    public void setSizeUnit(String unit);
    public void setVolumeName(String vName);
    public void setLayout(int lay);
    public void setVolumePrefix(String sv);
    public String getVolumePrefix();
    public void setNoOfVolumes(int k);
    public int getNoOfVolumes();
    public void setStartFrom(int i);
    public int getStartFrom();
    public VmDiskGroup getDiskGroup();
    public long getSizeInSectors();
    public void setSizeInSectors(long l);
    public CapabilityModel getCapabilityModel();
    public long getSizeInBytes();
    public VolumeCreationData getVolumeCreationData();
    public void setSizeInBytes(long l);
    public void setVolumeCreationData(VolumeCreationData d);
    public boolean isFSEnabled();
    public void setFSData(Object data);
    public void unsetFSData();
    public Object getFSData();
    public MultiVolumeWizardModel getWizardModel();
    public void setMode(DialogMode mode);
    public DialogMode getMode();
}
