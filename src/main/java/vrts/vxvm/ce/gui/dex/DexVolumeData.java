/*
 * Holds a snapshot of seven volume properties read by name from a DBNode, and diff compares a
 * newer record against them. diff checks the properties in a fixed order and returns true at the
 * first value that is not equal, logging which one changed. It never updates the stored values, so
 * a caller builds a new snapshot to take in a change.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexVolumeData {
    
    public UnicodeString name;
    public Int32 type;
    public Uint64 size;
    public Int32 ncol;
    public Int32 vxvmstate;
    public Int32 nummirrors;
    public Int32 stripe_size;


    public boolean diff(IData data) {
	Bug.bsp("volume data:  diff");
	// Name is compared without a cast, while each later property is cast to the type the
	// constructor stored it as.
	if (!
	       data.getProperty("Name").getValue().equals(name)) {
	   Bug.bsp("                      NAME change");
	   return true;
	}
	if (!((Int32)data.getProperty("type").getValue()).equals(type)) {
	    Bug.bsp("                      TYPE change");
	    return true;
	}
	if (!((Uint64)data.getProperty("size").getValue()).equals(size)) {
	   Bug.bsp("                      SIZE change");
	   return true;
	}
	if (!((Int32)data.getProperty("ncol").getValue()).equals(ncol)) {
	   Bug.bsp("                      NCOL change");
	   return true;
	}
	if (!((Int32)data.getProperty("vxvmstate").getValue()).equals(vxvmstate)) {
	   Bug.bsp("                       VXVMSTATE change");
	   return true;
	}
	if (!((Int32)data.getProperty("nummirrors").getValue()).equals(nummirrors)) {
	   Bug.bsp("                      NUMMIRRORS change");
	   return true;
	}
	if (!((Int32)data.getProperty("stripe_size").getValue()).equals(stripe_size)) {
	   Bug.bsp("                      STRIPE_SIZE change");
	   return true;
	}
	Bug.bsp("                      no change");
	return false;
    }
    



    public DexVolumeData(DBNode dbnode) {
	name = (UnicodeString)dbnode.getProperty("Name").getValue();
	type = (Int32)dbnode.getProperty("type").getValue();
	size = (Uint64)dbnode.getProperty("size").getValue();
	ncol = (Int32)dbnode.getProperty("ncol").getValue();
	vxvmstate = (Int32)dbnode.getProperty("vxvmstate").getValue();
	nummirrors = (Int32)dbnode.getProperty("nummirrors").getValue();
	stripe_size = (Int32)dbnode.getProperty("stripe_size").getValue();
    }

}
