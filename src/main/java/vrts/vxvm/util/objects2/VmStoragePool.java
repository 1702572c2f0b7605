package vrts.vxvm.util.objects2;

import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
  The representation of a StoragePool.
*/
public class VmStoragePool extends VmStoragePoolAbs {
	/**
	 * Mask for the "bits" property, tested by isSANVMStoragePool; 2 selects the second-lowest bit.
	 */
	public static final int BITS_SANVM = 2;

	/**
	  Get a string representation of this object.
	*/
	public String toString() {
		return new String(getName());
	}
	/**
	  Get the name of this object.
	*/
	public String getName() { return getName(getIData()); }
	/**
	  Get the type.
	*/
	public int getType() { return getType(getIData()); }
	/**
	  Get the type as a string.
	*/
	public String getTypeString() { return getTypeString(getIData()); }
	/**
	  Get the autogrow policy.
	*/
	public int getAutoGrowPolicy() {
		return getAutoGrowPolicy(getIData()); 
	}
	/**
	  Get the bits of this object.
	*/
	public long getBits() { 
		// A missing "bits" property reads as 0, so isSANVMStoragePool then reports false. A
		// present value must be a Uint64 or the cast throws.
		Property p = getIData().getProperty("bits");
		if (p != null) {
			return ((Uint64)p.getValue()).longValue();
		}
		return 0;
	}
	/**
	  Get the auto-grow policy as a string.
	*/
	public String getAutoGrowPolicyString() {
		return getAutoGrowPolicyString(getIData());
	}
	/**
	  Get the self-sufficient policy.
	*/
	public int getSelfSufficientPolicy() { 
		return getSelfSufficientPolicy(getIData()); 
	}
	/**
	  Get the self-sufficient policy as a string.
	*/
	public String getSelfSufficientPolicyString() {
		return getSelfSufficientPolicyString(getIData()); 
	}
	/**
	  Get the volume templates of the Storage Pool as a
	  comma separated string.
	*/
	public String getVolumeTemplates() {
		Property p;
		// Returns an empty string, not null, when the property or its value is absent.
		p = (Property)getIData().getProperty(
			"volumetemplates");
		java.lang.StringBuffer result = new java.lang.StringBuffer();
		if(p!=null){
			Vector vr = (Vector)p.getValue();
			if(vr!=null){
				for(Iterator it=vr.iterator();it.hasNext();){
					Object obj = it.next();
					result.append(obj.toString());
					result.append(VxVmLibCommon.resource.getText("COMMA"));
				}

				// Drops the last character, the one left by the separator after the final entry;
				// an empty vector skips this and yields an empty string.
				int inx = result.length();
				if(inx>0){
					result = result.deleteCharAt(inx-1);
				}
				
			}
		}
		return result.toString();
	}
	/**
	  Get the rules of the Storage Pool.
	*/
	public String getRules() {
		Property p;
		p = (Property)getIData().getProperty("rules");
		// Missing "rules" gives an empty string; otherwise the value's own toString is returned.
		if(p!=null){
			Object obj = p.getValue();
			return obj.toString();
		}
		return "";
	}
	/**
	  Get the volumes of the Storage Pool.
	*/
	public String getVolumes() {
		
		java.lang.StringBuffer result = new java.lang.StringBuffer();
		
		// Volumes come from the object factory rather than from a property of this pool.
		Vector vr = VmObjectFactory.getVolumes(this);

		if(vr!=null){
			for(Iterator it=vr.iterator();it.hasNext();){
				VmVolume vm = (VmVolume)it.next();
				result.append(vm.getName());
				result.append(VxVmLibCommon.resource.getText("COMMA"));
			}
			// Same trailing-separator trim as getVolumeTemplates, e.g. two volumes give "v1" + sep
			// + "v2".
			int inx = result.length();
			if(inx>0){
				result = result.deleteCharAt(inx-1);
			}
		}
		return result.toString();
	}
	/**
	  Get the list of disks for this StoragePool.
	*/
	public String getDisksString() {
		Vector v = getDisks();
		java.lang.StringBuffer result = new java.lang.StringBuffer();
		
		if(v!=null){
			for(Iterator it=v.iterator();it.hasNext();){
				VmDisk vm = (VmDisk)it.next();
				result.append(vm.getName());
				result.append(VxVmLibCommon.resource.getText("COMMA"));
			}
			// Same trailing-separator trim; a null or empty disk vector yields an empty string.
			int inx = result.length();
			if(inx>0){
				result = result.deleteCharAt(inx-1);
			}
		}
		return result.toString();
	}
	/**
	  Get the name for a specific model.
	*/
	public static String getName(IData id) { 
		return VISISObject.getName(id); 
	}
	/**
	  Get the type for a specific model.
	*/
	public static int getType(IData id) {
		// A missing "type" gives 0, which matches neither pool type, so getTypeString shows "-".
		Property p = id.getProperty("type");
		if (p!=null) {
			return ((Uint32)p.getValue()).intValue();
		}
		return 0;
	}
	/**
	  Get the string-ized type for a specific model.
	*/
	public static String getTypeString(IData id) {
		int t = getType(id);
		// Stays "-" for any type other than TYPE_DATA_POOL or TYPE_CLONE_POOL.
		String s = "-";
		switch (t) {
		case TYPE_DATA_POOL: s = VxVmLibCommon.resource.getText("DATA_POOL"); break;
		case TYPE_CLONE_POOL: s = VxVmLibCommon.resource.getText("CLONE_POOL");break;
		}
		return s;
	}
	/**
	  Get the given storage pool model's autogrow policy.
	*/
	public static int getAutoGrowPolicy(IData id) {
		Property p = id.getProperty("autogrow");
		if (p!=null) {
			return ((Uint32)p.getValue()).intValue();
		}
		return 0;
	}
	/**
	  Get the given storage pool model's autogrow policy as a string.
	*/
	public static String getAutoGrowPolicyString(IData id) {
		int agp = getAutoGrowPolicy(id);
		StringBuffer s = new StringBuffer();
		// Codes 1, 2 and 3 map to pool, disk group and host; 0 (property missing) and anything
		// else give "-".
		switch (agp) {
			case 1:
				s.append(VxVmLibCommon.resource.getText("AUTOGROW_POOL"));
				break;
			case 2:
				s.append(VxVmLibCommon.resource.getText("AUTOGROW_DISKGROUP"));
				break;
			case 3:
				s.append (VxVmLibCommon.resource.getText("AUTOGROW_HOST"));
				break;
			default:
				s.append("-");
				break;
		}
		return s.toString();
	}
	/**
	  Get the self-sufficient policy for a specific model.
	*/
	public static int getSelfSufficientPolicy(IData id) {
		Property p = id.getProperty("selfsufficient");
		if (p!=null) {
			return ((Uint32)p.getValue()).intValue();
		}
		return 0;
	}
	/**
	  Get the self-sufficient policy for a specific model as a string.
	*/
	public static String getSelfSufficientPolicyString(IData id) {
		int sf = getSelfSufficientPolicy(id);
		StringBuffer s = new StringBuffer();
		// Uses the same codes and the same AUTOGROW_* resource labels as the autogrow policy.
		switch (sf) {
			case 1:
				s.append(VxVmLibCommon.resource.getText("AUTOGROW_POOL"));
				break;
			case 2:
				s.append(VxVmLibCommon.resource.getText("AUTOGROW_DISKGROUP"));
				break;
			case 3:
				s.append (VxVmLibCommon.resource.getText("AUTOGROW_HOST"));
				break;
			default:
				s.append("-");
				break;
		}
		return s.toString();
	}
	/**
	  Constructor 
	  @throws InvalidTypeException
	*/
	public VmStoragePool(IData id) throws InvalidTypeException {
		// The base class is built before the type check, so data of the wrong kind still passes
		// through the superclass constructor before the exception.
		super(id);
		if (!id.isA(Codes.vrts_vxvm_sp)) {
			throw new InvalidTypeException();
		}
	}
}
