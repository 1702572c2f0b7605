/*
 * Renders the general properties tab of a volume object as HTML table rows and applies the user's
 * edits to the volume's owner, group, mode and comment. The constructor resets the string fields
 * and then runs initData, which wraps the IData as a VmVolume and precomputes the volume size in
 * five units. toString(JspWriter) queries the volume's current fields, stores them in both the
 * original and the "new" fields, and writes read-only rows, editable inputs and validation script.
 * setParameters copies submitted form values into the "new" fields, and onConfirm issues a set
 * operation only for fields whose new value differs from the value loaded in toString. If
 * onConfirm runs without a prior toString on the same instance, the originals are still "".
 */
package vrts.vxvm.web.unix.schema.props;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.utils.UMIHelper;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmCacheGetstats;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscSetopts;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmSnapshot;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeGetdevpaths;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetcomment;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

public class VolumePropertyPage  extends HTMLPropertyPage {
    /**
     * Identifier returned by getID. It is public, static and not final, so any code can reassign
     * it for every instance.
     */
    public static String PAGE_ID = "VolumePropertyPage";

    /**
     * The IData passed to the constructor. It is used for the type checks in initData, the block
     * size lookup, the snapshot database and the FMR license check.
     */
    IData object;
    /**
     * Volume wrapper. initData creates it only when object is one of the four volume kinds;
     * otherwise it stays null.
     */
    private VmVolume   vol;
    /**
     * Assigned in toString from vol.getDiskGroup(); the allocator section later reads its name.
     */
    private VmDiskGroup dg; 

    private Environment e;

    // size 
    private HashMap unitFactor; 
    /**
     * Bytes per sector from VxVmLibCommon.getBlockSize. It is multiplied by the sector count to
     * get the byte size used for unit selection and conversion.
     */
    private int blockSize; 
    private String sect; 
    /**
     * Unit labels in ascending order: sector, KB, MB, GB, TB. getDefaultUnit indexes positions 0
     * to 4, so this order must not change.
     */
    private Vector allunits;
    /**
     * Volume size in sectors, as returned by vol.getSize().
     */
    private long  lvolSize;
    /**
     * Maps each unit label to the formatted size in that unit. It stays empty when the size is 0.
     */
    private HashMap allsizes;

    // comment
    private String comment;
    /**
     * The "new" fields hold values submitted by the form. onConfirm compares each one with its
     * original to decide whether to send an update.
     */
    private String newcomment;
    private String user; 

    private String newuser; 
    private String group; 
    private String newgroup; 
    private String mode; 
    private String newmode; 
    /**
     * Localized GB label, kept as a field because it is both a key in unitFactor and an entry in
     * allunits.
     */
    private String GB;    
    /**
     * Size widget. toString sets its display value and unit just before rendering it.
     */
    private VSizeField sizeVol;
    
    /**
     * Maximum comment length quoted in the length error message. It is 40, and toString lowers it
     * to 20 for Japanese or Chinese locales.
     */
    private int maxLen ; 

    /**
     * Sets every string to "" so that equals and length calls in onConfirm never meet null. It
     * also creates allunits, which initData appends to, so it must run first.
     */
    private void initFields() {
	sect = "";
	allunits = new Vector();
	comment = "";
	newcomment = "";
	user = "";
        newuser = "";
	group = ""; 
	newgroup = ""; 
	mode = ""; 
	newmode = ""; 
	GB = "";	  
	maxLen = 40; 
    }	

    /**
     * Order matters: initFields must run before initData, because initData appends unit labels to
     * allunits.
     */
    public VolumePropertyPage(IData data, Environment env ) {
	initFields();
	object = data;
	e = env;
	initData();
    }

    // escapes a value placed inside an HTML attribute
    private static String escapeAttr(String value) {
	// A null input is returned as null, not as an empty string.
	if (value == null) {
		return null;
	}
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		// Each input character is examined once, so an entity produced here is never escaped
		// again. For example, a"b<c becomes a&quot;b&lt;c.
		switch (c) {
		case '&':
			buf.append("&amp;");
			break;
		case '"':
			buf.append("&quot;");
			break;
		case '\'':
			buf.append("&#39;");
			break;
		case '<':
			buf.append("&lt;");
			break;
		case '>':
			buf.append("&gt;");
			break;
		default:
			buf.append(c);
		}
	}
	return buf.toString();
    }

    // **************************************************************

    public void toString(JspWriter out) throws IOException {

	// Builds the whole tab in one pass. Each row is a label cell followed by a value cell, and
	// every row is followed by a one-pixel spacer row. Some rows appear only for cache, snapshot,
	// instant, QuickLog or allocator volumes.
	Debug.write(this, "in: toString()... ");
   

	// Picks a display unit from the size in bytes. For example, a byte count at or above
	// NumUtil.GIGA but below NumUtil.TERA selects allunits index 3, the GB label.
	String defUnit = getDefaultUnit(lvolSize*blockSize,allunits);

	//display in the default unit
	String sz = (String) allsizes.get(defUnit);
		       
	out.write("<table border=0>\r\n");

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2  width='65%'><font face='Arial' size='2'>"); 
        out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_LAYOUT",e.getCurrentLocaleID())); 
        out.write("</font></td>");
        out.write("<td colspan=2><font face='Arial' size='2'>");    
        out.write(vol.getVolumeType()); 
        out.write("</font></td>");
        out.write("</tr>");

        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // Status
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>"); 
        out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_STATUS",e.getCurrentLocaleID())); 
        out.write("</font></td>");
        out.write("<td colspan=2><font face='Arial' size='2'>");    
        out.write(vol.getVolumeStatus()); 
        out.write("</font></td>");
        out.write("</tr>");

        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // Copies 
        String copies = new Integer(vol.getNummirrors()).toString();       

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>"); 
        out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_COPIES",e.getCurrentLocaleID())); 
        out.write("</font></td>");
        out.write("<td colspan=2><font face='Arial' size='2'>");    
        out.write(copies); 
        out.write("</font></td>");
        out.write("</tr>");

        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

	// The columns row is written only when the column count is positive. The stripe row below
	// follows the same rule.
	if (vol.getNcol() > 0) {
            // Colums
            copies = new Integer(vol.getNcol()).toString();       

            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>"); 
            out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_COLUMNS",e.getCurrentLocaleID())); 
            out.write("</font></td>");
            out.write("<td colspan=2><font face='Arial' size='2'>");    
            out.write(copies); 
            out.write("</font></td>");
            out.write("</tr>");

	    out.write("<tr><td height='1' >");
	    out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    out.write("</td></tr>");
	}

    	// Cache volumes get no log type row.
    	if (vol.isCacheVolume() == false) {
        // Log type 
         	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_HASLOG",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(vol.getLogType());
        	out.write("</font></td>");
        	out.write("</tr>");

        	out.write("<tr><td height='1' >");
        	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        	out.write("</td></tr>");
	}

        if (vol.getStripe_size() > 0) {
            // Stripe size
            copies = new Integer(vol.getStripe_size()).toString();       

            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>"); 
            out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_STRIPE",e.getCurrentLocaleID())); 
            out.write("</font></td>");
            out.write("<td colspan=2><font face='Arial' size='2'>");    
            out.write(copies); 
            out.write("</font></td>");
            out.write("</tr>");	

	    out.write("<tr><td height='1' >");
	    out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    out.write("</td></tr>");
	}

	// Collects volume fields in a single operation. The extra fields named with setGetOther must
	// be requested before doOperation runs.
	VmVolumeGetfields vgf = new VmVolumeGetfields(vol);
	// These defaults apply if doOperation fails: the read policy then shows "-" and fast resync
	// shows as disabled.
	boolean prefer = false;
	boolean fmr = false;
	boolean round = false;
	boolean select = false;
    	boolean isQLog = false;
	String qlogDNumStr = "";


	try { 
		vgf.setGetOther("user");
		vgf.setGetOther("group");
		vgf.setGetOther("mode");

		// If this throws, any fields assigned before the failure keep their new values, and the
		// rest keep their defaults or "" values.
		vgf.doOperation(); 	
		fmr = vgf.getFmr();	
		user = vgf.getOther("user");
		// Seeding each new* field with the loaded value means onConfirm sees no change for a field
		// the form does not submit.
		newuser = user; 
		group = vgf.getOther("group");
		newgroup = group; 
		mode = vgf.getOther("mode");
		newmode = mode; 
		comment = vgf.getComment();
		newcomment = comment;
            	prefer = vgf.getPrefer();
            	round = vgf.getRound();
            	select = vgf.getSelect();
            	isQLog = vol.isQLogDevice();

            	// The QuickLog device number is read only for QuickLog volumes. Otherwise
            	// qlogDNumStr stays "".
            	if (isQLog)
            	{
                	int dn = vgf.getQlog_device_num();
                	qlogDNumStr = Integer.toString(dn);

            	}
	} catch (XError x) {
		Debug.write(this, x);
	}
	
    	if (vol.isCacheVolume() == false) {
		String rdPolicy = "-"; 
		//handling read policy 
            	if (round == true) {
                	rdPolicy = VxVmSchemaHandler.resource.getText("VolumePropertyPage_ROUND_ROBIN",e.getCurrentLocaleID());
        	} else if (select == true) {
                	rdPolicy = VxVmSchemaHandler.resource.getText("VolumePropertyPage_BASED_ON_LAYOUTS",e.getCurrentLocaleID());
        	} else if (prefer) {
                //calculate the preferred plex name...
            		try {
                		// The preferred plex id is resolved against the volume's IData. If it
                		// resolves to nothing, the row shows the prefer label without a plex name.
                		VxObjID pid = (VxObjID) vgf.getPlex();
                		IData data = VmObjectFactory.getIDataFromId(vol.getIData(),pid);
                		if(data!=null) {
                    		VmPlex plex = VmObjectFactory.createPlex(data);
                    		rdPolicy= VxVmSchemaHandler.resource.getText("VolumePropertyPage_PREFER",e.getCurrentLocaleID())+plex.getName();
                		}else {
                    		rdPolicy= VxVmSchemaHandler.resource.getText("VolumePropertyPage_PREFER",e.getCurrentLocaleID());
                		}
            		}catch (InvalidTypeException ite) {
                	Debug.write(this, ite);
            		}catch (XError x) {
                		Debug.write(this, x);
            		}
        	}

        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_READ_POLICY",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(rdPolicy); 
        	out.write("</font></td>");
        	out.write("</tr>");

		out.write("<tr><td height='1' >");
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}
	//DG name
	dg = vol.getDiskGroup(); 
	String dgn = "-";
	if (dg != null) {
 	    dgn = dg.getName();
	}
	
	// Disk group
	out.write("<tr class='bodyText'>\r\n");
	out.write("<td colspan=2><font face='Arial' size='2'>"); 
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_DISK_GROUP",e.getCurrentLocaleID())); 
	out.write("</font></td>");
	out.write("<td colspan=2><font face='Arial' size='2'>");    
	out.write(dgn); 
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height='1' >"); 
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	// Tags come from the allocator for volumes with an access point, or from the volume's own tag
	// vector for cache volumes. Other volumes get no tag row.
	VmVolumeAcPt iAcPart = vol.getVolumeAcPt();
	
	String volumeTags = null ;
	StringBuffer tagsBuffer = new StringBuffer("");

	if (iAcPart != null){ // AccessPoint
	    volumeTags = getVolumeTags(vol.getIData(),iAcPart.getIData());

	}else if (vol.isCacheVolume()){ // Cache volume
            Debug.write(this,"----Tags cache vol");
            Vector tags = vol.getTags();
            for (int i=0; i<tags.size(); i++) {
                SimpleString tag = (SimpleString) tags.get(i);
                // Joins the tags with commas and no trailing comma. For example, tags a, b and c
                // build "a", then "a,b", then "a,b,c". An empty vector leaves volumeTags null.
                volumeTags = (i == 0 ? "" : volumeTags + ',') + tag.toString();
            }
	}

	// The tag row is written only when at least one tag produced text.
	if ((volumeTags != null)  && (volumeTags.length() > 0)){
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("TAG",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(escapeAttr(volumeTags)); 
		out.write("</font></td>");
		out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}


        String fmrStr = "";
    	// The fast resync row appears only for non-cache volumes when the FMR license flag is set.
    	if ((vol.isCacheVolume() == false) && checkFMRSupport(object)) {
        
        	// Classification: fmr on an instant volume gives instant. Otherwise fmr with a DCO
        	// child gives persistent, and fmr without one gives non-persistent. When fmr is false,
        	// fmrStr stays empty and becomes the disabled label below.
        	if (fmr == true && vol.isInstant() == true) {
			fmrStr = VxVmSchemaHandler.resource.getText("VolumePropertyPage_INSTANT_FAST_RESYNC",e.getCurrentLocaleID());
        	}else {
        		if (fmr == true && vol.hasdcoChild() == true) {
				fmrStr = VxVmSchemaHandler.resource.getText("VolumePropertyPage_PERSISTENT_FAST_RESYNC",e.getCurrentLocaleID());
        		}
        		if (fmr == true && vol.hasdcoChild() == false) {
				fmrStr = VxVmSchemaHandler.resource.getText("VolumePropertyPage_NON_PERSISTENT_FAST_RESYNC",e.getCurrentLocaleID());
        		}
        	}
        	if (fmrStr.length() <= 0) {
            		fmrStr=VxVmSchemaHandler.resource.getText("VolumePropertyPage_FAST_RESYNC_DISABLED",e.getCurrentLocaleID());
        	}

        	// FMR
        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_FMR",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(fmrStr); 
        	out.write("</font></td>");
        	out.write("</tr>");

	    	out.write("<tr><td height='1' >"); 
	    	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    	out.write("</td></tr>");
	}
	
	// Snapshot and DCO volumes show the name of their parent volume.
	if (vol.isSnap() || vol.isdco()) {
		// Parent volume
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_PARENT_VOL",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(vol.getSnapParent());
		out.write("</font></td>");
		out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}

	// Creation time is shown only for instant volumes that the snapshot database reports as FMR3
	// snapshots.
	if (vol.isInstant()) {
		VmSnapDatabase snapDatabase = VxVmLibCommon.getSnapDatabase(object); 
		if(snapDatabase.isFMR3Snap(vol)) {
            		VmSnapshot snapshot = snapDatabase.getSnapshot(vol);
           		// The tick value is treated as seconds and converted to milliseconds for Date. For
           		// example, 1000 ticks gives 1000000 ms. Date.toString formats the result in the
           		// JVM's default time zone.
           		long time_value = snapshot.getTimestamp_low().getTimeTicks() * 1000L;
			String strdt = new Date(time_value).toString();       

               		out.write("<tr class='bodyText'>\r\n");
               		out.write("<td colspan=2><font face='Arial' size='2'>"); 
               		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_CREATION_TIME",e.getCurrentLocaleID())); 
               		out.write("</font></td>");
               		out.write("<td colspan=2><font face='Arial' size='2'>");    
               		out.write(strdt);
               		out.write("</font></td>");
               		out.write("</tr>");

			out.write("<tr><td height='1' >"); 
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");
		}
	}
	// Region size shows "-" unless the volume is instant, in which case it shows the DCO region
	// size.
	String regionSize = "-";	

	if (vol.isInstant()) {
		regionSize = Integer.toString(vol.getDCORegionSize());       
	}

	// Region size
	out.write("<tr class='bodyText'>\r\n");
	out.write("<td colspan=2><font face='Arial' size='2'>"); 
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_REGION_SIZE",e.getCurrentLocaleID())); 
	out.write("</font></td>");
	out.write("<td colspan=2><font face='Arial' size='2'>");    
	out.write(regionSize);
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height='1' >"); 
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	// Usage is shown as a percentage, so a usage of 37 gives "37%". It stays "" for non-cache
	// volumes or when the stats operation fails, which suppresses the row.
	String cacheUsageStr = ""; 
	if (vol.isCacheVolume()) {
        	try {
                	VmCacheGetstats vcgs = new VmCacheGetstats(vol);
                	vcgs.doOperation();
                	int iu = vcgs.getUsage();
                	cacheUsageStr = new StringBuffer().append(Integer.toString(iu)).append('%').toString(); 	
        	}catch(XError x) {
                	Debug.write(this, x);
                
        	}
	}
	//Cache usage
	if (cacheUsageStr.length() > 0) { 
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_CACHE_USAGE",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(cacheUsageStr);
		out.write("</font></td>");
		out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}

	String poolName = ""; 

	// Cache volumes show their cache object name; all other volumes show the pool and set names
	// instead.
	if (vol.isCacheVolume()) {
		String cname = vol.getCachename();
		//Cache object
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_CACHE_OBJECT_NAME",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(cname);
		out.write("</font></td>");
		out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}
    	if (vol.isCacheVolume() == false) {
        	// Pool name
        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_POOL_NAME",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(vol.getPoolName());
        	out.write("</font></td>");
        	out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");

        	// Set name
        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_SET_NAME",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(vol.getSetName());
        	out.write("</font></td>");
        	out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}
	//raw and block path
	String rAttr = "";
	String bAttr = "";
	VmVolumeGetdevpaths gdv = new VmVolumeGetdevpaths(vol);
	try {
	  gdv.doOperation();
 	  rAttr = gdv.getRawpath();
	  bAttr = gdv.getBlockpath();
	} catch (XError x) {
	  Debug.write(this, x);
	}

    	if (vol.isCacheVolume() == false) {
		//Raw path
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_RAW_PATH",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(rAttr);
		out.write("</font></td>");
		out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");

		//Block path
		out.write("<tr class='bodyText'>\r\n");
		out.write("<td colspan=2><font face='Arial' size='2'>"); 
		out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_BLOCK_PATH",e.getCurrentLocaleID())); 
		out.write("</font></td>");
		out.write("<td colspan=2><font face='Arial' size='2'>");    
		out.write(bAttr);
		out.write("</font></td>");
		out.write("</tr>");

	        out.write("<tr><td height='1' >");
        	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        	out.write("</td></tr>");
    	}

	// The widget receives the precomputed string for the chosen unit together with that unit's
	// label.
	sizeVol.setSizeDisplay(sz);
	sizeVol.setSizeDisplayUnit(defUnit);

	// Size
	out.write("<tr>\r\n");
	out.write("<td colspan=2><font face='Arial' size='2'>"); 
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_SIZE",e.getCurrentLocaleID())); 
	out.write("</font></td>");
	out.write("<td colspan=2><font face='Arial' size='2'>");    
	out.write(sizeVol.toString());
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height=1 colspan=2>");
	out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");

	// QuickLog rows require both a QuickLog device and a non-cache volume. isQLog stays false if
	// the field query failed.
	if (isQLog && (vol.isCacheVolume() == false)) {
        	// QuickLog Device.
        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_QUICKLOG_DEVICE",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(qlogDNumStr);
        	out.write("</font></td>");
        	out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");

        	//acStats 
        	String acStats = "";
        	// An attached QuickLog device shows logging as open; otherwise it shows closed.
        	if (vol.isQLogDeviceAttached()) {
			acStats = VxVmSchemaHandler.resource.getText("VolumePropertyPage_QUICKLOG_LOGGING_OPEN",e.getCurrentLocaleID());
        	}else {
			acStats = VxVmSchemaHandler.resource.getText("VolumePropertyPage_QUICKLOG_LOGGING_CLOSED",e.getCurrentLocaleID());
        	}

        	// logging 
        	out.write("<tr class='bodyText'>\r\n");
        	out.write("<td colspan=2><font face='Arial' size='2'>"); 
        	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_QUICKLOG_LOGGING",e.getCurrentLocaleID())); 
        	out.write("</font></td>");
        	out.write("<td colspan=2><font face='Arial' size='2'>");    
        	out.write(acStats);
        	out.write("</font></td>");
        	out.write("</tr>");

		out.write("<tr><td height='1' >"); 
		out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
		out.write("</td></tr>");
	}

	
	//show capabilities
	if (vol.isAllocatorVolume())
	{
		// Builds the allocator handler and capability model from the volume's parent container. It
		// then requests details for a one-element list holding only this volume's name and uses
		// the first returned entry.
		try {
			IData voliData =vol.getIData();
			IContainer iDG =voliData.getParentContainer();
			AllocatorRequestHandler arh =new AllocatorRequestHandler(iDG);
			CapabilityModel capabilityModel =new CapabilityModel(iDG);
			String sPool = vol.getPoolName();
			ArrayList volumeList = new  ArrayList();
			volumeList.add(vol.getName());

			ArrayList detailsList = arh.getVolumesDetails(dg.getName(),sPool,volumeList,capabilityModel);
		
			if (detailsList !=null && detailsList.size() > 0)
			{
				VolumeCreationData volCreateData = (VolumeCreationData)detailsList.get(0);

				// Capabilities and rules are shown in read-only textareas, each followed by a
				// newline.
				StringBuffer capabilitySB = getCapabilityList(volCreateData);
				String capabilities = capabilitySB.toString();
	
				out.write("<tr class='bodyText'>");
				out.write("<td colspan=2><font face='Arial' size='2'>"); 
				out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_CAPABILITIES",e.getCurrentLocaleID())); 
				out.write("</font></td>");				
				out.write("<td colspan=2 class=bodyText>");
				out.write("<font face='Arial' size='2'>"); 
				out.write("<textarea name=capability cols=40 rows=4 readonly>");
				out.write(capabilities+'\n');
				out.write("</textarea>");
				out.write("</font></td>");
				out.write("</tr>");

				out.write("<tr><td height='1' >"); 
				out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
				out.write("</td></tr>");

				StringBuffer rulesStrBuff = getRuleList(volCreateData);
				String  rules = new String(rulesStrBuff);
				out.write("<tr class='bodyText'>");
				out.write("<td colspan=2><font face='Arial' size='2'>"); 
				out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_RULES",e.getCurrentLocaleID())); 
				out.write("</font></td>");
				out.write("<td colspan=2 class=bodyText>");
				out.write("<font face='Arial' size='2'>"); 		        
				out.write("<textarea name=rules cols=40 rows=4 readonly>");				        
				out.write(rules+'\n');						        
				out.write("</textarea>");
				out.write("</font></td>");
				out.write("</tr>");

				out.write("<tr><td height='1' >"); 
				out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
				out.write("</td></tr>");
			}
		}
		catch (XError iX){
		}
	}

	
	//User
	out.write("<tr class='bodyText'>");
	out.write("<td colspan=2><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_USER",e.getCurrentLocaleID()));
	out.write("</font></td>");
	out.write("<td colspan=2><font face='Arial' size='2'>");
        // The user, group, mode and comment inputs are prefilled with escaped values. Their field
        // names, txtuser, txtgroup, txtmode and txtcomment, are the keys that setParameters reads
        // back.
        String user1 = new StringBuffer("<input name='txtuser'" + " type='text'" + " value=\"" ).append(escapeAttr(user)).append(
                    "\" size=20 onkeyDown='saveKey(event)'" + " onkeypress='return keyPress(event, this.form.txtuser.value, true)' " 
	) .append('>').toString();
 	out.write(user1);
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height='1' >"); 
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	//Group
	out.write("<tr class='bodyText'>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_GROUP",e.getCurrentLocaleID()));
	out.write("</font></td>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
	String group1 = new StringBuffer( "<input name='txtgroup'" + " type='text'" + " value=\"") .append(escapeAttr(group) ).append(
                    "\" size=20 onkeyDown='saveKey(event)'" + " onkeypress='return keyPress(event, this.form.txtgroup.value, true)' " 
            ) .append('>' ) .toString();
 	out.write(group1);
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height='1' >"); 
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");
        
	//Mode
	out.write("<tr class='bodyText'>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText("VolumePropertyPage_MODE",e.getCurrentLocaleID()));
	out.write("</font></td>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
        String mode1 = new StringBuffer(           "<input name='txtmode'" + " type='text'" + " value=\"" ).append(escapeAttr(mode)).append(
            "\" size=20 onkeyDown='saveKey(event)'" + " onkeypress='return keyPress(event, this.form.txtmode.value, true)' " 
	) .append('>').toString();
	out.write(mode1);
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr><td height='1' >");
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	// COMMENT
	out.write("<tr class='bodyText'>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_COMMENT",e.getCurrentLocaleID()));
	out.write("</font></td>");
 	out.write("<td colspan=2><font face='Arial' size='2'>");
        String comm1 = new StringBuffer(           "<input name='txtcomment'" + " type='text'" + " value=\"" ).append(escapeAttr(comment)).append(
            "\" size=40 onkeyDown='saveKey(event)'" + " onkeypress='return keyPress(event, this.form.txtcomment.value, true)' "
	) .append('>').toString();
	out.write(comm1);
	out.write("</font></td>");
	out.write("</tr>");

	out.write("<tr>");
 	out.write("<td height='1'>&nbsp;</td>");
	out.write("</tr>");
	out.write("</table>\r\n");
        // The 20-character limit for Japanese and Chinese locales must match the max value written
        // by getScriptForOnApply.
        if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale()){
        	maxLen = 20; 
        }

        // MessageFormat fills placeholder {0} of the resource text with maxLen. The result is then
        // wrapped by getUMIMessage.
        String sLengthBuf1 =VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG",e.getCurrentLocaleID());

        int[] iLenValues = new int[1]; 
        iLenValues[0] = maxLen; 

        String sLengthBuf2  =MessageFormat.format(sLengthBuf1, new Object[] {Integer.toString(iLenValues[0])});

	String sLengthBuf3 = VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_LENGTH_MSG", sLengthBuf2, 1, true);
	
    	// Declares message variables and an isIE flag for the script, then inlines name_check.jsc.
    	// Each message is placed inside double quotes in a JavaScript string.
    	out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var checkName_ERR_EMPTY_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_EMPTY_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_LENGTH_MSG = \"");
        out.write(sLengthBuf3);
        out.write("\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_EXISTS_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
        out.write("\";");
        String isIE = "var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;"; 
        out.write(isIE);
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
    	out.write("</SCRIPT>");

	Debug.write(this, "in: - toString() Done building html page"); 

    }
    
    
    // **************************************************************

    public void setParameters(Map selectedown) {

	// Each map value is a String array, and only its first element is used. Keys other than the
	// four input names are ignored, and an absent key leaves the matching new* field unchanged.
	Debug.write(this, new StringBuffer("in: setParameters... Map:").append(selectedown).toString()); 

       // extract information 
	for (Iterator itr=selectedown.keySet().iterator(); itr.hasNext();) {
		String key = (String) itr.next(); 
		String[] vals = (String[]) selectedown.get(key); 
		if (key.equals("txtuser")) {
			newuser = vals[0];
		} 
		if (key.equals("txtgroup")) {
			newgroup = vals[0];
		}
		if (key.equals("txtmode")) {
			newmode = vals[0];
		} 
		if (key.equals("txtcomment")) {
			newcomment = vals[0];
		} 
	}

    }

   /**
    * Returns PAGE_ID, which can be reassigned.
    */
   public String getID(){
	return PAGE_ID;
    }
   
   public String getTitle(){
	// The tab title is the localized PAGE_GENERAL text.
	return VxVmSchemaHandler.resource.getText("PAGE_GENERAL",e.getCurrentLocaleID());
   }
   
   
   public void onConfirm() throws UMIException{
        // User, group and mode are each sent as a separate set operation, and only when the value
        // changed and is non-empty, so these three fields cannot be cleared from this page. The
        // first XError ends the method: any updates already applied stay applied, and the
        // remaining fields, including the comment, are not sent.
        try {
	if (!user.equals(newuser) && newuser.length() > 0) {
		VmMiscSetopts misc = new VmMiscSetopts(vol);	
		misc.setField("user" ); 
		misc.setValue(newuser);
		misc.doOperation();
	} 
	if (!group.equals(newgroup) && newgroup.length() > 0) {
		VmMiscSetopts misc = new VmMiscSetopts(vol);	
		misc.setField("group" ); 
		misc.setValue(newgroup);
		misc.doOperation();
	} 
	if (!mode.equals(newmode) && newmode.length() > 0) {
		VmMiscSetopts misc = new VmMiscSetopts(vol);	
		misc.setField("mode" ); 
		misc.setValue(newmode);
		misc.doOperation();
	}
    	}catch (XError xerr) {

		Debug.write(this, new StringBuffer("XError: ").append(xerr).toString() );
		// Converts the XError into a localized message and keeps its severity and description in
		// the UMIException.
		String msg = UMIHelper.getUMI(e.getCurrentLocaleID(), xerr);
		throw new  UMIException(msg, xerr.getSeverity(),  xerr.getErrorDescription());
        }

	// Unlike the three fields above, an empty new comment is still sent, so the comment can be
	// cleared.
	if (!comment.equals(newcomment)) {
		try {
			VmVolumeSetcomment setcmd = new VmVolumeSetcomment(vol);	
			setcmd.setValue(newcomment); 
			setcmd.doOperation();
    		}catch (XError xerr) {
		
	    		Debug.write(this, new StringBuffer("XError: ").append(xerr).toString() );
	    		String msg = UMIHelper.getUMI(e.getCurrentLocaleID(), xerr);
	    		throw new   UMIException(msg, xerr.getSeverity(),  xerr.getErrorDescription());
	    	}
	}
   
    }
   
   public void initData(){   //get all the data for the panel and other supported maps
	try {
		// Only the four volume kinds produce a VmVolume. An InvalidTypeException returns before
		// the units and sizes are set up.
		if (object.isA(Codes.vrts_vxvm_volume) ||
        	    object.isA(Codes.vrts_vxvm_vset_volume) ||
        	    object.isA(Codes.vrts_vxvm_dco_log) ||
        	    object.isA(Codes.vrts_vxvm_cache_volume)) {

			vol = VmObjectFactory.createVolume(object); 
		}	
	}catch (InvalidTypeException ite) {
		Debug.write(this,ite); 
		return; 
	}

		
	String sector = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", e.getCurrentLocaleID());
	String kbyte = VxVmSchemaHandler.resource.getText("UNIT_KB", e.getCurrentLocaleID());
	String mbyte = VxVmSchemaHandler.resource.getText("UNIT_MB", e.getCurrentLocaleID());
	GB = VxVmSchemaHandler.resource.getText("UNIT_GB", e.getCurrentLocaleID());
	String tb = VxVmSchemaHandler.resource.getText("UNIT_TB", e.getCurrentLocaleID());
	blockSize = VxVmLibCommon.getBlockSize(object);
	long bs = (long) blockSize; 

        // Multipliers per unit label: sector 1, KB 1024, MB 1024², GB 1024³ and TB 1024⁴. They are
        // passed to VSizeField along with blockSize.
        unitFactor = new HashMap();
        unitFactor.put(sector,new Long(1L));
        unitFactor.put(kbyte,new Long(1024L));
        unitFactor.put(mbyte,new Long(1024L*1024L));
        unitFactor.put(GB,new Long(1024L*1024L*1024L));
        unitFactor.put(tb,new Long(1024L*1024L*1024L*1024L));

        allunits.add(sector);
        allunits.add(kbyte);
        allunits.add(mbyte);
        allunits.add(GB);
        allunits.add(tb);

	sizeVol = new VSizeField(blockSize, true,
                                        VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR",e.getCurrentLocaleID()), 
	                                unitFactor);

        allsizes = new HashMap(); 
	
	// For a nonzero size, the sector entry is the raw count cast to int. KB and MB are rounded to
	// whole numbers (digit 0), and GB and TB keep 3 digits.
	lvolSize = vol.getSize();
	if (lvolSize != 0) {
		//sector
        	allsizes.put(sector,Integer.toString((int)lvolSize));
	
		//kb
        	allsizes.put(kbyte,sizeToUnitInString(lvolSize,0,blockSize,NumUtil.KILO));

		//mb
        	allsizes.put(mbyte,sizeToUnitInString(lvolSize,0,blockSize,NumUtil.MEGA));

		//gb
        	allsizes.put(GB,sizeToUnitInString(lvolSize,3,blockSize,NumUtil.GIGA));

		//tb
        	allsizes.put(tb,sizeToUnitInString(lvolSize,3,blockSize,NumUtil.TERA));
	}
   }
   
    //JS ON Apply function 
   public String getFunctionSignatureForOnApply() {
	// Must match the function name defined in getScriptForOnApply.
	return "checkNext()";
   }
   
   public String getScriptForOnApply(){  //return the js function to be called on apply 
        Debug.write(this,"in: getScriptForOnApply... ");
	StringBuffer script = new StringBuffer(); 

        // These limits must stay in step with maxLen in toString.
        if (!I18NUtil.isJapaneseLocale() && !I18NUtil.isChineseLocale()) {
		script.append("var max = 40;"); 
	} else {
		script.append("var max = 20;"); 
	}

	script.append  ("function checkNext() {"); 
	script.append  ("   name = document.forms[0].txtcomment.value;"); 
	// An empty comment always passes. A non-empty one goes through checkName with the locale
	// limit, and a positive return code shows the error and blocks the apply.
	script.append  ("   if (name.length > 0) {"); 
	script.append  ("   \tret = checkName(name, true, max, false, false, null, false);"); 
	script.append  ("   \tif (ret > 0) {"); 
	script.append  ("           \tshowErrorForCode(ret);"); 
	script.append  ("           \treturn false;"); 
	script.append  ("   \t}"); 
	script.append  ("   }"); 
	script.append  ("   return true;"); 
	script.append  ("}"); 
	return script.toString(); 
        
   }

   public String onHelp() {
	// Help topic identifier for this tab.
	return "VolumeViewPropertiesTab"; 
   }	    
   
   public String getDefaultUnit(long size,Vector listUnits) {
        // size is in bytes. The first two branches both return index 4, the TB label. listUnits
        // must hold at least five labels in ascending order. For example, a byte count at or above
        // NumUtil.MEGA but below NumUtil.GIGA returns index 2, the MB label.
        if(size >= NumUtil.TERA*1024L){        
                return listUnits.elementAt(4).toString();
        }
        else if(size >= NumUtil.TERA){
                return listUnits.elementAt(4).toString();
        } else if(size >= NumUtil.GIGA){
                return listUnits.elementAt(3).toString();
        } else if(size >= NumUtil.MEGA){
                return listUnits.elementAt(2).toString();
        }else if(size >= NumUtil.KILO){
                return listUnits.elementAt(1).toString();
        }else
                return listUnits.elementAt(0).toString();
   }
   
   public  String sizeToUnitInString(long size,int digit,int blocksize,long divisor) {
        // The byte count is computed in long arithmetic and then converted to float. For example,
        // 2048 sectors at blocksize 512 give 1048576.0, and with divisor 1024 that becomes 1024.0.
        float convSize=(float)(size*blocksize);
        convSize/=divisor;
        convSize =VNumUtil.setPrecision(convSize,digit);
        // With digit 0, the result is rounded to a whole number, so 1024.0 becomes "1024".
        // Otherwise Float.toString keeps the fraction, giving for example "1.5".
        return digit==0?(Integer.toString(Math.round(convSize))):(Float.toString(convSize));
   }
   
   public boolean checkFMRSupport(IData volume) {
        // Returns false when no misc object exists for the volume, as well as when its FMR license
        // flag is off.
        VmMisc misc = VmObjectFactory.getMiscObject(volume);
        if (misc !=null && misc.getLic_fmr()) {
               return true;
        }else {
               return false;
        }
   }

   StringBuffer getCapabilityList(VolumeCreationData volCreateData){

	// Writes one line per capability: its display name, then its parameters in parentheses
	// separated by the localized COMMA text. deleteCharAt drops one final character, the end of
	// the last separator. Parameters follow HashMap iteration order. For example, capability M
	// with parameter p gives "M(p" + COMMA, which after trimming and closing is "M(p)" when COMMA
	// is one character.
	StringBuffer capabilityStrBuff = new StringBuffer();
	ArrayList capList = volCreateData.getCapabilityList();
	if (capList !=null){
		for (Iterator itr= capList.iterator(); itr.hasNext();){
			SelectedCapability selCap   = (SelectedCapability)itr.next();
			capabilityStrBuff.append(selCap.getDisplayName());
			HashMap paramMaps   = selCap.getAllParameters();
			if (paramMaps !=null && paramMaps.size() >0){
				Set keySet = paramMaps.keySet();
				capabilityStrBuff.append("(");
				for(Iterator itr1=keySet.iterator(); itr1.hasNext();){
					Parameter param = (Parameter)paramMaps.get(itr1.next());
					capabilityStrBuff.append(param);
					capabilityStrBuff.append(VxVmSchemaHandler.resource.getText("COMMA",e.getCurrentLocaleID()));
				}
				capabilityStrBuff.deleteCharAt(capabilityStrBuff.length()-1);
				capabilityStrBuff.append(")");
			}
			capabilityStrBuff.append("\n");
		}
	}
	return capabilityStrBuff;	
    }


    StringBuffer getRuleList(VolumeCreationData volCreateData) {
        // Rules are taken from the rule model as a vector and copied into a list for createList.
        Vector ruleModel = AllocatorHelper.getSelRulesVector(volCreateData.getRuleModel());
        ArrayList ruleList = new ArrayList(ruleModel);
        return createList(ruleList);
    }

    StringBuffer createList(ArrayList ruleModel) {
        // Joins the rules with the localized COMMA text plus a space, so r1 and r2 give "r1" +
        // COMMA + " r2". A null or empty list returns an empty buffer.
        StringBuffer ruleListStr = new StringBuffer();
        if (ruleModel == null || ruleModel.size() == 0) {
            return ruleListStr;
        }
        ruleListStr.append((String)ruleModel.get(0));
        for (int i=1; i < ruleModel.size(); i++) {
            ruleListStr.append(VxVmSchemaHandler.resource.getText("COMMA",e.getCurrentLocaleID())).append(' ');
            ruleListStr.append(ruleModel.get(i));
        }
        return ruleListStr;
    }

	public String getVolumeTags(IData volumeData, IData accessPointData)
	{
		// res is "" and serves as the result for null arguments and for an XError.
		Vector tagsVector = new Vector();
		StringBuffer tags = new StringBuffer();
		String res = tags.toString();

		if (volumeData == null || accessPointData == null)
		{
			return res;
		}

		IData conn = null;
		IContainer scr = null;
		try
		{
			// The allocator handler is built on the volume's parent container. If that container
			// is null, tagsVector stays empty.
			scr = volumeData.getParentContainer();
			if (scr != null)
			{
				AllocatorRequestHandler handler = new AllocatorRequestHandler(scr);
				tagsVector = handler.getVolumeTags(accessPointData);
			}
		}
		catch(XError iX)
		{
			Debug.write(this, "getVolumeTags - XError = ", iX);
			return res;
		}

		// Each tag is trimmed and followed by a comma, and the last comma is then cut off. For
		// example, " a " and "b" give "a,b," and then "a,b". An empty vector has no comma, so ""
		// is returned.
		for (int i=0; i<tagsVector.size(); i++)
		{
			String tag = (String)tagsVector.elementAt(i);
			tag = tag.trim();       
			tags.append(tag).append(",");
		}
		String tagString = tags.toString();
		int index;
		index = tagString.lastIndexOf(",");
		if (index == -1)
		{
			return tagString;
		}
		return tagString.substring(0, index);
	}


}
