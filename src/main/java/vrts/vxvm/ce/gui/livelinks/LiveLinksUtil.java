/*
 * Static helpers that run linkset operations against the volume manager: each builds an operation
 * object around a disk group or linkset, fills its parameters and calls doOperation, letting
 * XError propagate. Most operations need the target disk group name; when the linkset's own
 * link-to name is null or empty they locate the peer linkset through getPeer and use its link-to
 * name, and return without acting if no peer is found.
 */
package vrts.vxvm.ce.gui.livelinks;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupLinksetCreate;
import vrts.vxvm.util.objects2.VmLinkSet;
import vrts.vxvm.util.objects2.VmLinkSetDelete;
import vrts.vxvm.util.objects2.VmLinksetAssignTarget;
import vrts.vxvm.util.objects2.VmLinksetCreateSnap;
import vrts.vxvm.util.objects2.VmLinksetDeleteSnap;
import vrts.vxvm.util.objects2.VmLinksetStart;
import vrts.vxvm.util.objects2.VmLinksetStop;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class LiveLinksUtil {
    /**
     * Copies every LinkSet field into the create operation, passing the three enumerations as
     * their integer codes, so detachMode, recoveryMode and opGranularity must be non-null.
     */
    public static void createLinkset(VmDiskGroup dg, LinkSet linkset) 
			throws XError {
	VmDiskGroupLinksetCreate op = new VmDiskGroupLinksetCreate(dg);
	op.setCacheName(linkset.cacheObjName);
	op.setDetachMode(linkset.detachMode.getData());
	op.setRecoveryMode(linkset.recoveryMode.getData());
	op.setLinkFromDGName(linkset.srcDg);
	op.setLinkToDGName(linkset.targetDg);
	op.setName(linkset.name);
	op.setMonirotInterval(linkset.monitorInterval);
	op.setOpGranularity(linkset.opGranularity.getData());
	op.setRecoveryThreshold(linkset.recoveryThreshold);
	op.doOperation();
    }

    public static void deleteLinkset(VmLinkSet linkset, boolean recurse) 
			throws XError {
	VmLinkSetDelete op = new VmLinkSetDelete(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    VmLinkSet peerLinkset = getPeer(linkset);
	    if (peerLinkset == null) {
		return;
	    }
	    else {
		peer = peerLinkset.getLinktoDGName();
	    }
	}

	// Covers a peer that was found but also has no link-to name; an empty string still passes
	// through to the operation.
	if (peer == null) {
	    return;
	}
	op.setTargetDiskgroup(peer);
	op.setRecurse(recurse);
	op.doOperation();
    }

    public static void stopLinkset(VmLinkSet linkset) throws XError {
	VmLinksetStop op = new VmLinksetStop(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    VmLinkSet peerLinkset = getPeer(linkset);
	    if (peerLinkset == null) {
		return;
	    }
	    else {
		peer = peerLinkset.getLinktoDGName();
	    }
	}
	// Unlike deleteLinkset, a peer whose link-to name is null is passed on unchanged.
	op.setTargetDg(peer);
	op.doOperation();
    }

    /**
     * The new target is this linkset's link-to name, or its link-from name when that is null or
     * empty; the current target always comes from the peer's link-to name, so a missing peer
     * aborts even when a link-to name exists.
     */
    public static void assignTarget(VmLinkSet linkset) throws XError {
	VmLinksetAssignTarget op = new VmLinksetAssignTarget(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    peer = linkset.getLinkFromDGName();
	}
	VmLinkSet peerLinkset = getPeer(linkset);
	if (peerLinkset == null) {
	    return;
	}
	op.setTargetdgname(peerLinkset.getLinktoDGName());
	op.setNewTargetdgname(peer);
	op.doOperation();
    }

    public static void createSnap(VmLinkSet linkset) throws XError {
	VmLinksetCreateSnap op = new VmLinksetCreateSnap(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    VmLinkSet peerLinkset = getPeer(linkset);
	    if (peerLinkset == null) {
		return;
	    }
	    else {
		peer = peerLinkset.getLinktoDGName();
	    }
	}
	op.setTargetDgName(peer);
	op.doOperation();
    }

    public static void deleteSnap(VmLinkSet linkset) throws XError {
	VmLinksetDeleteSnap op = new VmLinksetDeleteSnap(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    VmLinkSet peerLinkset = getPeer(linkset);
	    if (peerLinkset == null) {
		return;
	    }
	    else {
		peer = peerLinkset.getLinktoDGName();
	    }
	}
	op.setTargetDgName(peer);
	op.doOperation();
    }

    /**
     * preserve is forwarded unchanged to the start operation once the target name is resolved.
     */
    public static void startLinkset(VmLinkSet linkset, boolean preserve) 
			throws XError {
	VmLinksetStart op = new VmLinksetStart(linkset);
	String peer = linkset.getLinktoDGName();
	if (peer == null || peer.equals("")) {
	    VmLinkSet peerLinkset = getPeer(linkset);
	    if (peerLinkset == null) {
		return;
	    }
	    else {
		peer = peerLinkset.getLinktoDGName();
	    }
	}
	op.setTargetdgname(peer);
	op.setPreserve(preserve);
	op.doOperation();
    }
    
    /**
     * Only the first query result is used; returns null when the query gives null or no rows, or
     * when VmObjectFactory throws InvalidTypeException for that row.
     */
    public final static VmLinkSet getPeer(VmLinkSet linkset) throws XError {
	VmLinkSet peer = null;
	linkset.getId();
	IData linksetData = null;
	IContainer container = linkset.getIData().getParentContainer();
	// the peer linkset is found in the same container by its sibling GUID
	GUID guid = linkset.getSiblingGUID();
	// The GUID's string form is concatenated into the query text unquoted after EQ.
	Vector v = container.getObjectsByQuery(new UnicodeString(
		"SELECT FROM vrts_vxvm_linkset WHERE linkset_guid EQ " + 
		guid.toString()));
	if (v == null || v.size() == 0) {
	    return null;
	}
	try {
	    peer = VmObjectFactory.createLinkset((IData)v.get(0));
	}
	catch (InvalidTypeException ite) {}
	return peer;
    }

    public final static String getLinksetState(VmLinkSet linkset) {
	return "";
    }
    
    private LiveLinksUtil() {}
}
