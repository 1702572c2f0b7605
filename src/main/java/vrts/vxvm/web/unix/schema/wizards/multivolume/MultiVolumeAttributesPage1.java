/*
 * Renders an HTML wizard page, with embedded JavaScript, for entering the attributes of one or
 * more volumes in the disk group held in the wizard session, and turns the posted form back into
 * Volume objects. showing must run first. It stores the session map, finds the volume named by
 * "SelectedVolume" if there is one, writes layout defaults into the session and builds the
 * unit-to-bytes table that setParameters later reads. toString then writes the form, prefilled
 * from the selected volume or from defaults, and getScriptForOnNext supplies the checkNext
 * validation. setParameters reads the posted fields and either appends a numbered batch of new
 * volumes to the session's "VolumesList" or updates the selected volume in place, then clears the
 * selection.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

/**
 *  This is the class which provides the HTML and Javascript for the
 *  multi volume attributes page.
 */

public class MultiVolumeAttributesPage1 extends HTMLWizardPage {

	/**
	 * Page identifier returned by getPageId; onHelp returns the same text.
	 */
	public static String PAGE_ID = "MultiVolumeAttributesPage1";

	/**
	 * Upper bound for the posted volume count in setParameters, and the number of options (1 to
	 * 9999) written into the count drop-down by toString.
	 */
	private static final int MAX_NO_OF_VOL = 9999;
	
    /**
     * Localized sector unit label, set in showing and used by setParameters as the unitFactor key
     * whose value divides a byte size into sectors.
     */
    private String sect;
	private CommonEnvironment environment;
	/**
	 * Wizard session map handed to showing; every other method that touches it relies on showing
	 * having stored it first. Keys read here include "VolumesList", "CreateVol_DISKGROUP" and
	 * "SelectedVolume", and setAttributesForLayout and setParameters write into it.
	 */
	private HashMap sessionData;
    /**
     * Cap on the number of stripe columns offered in toString, whatever the disk count.
     */
    private int max_col;
    /**
     * showing appends six unit labels to this vector on each call, so repeated visits keep adding
     * entries.
     */
    private Vector allunits;
    /**
     * Volume being edited, found by showing; null means setParameters creates new volumes instead.
     * setParameters resets it to null at its end.
     */
    private Volume selectedVol;
    /**
     * Block size of the session disk group, read in showing and stored in unitFactor as the bytes
     * per sector.
     */
    private long blockSize;
    /**
     * Maps each localized unit label (sector, KB, MB, GB, TB, PB) to its size in bytes. It is
     * rebuilt in showing and looked up by setParameters with the label the user picked.
     */
    private HashMap unitFactor;
    /**
     * Page context handed to every VxJSTable that toString builds, so setPageContext must be
     * called before toString.
     */
    private PageContext m_pageContext;

	/**
	 *  Allows the WizardPage to initialize itself with any options that
	 *  need to be passed in.
	 */
	public void init(List optionNames, List optionValues, HashMap params, CommonEnvironment env) {
		// Only the environment is kept; it supplies the locale for every resource lookup on this
		// page. The option lists and params are ignored.
		environment = env;
	}

	public void setPageContext(PageContext pageContext) {
  		m_pageContext = pageContext;
  	}
	/**
	 * Resets the per-page state to its starting values. max_col is fixed at 32 here and not
	 * changed elsewhere in this class.
	 */
	private final void initFields() {
        sect = "";
        max_col = 32;
        allunits = new Vector();
        selectedVol = null;
        blockSize = 0;
    }
    public MultiVolumeAttributesPage1() {
        initFields();
    }

    /**
     * Each map value is a String array and only its first element is read. A key absent from the
     * map leaves its local default in place, which matters for checkboxes and radios because a
     * browser does not post unchecked ones.
     */
    public void setParameters(Map params) {
        Debug.write(this,"setparam - attr page");
        String unit = "";
        int layout = 0, col = 0, stripesz = 0, total_mirror = 0, no_of_vols = 0 , start_from = 0;
        long size_in_bytes = 0, size_in_sector = 0;
        // d stays null, so each new Volume is constructed without a disk group; the group is
        // attached later from the session.
        VmDiskGroup d = null;
        String vName = null;
        String comment = null;
        String v_size = "";
        // Layout codes as the radio keys below assign them: 1 RAID-5, 2 striped, 3 concatenated, 4
        // striped mirror, 5 concatenated mirror, matching getLayoutInfo. Code 3 is the default
        // when no layout radio is posted.
        layout = 3;
        String unit_str = "";
        no_of_vols = 0 ;
        start_from = 0;
        boolean enableLog = false;
        boolean logging = false;
        boolean enaFastResync = false;
        boolean fastResync = false;
        boolean enaInitZero = false;
        boolean initZero = false;
        boolean enaNoLayered = false;
        boolean noLayered = false;
        boolean enaMirrored = false;
        boolean mirrored = false;
        boolean mirroredHidden = false;
        int mirrors = 0;  
        Object obj = null;
        

        // Keys are handled one at a time in the map's iteration order. Where two keys write the
        // same variable, whichever comes later wins: isLogging and cbLogging both set logging, and
        // isNoLayeredEnable and cbNoLayered both set enaNoLayered.
        Set set = params.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
        	String key = (String) iterator.next();
            Debug.write(this,"Key - " + key);
            String[] value = (String[]) params.get(key);
            // The layout radios have different names, so more than one may be posted; the last one
            // in iteration order decides the layout.
            if (key.equals("volumeName")) {
       
				vName = value[0];                
            }
            if (key.equals("comment")) {
  
                comment = value[0];		
            }
            if (key.equals("rbConcat")) {

				layout = 3;
            }
            if (key.equals("rbStriped")) {

				layout = 2;
            }
            if (key.equals("rbRaid5")) {

            	layout = 1;
            }

            if (key.equals("rbConcatMirror")) {

            	layout = 5;
            }
            if (key.equals("rbStripedMirror")) {

            	layout = 4;
            }
            if (key.equals("rbStripedMirror")) {

            	layout = 4;
            }
            // Example: "12" gives 12 volumes. "abc" fails to parse and "10000" is out of range;
            // both leave the count at 0, and then no volumes are created.
            if (key.equals("noOfVols")) {
                try {
                    no_of_vols = Integer.parseInt(value[0]);
                } catch (NumberFormatException ex) {
                    Debug.write(this,ex);
                }
                if (no_of_vols < 0 || no_of_vols > MAX_NO_OF_VOL) {
                    Debug.write(this,"Invalid number of volumes: " + no_of_vols);
                    no_of_vols = 0;
                }
            }
            // Starting suffix for the generated names; text that does not parse falls back to 0.
            // Negative numbers are accepted as they are.
            if (key.equals("startFrom")) {
                try {
                    start_from = Integer.parseInt(value[0]);
                } catch (NumberFormatException ex) {  
                   start_from = 0;
                }
            }
            
            // Only the number is posted under this key; its unit arrives separately under "unit"
            // and is applied later through unitFactor.
            if (key.equals("volumesize")) {
            	try {                            
            		v_size = value[0];
            		// The size is parsed as a double and truncated toward zero, so "1.9" becomes 1.
            		// An unparsable value leaves the size at 0.
            		size_in_bytes = java.lang.Double.valueOf(v_size).longValue();
            	} catch(NumberFormatException ex) {
            		Debug.write(this,ex);
            	}
            }
            // The posted unit is the localized label text of the chosen option, which is exactly
            // the key form unitFactor uses.
            if (key.equals("unit")) {
            	unit = value[0];
            }
            // For the hidden is* fields, any value other than the exact text "false" counts as
            // true, so the "true" that toString writes sets the flag.
            if (key.equals("isLogEnable")) {
            	if (value[0].equals("false")) {
                    enableLog = false;
                } else {
                	enableLog = true;
                }
            }

            if (key.equals("isNoLayeredEnable")) {
            	if (value[0].equals("false")) {
                    enaNoLayered = false;
                } else {
                	enaNoLayered = true;
                }
            }

            if (key.equals("isMirroredEnable")) {
            	if (value[0].equals("false")) {
            		enaMirrored = false;
                } else {
                	enaMirrored = true;
                }
            }

            // Hidden copy of the mirrored checkbox, combined with cbMirrored after the loop.
            if (key.equals("isMirrored")) {
            	if (value[0].equals("false")) {
            		mirroredHidden = false;
                } else {
                	mirroredHidden = true;
                }
            }
            // The hidden logging field and the cbLogging checkbox both feed logging; the later key
            // overrides the earlier.
            if (key.equals("isLogging")) {
            	if (value[0].equals("false")) {
            		logging = false;
                } else {
                	logging = true;
                }
            }
            if (key.equals("isFastResync")) {
            	if (value[0].equals("false")) {
            		enaFastResync = false;
                } else {
                	enaFastResync = true;
                }
            }
            if (key.equals("isInitZero")) {
            	if (value[0].equals("false")) {
            		enaInitZero = false;
                } else {
                	enaInitZero = true;
                }
            }
            if (key.equals("isNoLayered")) {
            	if (value[0].equals("false")) {
            		noLayered = false;
                } else {
                	noLayered = true;
                }
            }

	    // parseInt here has no catch, so a non-numeric column, stripe size or mirror count raises
	    // NumberFormatException out of setParameters.
	    if (key.equals("cmbColumn")) {

				col = Integer.parseInt(value[0]);
            }
            if (key.equals("txStripeunitsize")) {

				stripesz = Integer.parseInt(value[0]);
            }
            // The checkboxes written by toString carry no value attribute, so a browser posts "on"
            // for a checked one; any other value clears the flag.
            if (key.equals("cbMirrored")) {
				if ((value[0]).equals("on")) {
					mirrored = true;	
					}
				else {
					mirrored  = false;
				}
            }
            if (key.equals("cmbTotalMirrors")) {

				total_mirror = Integer.parseInt(value[0]);
            }
            if (key.equals("cbLogging")) {
            	if ((value[0]).equals("on")) {
					logging = true;	
				}
				else {
					logging  = false;
				}
            }
            if (key.equals("cbFastResync")) {
				if ((value[0]).equals("on")) {
					fastResync = true;	
				}
				else {
					fastResync  = false;
				}
            }
            if (key.equals("cbInitZero")) {
            	if ((value[0]).equals("on")) {
            		initZero = true;	
				}
				else {
					initZero = false;
				}
            }
            // This checkbox sets enaNoLayered. The noLayered value given to volumes comes only
            // from the hidden isNoLayered field.
            if (key.equals("cbNoLayered")) {
            	if ((value[0]).equals("on")) {
            		enaNoLayered = true;	
				}
				else {
					enaNoLayered = false;
				}
            }
        }
        
	    // A disabled checkbox is not submitted by a browser, and toString disables cbMirrored
	    // whenever mirroring is not editable (for example for the mirror layouts, where it is
	    // shown checked). The hidden isMirrored value keeps the state alive in that case.
	    mirrored = mirrored || mirroredHidden;
	    // Reusing the session list means a new batch is appended after volumes created on earlier
	    // passes.
	    List l = (List) sessionData.get("VolumesList");	

		// No volume selected: build no_of_vols new volumes sharing every posted attribute and
		// differing only in the name suffix.
		if (selectedVol == null) {  
			if (l == null) { 
				// The initial capacity is only a hint; a count of 0 still gives an empty list,
				// which is stored in the session.
				l = new ArrayList(no_of_vols); 
			}
			// Names are the prefix, an underscore and a rising counter. Example: prefix "data",
			// startFrom 5, count 3 give data_5, data_6 and data_7. With no volumeName posted, Java
			// concatenation makes the prefix the text "null".
			int counter = start_from;
			Debug.write(this, "else selectedVol ");
			for (int i = 0; i < no_of_vols; i++) {
				Volume volume = new Volume(d);
				volume.setName(vName + "_" + counter++);
				volume.setComment(comment);
				Debug.write(this,"Setting Vol Size: "+size_in_bytes);
				volume.setSize(size_in_bytes);
				String abc = size_in_bytes + " " + unit;
				Debug.write(this,"Setting Vol Size String : "+abc);
				volume.setSizeUnit(unit);
				volume.setLayout(layout);
				volume.setColumns(col);
				volume.setStripeSize(stripesz);
				
				volume.setIsMirrored(mirrored);
				// The mirror count is set only for mirrored volumes; otherwise the Volume keeps
				// whatever its constructor gave it.
				if (mirrored) {
					volume.setMirrors(total_mirror);
				}

				volume.setIsEnableLogging(logging);

				// Fast resync and zero-initialisation come from the hidden isFastResync and
				// isInitZero fields, not from the cb* checkbox values parsed above.
				volume.setIsEnableFastResync(enaFastResync);

				volume.setIsInitializeToZero(enaInitZero);
				volume.setNoLayeredVolumes(noLayered);

				// Converts the entered size to bytes and sectors. Example: 2 with unit MB gives 2
				// * 1048576 = 2097152 bytes; with a 512-byte block that is 2097152 / 512 = 4096
				// sectors. A block size of 0 makes the division throw ArithmeticException, and
				// then sectors are set to 0.
				try {
					long size = size_in_bytes;
					// A negative size, for example from "-5", skips the conversion, leaving the
					// byte and sector sizes as the Volume had them.
					if (unit != null && size >= 0) {
						Long factor = (Long) unitFactor.get(unit);
						size = size * factor.longValue();
						volume.setSizeInBytes(size);
						size_in_sector = (size / ((Long)unitFactor.get(sect)).longValue());
						volume.setSizeInSectors(size_in_sector);
					} 
				} catch (ArithmeticException ex) {
				 	volume.setSizeInSectors(0);
				} 
				
				// The disk group comes from the session entry that showing and toString also use,
				// one for each volume in the batch.
				volume.setDiskGroup((VmDiskGroup)sessionData.get("CreateVol_DISKGROUP"));
				l.add(volume);
			}			
			// Writing the list back is what stores it when it was freshly created above; for an
			// existing list it is the same object.
			sessionData.put("VolumesList", l);
			Debug.write(this, "No of Vols in session -----"+l.size());
		}
		else {
			Debug.write(this, "selectedVol case");
			selectedVol.setName(vName);
			selectedVol.setComment(comment);
			long size = size_in_bytes;
			selectedVol.setSize(size);
			String sizeString = size_in_bytes + " " + unit;
			selectedVol.setSizeUnit(unit);
			selectedVol.setLayout(layout);

			selectedVol.setColumns(col);
			selectedVol.setStripeSize(stripesz);
				
			selectedVol.setIsMirrored(mirrored);
			if (mirrored) {
				selectedVol.setMirrors(total_mirror);
			}

			selectedVol.setIsEnableLogging(logging);

			selectedVol.setIsEnableFastResync(enaFastResync);

			selectedVol.setIsInitializeToZero(enaInitZero);
			selectedVol.setNoLayeredVolumes(noLayered);
			try {
				// Same conversion as in the creation branch, applied to the single edited volume.
				size = size_in_bytes;
				if (unit != null && size >= 0) {
					Long factor = (Long) unitFactor.get(unit);
					size = size * factor.longValue();
					selectedVol.setSizeInBytes(size);
					size_in_sector = (size / ((Long) unitFactor.get(sect)).longValue());
					selectedVol.setSizeInSectors(size_in_sector);
				}
			} catch (ArithmeticException ex) {
				selectedVol.setSizeInSectors(0);
			}
		}
		// Clearing the selection means the next call creates new volumes unless showing finds a
		// selected volume again.
		selectedVol = null;
    }
    /**
     * Writes the whole page body: hidden state fields, then a table for name, comment, size and
     * count, and a layout table. Alongside the layout it writes a block holding the stripe table
     * and the mirror table, and a checkbox table for logging and related options. It ends with the
     * scripts the form needs. Every default is taken from selectedVol when one is set, otherwise
     * from fixed values and the session disk group.
     */
    public void toString(JspWriter out)
        throws IOException {
	Object obj = null;
	VmDiskGroup d;
	// The disk group for the edited volume, or else the session's; the code below calls methods on
	// it, so one of the two must be present.
	if (selectedVol != null)
		d = selectedVol.getDiskGroup();
	else
		d = (VmDiskGroup)sessionData.get("CreateVol_DISKGROUP");

	int volType = 3;
        if (selectedVol != null) {
            volType = selectedVol.getLayout();
		}
        boolean use_selected = false;

        java.util.Vector selected_disks = new java.util.Vector();
        if (selectedVol != null) {
            use_selected = true;
            selected_disks = selectedVol.getDisks();
        }                                    
        // Disk count used to decide which of the other layout radios each onClick handler clears.
        // The selected volume's own disks are used only when it has at least one.
        int disk_num = 0;
        if (use_selected && selected_disks.size() > 0) {
            disk_num = selected_disks.size();
        } else { 
            disk_num = d.getDisks().size();
        }
        String name = "";
        if (selectedVol != null) {
        	name = selectedVol.getName();
		}
        String comment = "";
		if (selectedVol != null) {
        	comment = selectedVol.getComment();
		}
		if (comment == null) {
			comment = "";
		}
        // Size and unit of the edited volume, written back into the size field and unit list; new
        // volumes start with 0 and no unit.
        long v_size = 0;
      	if (selectedVol != null) {
       		v_size = (long) selectedVol.getSize();
        }
		String v_sizeunit = "";
        if (selectedVol != null) {
        	v_sizeunit = selectedVol.getSizeUnit();
        }
	// With no_mirrors fixed at 2, the mirror option for concatenated and striped volumes is
	// enabled and unchecked. For layouts 4 and 5 it is checked and disabled, and for RAID-5 (1)
	// the block is skipped, leaving mirrors at 0.
	int max_mirrors = 2;
        int no_mirrors = max_mirrors;
        Vector allDisks = d.getDisks();
        int all_disk_num = allDisks.size();
        boolean isMirror_Ena = false;
        boolean mirror_checked = false;
        int mirrors = 0;
        if (volType != 1) {
            if (no_mirrors < 2) {
                isMirror_Ena = false;
			} else if (volType == 5 || volType == 4) {
				isMirror_Ena = false;
                mirror_checked = true;
            } else {
                isMirror_Ena = true;
            }
            mirrors = no_mirrors;
        }
        boolean logging; 
		boolean logging_ena;
        // Logging starts checked and enabled only for RAID-5; for the other layouts it starts
        // cleared and disabled.
        if (volType == 1) {
            logging = true;
            logging_ena = true;
        } else {
            logging = false;
            logging_ena = false;	
        }
		// Fast resync and zero-initialisation start unchecked but enabled; the no-layered option
		// starts unchecked and disabled.
		boolean fastresync_checked = false;
        boolean fast_ena = true;
		boolean initzero_on = false;
		boolean initzero_ena = true;
		boolean dstype_checked = false;
        boolean dstype_ena = false; 
			// Hidden inputs hold each option's state under the names setParameters reads. The
			// update scripts below rewrite them when the checkboxes change, so the state still
			// posts while a checkbox is disabled.
			out.write("<input type=hidden name=isMirrorEnable value=\"" + isMirror_Ena + "\">");
			out.write("<input type=hidden name=isLogEnable value=\"" + logging_ena + "\">");
			out.write("<input type=hidden name=isNoLayeredEnable value=\"" + dstype_ena + "\">");
			out.write("<input type=hidden name=isMirrored value=\"" + mirror_checked + "\">");
			out.write("<input type=hidden name=isLogging value=\"" + logging + "\">");
			out.write("<input type=hidden name=isFastResync value=\"" + fastresync_checked + "\">");
			out.write("<input type=hidden name=isInitZero value=\"" + initzero_on + "\">");
			out.write("<input type=hidden name=isNoLayered value=\"" + dstype_checked + "\">");
        // Each row is a list of the cell HTML followed by a row identifier string; the single
        // title becomes the table heading.
        String[] resTitles = {VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE", environment.getCurrentLocaleID())};
        ArrayList resTitlesList = new ArrayList();
        ArrayList attrList = new ArrayList();
        String vlb = new String(VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_PREFIX", environment.getCurrentLocaleID()));
        // The name and comment go inside double-quoted attribute values, so they are escaped
        // first; a null value comes back as null and prints as the text "null".
        attrList.add(vlb + "<input name='volumeName' type='text' size='22' value=\"" + escapeHtml(name) + "\">");
        attrList.add("1");
        resTitlesList.add(attrList);
        ArrayList attrList1 = new ArrayList();
        vlb = new String(VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_COMMENT", environment.getCurrentLocaleID()));
        attrList1.add(vlb + "<input name='comment' type='text' size='32' value=\"" + escapeHtml(comment) + "\">");
        attrList1.add("2");
        resTitlesList.add(attrList1);
        ArrayList attrList2 = new ArrayList();
        vlb = new String(VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_SIZE", environment.getCurrentLocaleID()));
        
        // Size field followed by the unit selection
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<input name='volumesize' size='12' type='text' value=\"" + v_size + "\" onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, true)'><select name='unit' size='>");
                
                HashMap ht = new HashMap();
		String s = "";
        int blockSize = 0;
		s = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID());		
		// The block size is read from the session disk group here as well, so
		// "CreateVol_DISKGROUP" must be present even when a volume is selected.
		blockSize = VxVmLibCommon.getBlockSize(((VmDiskGroup) sessionData.get("CreateVol_DISKGROUP")).getIData());
           	ht.put(s, new Long(blockSize));
		
        int allunits_size = ht.size();
        strBuf.append(allunits_size + "'>");
        // Unit options are written in the fixed order GB, KB, MB, TB, PB, sector. The option whose
        // label equals the edited volume's unit is marked selected; for a new volume the empty
        // unit matches none, so the browser shows the first option, GB.
        Vector allunits1  = new Vector();
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
        allunits1.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        for (int i = 0; i < allunits1.size(); i++) {
        	strBuf.append("<option ");
			// The option text is posted as the unit, and it uses the same resource keys as the
			// unitFactor table built in showing, so the posted label can be found there.
			if (v_sizeunit.equals(allunits1.elementAt(i))){
				strBuf.append(" selected=\"true\" ");
			}
			strBuf.append(">" + allunits1.elementAt(i) + "</option>");
		}
		strBuf.append("</select>");	
        attrList2.add(vlb + strBuf.toString());
        attrList2.add("3");
        resTitlesList.add(attrList2);
        // The count and start-number row appears only when creating new volumes, matching
        // setParameters, which uses those fields only in that case.
        if (selectedVol == null) {
	    ArrayList attrList4 = new ArrayList();
            vlb = new String(VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_NO_OF_VOLUME", environment.getCurrentLocaleID()));
        StringBuffer strBuf1 = new StringBuffer("<select name='noOfVols'>");
		// i and j advance together, giving options 1 to 9999; 0 is not offered, and a browser
		// preselects 1.
		for (int i = 1, j = 1; i <= MAX_NO_OF_VOL; i++, j++) {
         	strBuf1.append("<option>" + j + "</option>");
        }
        strBuf1.append("</select>");	
        attrList4.add(vlb + strBuf1.toString() + new String(VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_START_FROM", environment.getCurrentLocaleID())) + "<input name='startFrom' size='12' value='0'></input>");
        attrList4.add("4");
        resTitlesList.add(attrList4);
        }
        // Fixed-layout display table: rows cannot be selected, the edit, save and print controls
        // are hidden, and no initial sort is done.
        TableModelImpl model1 = new TableModelImpl(null, resTitles, resTitlesList);		
            model1.setObjectCol(resTitles.length);
            model1.rowsAreSelectable(false);
            model1.showEdit(false);
            model1.showSave(false);
            model1.showPrint(false);
            model1.autoSize(false);
            model1.setTableHeight(111);
            model1.doInitialSort(false);
            model1.setBgColor("#FFFFFF");
            model1.setSortedColumns(new boolean[2]);
	        VxJSTable table_obj = new VxJSTable(model1, m_pageContext);

            out.write("<table align='center' cellpadding='0' cellspacing='0' style='position:absolute;top:55'>");
            out.write("<tr><td>");
            table_obj.printTable();
            out.write("</td></tr></table>");
        String[] resTitles1 = {VxVmSchemaHandler.resource.getText("NewVolAttributesPage_LAYOUT", environment.getCurrentLocaleID())};
        ArrayList resTitlesList1 = new ArrayList();
        ArrayList attrList5 = new ArrayList();
        StringBuffer sb1 = new StringBuffer();
        // The five layout radios have different names, so the browser does not group them. Each
        // onClick script unchecks the others so that only one stays checked. A radio is checked
        // when its code equals volType, which is 3 for a new volume.
        if (volType == 3) {
        	sb1.append("<input type='radio' name='rbConcat' value='concat' checked='true' ");
		} else {
        	sb1.append("<input type='radio' name='rbConcat' value='concat' ");
		}
			if (disk_num >= 2) {
            	sb1.append("onClick='this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false;");
			}
            // The RAID-5 radio is not written in snapshot-manager mode, so references to it are
            // emitted only outside that mode.
            if (disk_num >= 3 && !SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
                sb1.append(" this.form.rbRaid5.checked=false; ");
			}
            if (disk_num >= 4) {
                sb1.append(" this.form.rbStripedMirror.checked=false; ");
			}
            sb1.append("'>");
            sb1.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT", environment.getCurrentLocaleID()));
        attrList5.add(sb1);
        resTitlesList1.add(attrList5);
        ArrayList attrList6 = new ArrayList();
        StringBuffer sb2 = new StringBuffer();
        if (volType == 2) {
        	 sb2.append("<input type='radio' name='rbStriped' value='striped' checked='true' ");
		} else {
        	 sb2.append("<input type='radio' name='rbStriped' value='striped' ");
		}
            sb2.append(" onClick='this.form.rbConcat.checked=false; this.form.rbConcatMirror.checked=false; ");
            if (disk_num >= 3 && !SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
                sb2.append(" this.form.rbRaid5.checked=false; ");
            }
            if (disk_num >= 4) {
                sb2.append(" this.form.rbStripedMirror.checked=false; ");
			}
       sb2.append("'>");
       sb2.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED", environment.getCurrentLocaleID()));
        attrList6.add(sb2);
        resTitlesList1.add(attrList6);
        ArrayList attrList7 = new ArrayList();
        StringBuffer sb3 = new StringBuffer();
        // RAID-5 is offered only outside the snapshot manager; in that mode the layout list has
        // four rows.
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {        
        if (volType == 1) {
        	 sb3.append("<input type='radio' name='rbRaid5' value='raid5' checked='true' ");
		}  else {
         	sb3.append("<input type='radio' name='rbRaid5' value='raid5' ");
		}
		sb3.append(" onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; ");
			if (disk_num >= 4) {
                sb3.append(" this.form.rbStripedMirror.checked=false; ");
			}
			sb3.append("'>");
			sb3.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_RAID5", environment.getCurrentLocaleID()));
        attrList7.add(sb3);
        resTitlesList1.add(attrList7);
		}
        ArrayList attrList8 = new ArrayList();
        StringBuffer sb4 = new StringBuffer();
        if (volType == 5) {
         	sb4.append("<input type='radio' name='rbConcatMirror' value='concatmirror' checked='true' ");
		}  else {
			sb4.append("<input type='radio' name='rbConcatMirror' value='concatmirror' ");
		}
	 		sb4.append(" onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; ");
            if (disk_num >= 3 && !SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
                sb4.append(" this.form.rbRaid5.checked=false; ");
            }
            if (disk_num >= 4) {
                sb4.append(" this.form.rbStripedMirror.checked=false; ");
			}
       sb4.append("'>");
       sb4.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT_MIRROR", environment.getCurrentLocaleID()));
       attrList8.add(sb4);
       resTitlesList1.add(attrList8);  
       ArrayList attrList9 = new ArrayList();
        StringBuffer sb5 = new StringBuffer();
        if (volType == 4) {
         	sb5.append("<input type='radio' name='rbStripedMirror' value='stripedmirror' checked='true' ");
		}  else {  
         	sb5.append("<input type='radio' name='rbStripedMirror' value='stripedmirror' ");
		}	
		sb5.append(" onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; ");
		// The striped-mirror handler clears the other radios regardless of disk count; only the
		// RAID-5 reference depends on the snapshot-manager check.
		if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
			sb5.append(" this.form.rbRaid5.checked=false; ");
		}
		sb5.append("'>");
       sb5.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED_MIRROR", environment.getCurrentLocaleID()));
        attrList9.add(sb5);
        resTitlesList1.add(attrList9);
       TableModelImpl model2 = new TableModelImpl(null, resTitles1, resTitlesList1);		
            model2.setObjectCol(resTitles1.length);
            model2.rowsAreSelectable(false);
            model2.showEdit(false);
            model2.showSave(false);
            model2.showPrint(false);
            model2.autoSize(false);
            model2.setTableHeight(115);
            model2.doInitialSort(false);
            model2.setBgColor("#FFFAFA");
            model2.setSortedColumns(new boolean[2]);
	        VxJSTable table_obj1 = new VxJSTable(model2, m_pageContext);

            out.write("<table cellspacing='0' cellpadding='0' style='position:relative;top:53;' width='520'><tr><td>");
            out.write("<table cellspacing='0' cellpadding='0'><tr><td>");
            table_obj1.printTable();            	
            out.write("</td></tr></table></td>");
          // Second column: a drop-down for stripe columns and a text field for stripe unit size.
          String[] resTitles2 = {VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRROR_INFO", environment.getCurrentLocaleID())};
        ArrayList resTitlesList2 = new ArrayList();
        ArrayList attrList10 = new ArrayList();
        StringBuffer sb6 = new StringBuffer();
        sb6.append("<select name='cmbColumn'>");	
        int size_mintoallow_stripe = 0;
        int maxcol = 0;
         maxcol = 0;
        // The most columns offered equals the disk count (the selected volume's disks when it has
        // any), capped at max_col, which is 32.
        if (use_selected && selected_disks.size() > 0) {
            maxcol = selected_disks.size();
        } else { 
            maxcol = d.getDisks().size();
        }
        //Set max valid disk number here
        if (maxcol > max_col) {
        	maxcol = max_col;
		} 
        int counter1 = 0;
        int def_col = 0;
        int startIndex =0;
        // Default column count: the edited volume's value, raised to at least 3 for RAID-5; 2 for
        // a new volume.
        if (selectedVol != null) {
			if (volType == 1) {
				 def_col = selectedVol.getColumns() < 3 ? 3 : selectedVol.getColumns();
			} else {
        		def_col = selectedVol.getColumns();
			}
		} else {
          	def_col = 2;  
		}
        startIndex = 2;
		// RAID-5 needs at least 3 columns
		if (volType == 1) {
		startIndex = 3;
		
		} 
        // Options run from startIndex to maxcol. Example: 5 disks with RAID-5 give 3, 4 and 5; 2
        // disks with RAID-5 give none. When the default is outside the range, no option is marked
        // selected.
        for (int i = startIndex; i <= maxcol; i++) {
            if (i == def_col) {
                sb6.append("<option selected='true' >" + i + "</option>");
            } else {
                sb6.append("<option>" + i + "</option>");
            }
        }		
           attrList10.add(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COLUMNS", environment.getCurrentLocaleID()) + sb6.toString() + "</select>");
        resTitlesList2.add(attrList10);
          ArrayList attrList11 = new ArrayList();
          StringBuffer sb7 = new StringBuffer();
          String stripe_unit_size = "";
          // Stripe unit size shows the edited volume's value, or 128 for a new volume.
          if (selectedVol != null) {
        	stripe_unit_size = Integer.toString(selectedVol.getStripeSize());
        } else {
            stripe_unit_size = "128";
		}

	  sb7.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPE_UNIT_SIZE", environment.getCurrentLocaleID()));
          sb7.append("&nbsp;<input type=text name='txStripeunitsize' id='txStripeunitsize' size=6 value='" + stripe_unit_size + "'>");
        attrList11.add(sb7);
        resTitlesList2.add(attrList11);
             TableModelImpl model3 = new TableModelImpl(null, resTitles2, resTitlesList2);		
            model3.setObjectCol(resTitles2.length);
            model3.rowsAreSelectable(false);
            model3.showEdit(false);
            model3.showSave(false);
            model3.showPrint(false);
            model3.autoSize(false);
            model3.setTableHeight(52);
            model3.doInitialSort(false);
            model3.setBgColor("#FFFAFA");
            model3.setSortedColumns(new boolean[2]);
	        VxJSTable table_obj2 = new VxJSTable(model3, m_pageContext);
            out.write("<td><table style='position:relative;top:10;' cellpadding='0' cellspacing='0'><tr align='bottom'><td>");
            table_obj2.printTable();
            out.write("</td></tr></table>");  
        String[] resTitles3 = {VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRROR_INFO", environment.getCurrentLocaleID())};
        ArrayList resTitlesList4 = new ArrayList();
        // The mirror checkbox and mirror-count rows exist only for non-RAID-5 layouts; for RAID-5
        // this table is built with no rows.
        if (volType != 1) {
            ArrayList attrList13 = new ArrayList();
            StringBuffer sb8 = new StringBuffer();
            sb8.append("<input type='checkbox' name='cbMirrored' ");

            if (!isMirror_Ena) {               
				sb8.append(" disabled='true' ");
			}
            if (mirror_checked) {
                sb8.append(" checked='true' ");
			}
     		sb8.append(" onClick='mirroredUpdate()' >");
            sb8.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRRORED", environment.getCurrentLocaleID()));
            attrList13.add(sb8);
            resTitlesList4.add(attrList13);
            ArrayList attrList14 = new ArrayList();
            StringBuffer sb9 = new StringBuffer();
            sb9.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_TOTAL_MIRRORS", environment.getCurrentLocaleID()));
			
			sb9.append("<select name='cmbTotalMirrors'" + mirrors + ">");
			if (!isMirror_Ena) {               
				sb9.append(" disabled='true' ");
			}

            // Mirror-count options run from 1 to mirrors, with no_mirrors preselected. Example:
            // mirrors 2 gives options 1 and 2, with 2 selected.
            for (int i = 1; i <= mirrors; i++) {
                if (i == no_mirrors) {
                    sb9.append("<option selected='true' >" + i + "</option>");
                } else {
                    sb9.append("<option>" + i + "</option>");
                }
            }
            sb9.append("</select>");
           attrList14.add(sb9);
               resTitlesList4.add(attrList14);
        }
         TableModelImpl model5 = new TableModelImpl(null, resTitles3, resTitlesList4);		
            model5.setObjectCol(resTitles3.length);
            model5.rowsAreSelectable(false);
            model5.showEdit(false);
            model5.showSave(false);
            model5.showPrint(false);
            model5.autoSize(false);
            model5.setTableHeight(48);
            model5.doInitialSort(false);
            model5.setBgColor("#FFFFFF");
            model5.setSortedColumns(new boolean[2]);
	        VxJSTable table_obj4 = new VxJSTable(model5, m_pageContext);
            out.write("<table style='position:relative;top:1;'><tr align='top'><td>");
            table_obj4.printTable();

            out.write("</td></tr></table></td>");
        
             String[] resTitles4 = {VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRROR_INFO", environment.getCurrentLocaleID())};
        ArrayList resTitlesList5 = new ArrayList();
        ArrayList attrList15 = new ArrayList();
        StringBuffer sb10 = new StringBuffer();
        // Outside the snapshot manager, logging is disabled when not enabled for the layout; in
        // snapshot-manager mode it is never disabled here, but it is still checked for RAID-5.
        sb10.append("<input type='checkbox' name='cbLogging' ");
			if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
	        	 if (!logging_ena) {
					sb10.append(" disabled='true'");
				}	
			} 
			if (logging) {
        		sb10.append(" checked='true'");
			}
            sb10.append(" onClick='loggingUpdate()'>");           
            sb10.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_LOG", environment.getCurrentLocaleID()));
          attrList15.add(sb10);
           resTitlesList5.add(attrList15);
          ArrayList attrList16 = new ArrayList();
          StringBuffer sb11 = new StringBuffer();
          sb11.append("<input type='checkbox' name='cbFastResync' ");
			// In snapshot-manager mode, neither the disabled nor the checked attribute is written
			// for fast resync or zero-initialisation.
			if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
        		if (!fast_ena) {
					sb11.append(" disabled='true'");
				}				
				if (fastresync_checked) {
					sb11.append(" checked='true'");
				}
			} 
			sb11.append(" onClick='fastResyncUpdate()'>");
            sb11.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_FASTRESYNC", environment.getCurrentLocaleID()));
         attrList16.add(sb11);
          resTitlesList5.add(attrList16);
          ArrayList attrList17 = new ArrayList();
          StringBuffer sb12 = new StringBuffer();
          sb12.append("<input type='checkbox' name='cbInitZero' ");
			if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
				if (!initzero_ena) {
					sb12.append(" disabled='true'");
				}
				if (initzero_on) {
					sb12.append(" checked='true'");
				}
			} 
			sb12.append(" onClick='initZeroUpdate()'>");
            sb12.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_INIT_ZERO", environment.getCurrentLocaleID()));
         attrList17.add(sb12);
           resTitlesList5.add(attrList17);
          ArrayList attrList18 = new ArrayList();
          StringBuffer sb13 = new StringBuffer();            	        
          // Outside the snapshot manager, no-layered is written disabled because dstype_ena is
          // false. Its checked state is written regardless of mode.
          sb13.append("<input type='checkbox' name='cbNoLayered' ");
			if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {	
				if (dstype_ena) {
                		
				} else {           
					sb13.append(" disabled='true'");
				}
			} 
	            if (dstype_checked) {           
					sb13.append(" checked='true'");
				}
			sb13.append(" onClick='noLayeredUpdate()'>");
            sb13.append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_NO_LAYERED", environment.getCurrentLocaleID()));
          attrList18.add(sb13);
           resTitlesList5.add(attrList18);
             TableModelImpl model6 = new TableModelImpl(null, resTitles4, resTitlesList5);		
            model6.setObjectCol(resTitles4.length);
            model6.rowsAreSelectable(false);
            model6.showEdit(false);
            model6.showSave(false);
            model6.showPrint(false);
            model6.autoSize(false);
            model6.setTableHeight(115);
            model6.doInitialSort(false);
            model6.setBgColor("#FFFAFA");
            model6.setSortedColumns(new boolean[2]);
	        VxJSTable table_obj5 = new VxJSTable(model6, m_pageContext);

            out.write("<td><table><tr><td>");
            table_obj5.printTable();
            out.write("</td></tr></table></td></tr>");
            out.write("</table>");
                // Error texts used by the name-checking script, followed by that script's source,
                // loaded through JSUtility.
                out.write("<SCRIPT language=\"JavaScript\">");
                out.write("var checkName_ERR_EMPTY_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true) + "\";");
		out.write("var checkName_ERR_LENGTH_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true) + "\";");
		out.write("var checkName_ERR_NON_ASCII_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true) + "\";");
		out.write("var checkName_ERR_EXISTS_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true) + "\";");
		out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
                out.write("</SCRIPT>");
                out.write("<SCRIPT language=\"JavaScript\">");
                // volume_fields points checkNext at the name field. volume_names lists the
                // existing volume names in the disk group and is passed to checkName, which can
                // then report a name that already exists.
                Vector volume_My_fields = new Vector();
		volume_My_fields.add("document.forms[0].volumeName");
		out.write(JSUtility.createJSArray("volume_fields", volume_My_fields, false));
                Vector volume_names =  new Vector();
		if (d != null) {
		Vector v = d.getVolumes();
		if(v != null) {
		for(int i = 0; i < v.size(); i++) {
			volume_names.add(((VmVolume)v.elementAt(i)).getName());
				}
		}
		}	   out.write(JSUtility.createJSArray("volume_names", volume_names, true));
                   out.write("</SCRIPT>");
		   out.write("<SCRIPT language=\"JavaScript\">");
                out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");	
		// Size-filter script produced by JSUtility for the current locale.
		out.write(JSUtility.getFilterSize(this.environment.getCurrentLocaleID()));
                out.write("</SCRIPT>");
		Debug.write(this,"toString - 14");
		out.write("<SCRIPT language=\"JavaScript\">");
		Debug.write(this,"toString - 15");
 		// volSize_fields points checkNext at the size field, with the error text shown when the
 		// size is empty or 0.
 		Vector vsize = new Vector();
					vsize.add("document.forms[0].volumesize");
		out.write(JSUtility.createJSArray("volSize_fields", vsize, false));
		out.write("var checkSize_ERR_INVALID_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG", 1, true) + "\";");
		Debug.write(this,"toString - 16");
		out.write("</SCRIPT>");
        String volType1 = Integer.toString(volType); 
        out.write("<SCRIPT language=\"JavaScript\">");
		// type holds the layout code fixed when the page was rendered; choosing another layout
		// radio does not change it, and the update functions below branch on it.
		out.write("var type = \"" + volType1 + "\";");
		// first_logging lets mirroredUpdate auto-check logging only once. It is set false after
		// that and back to true when mirroring is unchecked.
		out.write("var first_logging = true;");
        out.write("var sanvm = false;");
		Debug.write(this,"toString - 17");

		// Keeps the hidden isMirrored in step with the checkbox. While mirrored, logging is
		// enabled only if fast resync is also checked, and is auto-checked the first time.
		// Unchecking mirrored clears and disables logging. For concatenated or striped layouts (3
		// or 2), no-layered is enabled only while mirrored.
		out.write("function mirroredUpdate() {");
		out.write("  msel = document.forms[0].cbMirrored.checked;");
		out.write("  if (msel == true) {");
		out.write("    document.forms[0].isMirrored.value = true;");
		out.write("  }");
		out.write("  else {");
		out.write("    document.forms[0].isMirrored.value = false;"); 
		out.write("  }");
				
		out.write("  fsel = document.forms[0].cbFastResync.checked;");
		out.write("  if (msel == true) {");
		out.write("    if (fsel == true) {");
		out.write("      document.forms[0].cbLogging.disabled = false;");
		out.write("      document.forms[0].isLogEnable.value = true;");
		out.write("    }");
		out.write("    else {");
		out.write("      document.forms[0].cbLogging.disabled = true;");
		out.write("      document.forms[0].isLogEnable.value = false;");
		out.write("    }");
		out.write("    if (first_logging) {");
		out.write("      if ((msel == true) && (sanvm)) {");
		out.write("        document.forms[0].cbLogging.checked = false;");
		out.write("        document.forms[0].isLogging.value = false;");
		out.write("      }");
		out.write("      else if (fsel == true) {");
		out.write("        first_logging = false; ");
		out.write("        document.forms[0].cbLogging.checked = true;");
		out.write("        document.forms[0].isLogging.value = true;");
		out.write("      }");
		out.write("      else {");
		out.write("        document.forms[0].cbLogging.checked = false;");
		out.write("        document.forms[0].isLogging.value = false;");
		out.write("      }");
		out.write("    }");
		out.write("  }"); 
			
		out.write("  else {");
		out.write("    document.forms[0].cbLogging.checked = false;");
		out.write("    document.forms[0].isLogging.value = false;");
		out.write("    document.forms[0].cbLogging.disabled = true;");
		out.write("    document.forms[0].isLogEnable.value = false;");
		
		out.write("    first_logging = true;");
		out.write("  }");
		out.write("  if ((type == \"3\") || (type == \"2\")) {");
		out.write("    if (msel == true) {");
		
		out.write("      document.forms[0].cbNoLayered.disabled = false;");
		out.write("      document.forms[0].isNoLayeredEnable.value = true;");
		out.write("    }");
		out.write("    else {");
		out.write("      document.forms[0].cbNoLayered.disabled = true;");
		out.write("      document.forms[0].isNoLayeredEnable.value = false;");
		out.write("    }");
		out.write("  }");
		out.write("}");

		
        // Copies fast resync into its hidden field. For any layout but RAID-5, checking it while
        // mirrored enables and checks logging, and unchecking it clears and disables logging
        // whatever the mirror state.
        out.write("function fastResyncUpdate() {");
		out.write("  fsel = document.forms[0].cbFastResync.checked;");
		out.write("  if (fsel == true) {");
		out.write("    document.forms[0].isFastResync.value = true;");
		out.write("  }");
		out.write("  else {");
		out.write("    document.forms[0].isFastResync.value = false;");
		out.write("  }");

        out.write("  if (type != \"1\") {");
		out.write("    msel = document.forms[0].cbMirrored.checked;");
        out.write("    if ((fsel == true) && (msel == true)) {");
        out.write("      document.forms[0].cbLogging.disabled = false;");
		out.write("      document.forms[0].isLogEnable.value = true;");
		out.write("      document.forms[0].cbLogging.checked = true;");
		out.write("      document.forms[0].isLogging.value = true;");
		out.write("    }");
         out.write("    if (fsel == false) {");
        out.write("      document.forms[0].cbLogging.checked = false;");
		out.write("      document.forms[0].isLogging.value = false;");
        out.write("      document.forms[0].cbLogging.disabled = true;");
		out.write("      document.forms[0].isLogEnable.value = false;");
    out.write("    }");

        out.write("  }");
        out.write("}");
		 // initZeroUpdate, loggingUpdate and noLayeredUpdate each copy one checkbox into its
		 // hidden field, which is what setParameters reads.
		 out.write("function initZeroUpdate() {");
		out.write("  isel = document.forms[0].cbInitZero.checked;");
		out.write("  if (isel == true) {");
		out.write("    document.forms[0].isInitZero.value = true;");
		out.write("  }");
		out.write("  else {");
		out.write("    document.forms[0].isInitZero.value = false;");
		out.write("  }");
                out.write("}");
		
                out.write("function loggingUpdate() {");
                out.write("  lsel = document.forms[0].cbLogging.checked;");
                out.write("  if (lsel == true) {");
                out.write("    document.forms[0].isLogging.value = true;");
                out.write("  }");
                out.write("  else {");
                out.write("    document.forms[0].isLogging.value = false;");
                out.write("  }");
                out.write("}");
                out.write("function noLayeredUpdate() {");
                out.write("  nsel = document.forms[0].cbNoLayered.checked;");
                out.write("  if (nsel == true) {");
                out.write("    document.forms[0].isNoLayered.value = true;");
                out.write("  }");
                out.write("  else {");
                out.write("    document.forms[0].isNoLayered.value = false;");
                out.write("  }");
                out.write("}");

   		out.write("</SCRIPT>");
        out.write("</body>");
		Debug.write(this,"toString - 18");
    }

    /**
     * Name of the validation function defined by getScriptForOnNext, run before leaving the page.
     */
    public String getFunctionSignatureForOnNext() {
    	Debug.write(this,"toString - 19");
        return "checkNext()";
    }

    /**
     * Builds checkNext. It passes the name to checkName with the existing volume names and shows
     * any positive return code as an error. Outside the snapshot manager it then rejects a size of
     * exactly "0" or empty; "00" or "0.0" pass this test. It returns true when no check fails.
     */
    public String getScriptForOnNext() {
		Debug.write(this,"toString - 20");
                StringBuffer script = new StringBuffer();
                script.append("function checkNext() {");
                script.append("   name = volume_fields[0].value;");
                script.append("   ret = checkName(name, true, 31, true, true, volume_names);");
                script.append("   size = volSize_fields[0].value;");
                script.append("   if (ret > 0) {");
                script.append("       showErrorForCode(ret);");
                script.append("       return false;");
                script.append("   }");
                script.append("   else {");
                // Size is only checked outside the snapshot manager
                if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) { 
                	script.append("   if ((size == \"0\") || (size == \"\")) { ");
					script.append("       alert(checkSize_ERR_INVALID_MSG);");
		        	script.append("       return false;");
		        	script.append("   }");
	        	}
                script.append("       }");

				Debug.write(this,"toString - 21");
                script.append("   return true;");
                script.append("}");
		Debug.write(this,"toString - 22");
        return script.toString();
    }

    /**
     * Writes CreateVol_* defaults for the layout into the session, following the same rules
     * toString uses for its controls. Example: 3 disks and layout 2 give mirroring enabled and
     * CreateVol_MIRRORS set to 3, the uncapped disk count. A layout of 0 is treated as 3.
     */
    public void setAttributesForLayout(int volLayout) {
		Debug.write(this,"toString - 23");
		int startColIndex = 0, startStripeUnitIndex = 0, defaultStripeSize = 0;
		if (volLayout == 0) {
			volLayout = 3;
		}
		String v_sizeunit = "";
		if (selectedVol != null) {
			v_sizeunit = selectedVol.getSizeUnit();
		}
		Object obj = null;
		VmDiskGroup d;
		if (selectedVol != null) {
			d = selectedVol.getDiskGroup();	
		} else {
			d = (VmDiskGroup)sessionData.get("CreateVol_DISKGROUP");
		}
		boolean use_selected = false;
		java.util.Vector selected_disks = new java.util.Vector();
		if (selectedVol != null) {
			use_selected = true;
			selected_disks = selectedVol.getDisks();
		}
		int disk_num = 0;
		if (use_selected && selected_disks.size() > 0) {
			disk_num = selected_disks.size();
		} else { 
			disk_num = d.getDisks().size();
		}
		int disksAvailable = disk_num;
		if (disk_num > max_col) {
			int maxDisks = max_col;
		}
		// RAID-5 gets no mirror entries at all; other layouts get mirroring disabled below 2
		// disks, forced on for codes 4 and 5, and enabled otherwise.
		if (volLayout != 1) {
			if (disksAvailable < 2) {
			sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
			} else if (volLayout == 5 || volLayout == 4) {
				sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
                sessionData.put("CreateVol_MIRRORED", new Boolean(true));     
            } else {
                sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(true));
			}
			sessionData.put("CreateVol_MIRRORS", new Integer(disksAvailable));
		}
		if (volLayout == 1) {
			sessionData.put("CreateVol_LOGGING", new Boolean(true));    		
			sessionData.put("CreateVol_ENA_LOGGING", new Boolean(true));
		} else {
			sessionData.put("CreateVol_LOGGING", new Boolean(false));
			sessionData.put("CreateVol_ENA_LOGGING", new Boolean(false));
		}
		sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
		sessionData.put("CreateVol_ENA_FASTRESYNC", new Boolean(true));
		sessionData.put("CreateVol_INITZERO", new Boolean(false));
		sessionData.put("CreateVol_ENA_INITZERO", new Boolean(true));
		sessionData.put("CreateVol_NOLAYER", new Boolean(false));
		sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(false));
		Debug.write(this,"toString - 24");	
	}
    
    /**
     * Maps a layout code to its localized label; 0 and any code outside 1 to 5 give an empty
     * string.
     */
    public String getLayoutInfo(int volType) {
		switch (volType) {
			case 0:
			return "";
		case 1:
			return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_RAID5", environment.getCurrentLocaleID());
		case 2:
			return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED", environment.getCurrentLocaleID());
		case 3:
			return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT", environment.getCurrentLocaleID());
		case 4:
			return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED_MIRROR", environment.getCurrentLocaleID());
		case 5:
			return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT_MIRROR", environment.getCurrentLocaleID());

		default:
			return "";
        }
    }

    public String getPageId() {
    	return PAGE_ID;
    }

    public String getDescription() {
		return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_DESCR", environment.getCurrentLocaleID());
	}

    /**
     * Entry point for each display of the page: it stores the session map, then everything else
     * here reads from it. It must precede toString and setParameters, which use sessionData,
     * selectedVol, sect and unitFactor.
     */
    public void showing(HashMap sessionData) 
	{
		this.sessionData = sessionData;
		// Logs every session entry, for diagnostics only.
		Iterator it = (this.sessionData.entrySet()).iterator();
		while(it.hasNext()) {
		Debug.write(this,"******** it.next() : " + it.next());
		}
		List vl =  (List) (this.sessionData.get("VolumesList"));
		if (vl != null) {
		Debug.write(this,"**Showing**" + vl.size());
		}
 		// When the session names a selected volume, the loop walks "VolumesList" and stops at the
 		// entry with that name, leaving it in selectedVol.
 		String selectedVolumeName =  (String) this.sessionData.get("SelectedVolume");
		if (selectedVolumeName != null) {
			List l = (List) this.sessionData.get("VolumesList");
			Iterator it1 = l.iterator();
			while(it1.hasNext()) {
				selectedVol = (Volume) it1.next();
					if (selectedVol.getName().equals(selectedVolumeName)) {
							break;
					}
			}
				
		}
		int volLayout = 3;
		if (selectedVol != null) {
			volLayout = selectedVol.getLayout();
		}
		setAttributesForLayout(volLayout);
		// Rebuilds the unit table for the current locale on each call. Factors: KB 1024, MB
		// 1048576, GB 1073741824, TB 1099511627776, PB 1125899906842624 bytes, all within long
		// range; the sector factor is the disk group's block size.
		sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID());
		this.blockSize = VxVmLibCommon.getBlockSize((
			(VmDiskGroup) sessionData.get(
				"CreateVol_DISKGROUP")).getIData());
    	long blockSize = this.blockSize;		
		unitFactor = new HashMap();
        unitFactor.put(sect, new Long(blockSize));  
        long kb = 1024;
       	unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(kb));
        long mb = kb * 1024;
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(mb));
        long gb = mb * 1024;
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(gb));
        long tb = gb * 1024;
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(tb));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), new Long(tb * 1024));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
   		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
    	}

    /**
     * Returns 4 without further action; the volumes were already stored by setParameters.
     */
    public int commit(String wizardName) {
    	Debug.write(this, "COMMIT ---- 1");
		return 4;
    }

    /**
     *  Returns the sessionData map after passing it to the
     *  superclass's showing method.
     */
    public HashMap getSessionData() {
        // The map is the one stored by showing, so before showing has run it is null.
        super.showing(sessionData);
        return sessionData;
    }

    public String getTitle() {
		return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE", environment.getCurrentLocaleID());
	}

	/**
	 * Returns 4 for "FinishButton" and 1 for any other button id.
	 */
	public long getButtonStatus(String buttonID) {
        if (buttonID.equals("FinishButton")) {
            return 4;
        }

        return 1L;
    }

    /**
     * Help key, the same text as PAGE_ID.
     */
    public String onHelp() {
        return "MultiVolumeAttributesPage1";
    }

    // Escapes text written into an HTML attribute value
    private static String escapeHtml(String text) {
        // Example: a"b<c becomes a&quot;b&lt;c. Both quote characters are replaced, so the text
        // stays inside the attribute whichever quote delimits it.
        if (text == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
