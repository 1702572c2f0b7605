/*
 * Renders the general properties tab for a volume manager disk as an HTML table and writes an
 * edited disk comment back to the disk. The constructor resets fields, then initData wraps the
 * data object as a VmDisk and precomputes capacity and free space as strings in five units.
 * toString later picks a display unit for each figure and writes the property rows, a comment box
 * that is editable or disabled, and JavaScript error messages plus a name-check script.
 * getScriptForOnApply supplies a checkNext function for browser validation, setParameters captures
 * the posted comment, and onConfirm writes it only when it differs from the last comment read.
 */
package vrts.vxvm.web.unix.schema.props;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.utils.UMIHelper;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

/**
 * This class is a property page for disk objects.
 */
public class DiskPropertyPage 
extends HTMLPropertyPage {
    
    /**
     * Page identifier returned by getID.
     */
    public static String PAGE_ID = "DiskPropertyPage";
    /**
     * Data object given to the constructor; initData checks its type against Codes.vrts_vxvm_disk
     * before wrapping it as a VmDisk.
     */
    IData object;
    String state; 
    private VmDisk disk;
    private Environment env;
    /**
     * Maps each localized unit label to bytes per unit (sector 1, KB 1024, up to TB 1024^4); both
     * VSizeField widgets receive it.
     */
    private HashMap unitFactor;

    /**
     * Bytes per sector from VxVmLibCommon.getBlockSize; sector counts are multiplied by it to get
     * byte sizes.
     */
    private int blockSize;
    private String sect;
    /**
     * Unit labels in the fixed order sector, KB, MB, GB, TB; getDefaultUnit picks labels by
     * position, so this order must not change.
     */
    private Vector allunits;

    /**
     * Public length of the disk in sectors, from getPublen; diskFree holds the unallocated
     * sectors.
     */
    private long diskSize;
    private long diskFree;
    /**
     * Map of unit label to preformatted size text; left empty when the matching sector count is
     * zero, and allfrees does the same for free space.
     */
    private HashMap allsizes;
    private HashMap allfrees;

    /**
     * Comment last read from the disk, "" until read; onConfirm compares it with newcomment to
     * decide whether to write.
     */
    private String comment;
    /**
     * Comment value posted back through setParameters.
     */
    private String newcomment;

    private String GB;
 
    private VSizeField sizeDisk;
    private VSizeField freeDisk;

    /**
     * Comment length limit placed into the length error message; 40 by default, and toString sets
     * it to 20 in Japanese or Chinese locales.
     */
    private int maxLen;


    /**
     * toString method
     */
    public void toString(JspWriter writer)  
    	throws IOException {
	
	Debug.write(this, "in: toString()... ");
	String status;
	int count = 0;


	// Converts sectors to bytes to choose a unit, then fetches the preformatted text for that
	// unit; if the byte size lies between NumUtil.GIGA and NumUtil.TERA, unit is the GB label and
	// check is the three-decimal GB string. A zero diskSize leaves allsizes empty, so check is
	// null.
	String unit = getDefaultUnit(diskSize*blockSize, allunits);
	String check = (String)allsizes.get(unit);

	String unitfree = getDefaultUnit(diskFree*blockSize, allunits);
	String checkfree=(String)allfrees.get(unitfree);

	// Each property becomes a row with a label cell and a value cell, each spanning two columns,
	// followed by a one-pixel spacer row.
	writer.write("<table border=0>\r\n");

	//Disk Media name
	writer.write("<tr class='bodyText'>\r\n");

	writer.write("<td colspan=2  width='40%'><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_DMNAME",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(disk.getDmname());
	writer.write("</font></td>");
	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//Pool name
	writer.write("<tr class='bodyText'>\r\n");

	writer.write("<td colspan=2 ><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_POOL_NAME",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(disk.getPoolName());
	writer.write("</font></td>");
	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//CDS
	String cds="";
	// Yes/no values come from the localized YES_ID and NO_ID texts, as in the rows below.
	if(disk.isCDSDisk()){
	  cds = VxVmSchemaHandler.resource.getText("YES_ID",
						   env.getCurrentLocaleID());
	}else{
	  cds = VxVmSchemaHandler.resource.getText("NO_ID",
						   env.getCurrentLocaleID());
	}
	writer.write("<tr class='bodyText'>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_CDS",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(cds);
	writer.write("</font></td>");

	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//EFI
        String efi="";
        if(disk.isEFIDisk()){
          efi = VxVmSchemaHandler.resource.getText("YES_ID",
                                                   env.getCurrentLocaleID());
        }else{
          efi = VxVmSchemaHandler.resource.getText("NO_ID",
						   env.getCurrentLocaleID());
        }
        writer.write("<tr class='bodyText'>\r\n");

        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_EFI",
                                                        env.getCurrentLocaleID()));
        writer.write("</font></td>");

        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(efi);
        writer.write("</font></td>");

        writer.write("</tr>");
        writer.write("<tr><td height='1' >");
        writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        writer.write("</td></tr>");
	
	//Status
	status = DiskState.toString(disk.getVxvmstate());
	writer.write("<tr class='bodyText'>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_STATUS",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(status);
	writer.write("</font></td>"); 
	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//capacity
	sizeDisk.setSizeDisplay( check);
	sizeDisk.setSizeDisplayUnit(unit);

	writer.write("<tr>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_CAPACITY",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(sizeDisk.toString());
	writer.write("</font></td>");

	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//free space
	freeDisk.setSizeDisplay(checkfree);
	freeDisk.setSizeDisplayUnit(unitfree);

	writer.write("<tr>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_SPACE",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(freeDisk.toString());
	writer.write("</font></td>");

	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//UDID
	VmDdlDisk ddl = disk.getDdlDisk();
	// UDID and WWN rows are written only when DDL information exists for the disk; otherwise both
	// rows are omitted.
	if (ddl!=null){
	  String udid = ddl.getUDID();
	  
	  writer.write("<tr>\r\n");

	  writer.write("<td colspan=2><font face='Arial' size='2'>");
	  writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_UDID",
							  env.getCurrentLocaleID()));
	  writer.write("</font></td>");
	  
	  writer.write("<td colspan=2><font face='Arial' size='2'>");
	  writer.write(udid);
	  writer.write("</font></td>");
	  
	  writer.write("</tr>");
	  writer.write("<tr><td height='1' >");
	  writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	  writer.write("</td></tr>");

	  //WWN
	  boolean wwn = ddl.getWWN();
	  String aWWN ="";
	  if(wwn==true){
	    aWWN = VxVmSchemaHandler.resource.getText("YES_ID",
						      env.getCurrentLocaleID());
	  }else{
	    aWWN = VxVmSchemaHandler.resource.getText("NO_ID",
						      env.getCurrentLocaleID());
	  }
	  writer.write("<tr>\r\n");

	  writer.write("<td colspan=2><font face='Arial' size='2'>");
	  writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_WWN",
							  env.getCurrentLocaleID()));
	  writer.write("</font></td>");
	  
	  writer.write("<td colspan=2><font face='Arial' size='2'>");
	  writer.write(aWWN);
	  writer.write("</font></td>");
	  
	  writer.write("</tr>");
	  writer.write("<tr><td height='1' >");
	  writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	  writer.write("</td></tr>");
	  }


	//Spare
	String spare="";
	boolean isSpare = disk.getSpare();
	if(isSpare==true){
	  spare = VxVmSchemaHandler.resource.getText("YES_ID",
						      env.getCurrentLocaleID());
	}else{
	  spare = VxVmSchemaHandler.resource.getText("NO_ID",
							      env.getCurrentLocaleID());
	}
	writer.write("<tr>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_SPARE",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");
	

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(spare);
	writer.write("</font></td>"); 

	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//reserve
	String reserve="";
	boolean reservestate = disk.getReserved();
	if(reservestate==true){
	  reserve = VxVmSchemaHandler.resource.getText("YES_ID",
						      env.getCurrentLocaleID());
	}else{
	  reserve = VxVmSchemaHandler.resource.getText("NO_ID",
							      env.getCurrentLocaleID());
	}
	writer.write("<tr>\r\n");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_RESERVE",
							env.getCurrentLocaleID()));
	writer.write("</font></td>");

	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(reserve);
	writer.write("</font></td>"); 

	writer.write("</tr>");
	writer.write("<tr><td height='1' >");
	writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	writer.write("</td></tr>");

	//No Hot Use
        String nohotuse="";
        boolean nohotusestate = disk.getNoHotUse();
        if(nohotusestate==true){
          nohotuse = VxVmSchemaHandler.resource.getText("YES_ID",
                                                      env.getCurrentLocaleID());
        }else{
          nohotuse = VxVmSchemaHandler.resource.getText("NO_ID",
                                                              env.getCurrentLocaleID());
        }
        writer.write("<tr>\r\n");

        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_NOHOTUSE",
                                                        env.getCurrentLocaleID()));
        writer.write("</font></td>");

        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(nohotuse);
        writer.write("</font></td>");

        writer.write("</tr>");
        writer.write("<tr><td height='1' >");
        writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        writer.write("</td></tr>");

	//Allocator disk
        String alld = "";
        if(disk.isAllocatorDisk()){
		alld = VxVmSchemaHandler.resource.getText("YES_ID",
								      env.getCurrentLocaleID());
	 }else{
		alld = VxVmSchemaHandler.resource.getText("NO_ID",
                                                         env.getCurrentLocaleID());
	}
        writer.write("<tr>\r\n");
        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_ALLOCATOR_DISK", env.getCurrentLocaleID()));
        writer.write("</font></td>");
        writer.write("<td colspan=2><font face='Arial' size='2'>");
        writer.write(alld);
        writer.write("</font></td>");
        writer.write("</tr>");
        writer.write("<tr><td height='1' >");
        writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        writer.write("</td></tr>");



	//comment
	//
	VmDiskGetfields field = new VmDiskGetfields(disk);
	
	// the comment is read and editable only in states 0x4 and 0x0
	if(disk.getVxvmstate()==0x4 || disk.getVxvmstate()==0x0){
	// The comment is fetched only in states 0x4 and 0x0; otherwise, or when the fetch throws
	// XError (logged only), comment keeps its earlier value, which is "" on a first render.
	try{
	    field.doOperation();
	    comment = field.getComment();
	  } catch(XError e) {
	    Debug.write(this, e);
	  }
	}
	writer.write("<tr class='bodyText'>");
	writer.write("<td colspan=2><font face='Arial' size='2'>");
	writer.write(VxVmSchemaHandler.resource.getText("DiskPropertyPage_COMMENT", 
							env.getCurrentLocaleID()));
	writer.write("</font></td>");
	writer.write("<td colspan=2><font face='Arial' size='2'>");
	// Only the same two states get an enabled input with key handlers; other states get a disabled
	// input, which browsers do not submit, so newcomment then keeps its earlier value.
	if(disk.getVxvmstate()==0x4 || disk.getVxvmstate()==0x0){
	// The comment goes inside a double-quoted value attribute, so it is escaped to keep quotes and
	// markup characters from ending the attribute.
	writer.write("<input name='txtcomment' type='text' value=\"" + escapeAttribute(comment) + "\" size=40 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.txtcomment.value, true)' >");
	}
	else
	writer.write("<input name='txtcomment' type='text' value=\"" + escapeAttribute(comment) + "\" size=40 disabled >");
	writer.write("</font></td>");
	writer.write("</tr>");	
	
        writer.write("<tr>");
        writer.write("<td height='1'>&nbsp;</td>");
	writer.write("</tr>");

	writer.write("</table>\r\n");

    	// The length error message is localized text formatted with maxLen, then wrapped as a UMI
    	// message for the script below.
    	String checkCommentMsgKey = "checkComment_ERR_LENGTH_MSG";;
    	String error_phrase = VxVmSchemaHandler.resource.getText(checkCommentMsgKey, env.getCurrentLocaleID());

    	// This assignment stays in the field, so the limit stays at 20 for later renders of the
    	// same page.
    	if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale()) {
	    //In MBCS locales maxlen = 20
	    maxLen = 20;
	}

    	// MessageFormat argument array: with maxLen 20 the single argument is the string "20".
    	Object[] max = new Object[1];
    	max[0] = Integer.toString(maxLen);
    	error_phrase = MessageFormat.format(error_phrase, max);

    	String errMsg_len = VxVmSchemaHandler.resource.getUMIMessage(checkCommentMsgKey, error_phrase, 1, true);
	// Declares the empty, length, non-ASCII and exists messages as page-level JavaScript strings,
	// then appends the name_check.jsc script inside the same block.
	writer.write("<SCRIPT language=\"JavaScript\">");             writer.write("var checkName_ERR_EMPTY_MSG = \"");
             writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_EMPTY_MSG", 1, true));
             writer.write("\";");
             writer.write("var checkName_ERR_LENGTH_MSG = \"");
    	     writer.write(errMsg_len);
    	     writer.write("\";");
    	     writer.write("var checkName_ERR_NON_ASCII_MSG = \"");
	     writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
    	     writer.write("\";");
    	     writer.write("var checkName_ERR_EXISTS_MSG = \"");
    	     writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
    	     writer.write("\";");
             // Sets isIE to true when the browser's appVersion contains "MSIE".
             writer.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
             writer.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
	     writer.write("</SCRIPT>");
    	     Debug.write(this, "in: - toString() Done building html page");
    }

    /* escapes text for use inside a double-quoted HTML attribute */
    private static String escapeAttribute(String text) {
	// String.valueOf turns a null comment into "null". Ampersands are replaced first so the
	// entities added by later replacements are not escaped again; for example a"b becomes
	// a&quot;b.
	String s = String.valueOf(text);
	return s.replace("&", "&amp;").replace("\"", "&quot;")
		.replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Parameter values arrive as String arrays; only the first value of txtcomment is kept, other
     * keys are ignored, and an absent txtcomment leaves newcomment unchanged.
     */
    public void setParameters(Map param){
	Debug.write(this, "in: setParameters... Map:" + param);

	Set k = param.keySet();
	String key;

	Iterator i = k.iterator();
	String a[];
	while(i.hasNext()){
	    key = (String) i.next();
	    a = (String[])param.get(key);
	    if (key.equals("txtcomment")){
		newcomment = a[0];
	    }
	}
    }
    
    public String getID() {
    	return PAGE_ID;
    }
    
    public String getTitle() {
	// Page title is the localized PAGE_GENERAL text.
	return VxVmSchemaHandler.resource.getText("PAGE_GENERAL",
						  env.getCurrentLocaleID());
    }
    
    public void onConfirm() throws UMIException {
	// comment is never null here because initFields sets it to "". An unchanged comment, such as
	// "db01" against "db01", skips the operation entirely.
	if(!comment.equals(newcomment)){
	    try{
		VmDiskSetcomment setc = new VmDiskSetcomment(disk);
		setc.setValue(newcomment);
		setc.doOperation();
	    } catch(XError e) {
		Debug.write(this,"XError: " + e);
		// An XError from the set operation becomes a UMIException carrying the localized message,
		// the error's severity and its description.
		String err = UMIHelper.getUMI(env.getCurrentLocaleID(), 
					      e);
		throw new UMIException(err, 
				       e.getSeverity(),
				       e.getErrorDescription());
	    }
	}
    }    
    
    /**
     * Initialize data and related objects 
     */
    public void initData() {
    	
	try {
	    // When the object is not a disk, disk stays null. An InvalidTypeException returns before
	    // any unit or size setup, which leaves the size fields and maps unset.
	    if  (object.isA(Codes.vrts_vxvm_disk)) {
		disk = VmObjectFactory.createDisk(object);
	    }
	} catch (InvalidTypeException e) {
	    Debug.write(this, e);
	    return;
	}

	/*##############Code to display Capacity and space ##############*/
	String sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
						  env.getCurrentLocaleID());
	// These localized labels are the shared keys of unitFactor, allsizes, allfrees and allunits,
	// so the same strings link all four.
	String kb = VxVmSchemaHandler.resource.getText("UNIT_KB",
						       env.getCurrentLocaleID());
	String mb = VxVmSchemaHandler.resource.getText("UNIT_MB",
						       env.getCurrentLocaleID());
	GB = VxVmSchemaHandler.resource.getText("UNIT_GB",
						env.getCurrentLocaleID());
	String tb = VxVmSchemaHandler.resource.getText("UNIT_TB",
						       env.getCurrentLocaleID());
	
	// A float copy of the block size is also taken here.
	blockSize = VxVmLibCommon.getBlockSize(object);
	float bsize = (float)blockSize;

	unitFactor = new HashMap();

	// set units preference
	unitFactor.put(sect, new Long(1));
	unitFactor.put(kb, new Long(1024L));
	unitFactor.put(mb, new Long(1024L * 1024L));
	unitFactor.put(GB, new Long(1024L * 1024L * 1024L));
	unitFactor.put(tb, new Long(1024L * 1024L * 1024L * 1024L));
	allunits.add(sect);
	allunits.add(kb);
	allunits.add(mb);
	allunits.add(GB);
	allunits.add(tb);


	// Both size widgets share blockSize, unitFactor and the same no-disk-size error text.
	sizeDisk = new VSizeField(blockSize, true, VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR", env.getCurrentLocaleID()), unitFactor);

	freeDisk = new VSizeField(blockSize, true, VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR", env.getCurrentLocaleID()), unitFactor);
	

	// Disk Size
	allsizes = new HashMap();
	// Public length in sectors; when it is zero no unit entries are stored.
	diskSize = disk.getPublen();
	if (diskSize != 0) {
	    // Sector count is shown as a whole number; KB and MB are rounded to integers, and GB and
	    // TB keep three decimals.
	    String sSize = Integer.toString((int)diskSize);
		allsizes.put(sect, sSize);
	    
	    String sizekb = sizeToUnitInString(diskSize, 0, blockSize, NumUtil.KILO);
	    allsizes.put(kb, sizekb);
	    
	    String sizemb = sizeToUnitInString(diskSize, 0, blockSize, NumUtil.MEGA);
	    allsizes.put(mb, sizemb);
	    
	    String sizegb = sizeToUnitInString(diskSize, 3, blockSize, NumUtil.GIGA);
	    allsizes.put(GB, sizegb);

	    String sizetb= sizeToUnitInString(diskSize, 3, blockSize, NumUtil.TERA);
		allsizes.put(tb, sizetb);
	}

	// Disk Free size
	allfrees = new HashMap();
	// Unallocated sectors get the same per-unit formatting as the capacity.
	diskFree = disk.getUnallocated();;
	if (diskFree != 0) {
	    String sFree = Integer.toString((int)diskFree);
	    allfrees.put(sect, sFree);
  
	    String freekb = sizeToUnitInString(diskFree, 0, blockSize, NumUtil.KILO);
	    allfrees.put(kb, freekb);
	    
	    String freemb =sizeToUnitInString(diskFree, 0, blockSize, NumUtil.MEGA);
	    allfrees.put(mb, freemb);
	    
	    String freegb = sizeToUnitInString(diskFree, 3, blockSize, NumUtil.GIGA);
	    allfrees.put(GB, freegb);

	    String freetb = sizeToUnitInString(diskFree, 3, blockSize, NumUtil.TERA);
	    allfrees.put(tb, freetb);

	}

    }

    public String getFunctionSignatureForOnApply() {
	// Must match the function name defined in getScriptForOnApply.
	return "checkNext()";
    }


    public String getScriptForOnApply() {
	Debug.write(this, "in: getScriptForOnApply... ");

	StringBuffer buffer = new StringBuffer();
        
        // The 20 or 40 limit follows the same locale rule as maxLen in toString.
        if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale())
            buffer.append("var max = 20;");
        else
            buffer.append("var max = 40;");

	buffer.append("function checkNext() {");
	// An empty comment skips validation and passes. Any positive code from checkName shows an
	// error and returns false.
	buffer.append("   name = document.forms[0].txtcomment.value;");
	buffer.append("   if (name.length > 0) {");
	// Expects checkName and showErrorForCode to be available on the page, such as from the
	// name-check script that toString writes.
	buffer.append("           ret = checkName(name, true, max, false, false, null, false);");
	buffer.append("           if (ret > 0) {");
	buffer.append("                   showErrorForCode(ret);");
	buffer.append("                   return false;");
	buffer.append("           }");
	buffer.append("   }");
	buffer.append("   return true;");
	buffer.append("}");

	return buffer.toString();
    }    

    /**
     * decide default unit
     * the default unit is determined as
     * 512 bytes < default unit < KB
     * KB   <= default unit < MB
     * MB   <= default unit < GB
     * GB   <= default unit < TB
     * TB   <= default unit
     *
     * @param   size size in bytes
     * @param   vunits all the units
     */
    public String getDefaultUnit(long size, Vector vunits)
    {
	// in unit set; Sector-0, KB-1, MB-2, GB-3, TB-4

	if (size >= 1024*NumUtil.TERA)
	    return vunits.elementAt(4).toString();
	// Size is in bytes. This branch and the one above both return the TB label, which is element 4
	// of allunits; for example, a size between NumUtil.MEGA and NumUtil.GIGA returns element 2,
	// the MB label.
	if (size >= NumUtil.TERA)
	    return vunits.elementAt(4).toString();
	if (size >= NumUtil.GIGA)
	    return vunits.elementAt(3).toString();
	else if (size >= NumUtil.MEGA)
	    return vunits.elementAt(2).toString();
	else if (size >= NumUtil.KILO)
	    return vunits.elementAt(1).toString();
	else 
	    return vunits.elementAt(0).toString();
    }


    /**
     * Converts a sector count to a display string in the given unit. For example, size 1000,
     * blocksize 512 and unit 1024 give 512000 / 1024 = 500.0, which precision 0 turns into "500".
     */
    public String sizeToUnitInString(long size, int precision, int blocksize, long unit)
    {
	float newsize;
	String result = "";
	// The sector-to-byte multiplication is done in long before the cast to float and the division
	// by the unit.
	newsize = (float)(size*blocksize) / unit;
	newsize = VNumUtil.setPrecision(newsize, precision);
	// Precision 0 rounds to a whole number; any other precision keeps the float text from
	// Float.toString, such as "500.0".
	if (precision == 0) {
	    result = Integer.toString (Math.round(newsize));
	}
	else {
	    result = Float.toString(newsize);
	}
	return result;
    }


    public String onHelp()
    {
	// Help topic identifier for this page.
	return "DeviceViewPropertiesTab";
    }

    /* sets all field initalized */
    private final void initFields() {
	// Runs from the constructor before initData: allunits must exist before initData adds labels
	// to it, and comment and newcomment start as "" so onConfirm can compare them.
	sect = "";
	allunits = new Vector();
	comment = "";
	newcomment = "";
	GB = "";   
	maxLen = 40;
    }


    /**
     * Constructor
     */
    public DiskPropertyPage(IData object, Environment env) {
	// Fields are reset first, then the object and environment are stored, and only then does
	// initData read them.
	initFields();
	this.object = object;
	this.env = env;
	initData();
    }
}
