/*
 * Tree node for a volume in the disk view. It tags itself with the volume type and takes its name
 * and id from the volume object.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmVolume;

class VolNode extends VoldNode implements VCleanup{

	public	void	printOut(){
		System.out.println("\t\tname: "+name+
	"  type: "+"volume "+"");

	}

	public void cleanup()  {
	  	super.cleanup();
	}


	public VolNode(VmVolume props){
		// VOL already holds 4 here, because the implicit VoldNode() call runs initFields before
		// this body.
		type=VOL;
		name=props.getName();
		id = props.getId();
		this.props=props;
	}


	/**
	 * A node built from an id alone has an empty name and null props.
	 */
	public VolNode(VxObjID id){
		type=VOL;
		this.id=id;
		name="";
	}

}
