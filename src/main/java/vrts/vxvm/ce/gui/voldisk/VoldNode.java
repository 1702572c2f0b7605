/*
 * Base node for the disk view's data. It holds a type code, read and write ranks, ids, an offset,
 * a size and a name, plus links to its VoldiskData and a DmNode.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmObject;

class VoldNode implements VCleanup {
	/**
	 * The type codes are instance fields that initFields sets to SD 1, GAP 2, DM 3 and VOL 4. A
	 * type of 0 means no type has been set.
	 */
	int SD;
	int GAP;


	int DM;
	int VOL;

	int type;

	int readrank;
	int writerank;

	VoldiskData vdata;

	DmNode dmnode;

	VxObjID id;
	VxObjID volid;
	VmObject props;

	long offset;
	long size;

	String name;


	public String dispString(){

	    	return "";
	}

	 /**
	  * Sets every object link to null so the node no longer holds the data, the disk node, the ids
	  * or the props.
	  */
	 public void cleanup()  {
		dmnode = null;
		vdata = null;
		if( id != null ) id = null;
		if( volid != null ) volid = null;
		if( props != null ) props = null;
	    }


	private final void initFields(){
		SD=1;
  		GAP=2;
		DM=3;
		VOL=4;

		type=0;

		// A value of -1 marks the ranks, the offset and the size as not yet set.
		readrank=-1;
		writerank=-1;

		id=null;
		volid=null;

		offset=-1;
		size=-1;

		name="";

	 }

	public VoldNode(){
		initFields();
	}

	public VoldNode(VoldiskData vdata){
	initFields();
	this.vdata=vdata;
	}

}
