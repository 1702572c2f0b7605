/*
 * Reads cluster node properties by name, falling back to "" or false when a property is absent;
 * the constructor accepts only cluster node objects.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

public class VmClusterNode extends VmObject {

	public String toString() {
		return new String(getName());
	}

	/**
	 * Reads the "Name" property directly instead of using the superclass name.
	 */
	public String getName() {
		Property prop = getIData().getProperty("Name");
		if (prop != null) {
			return prop.getValue().toString();
		}
		return "";
	}

	public boolean getJoining() {
		Property property = getIData().getProperty("joining");
		if (property != null) {
			return ((Bool) property.getValue()).booleanValue();
		}
		return false;
	}

	public boolean getLeaving() {
		Property property = getIData().getProperty("leaving");
		if (property != null) {
			return ((Bool) property.getValue()).booleanValue();
		}
		return false;
	}

	public boolean getIsmaster() {
		Property property = getIData().getProperty("ismaster");
		if (property != null) {
			return ((Bool) property.getValue()).booleanValue();
		}
		return false;
	}

	public boolean getActive() {
		return getActive(getIData());
	}

	public String getClusterid() {
		Property prop = getIData().getProperty("clusterid");
		if (prop != null) {
			return prop.getValue().toString();
		}
		return "";
	}

	/**
	 * Static, so callers can test whether a raw object is active without building a wrapper; the
	 * instance method delegates here.
	 */
	public static boolean getActive(IData obj) {
		Property property = obj.getProperty("active");
		if (property != null) {
			return ((Bool) property.getValue()).booleanValue();
		}
		return false;
	}

	public VmClusterNode(IData obj) throws InvalidTypeException {
		super(obj);
		// The type is checked after the superclass constructor has run, so a wrong object still
		// goes through that constructor before the exception is thrown.
		if (!obj.isA("vrts_vxvm_cluster_node")) {
			throw new InvalidTypeException();
		}
	}
}
