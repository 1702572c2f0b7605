/*
 * Drives the storage pool delete wizard. init keeps the selections that are storage pools, and
 * initData turns them into StoragePoolObject instances through an AllocatorRequestHandler; it also
 * loads every pool of the first matched disk group. updateWizardData reads err_msg: when it is
 * set, the wizard shows only an info page with the message. Otherwise it publishes ALLSPS, SELSPS
 * and SPOBJ and links the select page to the summary page. doOperation later reads the chosen
 * pools back from session data, removes each pool's disks, deletes the pool, and turns any error
 * text into the result.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * The DeleteStoragePoolWizardHandler is used to delete Storage pools.
 */

public class DeleteStoragePoolWizardHandler extends WizardHandlerAdapter
  {
    public static final String WIZID = "DeleteStoragePoolWizard";

    /**
     * Define the keys for sessionData hash table.
     */
    public static final String ALLSPS = "ALL_SPS";
    public static final String SELSPS = "SEL_SPS";
    public static final String SPOBJ = "SP_OBJ";


    /** Define private instance variables. */
    private CommonEnvironment environment;
    private IContainer container;
    private String err_msg;
    private ArrayList allSPs;
    /**
     * Holds the selected IData objects during init; initData replaces it with StoragePoolObject
     * instances, and doOperation reloads it from session data.
     */
    private Vector selSPs;
    /**
     * Created only in initData, so doOperation depends on initData having run for this handler
     * instance.
     */
    private AllocatorRequestHandler allocHandler;
    private String hostContextName;
    /**
     * The last selection that matched the storage pool type; it is published under SPOBJ for the
     * summary page.
     */
    private IData spObj;


    /**
     * Transition code that moves from the select page to the summary page.
     */
    public static final int SUMMARY = 0;

    public DeleteStoragePoolWizardHandler()
      {
        initFields();
      }



    /** Initializes the fields and reads the host context name from the properties.
     */
    public DeleteStoragePoolWizardHandler(Map properties)
      {
        // initFields resets hostContextName to "", so it must run before the property is read, or
        // the HostContext value would be overwritten.
        initFields();
        hostContextName = (String) properties.get("HostContext");
      }

    /**
     * Initializes the fields.
     */
    private final void initFields()
      {
        err_msg = "";
        allSPs = new ArrayList();
        selSPs = new Vector();
        hostContextName = "";
      }

    public void init(List contexts, List selections, CommonEnvironment env)
      {
        Debug.write(this, "In init of DeleteStoragePoolWizardHandler");
        Debug.write(this, " init contextInfo = " + selections.toString());
        environment = env;

        // Hard code the host because context menu calls this wizard handler directly.
        if (contexts != null && contexts.size() > 0 && hostContextName != null)
          {
            // Only set when there is at least one context and a host context name; otherwise
            // container stays null.
            container = VxVmWebCommon.getParentContainer(contexts, hostContextName);
          }

        if (selections == null || selections.size() == 0) 
          {
            Debug.write(this, "No user selection");
          }
        else 
          {
            for (int i = 0; i < selections.size(); i++) 
              {
                // Each selection string is resolved against the contexts. Only objects of the
                // storage pool type are kept, and spObj ends up as the last of them.
                IData data = ContextUtility.getIData((String) selections.get(i), contexts);
                if (data.isA(Codes.vrts_vxvm_sp)) 
                  {
                    selSPs.add(data);
                    spObj = data;
                  }
              }
          }

        // With no matching selection initData is skipped and err_msg makes updateWizardData show
        // only the info page.
        if (selSPs.size() > 0)
          {
            // now look up the selected storage pools
            initData(selSPs);
          }
        else
          {
            err_msg = VxVmSchemaHandler.resource.getUMIMessage("NO_VALID_SP", 1, true);
          }
      }



    public void updateWizardData(WizardController ctrl)
      {
        Debug.write(this, "in: -  updateWizardData");
        try
          {
            // Both branches hand this map to the controller: error mode uses the TITLE and MESSAGE
            // keys, normal mode uses the three session keys.
            HashMap configData = new HashMap();

            // if an error message has been set, it means something failed.  We add the informational
            // wizard data to the controller, and display a message with the error message.  We
            // don't add any other pages.
            if (err_msg != null && err_msg.length() > 0)
              {
                // Need a page to display the error message.
                ctrl.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                ctrl.setFirstPage(WizardInfoPage.PAGE_ID);
                configData.put("TITLE", VxVmSchemaHandler.resource.getText(
                    "DeleteStoragePoolWizard_TITLE", environment.getCurrentLocaleID()));
                configData.put("MESSAGE", err_msg);
                ctrl.addConfigData(configData);
              } 
            else 
              {
                // The pages read these entries back through the static getters below, for example
                // getSelSPs in the summary page.
                configData.put(ALLSPS, allSPs);
                configData.put(SELSPS, selSPs);
                configData.put(SPOBJ, spObj);
                ctrl.addConfigData(configData);

                ctrl.addPage(DeleteStoragePoolSPSelectPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.storagepool.DeleteStoragePoolSPSelectPage");
                ctrl.setFirstPage(DeleteStoragePoolSPSelectPage.PAGE_ID);
                ctrl.addPage(DeleteStoragePoolSummaryPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.storagepool.DeleteStoragePoolSummaryPage");
                // Only the select page has a transition; the summary page is reached from it by
                // the SUMMARY code.
                ctrl.addPageTransition(DeleteStoragePoolSPSelectPage.PAGE_ID, SUMMARY, DeleteStoragePoolSummaryPage.PAGE_ID);
              }
          }
        catch (Exception e)
          {
            // Exceptions are only logged, so the controller may be left with only the pages added
            // before the failure.
            Debug.write(this, "Exception in updateWizardData");
          }
        Debug.write(this, "Done updateWizardData.");
      }



    /**
     * Removes the disks of each selected storage pool and deletes the pool. */

    public IOperationResult doOperation(HashMap sessionData)
      {
        StoragePoolObject spObj = null;
        IOperationResult result = null;
        String errorStr = "";
        String spName = null;
        String dgName = null;
        // An absent or mistyped SEL_SPS entry yields an empty Vector; the loop then does nothing
        // and a success result is returned.
        selSPs = getSelSPs(sessionData);

        try
          {
            for (int i = 0; i < selSPs.size(); i++)
              {
                spObj = (StoragePoolObject) selSPs.elementAt(i);
                spName = spObj.getSpName();
                dgName = spObj.getDgName();

                ArrayList disks = allocHandler.getDisks(dgName, spName, false);
                if (disks != null && disks.size() > 0)
                  {
                    // A pool's disks are removed first, and only when it has any, before the pool
                    // itself is deleted.
                    allocHandler.removeDisks(dgName, spName, disks);
                  }
                allocHandler.deleteStoragePool(dgName, spName);
              }
          }
        catch (XError ex)
          {
            // The first XError ends the loop; pools already deleted earlier in the list stay
            // deleted, and the rest are not touched.
            errorStr = AllocatorRequestHandler.getFormattedString(ex);
          }
        // An empty errorStr means every pool was processed and gives the success message.
        return result = createOperationResult(errorStr);
      }



    /**
     * Creates the wizard result from the passed in error string.
     */
    public VISISOperationResult createOperationResult(String errorStr)
      {
        VISISOperationResult result = null;

        // errorStr must not be null. Non-empty text is reported as the error, then a newline, then
        // the localized failure text.
        if (errorStr.length() > 0)
          {
            result = new VISISOperationResult(errorStr + '\n' +
                                              VxVmSchemaHandler.resource.getText(
                "DeleteStoragePoolWizardHandler_FAIL",
                environment.getCurrentLocaleID()));
          }
        else
          {
            String sMessage = VxVmSchemaHandler.resource.getText(
                "DeleteStoragePoolWizardHandler_SUCCESS",
                environment.getCurrentLocaleID());
            result = new VISISOperationResult(sMessage);
          }
        return result;
      }




    public String getHandlerId()
      {
        return WIZID;
      }

    public static ArrayList getAllSPs(HashMap sessionData)
      {
        // Returns the stored list itself, not a copy. When the entry is missing or not an
        // ArrayList, a new empty list is returned and the ClassCastException is ignored.
        Object obj = sessionData.get(DeleteStoragePoolWizardHandler.ALLSPS);
        ArrayList allSPs = new ArrayList();
        try
          {
            if (obj != null)
              {
                allSPs = (ArrayList)obj;
              }
          }
        catch (ClassCastException e) {}
        return allSPs;
      }


    public static Vector getSelSPs(HashMap sessionData)
      {
        // Same pattern as getAllSPs: the stored Vector itself, or an empty Vector when the entry
        // is missing or of another type.
        Object obj = sessionData.get(DeleteStoragePoolWizardHandler.SELSPS);
        Vector selSPs = new Vector();
        try
          {
            if (obj != null)
              {
                selSPs = (Vector)obj;
              }
          }
        catch (ClassCastException e) {}
        return selSPs;
      }

    // Looks up the storage pool objects of the selected pools and all pools of their disk group.
    public void initData(Vector selSPs)
      {
        try
          {
            // The allocator handler is built from the first selection's parent container and is
            // then used for every selection's lookups.
            IData data = (IData)selSPs.elementAt(0);
            // The field is replaced, but the parameter still refers to the IData list. When called
            // from init, that list is the old field object, so the loop still sees the selections.
            this.selSPs = new Vector();
            allocHandler = new AllocatorRequestHandler(data.getParentContainer());
            for (int i = 0; i < selSPs.size(); ++i)
              {
                data = (IData)selSPs.elementAt(i);
                String spName = null;
                // Get the storage pool name
                Property prop = data.getProperty("Name");
                // The pool name is the string form of the Name property. A selection is skipped
                // silently when it has no name, no disk group or no matching pool.
                if (prop != null)
                  {
                    Object obj = prop.getValue();
                    if (obj != null)
                      {
                        spName = obj.toString();
                      }
                   }
                if (spName != null)
                  {
                    String dgName = AllocatorHelper.getDiskGroupName(data);
                    if (dgName != null)
                      {
                        StoragePoolObject spObj = allocHandler.getStoragePool(dgName, spName);
                        if (spObj != null)
                          {
                            this.selSPs.add(spObj);
                            // allSPs is filled once, from the disk group of the first pool that
                            // resolves; later selections do not add to it.
                            if (allSPs.size() == 0)
                              {
                                allSPs = allocHandler.getStoragePools(dgName);
                              }
                          }
                      }
                  }
              }
            // When neither list gets an entry, err_msg is set, so updateWizardData shows only the
            // info page.
            if (allSPs.size() == 0 || this.selSPs.size() == 0)
              {
                err_msg = VxVmSchemaHandler.resource.getUMIMessage("NO_VALID_SP",
                    1, true);
              }
          }
        catch (XError e)
          {
            // Uses the error's own description, falling back to the default allocator locale when
            // it is null or blank.
            String desc = e.getErrorDescription();
            if (desc == null || desc.trim().equals(""))
              {
                desc = e.getErrorDescription(AllocatorConstants.defaultLocale);
              }
            err_msg = desc;
          }
        catch (Exception e)
          {
            // Other exceptions are logged and reported as no usable storage pool.
            Debug.write(this, " initData Exception = " + e.toString());
            err_msg = VxVmSchemaHandler.resource.getUMIMessage("NO_VALID_SP", 1, true);
          }
      }
  }
