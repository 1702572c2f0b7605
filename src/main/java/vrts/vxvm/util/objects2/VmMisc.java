/*
 * Presents system-wide volume-manager settings and license flags held in the wrapped IData as
 * typed getters, and builds operations aimed at this object. Each getter looks up one named
 * property, casts its value to the expected wrapper (Int32, Uint32 or Bool) or takes its string
 * form, and returns a fixed default when the property is absent. Nothing is cached, so every call
 * reads the current IData. The constructor rejects data of any other type, and the listener
 * handling comes from VmMiscAbs.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Misc cross-cutting information about the system.
 */
public class VmMisc extends VmMiscAbs
{
    /**
     * Returns a new String built from getName(), so callers never receive the same instance twice.
     */
    public String toString() { return new String (getName());}
    public String getName() { return super.getName();}
    
    /**
     * @return the VMProv version string.
     */
    public String getVmprov_version() 
    {
        // The key is upper-case, unlike most keys read in this class. An absent property yields an
        // empty string rather than null.
        Property prop = getIData().getProperty("VMPROV_VERSION");
        if ( prop != null )
            return prop.getValue().toString();
        return "";
    }
        /**
         * @return The version of vold.
         */
    public int getVold_version() 
    {
        // The value must be stored as an Int32, or the cast throws ClassCastException. A result of
        // 0 means the property is absent, so it can't be told apart from a real version of 0.
        Property prop = getIData().getProperty("VOLD_VERSION");
        if ( prop != null )
            return ((Int32)prop.getValue()).intValue();
        return 0;
    }

        /**
         * @return The version of vol_kernel.
         */
    public int getVol_kernel_version() 
    {
        Property prop = getIData().getProperty("VOL_KERNEL_VERSION");
        if ( prop != null )
            return ((Int32)prop.getValue()).intValue();
        return 0;
    }

        /**
         * @return The blockpath.
         */
    public String getBlockpath() 
    {
        Property prop = getIData().getProperty("blockpath");
        if ( prop != null )
            return prop.getValue().toString();
        return "";
    }

    /**
     * An absent property yields 0, so any division by this result needs a guard.
     */
    public int getBlocksize() 
    {
        Property prop = getIData().getProperty("blocksize");
        if ( prop != null )
            return ((Int32)prop.getValue()).intValue();
        return 0;
    }

    /**
     * An absent property reads as false.
     */
    public boolean getStub_mode()
    {
        Property prop = getIData().getProperty("stub_mode");
        if ( prop != null )
            return ((Bool)prop.getValue()).booleanValue();
        return false;
    }

    public boolean getRead_only_mode()
    {
        Property prop = getIData().getProperty("read_only_mode");
        if ( prop != null )
            return ((Bool)prop.getValue()).booleanValue();
        return false;
    }

    /**
     * This is the only getter here whose default is true, so a missing property reads as layered
     * layouts being prohibited.
     */
    public boolean getLayered_prohibition()
    {
        Property prop = getIData().getProperty("layered_prohibition");
        if ( prop != null )
            return ((Bool)prop.getValue()).booleanValue();
        return true;
    }

    /**
     * The license getters from here on share one pattern: the value is cast to Bool, and an absent
     * property reads as false, so a missing license counts as not granted.
     */
    public boolean getLic_concat()
        { 
            Property prop = getIData().getProperty("lic_concat");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}

    public boolean getLic_cvm_full()
        { 
            Property prop = getIData().getProperty("lic_cvm_full");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
            return false;
	}

    public boolean getLic_cvm_lite()
	{ 
            Property prop = getIData().getProperty("lic_cvm_lite");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
            return false;
	}
    public boolean getLic_dg_sj()
        { 
            Property prop = getIData().getProperty("lic_dg_sj");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
            return false;
	}
        
    public boolean getLic_fmr()
        { 
            Property prop = getIData().getProperty("lic_fmr");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
            return false;
	}
        
    public boolean getLic_mirror()
        { 
            Property prop = getIData().getProperty("lic_mirror");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    /**
     * Counts are read as Uint32, unlike the Int32 version fields, and an absent property reads as
     * 0.
     */
    public int getLic_num_dg()
	{ 
            Property prop = getIData().getProperty("lic_num_dg");
            if (prop != null)
                return ((Uint32)prop.getValue()).intValue();
            return 0;
	}
        
    public int getLic_num_disks()
	{ 
            Property prop = getIData().getProperty("lic_num_disks");
            if (prop != null)
                return ((Uint32)prop.getValue()).intValue();
            return 0;
	}
        
    public int getLic_num_mirrors()
	{ 
            Property prop = getIData().getProperty("lic_num_mirrors");
            if (prop != null)
                return ((Uint32)prop.getValue()).intValue();
            return 0;
        }
        
    public boolean getLic_orm()
        { 
            Property prop = getIData().getProperty("lic_orm");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_raid5()
        { 
            Property prop = getIData().getProperty("lic_raid5");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_relayout()
        { 
            Property prop = getIData().getProperty("lic_relayout");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_span()
        { 
            Property prop = getIData().getProperty("lic_span");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_srvm()
        { 
            Property prop = getIData().getProperty("lic_srvm");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_stripe()
        { 
            Property prop = getIData().getProperty("lic_stripe");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_tf()
        { 
            Property prop = getIData().getProperty("lic_tf");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
        
    public boolean getLic_vm_full()
        { 
            Property prop = getIData().getProperty("lic_vm_full");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
	    return false;
	}
    
    public boolean getLic_root_mirror()
        { 
            Property prop = getIData().getProperty("lic_root_mirror");
            if ( prop != null )
                return ((Bool)prop.getValue()).booleanValue();
            return false;
	}
    
    public boolean getLic_lunexp()
    {
        Property prop = getIData().getProperty("lic_lunexp");
        if (prop != null) {
            return ((Bool)prop.getValue()).booleanValue();
        }
        return false;
    }
   
    /**
     * Worked example: mirror true, raid5 false, stripe true gives false. Because &&
     * short-circuits, the raid5 and stripe lookups are skipped once mirror is false.
     */
    public boolean getLic_hotrelocation_spare()
    {
        // The hotrelocation_spare option needs all these licenses present
        return getLic_mirror() && getLic_raid5() && getLic_stripe();
    }

    /**
     * Reads through the inherited data reference rather than getIData(), unlike the other getters.
     */
    public boolean getPolicy_provider() 
    {
        vrts.ob.ci.dom.Property prop = data.getProperty("policy_provider");
        if(prop != null) 
            return ((Bool)prop.getValue()).booleanValue();
        else 
            return false;
    }
        public String getRawpath() { 
        Property prop = getIData().getProperty("rawpath");
        if(prop != null) { 
            return prop.getValue().toString();
        }
        return "";
        }
    /**
     * Together with the minimum below, this gives the range of supported disk-group versions. Both
     * return 0 when absent, so a check of min <= v <= max would then admit only 0.
     */
    public int getVold_dgvers_maxsupp() { 
        Property prop = getIData().getProperty("vold_dgvers_maxsupp");
        if(prop != null) { 
            return ((Int32)prop.getValue()).intValue();
        }
        return 0;   
        }
    public int getVold_dgvers_minsupp() { 
        Property prop = getIData().getProperty("vold_dgvers_minsupp");
        if(prop != null) { 
            return ((Int32)prop.getValue()).intValue();
        }
        return 0;
        }
        public String getVxvm_version(){ 
        Property prop = getIData().getProperty("vxvm_version");
        if(prop != null) { 
            return prop.getValue().toString();
        }
        return "";   
    }
    public boolean getDmp_enabled() { 
        Property prop = getIData().getProperty("dmp_enabled");
        if(prop != null) { 
            return ((Bool)prop.getValue()).booleanValue();
        }
        return false;   
        }
    
    /**
     * The key is "nolivelinks", and an absent property reads as false.
     */
    public boolean noLivelinks() { 
        Property prop = getIData().getProperty("nolivelinks");
        if(prop != null) { 
            return ((Bool)prop.getValue()).booleanValue();
        }
        return false;
    }

    /**
     * Each of these factories returns a new operation bound to this object. Nothing runs here; the
     * caller sets parameters on the result before it is executed.
     */
    public VmMiscDestroy destroyOp() {
        return new VmMiscDestroy(this);
    }
    public VmMiscDiskadd diskaddOp () {
        return new VmMiscDiskadd(this);
    }
    public VmMiscDiskencap diskencapOp () {
        return new VmMiscDiskencap(this);
    }
    public VmMiscSetopts setoptsOp () {
        return  new VmMiscSetopts(this);
    }
	/**
	 * @return An operation that checks disks for their readiness to be added to a disk group
	 */
	public VmMiscDiskcheck diskcheckOp () {
		return  new VmMiscDiskcheck(this);
	}

    /**
     * VM provides a string to identify its site name.
     * @return the site name, or null if none is assigned ("nositeid" or empty)
     */
     public String getSiteName() {
         // An absent property leaves sitename null, which is what the method returns.
         Property prop = getIData().getProperty("sitename");
         String sitename=null;
         if (prop!=null){
             sitename=prop.getValue().toString();
             // Examples: "NoSiteId" gives null because the match ignores case, "" gives null, and
             // "siteA" is returned unchanged.
             if ((sitename!=null && sitename.equalsIgnoreCase("nositeid")) || sitename.equals("")) return null;
         }
         return sitename;
     }

    /**
     * This flag pairs with volLiteOverMsg below; their defaults are false and an empty string.
     */
    public boolean volLiteOverOverflow() {
	Property prop = getIData().getProperty("vol_lite_over_overflow");
	if (prop != null)
	    return ((Bool)prop.getValue()).booleanValue();

	return false;
    }

    public String volLiteOverMsg() {
	Property prop = getIData().getProperty("vol_lite_over_msg");
	if (prop != null)
	    return prop.getValue().toString();

	return "";
    }

    /**
     * The key is "lic_camp_cluster", in lower case with an underscore, even though the method name
     * uses CampCluster.
     */
    public boolean getLic_CampCluster() 
    { 
	Property prop = getIData().getProperty("lic_camp_cluster");
	if ( prop != null )
	    return ((Bool)prop.getValue()).booleanValue();
	return false;
    }

    public VmMisc( IData data ) throws InvalidTypeException {
        // Java requires super(data) first, so the type check runs after the base object is built.
        // It still throws before any caller can use a wrong-typed VmMisc.
        super(data);
        if (!data.isA(Codes.vrts_vxvm_misc)) {
            throw new InvalidTypeException();
        }
    }
}
