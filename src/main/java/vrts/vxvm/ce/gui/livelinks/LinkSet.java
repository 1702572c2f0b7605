/*
 * Mutable value holder describing a linkset between a source and a target disk group: its name,
 * monitor interval, detach, recovery and granularity modes, cache object name, recovery threshold
 * and a list of volume links. Fields are public and also exposed through accessors; both
 * constructors call initFields first so the volume-link list exists before anything is copied into
 * it, and LiveLinksUtil.createLinkset reads the public fields directly to build a create
 * operation.
 */
package vrts.vxvm.ce.gui.livelinks;

import java.util.ArrayList;
import java.util.List;

public class LinkSet {
    public String name;
    public String srcDg;
    public String targetDg;
    public int monitorInterval;
    public EnumDetachMode detachMode;
    public EnumRecoveryMode recoveryMode;
    public String cacheObjName;
    public EnumOpGranularity opGranularity;
    public int recoveryThreshold;
    /**
     * Owned list created in initFields and never reassigned afterwards; the setter and the
     * constructor copy into it rather than adopt the caller's list.
     */
    private ArrayList volumeLinks;

    /**
     * Dereferences detachMode, recoveryMode and opGranularity, so it throws NullPointerException
     * on an object built with the no-argument constructor unless those are set first; the cache
     * object name appears only for CONSISTENT recovery.
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append("Name : ").append(this.name).append('\n');
	buf.append("Source Diskgroup : ").append(this.srcDg).append('\n');
	buf.append("Target Diskgroup : ").append(this.targetDg).append('\n');
	buf.append("Detach Mode : ").append(this.detachMode.toString()).
	    append('\n');
	buf.append("Recovery Mode : ").append(this.recoveryMode.toString()).
	    append('\n');
	if (this.recoveryMode == EnumRecoveryMode.CONSISTENT) {
	    buf.append("Cache object name : ").append(this.cacheObjName).
		append('\n');
	}
	buf.append("Op Granularity : ").append(this.opGranularity.toString()).
	    append('\n');
	buf.append("Monitor Interval : ").append(this.monitorInterval).
	    append('\n');
	buf.append("Op Granularity : ").append(this.opGranularity.toString()).
	    append('\n');
	buf.append("Recovery Threshold : ").append(this.recoveryThreshold).
	    append('\n');
	return buf.toString();
    }

    public String getName() {
	return this.name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getSrcDg() {
	return this.srcDg;
    }

    public void setSrcDg(String dg) {
	this.srcDg = dg;
    }

    public String getTargetDg() {
	return this.targetDg;
    }

    public void setTargetDg(String dg) {
	this.targetDg = dg;
    }

    /**
     * Widens the int field to long, as getRecoveryThreshold does, while both setters take an int.
     */
    public long getMonitorInterval() {
	return this.monitorInterval;
    }

    public void setMonitorInterval(int interval) {
	this.monitorInterval = interval;
    }

    public EnumDetachMode getDetachMode() {
	return this.detachMode;
    }

    public void setDetachMode(EnumDetachMode mode) {
	this.detachMode = mode;
    }

    public EnumRecoveryMode getRecoveryMode() {
	return this.recoveryMode;
    }

    public void setRecoeryMode(EnumRecoveryMode mode) {
	this.recoveryMode = mode;
    }

    public String getCacheObjName() {
	return this.cacheObjName;
    }

    public void setCacheObjName(String name) {
	this.cacheObjName = name;
    }

    public EnumOpGranularity getOpGranularity() {
	return this.opGranularity;
    }

    public void setOpGranularity(EnumOpGranularity granularity) {
	this.opGranularity = granularity;
    }

    public long getRecoveryThreshold() {
	return this.recoveryThreshold;
    }

    public void setRecoveryThreshold(int threshold) {
	this.recoveryThreshold = threshold;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this linkset.
     */
    public ArrayList getVolumeLinks() {
	return this.volumeLinks;
    }
    
    /**
     * Replaces the contents by clearing and copying, keeping the same list instance; null is
     * rejected before clearing so the existing links survive.
     */
    public void setVolumeLinks(ArrayList volumeLinks) {
	if (volumeLinks == null) {
	    throw new NullPointerException("Null volumelinks");
	}
	this.volumeLinks.clear();
	this.volumeLinks.addAll(volumeLinks);
    }

    private final void initFields() {
	this.srcDg = null;
	this.targetDg = null;
	this.monitorInterval = 0;
	this.volumeLinks = new ArrayList();
    }

    /**
     * A null volumelinks leaves the list empty rather than failing.
     */
    public LinkSet(String name,
		   String srcDg,
		   String targetDg,
		   int monitorInterval,
		   EnumDetachMode detachMode,
		   EnumRecoveryMode recoveryMode,
		   String cacheObjName,
		   EnumOpGranularity opGranularity,
		   int recoveryThreshold,
		   List volumelinks) {
	initFields();
	this.name = name;
	this.srcDg = srcDg;
	this.targetDg = targetDg;
	this.monitorInterval = monitorInterval;
	this.detachMode = detachMode;
	this.recoveryMode = recoveryMode;
	this. cacheObjName = cacheObjName;
	this.opGranularity = opGranularity;
	this.recoveryThreshold = recoveryThreshold;
	if (volumelinks != null) {
	    this.volumeLinks.addAll(volumelinks);
	}
    }

    public LinkSet() {
	initFields();
    }
}
