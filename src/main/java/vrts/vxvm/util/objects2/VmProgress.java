/*
 * Wraps a task data object and reads its properties as plain Java values, with a default of 0, "",
 * false or null when a property is absent. The constructor accepts only data of type VRTS_Task.
 * The abort, pause, resume and throttle methods each build a fresh operation object aimed at this
 * task, ready to be run.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;

public class VmProgress extends VmProgressAbs {

   /**
    * The toString method for the progress object.
    *
    */
    public String toString() {
	return new String(getName());
    }

   /**
    * Return the task tag.
    *
    */
    public String getTasktag() {

	Property tt = getIData().getProperty("tasktag");
	// A task with no tasktag property yields an empty string rather than null.
	return tt != null ? tt.getValue().toString() : "";
    }

   /**
    * Return the vxvmstate property.
    *
    */
    public int getVxvmstate() {

	int vxvmstate = 0;

	Property vxvms = getIData().getProperty("vxvmstate");

	if (vxvms != null) {
	    // The value is assumed to be an Int32; any other type would throw ClassCastException. The
	    // int getters below follow the same pattern.
	    Int32 stateval = (Int32) vxvms.getValue();
	    vxvmstate = stateval.intValue();
	}

	return vxvmstate;
    }

   /**
    * Return the ncmds property.
    *
    */
    public int getNcmds() {

	int ncmds = 0;

	Property n = getIData().getProperty("ncmds");

	if (n != null) {
	    Int32 stateval = (Int32) n.getValue();
	    ncmds = stateval.intValue();
	}

	return ncmds;
    }

   /**
    * Return the ncmds_execd property.
    *
    */
    public int getNcmds_execd() {

	int ncmds_execd = 0;

	Property n = getIData().getProperty("ncmds_execd");

	if (n != null) {
	    Int32 stateval = (Int32) n.getValue();
	    ncmds_execd = stateval.intValue();
	}

	return ncmds_execd;
    }

   /**
    * Return the vxvmtaskname property.
    *
    */
    public I18N getVxvmtaskname() {

	I18N vxvmtaskname = null;

	Property vxvmt = getIData().getProperty("vxvmtaskname");

	if (vxvmt != null) {
	    // Unlike the int getters, an absent property gives null here, so callers must check before
	    // use.
	    vxvmtaskname = (I18N) vxvmt.getValue();
	}

	return vxvmtaskname;
    }

   /**
    * Return the vxvmtaskop property.
    *
    */
    public int getVxvmtaskop() {

	int vxvmtaskop = 0;

	Property op = getIData().getProperty("vxvmtaskop");

	if (op != null) {
	    Int32 ttop = (Int32) op.getValue();
	    vxvmtaskop = ttop.intValue();
	}

	return vxvmtaskop;
    }

   /**
    * Return the vxvmthrottle property.
    *
    */
    public int getVxvmthrottle() {

	int vxvmthrottle = 0;

	Property vxvml = getIData().getProperty("vxvmthrottle");

	if (vxvml != null) {
	    Int32 throttled = (Int32) vxvml.getValue();
	    vxvmthrottle = throttled.intValue();
	}

	return vxvmthrottle;
    }

   /**
    * Is it read only?
    *
    */
    public boolean isReadOnly() {

        boolean recovery = false;

        // An absent "_readonly" property counts as not read only.
        Property ronly = getIData().getProperty("_readonly");

        if (ronly != null) {
            Bool roclass = (Bool) ronly.getValue();
            recovery = roclass.booleanValue();
        }

        return recovery;
    }

   /**
    * Return the abort operation
    *
    */
    public VmProgressAbort abortOp() {
	// A new operation is built on every call and nothing is cached, so two calls give two
	// independent operations.
	return new VmProgressAbort(this);
    }

   /**
    * Return the pause operation
    *
    */
    public VmProgressPause pauseOp() {
	return new VmProgressPause(this);
    }

   /**
    * Return the resume operation
    *
    */
    public VmProgressResume resumeOp() {
	return new VmProgressResume(this);
    }

   /**
    * Return the throttle operation
    *
    */
    public VmProgressThrottle throttleOp() {
	return new VmProgressThrottle(this);
    }

   /**
    * The public constructor given an IData component.
    *
    */
    public VmProgress(IData pd) throws InvalidTypeException {
	super(pd);

	// The base constructor has already run by this point, so a wrong type is rejected only after
	// super(pd) has finished.
	if (!pd.isA("VRTS_Task")) {
	    throw new InvalidTypeException();
	}
    }
}
