package vrts.vxvm.web.unix.schema.wizards.misc;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.operation.WebDialog;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * ActionHandler for Controller - Disable operation.
 */
public class DisableCtlrActionHandler extends WebActionAdapter {
    
    /**
     * Operation ID that getOperationID returns for this handler.
     */
    public static final String OPID = "DisableCtlrOperation";
    
    /**
     * A handle to the current WUI environment for NLS.
     */
    private Environment environment;
    
    /**
     * the webdialog to modal the controller - disable operation.
     */
    private WebDialog dialog;
    
    /**
     * Gives true or false whether the controller is a DMP controller.
     */
    private boolean isDMP;
    
    /**
     * Gives the information, whether the given disk contains the last path
     */
    private boolean isLastPath;
    
    /**
     * Gives the controllers, that are going to be disabled.
     */
    private Vector val_ctlrs;
    
    /**
     * contains the controller for disabling.
     */
    private Controller controller;
    
    /**
     * the warning message
     */
    private String warnMsg;
    
    /** Method which will be called before both performActionEvent and
     * getDialog methods are called.
     *
     *    @param objList The list of contexts. Can be null if no context has 
     *                   been selected.
     *    @param parameters additional parameters that are passed to this handler. 
     *    @param env bean that contains all the environment variables
     */
    public void init(List objList,Map parameters,Environment env) {
        Debug.write(this,"init: - DisableCtlrActionHandler");
        this.environment = env;
        IContainer fm = null;
        // The parent container is looked up only when objList has entries; with none, the DMP
        // check is skipped and isDMP stays true.
        if(objList != null && objList.size() > 0) {
            fm = VxVmWebCommon.getParentContainer(objList);
        }        
        try {
            VmMisc misc = null;
            if(fm != null) {
                misc = VxVmWebCommon.getVmMiscObject(fm);
                // isDMP only ever changes from true to false here; a missing misc object leaves it
                // true.
                if(misc != null && !misc.getDmp_enabled()) {
                    isDMP = false;
                }
            }
            List list = 
                (List)(parameters.get("ContextInfoList"));  	        
            if (list == null || list.size() == 0) {
                // no user selection, show dialog saying nothing was selected
                Debug.write(this,"No user selection");
            } else {
                // get the ctlr selected
                for (int i=0; i < list.size(); i++) {
                    String ctx = (String)(list.get(i));
                    IData data = ContextUtility.getIData(ctx,objList);
                    if (data != null && data.isA("vrts_ddl_controller")) {
                        Controller curr_ctlr = VmObjectFactory.createController(data);
                        // check whether the selected controller is enabled or not, we can't disable disabled controller
                        if(curr_ctlr.getEnabled()){
                            val_ctlrs.add(curr_ctlr);
                        }
                    } 
                }
            } 
        } catch (InvalidTypeException e) {
            // On a type error the rest of the selection is skipped, but controllers collected
            // before it stay in val_ctlrs.
            Debug.write(this, e);
        }
        if (val_ctlrs.size() > 0) {
            // Only the first collected controller is checked, named in the warning and disabled.
            controller = (Controller) val_ctlrs.elementAt(0);
            // check whether this controller has last path of any disk
            isLastPath = checkForLastPath(controller);
        }
        Debug.write(this,"Done - DisableCtlrActionHandler");
    }
    
    /**
     *    Called when a button is pressed.
     *    @param resultSelection which button is pressed
     */
    public IOperationResult actionPerformed(int resultSelection) {
        VISISOperationResult vOperationResult = null;
        String curDomName = null;        
        // Any button other than 0 returns null without running an operation.
        if (resultSelection == 0 && controller != null) { // ok button is pressed
            Vector encl = controller.getEnclosures();
            ControllerCtlrop_disable ctlrop_disable = null;
            try {
                ctlrop_disable = new ControllerCtlrop_disable(controller);
                // Enclosures are passed only when the controller reports some; an empty list is
                // not set on the operation.
                if(encl.size() > 0) {
                    ctlrop_disable.setEnclosures(encl);
                }
                if(isLastPath) {
                    // The "f" option is added only when some disk would lose its last path, which
                    // matches the last-path warning the user confirmed.
                    ctlrop_disable.setOption("f");
                }
                ctlrop_disable.doOperation();
            } catch (XError err) {
                // An XError is only logged; the result is still read from the operation so its
                // error can reach the caller.
                Debug.write(this, err);
            }
            vOperationResult = ctlrop_disable.getOperationResult(environment.getCurrentLocaleID());
            if (vOperationResult != null){
                // An error result is returned unchanged; otherwise the localized success text is
                // set as the result.
                if (vOperationResult.getError() != null) {
                    return vOperationResult;
                } else {
                    vOperationResult.setResult(VxVmSchemaHandler.resource.getText(
                        "DisableCtlrAction_SUCCESS", environment.getCurrentLocaleID()));
                }
            }
        }
        return vOperationResult;
    }
    
    public String getOperationID() {
        Debug.write(this,"In getOperationId");
        return OPID;
    }
    
    /**
     *    Called to know which dialog to be displayed.
     *    @return WebDialog to display
     */
    public WebDialog getDialog() {
        String licenseErrMsg = "";
        if (controller != null) {
            // Newlines in the license text become spaces, so it stays on one line above the
            // blank-line separator.
            licenseErrMsg = VxVmLibCommon.checkVolLiteLicense(controller.getIData());
            licenseErrMsg = licenseErrMsg.replaceAll("\n", " ");
        }
        String title = VxVmSchemaHandler.resource.getText("DisableCtlrAction_TITLE", environment.getCurrentLocaleID()); 
        // With no qualifying controller, an information dialog replaces the confirmation warning.
        if (val_ctlrs.size() == 0) {
            //display a modal dialog saying no controllers are available to disable
            String infoMsg = VxVmSchemaHandler.resource.getText("DisableCtlrAction_NOCTLR", environment.getCurrentLocaleID()); 
            dialog = new WebDialog(infoMsg,
            JOptionPane.INFORMATION_MESSAGE,
            title,
                0);    
        } else {
            // prepend the licence message if it is non empty.
            if(licenseErrMsg.length() > 0) {
                warnMsg = licenseErrMsg+"\n\n"+warnMsg;
            }
            //Add a warning message prior to disable the controller
             dialog = new WebDialog(warnMsg,
                     JOptionPane.WARNING_MESSAGE,
                     title,
                     2);
        }
        return dialog;
    }
    
    /**
     * This method Gives true or false whether any disk on the given controller
     * has its last path through it, and builds the matching warning message.
     *@return  true if some disk has its last path on this controller
     */    
    public boolean checkForLastPath(Controller ctr) {
        boolean bisLastPath = false;
        StringBuffer str = new StringBuffer();
        Vector vxvmdisks = ctr.getDisks();
        // check for all disks whether any disk having last path on this controller
        for(int i=0; i<vxvmdisks.size(); i++){
            VmDisk disk = (VmDisk)vxvmdisks.elementAt(i);
            Vector controllers = disk.getControllers();
            // A disk counts as last-path only when exactly one controller lists it; a null list or
            // two or more controllers do not.
            if((controllers != null) &&( controllers.size() == 1)) { 
                bisLastPath = true;
                //saving all the last path disks.
                str.append(disk.getName()).append(VxVmSchemaHandler.resource.getText("COMMA")).append(" ");
            }
        }
        if(bisLastPath) {
            // With ',' as the COMMA text, disks d1 and d2 build "d1, d2, ". Trimming gives "d1,
            // d2," and dropping the last character gives "d1, d2".
            String stri=str.toString().trim();
            //Appending controllers to last path disks to display in the warninn message
            String stri1=stri.substring(0,stri.length()-1);
            // {0} takes the disk list and {1} the controller name.
            Object[] objsWirnMsg =  { stri1 , ctr.getName()};
            //Add a warning message prior to disable the controller
            warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.
                getText("DisableCtlrAction_LASTPATH_WARNING"), objsWirnMsg);
        } else {
            Object[] objsWirnMsg =  { ctr.getName()};
            //Add a warning message prior to disable the controller
            warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.
                getText("DisableCtlrAction_WARNING"), objsWirnMsg);
        }
        return bisLastPath;
    }
    
    /**
     * To initiate the fields. 
     */
    private final void initFields() {        
        // warnMsg starts as "" so the license prefix in getDialog has a string to join to.
        isDMP = true;
        isLastPath = false;
        val_ctlrs = new Vector();
        controller = null;
        warnMsg = "";
    }
    /**
     * Empty constructor
     */
    public DisableCtlrActionHandler() {
        initFields();
    }
}
