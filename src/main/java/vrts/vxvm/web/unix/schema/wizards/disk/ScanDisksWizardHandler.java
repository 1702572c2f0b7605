/*
 * Drives a wizard that scans a host's disks, either as a full scan or as a partial discovery
 * limited to new disks or to chosen controllers. The init method reads the host container,
 * collects its controllers and takes its DDL service and host name from the first imported disk
 * group. Then updateWizardData stores those values in the shared config map and builds the pages
 * and transitions. Finally doOperation reads the option and the selected controllers back from the
 * wizard data and runs one operation. The static getters read that map, falling back to a default
 * when a key is missing or has the wrong type.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmScanDisks;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class ScanDisksWizardHandler extends WizardHandlerAdapter
{
    /**
     * The remaining string constants are the keys under which this handler and its pages share
     * values in the wizard data map.
     */
    public static final String WIZID = "ScanDisksWizard";
    public static final String CTLRS = "SCANDISK_CTLRS";
    public static final String SELCTLRS = "SCANDISK_SELCTLRS";
    public static final String OPTION = "SCANDISK_OPTION";
    public static final String DISKGROUP = "SCANDISK_DISKGROUP";
    public static final String HOST = "SCANDISK_HOST";
    /**
     * Transition codes passed to addPageTransition: 0 moves from the options page to the
     * controller page, and 1 moves to the summary page.
     */
    public static final int SEL_CTLRS = 0;
    public static final int SUMMARY = 1;
    private CommonEnvironment environment;

    /**
     * Every controller found on the host; initDefaults makes it a non-null Vector, so init can
     * clear it.
     */
    private Vector ctlrs;
    private Vector selCtlrs;
    /**
     * Scan mode read from the wizard data: 1 is a full scan, 2 is new disks only, 3 is selected
     * controllers.
     */
    private int option;
    private VmDiskGroup diskgroup;
    /**
     * Stays null when no imported disk group is found, which makes the wizard show only an
     * information page.
     */
    private DdlService service;
    private String host;
    private VmScanDisks scanDisksOP;
    private VmPartialDiscovery discoveryOP;

    private IContainer container;
    private HashMap configData;
    /**
     * Key used to find the host container among the parents; it is null when the context map has
     * no "HostContext" entry.
     */
    private String hostContextName;
    /**
     * Set when a disk group entry in the container is null; updateWizardData passes it to
     * VxVmLibCommon.isIDataNull.
     */
    private boolean isObjNull;


    /**
     * Fills the controller, disk group, service and host fields from the parent host container,
     * and only the first imported disk group supplies service and host. If no group is imported,
     * diskgroup is left at the last group examined and service stays null. Errors are logged and
     * leave the fields as they were.
     */
    public void init(List parents, List children, CommonEnvironment environment)
    {
        this.environment = environment;
        ctlrs.clear();
 
        // Without parents or a context name the container stays null, so the controller and disk
        // group lookup is skipped.
        if(parents != null && parents.size() > 0) { 
            if(hostContextName != null)
                container = VxVmWebCommon.getParentContainer(parents, hostContextName);
        }
        try {
            if(container != null)
            {
                ctlrs = getAllControllers(); 

                Vector dgs = container.getObjects("vrts_vxvm_diskgroup");
                for(int dk = 0; dk < dgs.size(); ++dk)
                {
                    IData idata = (IData) dgs.get(dk);

                    // A null entry stops the scan at once, so service and host stay unset and
                    // isObjNull flags the case for updateWizardData.
                    if(idata == null) {
                        isObjNull = true;
                        return;
                    }

                    diskgroup = VmObjectFactory.createDiskGroup (idata);
                    if(diskgroup.getImported())
                    {
                        service = diskgroup.getDdlService();
                        host = getHostName();
                        break;
                    }
                }
            }
        } catch (InvalidTypeException e) {
            Debug.write(this, e);
        
        } catch (XError e) {
            Debug.write(this, e);
        }
    }


    /**
     * Builds Controller objects from the container's DDL controller entries; on an XError it logs
     * and returns an empty Vector.
     */
    private final Vector getAllControllers()
    {
        Vector ctrls = new Vector();
        try 
        {
            Vector ddlctlrs = container.getObjects("vrts_ddl_controller");
            ctrls = VmObjectFactory.createControllers(ddlctlrs);
        } catch (XError e) {
            Debug.write(this, e);
        }
        return ctrls;
    }


    /**
     * Takes the host name from the first DDL disk under the first disk of the chosen group. It
     * returns "" when there is no group, no disks, no DDL disk child, or a type error.
     */
    private final String getHostName()
    {
        String hostname = "";

        if (diskgroup != null)
        {
            Vector disks = diskgroup.getDisks();
            if(disks == null || disks.size() == 0)
                return hostname;

            VmDisk vmdisk = (VmDisk)disks.elementAt(0);
            Vector idata = VmObjectFactory.getChildren(vmdisk.getIData(), "vrts_ddl_disk");

            if(idata != null && idata.size() > 0) {
                try {
                    hostname = VmObjectFactory.createDdlDisk((IData) idata.elementAt(0)).getHostName();
                } catch (InvalidTypeException e) {
                    Debug.write(this, e);
                }
            }
        }

        return hostname;
    }

	
    /**
     * Publishes the gathered values into configData and registers the pages. A null service gives
     * a single information page with a localized title and a no-DDL message. Otherwise it gives
     * the options, controller and summary pages. Any exception is only logged, so the wizard may
     * be left with no pages.
     */
    public void updateWizardData(WizardController controller)
    {
        Debug.write(this, "in: -  updateWizardData");

        try {
            // An early return skips all page setup; the outcome depends entirely on
            // VxVmLibCommon.isIDataNull.
            if(VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID()))
                return ;

                configData.put(DISKGROUP, diskgroup);
                configData.put(CTLRS, ctlrs);
                configData.put(SELCTLRS, selCtlrs);
                configData.put(HOST, host);
        
            if(service == null)      
            {                
                controller.addPage( WizardInfoPage.PAGE_ID,
                                    "vrts.vxvm.web.schema.wizards.WizardInfoPage" );
                controller.setFirstPage( WizardInfoPage.PAGE_ID );
                configData.put("TITLE", VxVmSchemaHandler.resource.getText("ScanDisksWizard_TITLE",
                environment.getCurrentLocaleID()));
                configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("ScanDisksWizard_NODDL",
                environment.getCurrentLocaleID()));
                controller.addConfigData(configData);
            }
            else
            {
                controller.addConfigData(configData);  
                controller.setFirstPage( ScanDisksOptionsPage.PAGE_ID );
                controller.addPage( ScanDisksOptionsPage.PAGE_ID, 
                                "vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksOptionsPage" );
                controller.addPage( ScanDisksCtlrPage.PAGE_ID,
                                "vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksCtlrPage" );
                controller.addPage( ScanDisksSummaryPage.PAGE_ID,
                                "vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksSummaryPage" );
                // From the options page, code 0 leads to controller selection and code 1 leads
                // straight to the summary; the controller page moves on to the summary with code
                // 1.
                controller.addPageTransition( ScanDisksOptionsPage.PAGE_ID, SEL_CTLRS,
                                                ScanDisksCtlrPage.PAGE_ID );
                controller.addPageTransition( ScanDisksOptionsPage.PAGE_ID, SUMMARY, 
                                                ScanDisksSummaryPage.PAGE_ID);
                controller.addPageTransition( ScanDisksCtlrPage.PAGE_ID, SUMMARY,
                                                ScanDisksSummaryPage.PAGE_ID);
            }
        } catch(Exception e) {
             Debug.write(this, "Exception in updateWizardData");
        }
        Debug.write(this, "Done updateWizardData.");

    }


    public void createScanDisksOperation()
    {
        scanDisksOP = new VmScanDisks(service);

    }

    /**
     * Always creates the discovery operation, but it attaches a "Constraints" parameter only for
     * options 2 and 3. Any other option leaves the operation unconstrained. XErrors from building
     * the properties are logged.
     */
    public void createDiscoveryOperation()
    {
        discoveryOP = new VmPartialDiscovery(service);

        try {
            // The constraint list holds one property set that names only the "new" attribute.
            if(option == 2) //new disk(s)
            {
                Vector constraints = new Vector();
                PropertySet props = new PropertySet();

                Property name = new Property();
                name.setKey("AttributeName");
                name.setPropertyType(7);
                UnicodeString attr = new UnicodeString("new");
                name.setValue(attr);

                props.insert(name);

                constraints.addElement(props);

                Property p = new Property();
                p.setKey("Constraints");
                p.setPropertyType(10);
                p.setValue(constraints);

                discoveryOP.setParameter(p);

            } else if (option == 3) {   //selected ctlr(s)
                // The constraint names the "ctlr" attribute, lists each selected controller's name
                // as a value, and sets "Inclusive" to true. For example, two selected controllers
                // give two UnicodeString values.
                Vector values = new Vector();
                Vector constraints = new Vector();
                PropertySet props = new PropertySet();

                Property propS = new Property();
                propS.setKey("AttributeName");
                propS.setPropertyType(7);
                UnicodeString aStr = new UnicodeString("ctlr");
                propS.setValue(aStr);

                props.insert(propS);

                Property propS1 = new Property();
                propS1.setKey("AttributeValue");
                propS1.setPropertyType(7);
                Controller ctlr;
                // An empty selection yields an empty value list, but the constraint is still
                // attached.
                for(int i = 0; i < selCtlrs.size(); ++i)
                {
                    ctlr = (Controller) selCtlrs.elementAt(i);
                    aStr = new UnicodeString(ctlr.getName());

                    values.addElement(aStr);
                }

                propS1.setValue(values);

                props.insert(propS1);

                Property propB = new Property();
                propB.setKey("Inclusive");
                propB.setPropertyType(1);
                Bool aBool = new Bool(true);
                propB.setValue(aBool);

                props.insert(propB);
                constraints.addElement(props);

                Property p = new Property();
                p.setKey("Constraints");
                p.setPropertyType(10);
                p.setValue(constraints);

                discoveryOP.setParameter(p);
            }

        } catch(XError e) {
            Debug.write(this, e);
        }
    }


    /**
     * Reads the option and the controller selection from the finished wizard data, then builds the
     * matching operation and runs it. A missing option defaults to 1, the full scan. The result
     * comes from the operation that was run; on an XError the operation's own result text is kept,
     * and on success it is replaced by the localized success message.
     */
    public IOperationResult doOperation(HashMap wizardData)
    {
        VISISOperationResult result = null;
        boolean failed = false;

        option = getOption(wizardData);
        selCtlrs = getSelCtlrs(wizardData);

        // Only option 1 creates the scan operation; options 2, 3 or any other value go to
        // discovery.
        if(option == 1)   //scanall option
            createScanDisksOperation();
        else
            createDiscoveryOperation();

        try {
            // The scan operation is checked first. A failure is logged and noted, and a result is still
            // read from the same operation.
            if(scanDisksOP != null)
                scanDisksOP.doOperation();

            else if (discoveryOP != null)
                discoveryOP.doOperation();

        } catch (XError e) {
            Debug.write(this, e);
            failed = true;
        }

            // At least one operation field is non-null at this point, because the branch above
            // always assigns one of them.
            if(scanDisksOP != null)
                result = scanDisksOP.getOperationResult(environment.getCurrentLocaleID());
            else
                result = discoveryOP.getOperationResult(environment.getCurrentLocaleID());

		    // The result text is replaced with the localized success message when the operation succeeded.
		    String resultstring = VxVmSchemaHandler.resource.getText("ScanDisksWizardHandler_SUCCESS", environment.getCurrentLocaleID());

        if(!failed)
            result.setResult(resultstring);
        return result;
    }


    public String getHandlerId() { return WIZID; }

    /**
     * The static getters return the stored value when it has the expected type. Otherwise they
     * fall back to a default: an empty Vector, null disk group, option 1 or an empty host name.
     */
    public static Vector getCtlrs(HashMap config)
    {
        Object object = config.get(CTLRS);
        Vector vector = new Vector();
        try {
            if (object != null)
                vector = (Vector)object;
        } catch (ClassCastException e) {
            return vector;
        }
        return vector;
    }


    public static Vector getSelCtlrs(HashMap config)
    {
        Object object = config.get(SELCTLRS);
        Vector vector = new Vector();

        try {
            if (object != null)
                vector = (Vector)object;
        } catch (ClassCastException e) {
            return vector;
        }

        return vector;
    }

    public static VmDiskGroup getDiskgroup(HashMap config)
    {
        Object object = config.get(DISKGROUP);
        VmDiskGroup vmg = null;
        try {
            if (object != null)
                vmg = (VmDiskGroup)object;
        } catch (ClassCastException e) {
            return vmg;
        }
        return vmg;
    }

    public static int getOption(HashMap config)
    {
        Object object = config.get(OPTION);
        int option = 1;
        try {
            if (object != null)
                option = ((Integer)object).intValue();
        } catch (ClassCastException e) {
            return option;
        }

        return option;
    }

    public static String getHost(HashMap config)
    {
        Object object = config.get(HOST);
        String hostname = "";

        try {
            if (object != null)
                hostname = (String)object;
        } catch (ClassCastException e) {
            return hostname;
        }

        return hostname;
    }

    /**
     * Sets the field defaults that both constructors rely on; ctlrs and configData must be
     * non-null before init and updateWizardData use them.
     */
    private final void initDefaults()
    {
        ctlrs = new Vector();
        selCtlrs = new Vector();
        option = 1;

        scanDisksOP = null;
        discoveryOP = null;
        container = null;
        configData = new HashMap();
        hostContextName = "";
        isObjNull = false;
    }

    public ScanDisksWizardHandler()
    {
        initDefaults();
    }

    public ScanDisksWizardHandler(Map contextValues)
    {
        initDefaults();
        // A Map without "HostContext" leaves hostContextName null, and init then skips the
        // container lookup.
        this.hostContextName = (String) contextValues.get("HostContext" );
    }
}
