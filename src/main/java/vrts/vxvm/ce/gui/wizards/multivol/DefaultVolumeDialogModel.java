/*
 * Stores the add-volume dialog's settings: name or prefix, comment, size, layout, columns, stripe
 * unit, mirroring and option flags, file-system data, allocator creation data, and whether one or
 * several volumes are made. Most members are plain accessors. Disk group, capability model and
 * file-system availability are not stored here. They are read through the wizard model passed to
 * the constructor, so that model must be non-null before those calls.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DefaultVolumeDialogModel
	implements VolumeDialogModel
{

	private String volName;
	private String comment;
	private double size;	
	private String sizeUnit;
	/**
	 * size, sizeInSectors and sizeInBytes are each set on their own; no method here converts one
	 * into another.
	 */
	private long sizeInSectors; 
	private int layout;	
	private int columns;	
	private int stripeUnit;	
	private int startFrom;
	private int noOfVols;
	
	private boolean isMirrored;
	private int noOfMirrors;
	private boolean isEnableLogging;	
	private boolean isEnableFastResync;	
	private boolean isInitializeToZero;	
	private boolean isNoLayeredVolume;	
	private VolumeCreationData allocData;
	private long sizeInBytes;

	private MultiVolumeWizardModel wizModel;

	private Object fsData;

	private DialogMode mode;

	public int getColumns()
	{
		return columns;
	}

	public String getComment()
	{
		return comment;
	}

	public int getLayout()
	{
		return layout;
	}

	public int getNoOfMirrors()
	{
		return this.noOfMirrors;
	}

	public double getSize()
	{
		return size;
	}

	public String getSizeUnit()
	{
		return sizeUnit;
	}

	public int getStripeUnit()
	{
		return stripeUnit;
	}

	public String getVolumeName()
	{
		return volName;
	}

	public boolean isEnableFastResync()
	{
		return isEnableFastResync;
	}

	public boolean isEnableLogging()
	{
		return isEnableLogging;
	}

	public boolean isInitializeToZero()
	{
		return isInitializeToZero;
	}

	public boolean isMirrored()
	{
		return isMirrored;
	}

	public boolean isNoLayeredVolume()
	{
		return isNoLayeredVolume;
	}

	public void setColumns(int col)
	{
		columns = col;
	}

	public void setComment(String str)
	{
		comment = str;
	}

	public void setEnableFastResync(boolean e)
	{
		 isEnableFastResync = e;
	}

	public void setEnableLogging(boolean el)
	{
		isEnableLogging = el;
	}

	public void setInitializeToZero(boolean iz)
	{
		isInitializeToZero = iz;
	}

	public void setMirrored(boolean mi)
	{
		isMirrored = mi;
	}

	public void setNoLayeredVolume(boolean nl)
	{
		isNoLayeredVolume = nl;
	}

	public void setNoOfMirrors(int noM)
	{
		noOfMirrors = noM;
	}

	public void setSize(double d)
	{
		size = d;
	}

	public void setSizeUnit(String unit)
	{
		this.sizeUnit = unit;
	}

	public void setStipeUnit(int su)
	{
		this.stripeUnit = su;
	}

	public void setVolumeName(String vName)
	{
		this.volName = vName;
	}

	public void setLayout(int lay)
	{
		this.layout = lay;
	}

	/**
	 * The prefix shares the volName field, so setting either the prefix or the volume name
	 * replaces the other.
	 */
	public void setVolumePrefix(String sv)
	{
		volName = sv;
	}

	public String getVolumePrefix()
	{
		return volName;
	}

	public void setNoOfVolumes(int k)
	{
		noOfVols = k;
	}

	public int getNoOfVolumes()
	{
		return noOfVols;
	}

	public void setStartFrom(int i)
	{
		startFrom = i;
	}
	
	public int getStartFrom()
	{
		return startFrom;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("DefaultVolumeDialogModel = { ");
		sb.append(" \n volName = ").append(volName);
		sb.append("\n comment = ").append(comment);
		sb.append("\n size = ").append(size);
		// The layout is written through VolType.toString rather than as its raw int code.
		sb.append("\n layout = ").append(VolType.toString(layout));
		sb.append("\n columns = ").append(columns);
		sb.append("\n stripeUnit = ").append(stripeUnit);
		sb.append("\n isMirrored = ").append(isMirrored);
		sb.append("\n noOfMirrors = ").append(noOfMirrors);
		sb.append("\n isEnableLogging = ").append(isEnableLogging);
		sb.append("\n isEnableFastResync = ").append(isEnableFastResync);
		sb.append("\n isInitializeToZero = ").append(isInitializeToZero);
		sb.append("\n isNoLayeredVolume = ").append(isNoLayeredVolume);
		sb.append("\n noOfVols = ").append(noOfVols);
		sb.append("\n startFrom = ").append(startFrom);
		sb.append("\n } ");
		return sb.toString();
	}


	public VmDiskGroup getDiskGroup()
	{
		return wizModel.getDiskGroup();
	}

	/**
	 * Restores the same defaults as initFields and also clears the option flags. It leaves
	 * sizeInSectors, sizeInBytes, allocData and the wizard model untouched, so the last creation
	 * data survives a reset.
	 */
	public void resetValues()
	{
		volName= null;
        	comment = "";
        	size = 0.00;
        	sizeUnit = "GB";
        	layout = 3;
        	columns = 2; 
        	stripeUnit = 128;
        	isMirrored = false; 
        	noOfMirrors = 2; 
        	isEnableLogging = false; 
        	isEnableFastResync = false; 
        	isInitializeToZero = false; 
        	isNoLayeredVolume = false; 

		fsData = NOFS;
		startFrom = 0;
		noOfVols = 1;
		// Defaults to single-volume mode, matching what DialogModeSelectionPanel shows after its
		// reset.
		mode = DialogMode.SINGLE_VOLUME;
	}

	public long getSizeInSectors()
	{
		return sizeInSectors;
	}

	public void setSizeInSectors(long l)
	{
		sizeInSectors = l;
	}


	public CapabilityModel getCapabilityModel()
	{
		MultiVolumeWizardModel mdl = wizModel;	
		// With DefaultMultiVolumeWizardModel this stays null until an allocator disk group with a
		// parent container has supplied a model.
		return (mdl.getCapabilityModel());
	}

	public long getSizeInBytes()
	{
		return sizeInBytes;
	}

	public VolumeCreationData getVolumeCreationData()
	{
		return allocData;
	}

	public void setSizeInBytes(long l)
	{
		sizeInBytes = l;
	}

	public void setVolumeCreationData(VolumeCreationData d)
	{
		allocData = d;
	}

	public boolean isFSEnabled()
	{
		return wizModel.isFSAvailable();
	}

	public void setFSData(Object data)
	{
		// Null is refused. NOFS marks the absence of file-system data and is restored by
		// unsetFSData, resetValues and initFields.
		if(data == null)
			throw new NullPointerException("Null data in setFileSystemsData");
		fsData = data;
	}

	public void unsetFSData()
	{
		/* reset functionality to discard the set data */
		fsData = null;
		fsData = NOFS;
	}

	public Object getFSData()
	{
		return fsData;
	}

	public MultiVolumeWizardModel getWizardModel()
	{
		return wizModel;
	}

	public void setMode(DialogMode mode)
	{
		this.mode = mode;
	}

	public DialogMode getMode()
	{
		return mode;
	}
	
	
	/**
	 * The option booleans are not set here and keep Java's default of false.
	 */
	private final void initFields()
	{
		volName = null;
        	comment = "";
        	size = 0.00;
		sizeUnit = "GB";
		sizeInSectors = 0;
        	layout = 3;
        	columns = 2; 
        	stripeUnit = 128;
		startFrom = 0;
		noOfVols = 1;

        	noOfMirrors = 2; 
		allocData = null;
		sizeInBytes = 0;
		wizModel = null;
		fsData = NOFS;
		mode = DialogMode.SINGLE_VOLUME;
	}

	public DefaultVolumeDialogModel(MultiVolumeWizardModel mdl)
	{
		initFields();

		// This reference backs getDiskGroup, getCapabilityModel, isFSEnabled and getWizardModel.
		this.wizModel = mdl;
	}
}
