/*
 * Presents a disk group's state as display strings, with each text looked up by key in
 * VxVmLibCommon.resource. The type text depends only on whether the stored data object has a
 * "dgid" property. The status and yes/no texts follow getImported and getCurrent, and the disk and
 * volume counts become decimal strings. The constructor keeps the IData it was given, so methods
 * that read dataObject rely on construction having finished.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupMisc extends VmDiskGroup {
    /**
     * Set once by the constructor; getDiskGroupType reads its "dgid" property.
     */
    private IData      dataObject  = null;
    private int        blockSize;

	



    public String getDiskGroupType() {
       String typestring = VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");




        // Both branches overwrite the initial value: a missing "dgid" property gives the basic
        // text, and any non-null value gives the dynamic one.
        if (dataObject.getProperty("dgid")== null) typestring=VxVmLibCommon.resource.getText("DG_BASIC_ID");
        else typestring=VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");

        return typestring;
   }
    



    public String getDiskGroupStatus() {
        String statusstring = VxVmLibCommon.resource.getText("DG_IMPORT_ID");


        
        if (getImported()) statusstring=VxVmLibCommon.resource.getText("DG_IMPORT_ID");
        else statusstring=VxVmLibCommon.resource.getText("DG_DEPORT_ID");
        
        return statusstring;
   }



   public String getFormattedSize() {
       String stringtoshow = "";
       long tmpvalue=getSize();
       return stringtoshow; 
   }

   public String getFormattedFreeSpace() {

       String stringtoshow = ""; 
       long tmpvalue=getFreespace();
       return stringtoshow; 
   }

   /**
    * Turns getNumdisks into its decimal text, so 3 disks give "3".
    */
   public String getDiskNumString() {
       String stringtoshow = "";
       int tmpvalue=getNumdisks();


       Integer tmpint = new Integer(tmpvalue);
	
	stringtoshow=tmpint.toString();



       
       return stringtoshow; 
   }

   public String getVolumeNumString() {
       String stringtoshow = "";
       int tmpvalue=getNumvolumes();
       
              

     
       Integer tmpint = new Integer(tmpvalue);
       
       stringtoshow=tmpint.toString();
       
      
       return stringtoshow; 
   }





   public String getVersionString(){
      String stringtoshow ="";
      boolean tmpbool=getCurrent();
      if (tmpbool) stringtoshow=VxVmLibCommon.resource.getText("YES_ID");
      else stringtoshow=VxVmLibCommon.resource.getText("NO_ID");
      
      return stringtoshow;
       
   }


    

    /**
     * super(dataObject) runs before the type check, so the superclass constructor sees the object
     * even when it is then rejected with InvalidTypeException.
     */
    public VmDiskGroupMisc(IData dataObject) throws InvalidTypeException {
	super(dataObject);
	this.dataObject = dataObject;
	if (!dataObject.isA(Codes.vrts_vxvm_diskgroup)) {
            throw new InvalidTypeException();
	}
       blockSize = VxVmLibCommon.getBlockSize(this.dataObject);

    }

}
