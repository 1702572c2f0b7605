package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Wrapper for vxassist cache growto
 */

public class VmCacheGrowTo extends VmOperation implements IVmVolumeResize {

	/**
	 * Set (list of disks a storage for a cache) to the request
	 * 
	 * @param disks
	 *            parameter 'disks'
	 */
	public void setDisks(Vector disks) throws XError {
		setParameter("disks", disks);
	}

	/**
	 * Set (new size) to the request
	 * 
	 * @param newsize
	 *            parameter 'newsize'
	 */
	public void setNewsize(String newsize) throws XError {
		setParameter("newsize", newsize);
	}

	/**
	 * query parameter 'override'
	 * 
	 * @command parameter 'override'
	 */
	public boolean isOverrideSet() throws XError {
		// Assumes 'override' exists and holds a Bool. Otherwise this fails instead of returning
		// false.
		return ((Bool) ps.getProperty("override").getValue())
				.booleanValue();
	}

	/**
	 * Set parameter 'override'
	 * 
	 * @see #isOverrideSet
	 */
	public void setOverride(boolean flag) throws XError {
		setParameter("override", flag);
	}

	/**
	 * Request to only verify the growto request. Errors are not shown while
	 * verifying.
	 * 
	 * @command parameter 'verify'
	 */
	public void setVerify(boolean flag) throws XError {
		setParameter("verify", flag);
		// Verify mode hides errors and normal mode shows them again, so whichever of the two is
		// set last decides.
		setShowErrors(!flag);
	}

	/**
	 * Set storage assigned to this cache
	 * <p>
	 * Converts the included and excluded storage to the right query-command
	 * parameter.
	 * 
	 * @command parameter 'alloc_priority'
	 */
	public void setAssignedStorage(Vector includes, Vector excludes)
			throws XError {
		// Included and excluded storage are merged into one allocation string, so both are applied by this
		// single call.
		setSimpleStringParameter("alloc_priority", VxVmLibCommon
				.createAllocString(includes, excludes));
	}

	/**
	 * How many plexes will be distributed over seperate disks
	 * 
	 * @command parameter 'stripe_priority'
	 */
	public void setStripeAcross(int number) throws XError {
		setSimpleStringParameter("stripe_priority", VxVmLibCommon
				.getStripeCommand(number));
	}

	/**
	 * How many plexes will be mirror over multiple disks
	 * 
	 * @command parameter 'mirror_priority'
	 */
	public void setMirrorAcross(int which) throws XError {
		setSimpleStringParameter("mirror_priority", VxVmLibCommon
				.getMirrorCommand(which));
	}

	/**
	 * Create an operation for a selected object
	 * 
	 * @param object
	 *            the given object
	 */
	public VmCacheGrowTo(VmObject object) {
		super(0, 14002);
		setObject(object);

		// The explicit interface is set only when isPal is true for the object. Otherwise none is
		// set here.
		if (VxVmLibCommon.isPal(object)) {
			setInterface("{e3857438-1dd1-11b2-9b0a-205f4602d530}");
		}
	}
}
