/*
 * Wizard page for picking disks to add to a disk group. It lists uninitialized and free disks in a
 * selection table, saves the chosen disks and a "name disks" flag in the session map, and on
 * commit runs a per-disk check that decides which page number the wizard moves to. The framework
 * is expected to call init, then showing (which sets sessionData and builds the table), then
 * toString and setParameters, then commit. doCheck reads the check results and writes flags and a
 * summary message back into sessionData for later pages to use.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.renderers.BaseDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/**
 * Keeps state between framework callbacks; table and sessionData stay null until showing runs, so
 * toString, setParameters and the onNext methods depend on showing having been called first.
 */
public class ADWDisksPage extends HTMLWizardPage {

	// Begin Private Data.........................................................

        public static String PAGE_ID = "ADWDisksPage";
        /**
         * Built in showing from getAvailableDisks with the preselected disks; it later renders the
         * HTML, parses the posted selection and supplies the client-side check script.
         */
        private SelectionTable table;
	/**
	 * Starts as the wizard's default disk list from init and is replaced by the table selection in
	 * setParameters; doCheck reads element 0 and pairs element i with check result i.
	 */
	private Vector val_disks;
        private VmDiskGroup val_diskgroup;
	private VmMisc val_misc;
        private IContainer container;
        /**
         * Starts at 1 from initFields and is refreshed from the misc object whenever a container
         * is found; the code compares it against 3, 5 and 6.
         */
        private int OSType;
	private ArrayList val_poolset_names; 
	private ArrayList val_poolsets; 

	private CommonEnvironment environment;
	// End Private Data...........................................................

	// Begin Protected Data.......................................................
	protected boolean bInit;
	/**
	 * Set by doCheck to fsFlag, meaning some disk reported a mounted file system or swap.
	 */
	protected boolean bSystemUse;
	/**
	 * True when any disk fails the check or the check throws XError; commit then stops on page
	 * code 2.
	 */
	protected boolean bCannotAdd;
	/**
	 * Holds either the localized "cannot add" explanation or, after a passing check, the
	 * in-use/ready summary built by updateInfo.
	 */
	protected String  checkMessage;
	protected AllocatorRequestHandler allocHandler;
	/**
	 * The same map object passed to init as wizardData, so the TITLE and MESSAGE entries put by
	 * commit land in the wizard's own data.
	 */
	private HashMap configData;
	private HashMap sessionData;
	// End Protected Data.........................................................

	// Begin Public Methods.......................................................

	/**
	 * Inirializes data for the the HTMLWizard.
	 * @param labels the labels of the set of pages that compose the wizard
	 * @param pages the set of pages that compose the wizarda
	 * @param wizardData the data needed for the wizard
	 */
	public void init(List labels, List pages, HashMap wizardData, CommonEnvironment environment) {

		Debug.write(this,"In init of ADWDisksPage");

		// Default disks and group come from the wizard data; the session may override the disks
		// later in showing.
		val_disks = CreateDiskGroupWizardHandler.getDisks(wizardData);
		val_diskgroup = CreateDiskGroupWizardHandler.getDiskGroup(wizardData);
		configData = wizardData;
		this.environment = environment;

	}

	/**
	 * Marks the page as committed.
	 * @param navigation information provided by the wizard framework
	 */
        public int commit(String navigation) {

                // doCheck must run first because it resets and recomputes bCannotAdd and bInit,
                // which every branch below reads.
                doCheck();
                if (bCannotAdd) {
                        configData.put("TITLE",
                                       VxVmSchemaHandler.resource.getText("AddDiskWizard_TITLE", environment.getCurrentLocaleID()));
                        configData.put("MESSAGE", checkMessage);
                        return 2;
                } else {
                        // When the "name disks" checkbox was ticked, code 5 is returned before any
                        // OS-type test.
                        if (CreateDiskGroupWizardHandler.getNameDisks(sessionData)) {
				return 5;
			}
                }
                // Re-reads the OS type so the test below uses the current container rather than a
                // value left from an earlier call.
                container = CreateDiskGroupWizardHandler.getContainer(sessionData);
                if (container != null ) {
                        val_misc = VxVmWebCommon.getVmMiscObject(container);
                        OSType = VxVmLibCommon.getOSType(val_misc.getIData());
                }
                // Outside OS types 6 and 3, a passing check that did not set bInit returns 6; for
                // example on OS type 1 with one disk at rc 2 (mounted), doCheck counts it for
                // encapsulation, leaves bInit false, and commit returns 6.
                if ( OSType != 6
                 && OSType != 3
                 && !bInit
                 && !bCannotAdd
                 ) {
                        return 6;
                }
		// check CREATE FLAG and goto ORGANIZATION/COMPLETION PAGE
		container = CreateDiskGroupWizardHandler.getContainer(sessionData);
	        // Code 4 needs both showOrganization and the create flag; if either is false, or no
	        // container exists, the result is 3.
	        if (container != null) {
        	        val_misc = VxVmWebCommon.getVmMiscObject(container);
                	if (CreateDiskGroupWizardHandler.showOrganization(sessionData,val_misc,environment) && CreateDiskGroupWizardHandler.getCreate(sessionData)) {
	                        return 4;
	                }
		}
                return 3;
	}

	/**
	 * Gets session data from the framework
	 * @param sessionData the data needed for the wizard
	 */
	public void showing(HashMap sessionData) {

	  boolean cds;
		// Must be stored before getAvailableDisks runs, since that method reads the container and
		// CDS flag from this map.
		this.sessionData = sessionData;
		cds = CreateDiskGroupWizardHandler.getCDS(this.sessionData);
		Vector selectedDisks = CreateDiskGroupWizardHandler.getDisks(this.sessionData);
		// Disks already chosen in this session take precedence over the defaults from init.
		if (selectedDisks == null || selectedDisks.size() == 0) {
			selectedDisks = val_disks;
		}
        	BaseDiskSelectionTableRenderer renderer = new BaseDiskSelectionTableRenderer(environment.getCurrentLocaleID());
        	Vector availableDisks = getAvailableDisks();
        	// Sorting relies on the disk objects being mutually comparable; a non-Comparable
        	// element would raise ClassCastException.
        	Collections.sort(availableDisks);
                Vector diskToBeSelected = new Vector();
        	// The two removals mutate the preselected vector in place, which may be the session's
        	// own list or val_disks; removeRootDisk may hand back a different vector, so its
        	// result is the one kept.
        	if (selectedDisks != null && selectedDisks.size() > 0 ) {
			// remove non-healthy disks
			removeUnhealthyDisks(selectedDisks);
			if (cds) removeEFIDisks(selectedDisks);// remove EFI disks
			diskToBeSelected = removeRootDisk(selectedDisks);
        	} 
		table = new SelectionTable(availableDisks,diskToBeSelected,renderer);
		// Writes the pruned preselection back so later pages see the same list the table starts
		// with.
		this.sessionData.put("VM_CreateDiskGroup_DISKS",diskToBeSelected);
	}

	/**
	 * Gets session data to the framework
	 */
	public HashMap getSessionData()
	{
		return sessionData;
	}

	/**
	 * Gets the title of this page
	 */
	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("ADWDisksPage_TITLE", environment.getCurrentLocaleID());
	}
	public String getDescription()
	{
		return VxVmSchemaHandler.resource.getText("ADWDisksPage_DESCR", environment.getCurrentLocaleID());
	}

	/**
	 * Gets the buttons that go with the page
 	 * @param buttonName name of the button
	 */
	public long getButtonStatus(String buttonName) {
	  	// Every button other than FinishButton gets status 1.
	  	if (buttonName.equals("FinishButton")) {
			return 4;
		}
		return 1L;
	}

	/**
	 * Sets the parameters based on selection of this page
 	 * @param parameters the parameters selected
	 */
	public void setParameters(Map parameters){

		Debug.write(this,"In setParameters of ADWDisksPage");
        	Debug.write(this,"Parameter Map:"+parameters);
		// The table applies the posted form values to its selection; the selected disks become
		// both val_disks and the session disk list, so doCheck checks exactly what the user
		// picked.
		table.setParameters(parameters);
		val_disks = table.getSelectedObjects();
		sessionData.put("VM_CreateDiskGroup_DISKS",val_disks);

		Iterator keys = parameters.keySet().iterator();
		// Browsers post a checkbox only when it is ticked, and post "on" when no value is given,
		// so a missing chkDisks leaves this "false" and the flag below false.
		String nameDisks = "false";
        	while (keys.hasNext()) {
                	String param = (String) keys.next();
        		// Servlet parameter maps hold String arrays; only the first value of chkDisks is
        		// read.
        		String[] valueArr = (String[])parameters.get(param);

                        if (param.equals("chkDisks"))
                                 nameDisks = valueArr[0];
                }
        	boolean bName = (nameDisks.equals("on"));
        	sessionData.put("VM_CreateDiskGroup_NAMEDISKS", new Boolean(bName));
	}

	/**
	 * Displays the contents of the HTL page
 	 * @param writer JspWriter
	 */
	public void toString(JspWriter writer)
	throws IOException {
	        Debug.write(this,"In toString of ADWDisksPage");
        	getAvailableDisks();
		boolean nameDisks = CreateDiskGroupWizardHandler.getNameDisks(sessionData);
		writer.write("<table border='0' align='left' height='200' width='100%'>");
		writer.write("<tr><td colspan='2' class='bodyText'>");
		writer.write(table.toString());
		writer.write("</td></tr>");
        	writer.write("<tr><td colspan='2' class='bodyText'>");
		// The name chkDisks must match what setParameters looks for; the box is pre-ticked from
		// the session flag so the choice survives a return to this page.
		writer.write("<input type='checkbox' name='chkDisks'");		
        	if (nameDisks) writer.write(" checked");
		writer.write(">");
		writer.write(VxVmSchemaHandler.resource.getText("ADWDisksPage_NAME_DISKS", environment.getCurrentLocaleID()));
		writer.write("</td></tr>");
		writer.write("</table>");
		Debug.write(this,"Done with building html page");
	}

	/**
	 * Gets the ID of this page
	 */
	public String getPageId() {
	        Debug.write(this,"In getPageId");
		return PAGE_ID;
	}

	/**
	 * Whether to show 'Please wait...' dialog or not
	 */
	public boolean showWait() {
		Debug.write(this,"In showWait of ADWDisksPage");
		return true;
	}

	/**
	 * Gets the signature for the call to check selections for the current page
	 */
        public String getFunctionSignatureForOnNext() {
                // The signature and script below come from the same table, so the client-side
                // check matches the rendered selection.
                return table.getSelectionSignature();
        }

	/**
	 * Gets the script to check selections for the current page
	 */
        public String getScriptForOnNext() {
                return table.getSelectionCheckScript(VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, true));
        }

	/**
	 * Does the check to make sure assignments can be made for this page
	 */
        public void doCheck()
        {
		try {
                        // All outputs are reset on each run so a result from an earlier commit
                        // cannot carry over.
                        bInit         = false;
                        bCannotAdd    = false;
                        bSystemUse    = false;
                        checkMessage  = "";

			// The first disk only seeds the operation; the whole list is set on it next. An empty
			// val_disks makes elementAt(0) throw ArrayIndexOutOfBoundsException, which the XError
			// handler does not catch.
			VmDisk disk = (VmDisk) val_disks.elementAt(0);
			VmMiscDiskcheck op = new VmMiscDiskcheck(disk);

			// set disk list for the operation
			op.setDisks(val_disks);
			// Do the operation
			op.doOperation();
			// extract the results from operation
			Vector results = op.getResults();
			boolean encap = false;
			boolean init = false;

			container = CreateDiskGroupWizardHandler.getContainer(sessionData);
                        if (container != null ) {
                                val_misc = VxVmWebCommon.getVmMiscObject(container);
                                OSType = VxVmLibCommon.getOSType(val_misc.getIData());
                        }

                        // fsFlag records any mounted/swap disk, and encapCount counts the disks
                        // marked for encapsulation, because encap itself only keeps the last
                        // disk's value.
                        boolean fsFlag = false;
                        int encapCount = 0;
                        // rc bits: 1 file system, 2 mounted file system, 4 swap, 8 dump,
                        // 0x20 offline, 0x40 foreign owned, 0x80 deported, 0x100 locked,
                        // 0x200 cannot encapsulate, 0x400 cannot initialize
                        for (int i=0; i<results.size(); i++) {
				int rc = ((Int32)results.elementAt(i)).intValue();
				boolean byFree = ((VmDisk)val_disks.elementAt(i)).isDiskStateFree();
                                // A result of -1 or any of the deported, foreign-owned, offline,
                                // locked or dump bits blocks the whole add and stops the scan; for
                                // example rc 0x41 is blocked by the 0x40 bit.
                                if (rc == -1
                                 || (rc & 0x80) != 0
                                 || (rc & 0x40) != 0
                                 || (rc & 0x20) != 0
                                 || (rc & 0x100) != 0
                                 || (rc & 8) != 0
                                 ) {
					Debug.write(this,"**rc "+rc);
					bCannotAdd = true;
					break;
                                } else if ((rc & 4) != 0
                                 || (rc & 1) != 0
                                 || (rc & 2) != 0
                                 ) {
					// Mounted or swap: blocked on OS types 6 and 3; elsewhere the disk is marked
					// for encapsulation, and it is blocked if it cannot be encapsulated or is in
					// the free state.
					if ((rc & 2) != 0
					 || (rc & 4) != 0
					 ) {
						if (OSType == 6
				                 || OSType == 3
						 ) {
							Debug.write(this,"**rc "+rc);
							bCannotAdd = true;
							break;
						}
						encap = true;
						init = false;
						fsFlag = true;
                                	if ((rc & 0x200) != 0
                	                 || byFree
					 ) {
						Debug.write(this,"**rc "+rc);
						bCannotAdd = true;
        					break;
                			}
					if (encap) {
						encapCount ++;
					}
                                } else if ((rc & 1) != 0) {
					if (OSType == 6
				         || OSType == 3
					 ) {
						encap = false;
						init = true;
	                                	continue;
					}
					// Elsewhere an unmounted file system means encapsulate and initialize, except
					// that a 0x200 bit or a free disk drops it to initialize only.
					encap = true;
					init = true;
                                	if ((rc & 0x200) != 0
        	                         || byFree
					 ) {
						encap = false;
                			}
					if (encap) {
						encapCount ++;
					}
                                }
                        }
			}
			// On OS types 6 and 3 encapsulation is never chosen, whatever the loop set.
			if (OSType == 6
			 || OSType == 3
			 ) {
                                encap = false;
                        }

			// The message covers every disk with a non-zero result, not just the one that stopped
			// the scan; the early return leaves the session flags from any earlier check
			// untouched.
			if (bCannotAdd) {
				String storagePool = "";
				String redType = "";
		  		String progName = "";
				StringBuffer msg = new StringBuffer();
				msg.append(VxVmSchemaHandler.resource.getText("AddDiskWizard_CANNOTADD"));
				msg.append("\n");
                        	for (int i=0; i<results.size(); i++) {
					int rc = ((Int32)results.elementAt(i)).intValue();
					if (rc != 0) {
						msg.append(val_disks.elementAt(i).toString()).append(":\n");
					}
					if (rc == -1) {
						String key = "AddDiskWizard_UNKNOWN";
						String text = VxVmSchemaHandler.resource.getText(key);
                                		msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
					} else {
	                                	if ( (rc & 0x20) != 0) {
							String key = "AddDiskWizard_OFFLINE";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 0x40) != 0) {
							String key = "AddDiskWizard_FOREIGNOWNED";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 0x80) != 0) {
							String key = "AddDiskWizard_DEPORTED";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 0x100) != 0) {
							String key = "AddDiskWizard_LOCKED";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	// The mounted message needs both the file-system and
	                                	// mounted bits; rc 2 alone adds no line here.
	                                	if ( (rc & 1) != 0
	                                	  && (rc & 2) != 0) {
							String key = "AddDiskWizard_FSMOUNTED";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 4) != 0) {
							String key = "AddDiskWizard_SWAP";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 8) != 0) {
							String key = "AddDiskWizard_DUMP";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 0x200) != 0) {
							String key = "AddDiskWizard_CANNOT_ENCAP";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
	                                	if ( (rc & 0x400) != 0) {
							String key = "AddDiskWizard_CANNOT_INIT";
							String text = VxVmSchemaHandler.resource.getText(key);
                                			msg.append(VxVmSchemaHandler.resource.getUMIMessage(key,text,1));
						}
					}
                        	}
				checkMessage = msg.toString();
				return;
			} 
			// Restores encapsulation when an earlier disk needed it but the last disk reset encap;
			// e.g. disk A rc 2 sets encap, disk B rc 1|0x200 clears it, encapCount 1 turns it back
			// on.
			if (encapCount != 0) encap = true;	// Re-assign

			StringBuffer msg = new StringBuffer();
                        // Both branches set bInit, so bInit ends up true whenever encap is false,
                        // whatever init holds.
                        if (!encap && !init) {	// disks are being initialized
				bInit = true;
                        } else if (!encap && init) {
				bInit = true;
                        } 
			bSystemUse = fsFlag;

		Debug.write(this,"updating info");
		sessionData.put( "VM_CreateDiskGroup_SYSTEM",new Boolean(fsFlag));
		sessionData.put( "VM_CreateDiskGroup_INIT",new Boolean(bInit));
		sessionData.put( "VM_CreateDiskGroup_CANNOT",new Boolean(bCannotAdd));
		updateInfo(val_disks,results,encap,fsFlag);
		} catch (XError e) {
			Debug.write(this,e);
			bCannotAdd = true;
			checkMessage = VxVmSchemaHandler.resource.getText("AddDiskWizard_CANNOTADD");
		}
	}

	/**
	 * Writes information about what disks are used
 	 * @param disks disks being acted on
 	 * @param results the check result of each disk
 	 * @param encap is true/false for encapsulation
 	 * @param fsFlag is true when a disk holds a mounted file system or swap
	 */
	protected void updateInfo(Vector disks,Vector results,boolean encap,boolean fsFlag) {
		// Lists each in-use disk once, with mounted taking priority over file system, then swap;
		// inUse counts them.
		StringBuffer msg = new StringBuffer();
		msg.append(VxVmSchemaHandler.resource.getText("AddDiskWizard_INUSE",environment.getCurrentLocaleID()));
		int inUse = 0;
		for (int i = 0; i < results.size(); i++) {
			int rc =((Int32)results.elementAt(i)).intValue();
			if ((rc & 2) != 0) {
				msg.append("  ");
				msg.append(disks.elementAt(i).toString());
				msg.append(" ").append(VxVmSchemaHandler.resource.getText("AddDiskWizard_MOUNTED",environment.getCurrentLocaleID()));
				inUse ++;
			} else if ((rc & 1) != 0) {
				msg.append("  ");
				msg.append(disks.elementAt(i).toString());
				msg.append(" ").append(VxVmSchemaHandler.resource.getText("AddDiskWizard_FS",environment.getCurrentLocaleID()));
				inUse ++;
			} else if ((rc & 4) != 0) {
				msg.append("  ");
				msg.append(disks.elementAt(i).toString());
				msg.append(" ").append(VxVmSchemaHandler.resource.getText("AddDiskWizard_SWAP",environment.getCurrentLocaleID()));
				inUse ++;
			}
		}
		msg.append("\n");
		// The ready list appears only when some disk is not in use; e.g. three disks with rc 2, 0
		// and 0x10 give inUse 1, and the second and third are listed as ready, while a disk with
		// only 0x400 appears in neither list.
		if (inUse != disks.size()) {
			msg.append(VxVmSchemaHandler.resource.getText("AddDiskWizard_READY",environment.getCurrentLocaleID()));
			for (int i = 0; i < results.size(); i++) {
				int rc =((Int32)results.elementAt(i)).intValue();
				if (rc == 0) {
					msg.append("  ");
					msg.append(disks.elementAt(i).toString());
					msg.append("\n");
					continue;
				} else if ((rc & 0x10) != 0) {
					msg.append("  ");
					msg.append(disks.elementAt(i).toString());
					msg.append("\n");
				}
			}
              	}
		checkMessage = msg.toString();	
		// Later pages read this summary from the session under this key.
		sessionData.put( "VM_CreateDiskGroup_MESSAGE",checkMessage);
	}

	/**
	 * Defaults before init: OSType 1 matches none of the 3, 5 or 6 cases until a container
	 * supplies the real type.
	 */
	private final void initFields() {
		OSType = 1;
		bInit = false;
		bCannotAdd = false;
		checkMessage = "";
		allocHandler = null;
		configData = null;
	}

	public ADWDisksPage() {
		initFields();
	}
	// End Public Methods.........................................................

	// Begin Private Methods......................................................
	private final void removeEFIDisks(Vector vDisks)
	{
		// Removing through the iterator avoids the ConcurrentModificationException a direct
		// Vector.remove would cause during iteration.
		Iterator itr = vDisks.iterator();
		while (itr.hasNext())
		{
		    VmDisk disk = (VmDisk)itr.next();
		    if (disk.isEFIDisk())
			itr.remove();
		}
	}
	/**
	 * Only OS type 5 removes the root disk; its name is looked up through the first disk and
	 * trimmed, and the list returned may be a new vector, so callers must use the result.
	 */
	private final Vector removeRootDisk(Vector disks) {
		if (OSType == 5 && disks != null && disks.size() > 0) {
			String rootDiskName = VxVmLibCommon.getRootDisk((VmDisk) disks.elementAt(0)).trim();
			disks = VxVmLibCommon.removeRootDisk(disks, rootDiskName);
		}
		return disks;
	}

        /**
         * Drops disks whose state is any of the seven listed codes; null entries are skipped and
         * stay in the vector.
         */
        private final void removeUnhealthyDisks(Vector vDisks) {
                VmDisk disk;
                IData id;

                Iterator itr = vDisks.iterator();
                while(itr.hasNext()) {
                        disk = (VmDisk)itr.next();
                        if(disk == null)
                                continue;
                        id = disk.getIData();
                        int state = VmDisk.getVxvmstate(id);
                        if( state == 7 ||
                                state == 0 ||
                                state == 14 ||
                                state == 10 ||
                                state == 9 ||
                                state == 1 ||
                                state == 13
                          ) {
                                itr.remove();
                        }
                }
        }

        /**
         * Without a container the result is an empty vector; otherwise uninitialized disks come
         * first, then free disks, with the order fixed later by showing's sort.
         */
        public Vector getAvailableDisks() {

                Vector disks = new Vector();
                Vector uninitDisks = new Vector();

                container = CreateDiskGroupWizardHandler.getContainer(sessionData);
                if (container != null ) {
                        val_misc = VxVmWebCommon.getVmMiscObject(container);
                        disks = VmObjectFactory.getUninitializedDisks(val_misc.getIData());
                        uninitDisks = VmObjectFactory.getFreeDisks(val_misc.getIData());
                        disks.addAll(uninitDisks);
                }
		// remove EFI disks
		boolean cds = CreateDiskGroupWizardHandler.getCDS(sessionData);
		if (cds) { // EFI for cds only.
			removeEFIDisks(disks);
		}
		removeUnhealthyDisks(disks);

                // Both branches return the same vector; root-disk removal and the debug trace are
                // skipped only for an empty list.
                if (disks != null && disks.size() != 0) {
                        disks = removeRootDisk(disks);
                        Debug.write(this," getAvailableDisks validdisks = "+disks.toString());
                        return disks;
                } else {
                        return disks;
                }
        }


	// End Private Methods........................................................
        public String onHelp()
        {
                // The help key is the same string as PAGE_ID.
                return "ADWDisksPage";
        }

}
