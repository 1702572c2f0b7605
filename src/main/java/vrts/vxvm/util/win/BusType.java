package vrts.vxvm.util.win;

import vrts.vxvm.util.VxVmLibCommon;

/**
 * Maps the Windows bus type bit mask to a localized description.
 */
public class BusType {
 
    // The defined bus types
    public static final long UNKNOWN    = 0x00;
    /**
     * Each type is a single bit, so a mask can hold several types at once.
     */
    public static final long SCSI       = 0x01;
    public static final long IDE        = 0x02;
    public static final long FIBRE      = 0x04;
    public static final long SSA        = 0x08;
    public static final long T1394      = 0x10;
    public static final long USB        = 0x20;

    /**
    * This method takes a Windows BUS type mask
    * and returns the textual description of it.
    * @param busType the Windows BUS type 
    * @return a String representing the BUS type
    */
    public static String getBusType(long busType) {
        if( (busType & UNKNOWN) != UNKNOWN ) {
            return VxVmLibCommon.resource.getText("UNKNOWN_BUS");
        }

        // Checked in this order, so the first matching bit wins: a mask of 0x03 (SCSI and IDE)
        // gives the SCSI text.
        if( (busType & SCSI) == SCSI ) {
            return VxVmLibCommon.resource.getText("SCSI_BUS");
        }

        if( (busType & IDE) == IDE ) {
            return VxVmLibCommon.resource.getText("IDE_BUS");
        }

        if( (busType & FIBRE) == FIBRE ) {
            return VxVmLibCommon.resource.getText("FIBRE_BUS");
        }

        if( (busType & SSA) == SSA ) {
            return VxVmLibCommon.resource.getText("SSA_BUS");
        }

        if( (busType & T1394) == T1394 ) {
            return VxVmLibCommon.resource.getText("1394_BUS");
        }

        if( (busType & USB) == USB ) {
            return VxVmLibCommon.resource.getText("USB_BUS");
        }

        // Reached when no known bit is set, for example 0 or 0x40.
        return VxVmLibCommon.resource.getText("UNKNOWN_BUS");
    }
}
