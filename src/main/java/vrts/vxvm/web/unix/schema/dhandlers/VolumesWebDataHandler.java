package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Data handler class for VxVM volumes
 */
public class VolumesWebDataHandler extends DetailWebDataHandlerAdapter {
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;

    /**
     * Adds to dList the IData of the objects to display on the detail page,
     * depending on the type of the object in the current context.
     * 
     * @param category is a String representing category of the container.
     * @param iContainers is a list of containers.
     * @param dList is a list of IData objects that receives the results.
     * @param params is a Map of parameters; its "ContextInfo" entry selects
     *            the current context.
     * @param env is the environment object.
     */
    public void updateDetailDataForComponent(String category, List iContainers,
	    List dList, Map params, Environment env) {
	// The context is looked up from the whole container list, not from each container, so every
	// pass of the loop resolves the same IData.
	Debug.write(this, "updateDetailDataForComponent");
	String contextInfo = (String) params.get("ContextInfo");

	// Because each pass resolves the same context, the contains checks below keep repeated passes
	// from adding the same item twice.
	for (ListIterator i = iContainers.listIterator(); i.hasNext();) {
	    IContainer container = (IContainer) i.next();
	    // first, get the IData
	    IData iData;
	    // get the iData of the current context
	    iData = ContextUtility.getIData(contextInfo, iContainers);
	    // With no IData for the context, the method returns and adds nothing.
	    if (iData == null)
		return;

	    // For a disk, the rows are the volume sets its volumes belong to, not the volumes
	    // themselves.
	    if (iData.isA(Codes.vrts_vxvm_disk)) {
		try {
		    Vector volumes = VmObjectFactory.createDisk(iData).getVolumesOnDisk();
		    VmVolume volume;
		    for (int j = 0; j < volumes.size(); j++) {
			volume = (VmVolume) volumes.elementAt(j);
			// add the volume set of each volume that belongs to one
			if (volume.hasVolumeSet()) {
			    IData vset = null;
			    vset = volume.getVolumeSet().getIData();
			    // Several volumes on one disk can share a set, so each set is added once.
			    if (!dList.contains(vset))
				dList.add(vset);
			}
		    }
		} catch (InvalidTypeException e) {
		    Debug.write(this, "Create VmDisk failed");
		    // A failed factory call is logged and only the current pass is skipped.
		    continue;
		}
	    } else if (iData.isA(Codes.vrts_vxvm_diskgroup)) {
		try {
		    VmDiskGroup vmDg = VmObjectFactory.createDiskGroup(iData);
		    // A disk group without volume sets adds no rows.
		    if (vmDg.hasVolumeSet()) {
			Vector sets = vmDg.getVolumeSets();
			VmVolumeSet vset;
			for (int j = 0; j < sets.size(); j++) {
			    vset = (VmVolumeSet) sets.elementAt(j);
			    IData vSet = vset.getIData();
			    if (!dList.contains(vSet))
				dList.add(vSet);
			}
		    }
		} catch (InvalidTypeException e) {
		    Debug.write(this, "Create VmDiskGroup failed");
		    continue;
		}
	    } else if (iData.isA(Codes.vrts_vxvm_volume_set)) {
		// put volumes in vset in dList
		Vector volumes = VmVolumeSet.getVolumesIData(iData);
		IData volume;
		for (int j = 0; j < volumes.size(); j++) {
		    volume = (IData) volumes.elementAt(j);
		    if (!dList.contains(volume))
			dList.add(volume);
		}
	    } else if (iData.isA(Codes.vrts_vxvm_vset_volume)) {
		// For a volume inside a set, the rows are all volumes of that set, including this one.
		try {
		    VmVolume vmVolume = VmObjectFactory.createVolume(iData);
		    VmVolumeSet vmSet = vmVolume.getVolumeSet();
		    Vector vol = vmSet.getVolumes();
		    VmVolume vmVol;
		    for (int j = 0; j < vol.size(); j++) {
			vmVol = (VmVolume) vol.elementAt(j);
			if (!dList.contains(vmVol.getIData()))
			    dList.add(vmVol.getIData());
		    }
		} catch (InvalidTypeException e) {
		    Debug.write(this, "Create VmVolume failed");
		    continue;
		}
	    } else if (iData.isA(Codes.vrts_vxvm_cache_volume)) {
		try {
		    VmVolume volume = VmObjectFactory.createVolume(iData);
		    Vector parents = volume.getCacheParents();
		    // A null or empty parent list adds nothing.
		    if (parents != null && parents.size() > 0) {
			for (int j = 0; j < parents.size(); j++) {
			    IData parent = null;
			    parent = ((VmVolume) parents.elementAt(j)).getIData();
			    if (!dList.contains(parent))
				dList.add(parent);
			}
		    }
		} catch (InvalidTypeException e) {
		    Debug.write(this, "Create VmVolume failed");
		    continue;
		}
	    }
	}
    }

    public Comparator getComparator(String tabid, String column) {
	Debug.write(this, new String("getComparator : " + tabid + " : "
		+ column));

	// Columns match by localized header text; any other column returns null, meaning no
	// comparator.
	if (column.equals(VxVmSchemaHandler.resource.getString("NAME")))
	    return nameComparator;
	else if (column.equals(VxVmSchemaHandler.resource.getString("SIZE")))
	    return sizeComparator;
	else
	    return null;
    }

    /**
     * Both comparators are built once here and the same instances are returned on every call.
     */
    private final void initComparators() {
	nameComparator = new VmCompareNumberInString();
	sizeComparator = new VmCompareSize();
    }

    public VolumesWebDataHandler() {
	super();
	initComparators();
    }
}
