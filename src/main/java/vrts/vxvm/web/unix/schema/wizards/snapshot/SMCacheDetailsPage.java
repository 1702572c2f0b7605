/*
 * Renders and reads back the snapshot wizard page where the user either creates a new cache volume
 * or picks an existing cache volume from the disk group of the selected volume. A new cache volume
 * takes a size, a DCO mirror count and autogrow, plus a name and high-water, max-grow and add-by
 * sizes for allocator volumes. init and showing capture the selection and the session map.
 * toString reads defaults from the session through SnapshotManagerWizardHandler, writes the HTML
 * form and its JavaScript, and fills the caches map. setParameters then parses the posted form and
 * writes the choices back into the session map under VM_SnapshotManager_SO_ keys. toString must
 * run before setParameters, because setParameters resolves an existing cache by name through
 * caches and reads widgets that toString creates.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

public class SMCacheDetailsPage extends HTMLWizardPage {

	/**
	 * Identifier returned by getPageId; being static, it is shared by all instances.
	 */
	public static String PAGE_ID = "SMCacheDetailsPage";

	/**
	 * Maps each cache volume name shown in cmbCaches to its VmVolume; cleared and refilled by
	 * every toString and read by setParameters to turn the posted name back into an object.
	 */
	HashMap caches;
	/**
	 * Objects selected for the wizard; only the first element is consulted, for its block size,
	 * allocator status and disk group.
	 */
	private Vector val_selection;
	/**
	 * Supplies the current locale ID for every localized string on the page.
	 */
	private CommonEnvironment environment;
        private HashMap sessionData;
        /**
         * Localized unit label to multiplier: sector 1, KB 1024, MB 1024^2, GB 1024^3, TB 1024^4,
         * PB 1024^5; built by showing, rebuilt by each toString and handed to every VSizeField.
         */
        private HashMap unitFactor;
        /**
         * Localized sector label, used as the unitFactor key whose factor is 1.
         */
        private String sect;
	private int blockSize;
	/**
	 * Localized unit labels in display order; the constructor creates the Vector, and showing and
	 * toString append to it.
	 */
	private Vector units;
        /**
         * Cache size widget; created once by showing or toString and then reused across renders.
         */
        private VSizeField txtSize;
	/**
	 * The high-water, max-grow and add-by widgets exist only after toString has rendered an
	 * allocator volume; setParameters skips any that are still null.
	 */
	private VSizeField txtHighWater;
	private VSizeField txtMaxGrow;
	private VSizeField txtAddBy;

	/*
	 * Initialize - store the current selection and the environment
	 */
	public void init(List pageIds, 
		List vectorTaskIds, 
		HashMap sessionData, 
		CommonEnvironment environment) {

		// Captures the selection from the session at wizard start; showing retries the lookup if
		// it was empty then.
		Debug.write(this, "In init of ADWDiskNamesPage");
		val_selection = SnapshotManagerWizardHandler.getSelection(
						sessionData);
		this.environment = environment;
	}


	/**
	 * Returns 0 and does nothing else; the page's values reach the session in setParameters
	 * instead.
	 */
	public int commit(String scriptId) {
		return 0;
	}

	/**
	 * Stores the session map used by all later methods and recovers the selection if init found
	 * none; on the first showing only, it builds unitFactor and the cache-size widget.
	 */
	public void showing(HashMap sessionData) {

		this.sessionData = sessionData;

		if (val_selection == null || val_selection.size() == 0) {
			val_selection = SnapshotManagerWizardHandler.getSelection(
							this.sessionData);
		}

		// Powers of 1024 used as unit multipliers: tata is 1024^4, and the PB entry multiplies it
		// by 1024 again, giving 2^50, well inside a long.
		long kilo = 1024;
		long mega = kilo*kilo;
		long giga = kilo*kilo*kilo;
		long tata = kilo*kilo*kilo*kilo;
 
		if (txtSize == null) {
		// getting defaults from session data...
			IData IDataCache =
				SnapshotManagerWizardHandler.getCacheObject(
							this.sessionData);
			String soSize = 
				SnapshotManagerWizardHandler.getSOCacheSize(
							this.sessionData);
			String soSizeUnit =
				SnapshotManagerWizardHandler.getSOCacheSizeUnit(
							this.sessionData);
			sect = VxVmSchemaHandler.resource.getText(
				"UNIT_SECTOR", environment.getCurrentLocaleID());		
			// Block size of the first selected object; a null or empty selection makes this line
			// throw.
			blockSize = 
			  VxVmLibCommon.getBlockSize(
				((VISISObject)val_selection.elementAt(0)).
									getIData());
			long ublockSize = blockSize;
			unitFactor = new HashMap();
			unitFactor.put(sect, new Long(1));
			unitFactor.put(
				VxVmSchemaHandler.resource.getText("UNIT_KB", 
				environment.getCurrentLocaleID()), new Long(kilo));
			unitFactor.put(
				VxVmSchemaHandler.resource.getText("UNIT_MB", 
				environment.getCurrentLocaleID()), new Long(mega));
			unitFactor.put(
				VxVmSchemaHandler.resource.getText("UNIT_GB", 
				environment.getCurrentLocaleID()), new Long(giga));
			unitFactor.put(
				VxVmSchemaHandler.resource.getText("UNIT_TB", 
				environment.getCurrentLocaleID()), new Long(tata));
			unitFactor.put(
				VxVmSchemaHandler.resource.getText("UNIT_PB", 
				environment.getCurrentLocaleID()), new Long(tata*1024));
  			// Adding the localized units to the list.
			units.add(
				VxVmSchemaHandler.resource.getText("UNIT_SECTOR", 
				environment.getCurrentLocaleID()));
                        units.add(
				VxVmSchemaHandler.resource.getText("UNIT_KB", 
				environment.getCurrentLocaleID()));
                        units.add(
				VxVmSchemaHandler.resource.getText("UNIT_MB", 
				environment.getCurrentLocaleID()));
                        units.add(
				VxVmSchemaHandler.resource.getText("UNIT_GB", 
				environment.getCurrentLocaleID()));
			units.add(
				VxVmSchemaHandler.resource.getText("UNIT_TB", 
				environment.getCurrentLocaleID()));
			units.add(
				VxVmSchemaHandler.resource.getText("UNIT_PB", 
				environment.getCurrentLocaleID()));
			// The fourth argument is 5242880 integer-divided by the block size, e.g. 10240 for a
			// block size of 512; a block size of 0 would throw ArithmeticException here.
			txtSize = new VSizeField (
					blockSize, 
					true,
					VxVmSchemaHandler.resource.getText(
					"SMCacheDetailsPage_INVALID_CACHE",
					environment.getCurrentLocaleID()), 
					5242880/blockSize,
					VxVmSchemaHandler.resource.getText(
					"SMCacheDetailsPage_INVALID_CACHE", 
					environment.getCurrentLocaleID()), 
					-1,
					VxVmSchemaHandler.resource.getText(
					"SMCacheDetailsPage_INVALID_CACHE",
					environment.getCurrentLocaleID()),
					unitFactor , true );
		}
	}

	/**
	 * Returns the map stored by the last showing; null before showing has run.
	 */
	public HashMap getSessionData() {
		return sessionData;
	}

	/**
	 * Title and description are looked up in VxVmSchemaHandler.resource for the locale of the
	 * environment stored in init.
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_TITLE", 
					environment.getCurrentLocaleID());
	}


	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_DESCR", 
					environment.getCurrentLocaleID());
	}


	/**
	 * FinishButton gets status 4 and every other button name gets 1.
	 */
	public long getButtonStatus(String button) {
		if (button.equals("FinishButton"))
			return 4;
		else
			return 1L;
	}


	/**
	 * Parses the posted form, where each value is a String array and only its first entry is used,
	 * then stores the choices in the session map. The same map is also handed to each size widget,
	 * which reads its own fields from it.
	 */
	public void setParameters(Map parameters) {
		Debug.write(this, "In setParameters of SMCacheDetailsPage");

		String cache_name = "";
		String new_cache_name = "";
		int mirrors = 0; 
		String autogrow = "";
		String useExist = "";
		String createNew = "";
		String strRadioButtonSelect = "";

		// Parsing the parameters...
		Set keys = parameters.keySet();
		Iterator iter = keys.iterator();
		String key;
		String[] val;

		while (iter.hasNext()) {
			key = (String) iter.next();
			val = (String[]) parameters.get(key);
	
			if (key.equals("cmbCaches")) {
				cache_name = val[0];
			} else if (key.equals("chkAutogrow")) {
				autogrow = val[0];
			} else if (key.equals("cmbMirrors")) {
				// Integer.parseInt throws NumberFormatException if the posted mirror count is not
				// a number; the select only offers the numbers written by toString.
				mirrors = Integer.parseInt(val[0]);
			} else if (key.equals("rbCache")) {
				strRadioButtonSelect = val[0];
			} else if (key.equals("txtName")) {
				new_cache_name = val[0];
			}
		}	

		// Record the selected cache object or the name of the new one
		if ( strRadioButtonSelect.equals("use") ) {
			// Only the exact value "use" reaches this branch; a missing radio value falls through
			// to the create branch.
			Debug.write(this, "Use Existing - cache_name " + cache_name );
			// The name must be one that the last toString put into caches; otherwise the lookup
			// gives null and getIData throws NullPointerException.
			VmVolume cacheObject = (VmVolume)caches.get(cache_name);
			// use existing 
			// put the cache object in the session data
			sessionData.put("VM_SnapshotManager_SO_CACHE_OBJ", cacheObject.getIData());
		} else { 
			// create new
			Debug.write(this, "Create New - cache_name " + new_cache_name );
			// Make sure the cache object is not currently in sessionData
			sessionData.remove("VM_SnapshotManager_SO_CACHE_OBJ");
			// Set the name session data
			sessionData.put("VM_SnapshotManager_SO_NAME", new_cache_name);
		}

		// Put the different values in the session data.
		 
		txtSize.setParameters(parameters);
		// Empty display text becomes "0" so the new Long below does not throw
		// NumberFormatException on it; non-integer text would still throw there.
		String strSize = txtSize.getSizeDisplay();                            
		if (strSize.length()==0) strSize="0";
		String strSizeUnit = txtSize.getSizeDisplayUnit ();   			                   
		                                                      
		// The size is stored three ways: as display text, as that text parsed to a long under the
		// _SEC key, and as the unit label.
		sessionData.put("VM_SnapshotManager_SO_CACHE_SIZE",        
			strSize);               		                   
		sessionData.put("VM_SnapshotManager_SO_CACHE_SIZE_SEC",    
			new Long(strSize));     		                   
		sessionData.put("VM_SnapshotManager_SO_CACHE_SIZE_UNIT",   
			strSizeUnit);             		                   

		// Present only after an allocator-volume render; otherwise the high-water session values
		// already stored are left unchanged.
		if (txtHighWater != null) {
		  	txtHighWater.setParameters(parameters);
		  	String strHighWater = txtHighWater.getSizeDisplay();  	    
		  	if (strHighWater.length()==0) strHighWater="0";    
		  	String strHighWaterUnit = txtHighWater.getSizeDisplayUnit();
		  	                                                    
		  	sessionData.put("VM_SnapshotManager_SO_HIGHWATER",         
		  		strHighWater);              		    
		  	sessionData.put("VM_SnapshotManager_SO_HIGHWATER_SEC",     
		  		new Long(strHighWater)); 
			sessionData.put("VM_SnapshotManager_SO_HIGHWATER_UNIT",    
		  		strHighWaterUnit);             		    
		}

		if (txtMaxGrow != null) {
		  	txtMaxGrow.setParameters(parameters);
		  	String strMaxGrow = txtMaxGrow.getSizeDisplay();  	        
		  	if (strMaxGrow.length()==0) strMaxGrow="0";    
		  	String strMaxGrowUnit = txtMaxGrow.getSizeDisplayUnit();    
		  	                                                    
		  	sessionData.put("VM_SnapshotManager_SO_MAZGROW",           
		  		strMaxGrow);                		        
		  	sessionData.put("VM_SnapshotManager_SO_MAZGROW_SEC",       
		  		new Long(strMaxGrow));   
			sessionData.put("VM_SnapshotManager_SO_MAZGROW_UNIT",      
		  		strMaxGrowUnit);             		        
		}

		if (txtAddBy != null) {
		  	txtAddBy.setParameters(parameters);
		  	String strAddBy = txtAddBy.getSizeDisplay();   	            
		  	if (strAddBy.length()==0) strAddBy="0";    
		  	String strAddByUnit	 = txtAddBy.getSizeDisplayUnit();   
		  	                                                    
		  	sessionData.put("VM_SnapshotManager_SO_ADDBY",  
		  		strAddBy);                  	            
		  	sessionData.put("VM_SnapshotManager_SO_ADDBY_SEC",         
		  		new Long(strAddBy)); 
			sessionData.put("VM_SnapshotManager_SO_ADDBY_UNIT",        
		  		strAddByUnit);             		            
		}

		// Stored on both branches; when the existing-cache radio was chosen the select is disabled
		// in the browser, so it is not posted and 0 is stored.
		sessionData.put("VM_SnapshotManager_SO_DCO_MIRRORS", new Integer(mirrors));

		// Browsers post "on" for a checked checkbox that has no value attribute and omit it when
		// unchecked, so an absent key stores FALSE.
		if (autogrow.equals("on"))
			sessionData.put("VM_SnapshotManager_SO_AUTOGROW", Boolean.TRUE);
		else 
			sessionData.put("VM_SnapshotManager_SO_AUTOGROW", Boolean.FALSE);
	}


	/**
	 * Renders the form and its scripts from session defaults. Each call rebuilds unitFactor,
	 * recreates the allocator-only widgets and refills caches, which the following setParameters
	 * relies on.
	 */
	public void toString(JspWriter out) throws IOException {

		Debug.write(this, "In toString of SMCacheDetailsPage");
		// Emptied first so that names from an earlier render cannot be resolved by setParameters.
		caches.clear();

		// Local variable declaration to be used in the page.
		IData IDataCache;
		String soSize;
		String soSizeUnit;
		int soMirrors;
		boolean soAutogrow;
		String soName;
		String soHighWater;
		String soHighWaterUnit;
		String soMaxGrow;
		String soMaxGrowUnit;
		String soAddBy;
		String soAddByUnit;

		// Get the info from the session data
		IDataCache = SnapshotManagerWizardHandler.getCacheObject(this.sessionData);
		soSize = SnapshotManagerWizardHandler.getSOCacheSize(this.sessionData);
		soSizeUnit = SnapshotManagerWizardHandler.getSOCacheSizeUnit(this.sessionData);
		soMirrors = SnapshotManagerWizardHandler.getSODCOMirrors(this.sessionData);
		// A stored 0, meaning nothing was chosen yet or the select was disabled on the last post,
		// is shown as 2 mirrors.
		if (soMirrors == 0) {
			soMirrors = 2;
		}
		soAutogrow = SnapshotManagerWizardHandler.getSOAutogrow(this.sessionData);
		soName = SnapshotManagerWizardHandler.getSOName(this.sessionData);
		soHighWater = SnapshotManagerWizardHandler.getSOHighWater(this.sessionData);
		soHighWaterUnit = SnapshotManagerWizardHandler.getSOHighWaterUnit(this.sessionData);
		soMaxGrow = SnapshotManagerWizardHandler.getSOMaxGrow(this.sessionData);
		soMaxGrowUnit = SnapshotManagerWizardHandler.getSOMaxGrowUnit(this.sessionData);
		soAddBy = SnapshotManagerWizardHandler.getSOAddBy(this.sessionData);
		soAddByUnit = SnapshotManagerWizardHandler.getSOAddByUnit(this.sessionData);

		sect = VxVmSchemaHandler.resource.getText( "UNIT_SECTOR", environment.getCurrentLocaleID() );
		blockSize = VxVmLibCommon.
			getBlockSize(((VISISObject) val_selection.elementAt(0)).getIData());
		boolean allocator = false;

		// Allocator volumes get the name field and the high-water, max-grow and add-by widgets;
		// both the HTML and the scripts below branch on this flag.
		if ( VmVolume.isAllocatorVolume( ((VISISObject)val_selection.elementAt(0)).getIData() ) )
			allocator = true;

		long ublockSize = blockSize;
		unitFactor = new HashMap();
		unitFactor.put(sect, new Long(1));
		unitFactor.put(
		  VxVmSchemaHandler.resource.getText("UNIT_KB", 
		    environment.getCurrentLocaleID()), new Long(1024L));
		unitFactor.put(
		  VxVmSchemaHandler.resource.getText("UNIT_MB", 
		    environment.getCurrentLocaleID()), new Long(1024L*1024));
		unitFactor.put(
		  VxVmSchemaHandler.resource.getText("UNIT_GB", 
		    environment.getCurrentLocaleID()), new Long(1024L*1024*1024));
		unitFactor.put(
		  VxVmSchemaHandler.resource.getText("UNIT_TB", 
		    environment.getCurrentLocaleID()), new Long(1024L*1024*1024*1024));
		unitFactor.put(
		  VxVmSchemaHandler.resource.getText("UNIT_PB", 
		    environment.getCurrentLocaleID()),
				new Long(1024L*1024*1024*1024*1024));
		// Adding the localized units to the list.
		units.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", 
		    environment.getCurrentLocaleID()));
		units.add(VxVmSchemaHandler.resource.getText("UNIT_KB", 
		    environment.getCurrentLocaleID()));
		units.add(VxVmSchemaHandler.resource.getText("UNIT_MB", 
		    environment.getCurrentLocaleID()));
		units.add(VxVmSchemaHandler.resource.getText("UNIT_GB", 
		    environment.getCurrentLocaleID()));
		units.add(VxVmSchemaHandler.resource.getText("UNIT_TB", 
		    environment.getCurrentLocaleID()));
		units.add(VxVmSchemaHandler.resource.getText("UNIT_PB", 
		    environment.getCurrentLocaleID()));
		String defUnit = VxVmSchemaHandler.resource.getText(
		    "UNIT_MB", environment.getCurrentLocaleID());

		// Empty unit strings from the session fall back to the localized MB label.
		if (soSizeUnit.equals(""))
			soSizeUnit = defUnit;
		if (soHighWaterUnit.equals(""))
			soHighWaterUnit = defUnit;
		if (soMaxGrowUnit.equals(""))
			soMaxGrowUnit = defUnit;
		if (soAddByUnit.equals(""))
			soAddByUnit = defUnit;

                out.write("<table border='0' width='100%'>");

		String checkCreate = "";
		String checkUse = "";

		// Exactly one radio is pre-checked: create when the session holds no cache object, use
		// when it holds one.
		if (IDataCache == null) {
			checkCreate = "checked=true";
		} else {
			checkCreate = "";
		}

		/*
		 * Create Cache Volume
		 */
                out.write("<tr><td colspan='4' class='bodyText'>");
                out.write("<input type='radio' name='rbCache' value='create' " + checkCreate + " onClick='updateCreate()'>");
		out.write(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_CREATE",
							environment.getCurrentLocaleID()));
		out.write("</td></tr>");

		// txtName is rendered only for allocator volumes; for other volumes setParameters stores
		// an empty new cache name.
		if (allocator) {
                        out.write("<tr><td class='bodyText'>");
                        out.write(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_NAME",
                                                        environment.getCurrentLocaleID()) + "</td>");
                        out.write("<td><input type='text' name='txtName'></td> ");
                        out.write("</tr>");
		}

		out.write("<tr><td class='bodyText'>");
		out.write(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_SIZE",
							environment.getCurrentLocaleID()));
		// Creation of the control if it does not exists
		if (txtSize == null) {
			 // Built here, with the same arguments as in showing, only if showing has not already
			 // created it.
			 txtSize = new VSizeField (
				blockSize,
				true,
				VxVmSchemaHandler.resource.getText(
				  "SMCacheDetailsPage_INVALID_CACHE",
				  environment.getCurrentLocaleID()),
				5242880/blockSize,
				VxVmSchemaHandler.resource.getText(
				  "SMCacheDetailsPage_INVALID_CACHE",
				  environment.getCurrentLocaleID()),
				-1,
				VxVmSchemaHandler.resource.getText(
				  "SMCacheDetailsPage_INVALID_CACHE",
				  environment.getCurrentLocaleID()),
				  unitFactor, true );
		}

		// The session text and unit replace whatever the widget held, so each render shows the
		// stored defaults.
		txtSize.setSizeDisplay(soSize);
		txtSize.setSizeDisplayUnit(soSizeUnit);
		out.write("</td><td>");
		out.write( txtSize.toString() );
		out.write("</td></tr>");

		out.write("<tr>");
		out.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_MIRRORS",
							environment.getCurrentLocaleID() ));
		out.write("<select name='cmbMirrors' size='1'>");

		// Options run from the disk count of the disk group down to 1. With 3 disks and the
		// default of 2, the list is 3, 2 (selected), 1. If the count is below soMirrors, no option
		// is marked selected.
		int maxDCOMirrors = getMaxDCOMirrors();

		while (maxDCOMirrors > 0) {
			if (maxDCOMirrors == soMirrors) {
				out.write("<option selected>" + Integer.toString(maxDCOMirrors));
			} else {
				out.write("<option>" + Integer.toString(maxDCOMirrors));
			}
			maxDCOMirrors--;
		}
		out.write("</select>");
		out.write("</td></tr><tr>");

		out.write("<td align='left' class='bodyText'>");
		out.write("<input type='checkbox' name='chkAutogrow'");
		if (soAutogrow) {
			out.write(" checked=true ");
		}
		out.write('>');
		out.write(VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_AUTOGROW",
							environment.getCurrentLocaleID()));
		out.write("</td></tr>");

        	if (allocator) {
                        out.write("<tr><td class='bodyText'>");
                        out.write(VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_HIGHWATER",
							environment.getCurrentLocaleID()));
                        // Recreated on every allocator render with the shorter constructor, which
                        // takes no bound arguments; the session values are then loaded into it.
                        txtHighWater = new VSizeField (
                            blockSize,
                            true,
                            VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_INVALID_HIGHWATER", 
							environment.getCurrentLocaleID()), unitFactor, true );

                        txtHighWater.setSizeDisplay(soHighWater);
                        txtHighWater.setSizeDisplayUnit(soHighWaterUnit);
                        out.write("</td><td>");
                        out.write( txtHighWater.toString() );
                        out.write("</td></tr>");

                        out.write("<tr><td class='bodyText'>");
                        out.write(VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_MAXGROW",
							environment.getCurrentLocaleID()));
                        txtMaxGrow = new VSizeField (
                            blockSize,
                            true,
                            VxVmSchemaHandler.resource.getText(
							"SMCacheDetailsPage_INVALID_MAXGROW", 
							environment.getCurrentLocaleID()), unitFactor, true );

                        txtMaxGrow.setSizeDisplay(soMaxGrow);
                        txtMaxGrow.setSizeDisplayUnit(soMaxGrowUnit);
                        out.write("</td><td>");
                        out.write( txtMaxGrow.toString() );
                        out.write("</td></tr>");


                        out.write("<tr><td class='bodyText'>");
                        out.write(VxVmSchemaHandler.resource.getText(
				"SMCacheDetailsPage_ADDBY",
				environment.getCurrentLocaleID()));
                        txtAddBy = new VSizeField (
                            blockSize,
                            true,
                            VxVmSchemaHandler.resource.getText(
				"SMCacheDetailsPage_INVALID_ADDBY",
				environment.getCurrentLocaleID()), unitFactor, true );

                        txtAddBy.setSizeDisplay(soAddBy);
                        txtAddBy.setSizeDisplayUnit(soAddByUnit);
                        out.write("</td><td>");
                        out.write( txtAddBy.toString() );
                        out.write("</td></tr>");
                }

		// Use Existing Cache Volume
		out.write("<tr><td><HR></td><td><HR></td></tr>");

		if (IDataCache != null) {
			checkUse= "checked=true";
		} else {
			checkUse= "";
		}

		out.write("<tr><td colspan='4' class='bodyText'>");
                out.write("<input type='radio' name='rbCache' value='use' " + checkUse + " onClick='updateUse()'>");
		out.write(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_USE",
							environment.getCurrentLocaleID()) );
		out.write("</td></tr>");


		out.write("<tr>");
		out.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_CACHES",
							environment.getCurrentLocaleID() ));
		out.write("</td><td>");
		out.write("<select name='cmbCaches' size='1'>");

		// Cache volumes of the disk group of the first selected object; each name goes into caches
		// so that the posted option text can be mapped back to its volume.
		Vector cache_volumes = getAvailableCacheObjects();

		for (int i=0; i< cache_volumes.size(); i++) {
			// populate the cache object list
			VmVolume disk = (VmVolume)cache_volumes.elementAt(i);
			String name = disk.getName();

			// add the cache volume to the HashMap
			caches.put(name, disk);	
			
			// The option whose data equals the session's cache object is preselected.
			if (disk.getIData().equals(IDataCache)) {
				out.write("<option selected>" + name);
			} else {
				out.write("<option>" + name);	
			}
		}

		out.write("</select>");
		out.write("</td></tr>");
		out.write("</table>");

		// Calls updateCreate or updateUse ahead of their definitions; this works because
		// JavaScript hoists function declarations within the script block.
		out.write("<SCRIPT language=\"JavaScript\">");
		if (IDataCache == null) {
			out.write("updateCreate();");
		} else {
			out.write("updateUse();");
		}

		// updateCreate enables the creation fields and disables the cache list, and updateUse does
		// the reverse. Disabled fields are not posted, which is why setParameters starts every
		// value from a default.
		out.write("function updateCreate() {");
  		out.write(txtSize.getField() + ".disabled=false;");
		out.write(txtSize.getCombo() + ".disabled=false;");
		out.write("document.forms[0].cmbMirrors.disabled=false;");
		out.write("document.forms[0].chkAutogrow.disabled=false;");

        	if (allocator) {
  			out.write(txtHighWater.getField() + ".disabled=false;");
                	out.write(txtHighWater.getCombo() + ".disabled=false;");
  			out.write(txtMaxGrow.getField() + ".disabled=false;");
                	out.write(txtMaxGrow.getCombo() + ".disabled=false;");
  			out.write(txtAddBy.getField() + ".disabled=false;");
                	out.write(txtAddBy.getCombo() + ".disabled=false;");
		}

		out.write("document.forms[0].cmbCaches.disabled=true;");
		out.write("}");

		out.write("function updateUse() {");
  		out.write(txtSize.getField() + ".disabled=true;");
		out.write(txtSize.getCombo() + ".disabled=true;");
		out.write("document.forms[0].cmbMirrors.disabled=true;");
		out.write("document.forms[0].chkAutogrow.disabled=true;");

		if (allocator) {
			out.write(txtHighWater.getField() + ".disabled=true;");
			out.write(txtHighWater.getCombo() + ".disabled=true;");
			out.write(txtMaxGrow.getField() + ".disabled=true;");
			out.write(txtMaxGrow.getCombo() + ".disabled=true;");
			out.write(txtAddBy.getField() + ".disabled=true;");
			out.write(txtAddBy.getCombo() + ".disabled=true;");
		}

		out.write("document.forms[0].cmbCaches.disabled=false;");
		out.write("}");
                // With no cache volumes, the second radio, the use-existing one, is disabled so
                // that only creation can be chosen.
                if (cache_volumes == null || cache_volumes.size() == 0)          
                        out.write("document.forms[0].rbCache[1].disabled=true;");
		out.write(txtSize.getSizeCheckScript());
		out.write("</SCRIPT>");
		// A second script block defines isIE from the browser's appVersion and adds the localized
		// size filter script from JSUtility.
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		out.write(JSUtility.getFilterSize(
				environment.getCurrentLocaleID()));
		out.write("</SCRIPT>");
		Debug.write(this, "Done with building html page");
	}

	/**
	 * Name of the function that getScriptForOnNext defines.
	 */
	public String getFunctionSignatureForOnNext() {
                return "checkNext()";
        }

	/**
	 * checkNext validates the size field only when the first radio, the create one, is checked, so
	 * choosing an existing cache skips the size check. It needs txtSize to have been created by
	 * showing or toString.
	 */
	public String getScriptForOnNext() {

		StringBuffer script = new StringBuffer();

		script.append(
			"function checkNext() {");
		script.append(
			"\tif (document.forms[0].rbCache[0].checked==true) {");
		script.append("\t\treturn ( "+txtSize.getSizeCheckSignature()+" )");
		script.append("\t}");
		script.append("}");

		return script.toString();

	}

	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	/**************************************************************************
         * Class Private Methods
         *************************************************************************/
	private final Vector getAvailableCacheObjects() {
		// Returns an empty Vector when there is no selection. Otherwise the first selected object
		// must be a VmVolume or a VmVolumeSet, or the cast throws ClassCastException.
		Vector cache_volumes;

		if (val_selection == null) {
                        cache_volumes = new Vector(0);
                } else {
                        VISISObject obj = (VISISObject)val_selection.elementAt(0);
                        VmDiskGroup dg = null;
                        if (obj instanceof VmVolume) {
                                dg = ((VmVolume)obj).getDiskGroup();
                        } else {
                                dg = ((VmVolumeSet)obj).getDiskGroup();
                        }
                        cache_volumes = dg.getCacheVolumes();
                }
                return cache_volumes;
        }

	/**
	 * Upper bound for the DCO mirror select: the number of disks in the disk group of the first
	 * selected object, or 1 when there is no selection.
	 */
	private final int getMaxDCOMirrors() {
		int count = 1;
		
		if (val_selection == null) {
			return count;
		} else {

			VISISObject obj = (VISISObject)val_selection.elementAt(0);

			VmDiskGroup dg = null;
			if (obj instanceof VmVolume) {
				dg = ((VmVolume)obj).getDiskGroup();
			} else {
				dg = ((VmVolumeSet)obj).getDiskGroup();
			}

			count = dg.getDisks().size();
		}

		return count;
	}

	/**
	 * Help topic key for this page, the same text as PAGE_ID.
	 */
	public String onHelp() {
		return "SMCacheDetailsPage";
	}

	/**
	 * Gives caches, sect and units their starting values.
	 */
	private final void initFields() {
		caches = new HashMap();
		sect = "";
		units = new Vector();

	}

	/**
	 * Class Constructor
	 */
	public SMCacheDetailsPage () {
		// Creating the collections here lets showing and toString add to caches and units without
		// null checks.
		initFields();
	}
}
