package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This class provides autogrow operations
 */
public class CVAutogrowOperation extends VmOperation {
	
	/**
	 * Kept from the constructor's aDg argument. It is false until the constructor overwrites it.
	 */
	private boolean isAllocDg;
	
	public void setAutogrowBy(String autogrowBy) throws XError {
		setParameter("autogrowby", autogrowBy);
	}
	
	public void setHighWatermark(int high_watermark) throws XError {
		setUint32Parameter("high_watermark", high_watermark);
	}
	
	public void setMaxAutogrow(String max_autogrow_size) throws XError {
		setParameter("max_autogrow_size", max_autogrow_size);
	}
	
	/**
	 * The method returns the appropriate byte-size measurement respectively
	 * to the unit thats passed as an argument.
	 * 
	 * @param unit unit size
	 * @return char ASCII representation of unit size.
	 */   
	public static char findUnit(String unit) {
		// Matching ignores case. Any unit not listed, such as "PB" or "", falls back to 'k'. A
		// null unit throws NullPointerException.
		char ascii = 'k';
		if(unit.equalsIgnoreCase("KB"))
			ascii = 'k';
		else if(unit.equalsIgnoreCase("GB"))
			ascii = 'g';
		else if(unit.equalsIgnoreCase("MB"))
			ascii = 'm';
		else if(unit.equalsIgnoreCase("TB"))
			ascii = 't';
		else if(unit.equalsIgnoreCase("Sectors"))
			ascii = 's';
		return ascii;
	}
	
	/**
	 * Returns the actual value together with its unit, ex 1024|KB.
	 */ 
	public static String getActualValue(VmVolume vol, long value) {
		long blocks = 0; byte shift = 00;
		// This is the volume's value times the block size read from its IData. The loop below
		// rescales that product.
		blocks = value * VxVmCommon.getBlockSize(vol.getIData());
		long temp = blocks;

		//Default unit
		String unit = "KB";
		//Convert value to appropriate size and identify the unit.
		do{
			// Long division: the loop stops once the quotient reaches 0, and blocks keeps the last
			// nonzero one. For example, 3,145,728 becomes 3072 "KB", then 3 "MB", and the result
			// is "3|MB". A product under 1024 keeps the default and gives e.g. "512|KB".
			temp /= 1024;
			if(temp < 0.1){
				//Condition has been reached, get out of the loop.
				break;
			}
			blocks = temp;
			shift++;
			//Insert appropriate byte-size for its unit.
			if(shift == 1)
				unit = "KB";
			else if(shift == 2)
				unit = "MB";
			else if(shift == 3)
				unit = "GB";
			else if(shift == 4)
				unit = "TB";
		}while(true);
		//String buffer contains the value and unit, inserted into a single string.
		String str = new StringBuffer().append(blocks).append('|').append(unit).toString();
		return str;
	}
	
	/**
	 * This is the reverse of a value-with-unit string. The digits are multiplied by 1024 once per
	 * unit step, e.g. "10MB" gives 10 × 1,048,576 = 10,485,760. An unmatched or empty unit returns
	 * 0. The value part must parse as a long, so "1.5GB" throws NumberFormatException.
	 */
	public static long getBlockValue(String unitSize){
		long result = 0l;
		//Get the unit and the blocks from the string
		String size[]= separateUnitAndValue(unitSize);
		String blocks = size[0];
		String unit = size[1];
		double k = 1024;
		
		if(unit.equalsIgnoreCase("KB")){
			result = Long.parseLong(blocks) * new Double(k).longValue();
		}
		else if(unit.equalsIgnoreCase("MB")){
			result = Long.parseLong(blocks) * new Double(Math.pow(k, 2)).longValue();
		}
		else if(unit.equalsIgnoreCase("GB")){
			result = Long.parseLong(blocks) * new Double(Math.pow(k, 3)).longValue();
		}
		else if(unit.equalsIgnoreCase("TB")){
			result = Long.parseLong(blocks) * new Double(Math.pow(k, 4)).longValue();
		}
		else if(unit.equalsIgnoreCase("TB")){
			result = Long.parseLong(blocks) * new Double(Math.pow(k, 5)).longValue();
		}
		
		return result;
	}
	
	/**
	 * The value is everything before the first letter, and the unit is the rest: "512KB" gives
	 * {"512", "KB"}. Input with no letters gives an empty unit. Input that is only letters gives
	 * an empty split, so both entries stay null.
	 */
	public static String[] separateUnitAndValue(String unitSize){
		String blocks = null;
		String unit = null;
		
		String sizeSplit[] = unitSize.split("[a-zA-Z]");
		if (sizeSplit.length > 0){
			blocks = sizeSplit[0];
			unit = unitSize.substring(blocks.length());
		}
		
		String size[] = { blocks, unit };
		
		return size;
	}
	
	/**
	 * Defaults are set here. The constructor then overwrites isAllocDg with its argument.
	 */
	private final void initFields() {
		isAllocDg = false;
	}
	
    public CVAutogrowOperation(
		VmObject vmObject,
		int opId,
		boolean aDg) {
        	super(0, opId);
		initFields();
       		isAllocDg = aDg;
		setObject(vmObject);
    }
}
