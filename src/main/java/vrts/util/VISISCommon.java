/*
 * Static helpers for a GUI that works with IData objects. They cache the server OS type through
 * ISISSystem, resolve the server host name from container connections, check interfaces and types,
 * and pass display names, tooltips and icons on to the Integrator singleton. They also turn
 * operation result property sets into a log dump and an error dialog, map vectors of VISISObject,
 * and find the active frame. The static fields system, OSType and web are shared by every caller:
 * getOSType(IData) fills them, getOSType() only reads them, setWeb(true) forces a fetch on each
 * call and cleanup() drops only system. handleTaskError is the main path: it gathers the result
 * code, exception and output texts, logs commands and exit codes when the OS type is nonzero, then
 * shows a dialog or hands off to XErrorHelper.
 */
package vrts.util;

import java.awt.Component;
import java.awt.Frame;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionScrollPanel;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.system.ISISSystem;

public class VISISCommon {

    /**
     * Shared across all callers; created lazily by getOSType(IData) and cleared by cleanup().
     */
    public static ISISSystem system;
    /**
     * -1 means no server version has been fetched yet; cleanup() does not reset it, so a fetched
     * value survives cleanup unless web is set.
     */
    protected static int OSType = -1;
    protected static boolean web = false;

    //in a web environment the system object and the OS type are
    //fetched again on every call instead of being cached.

    public static int getOSType(IData theIData) {
        // A new ISISSystem is built only when none exists or in web mode, and the version is read
        // only when not yet cached or in web mode. If construction throws, the error is logged and
        // the previous OSType is returned, which is -1 if none was ever fetched.
        try {
            if (system == null || getWeb())
                system = new ISISSystem(theIData);
            if (OSType < 0 || getWeb())
                OSType = system.getServerVersion();
        }
        catch (InvalidTypeException ie) {
            Bug.log("Unable to create System Object");
            Bug.log(ie);
        }
        return OSType;
    }

    /**
     * Returns the cached value without any fetch; it stays -1 until getOSType(IData) has succeeded
     * once.
     */
    public static int getOSType() {
        return OSType;
    }

    public static boolean getWeb() {
        return web;
    }

    public static void setWeb(boolean value){
        web = value;
    }

    /**
     * Returns "" for null input or when no connection handler is found. A parent container that is
     * its own domain container supplies the connection itself; otherwise the data's domain
     * container is used.
     */
    public static String getHostName(IData theIData) {
        String host = "";

        if ( theIData != null ) {
            IContainer parentContainer = theIData.getParentContainer();
            IContainer domainContainer = theIData.getDomainContainer();

            IConnectionHandler connection = null;

            if ( parentContainer.getDomainContainer().equals(parentContainer)) {
                connection = ISISUtility.getConnectionData(theIData.getParentContainer());
            }
            else {
                connection = ISISUtility.getConnectionData(theIData.getDomainContainer());
            }

            if ( connection != null ) {
                host = connection.getServerName();
            }
        }
        return host;
    }

    /**
     * Compares, ignoring case, the host-name part of the local InetAddress with the server name
     * from getHostName. If getLocalHost() fails, the address resolved for "localhost" is used
     * instead.
     */
    public static boolean IsLocalHost(IData theIData) {
        InetAddress localAddress = null;
        String serverName = getHostName(theIData);

        try {
            localAddress = InetAddress.getLocalHost();
        }
        catch (Exception e) {
            try {
                localAddress = InetAddress.getByName("localhost");
            }
            catch (Exception ex) {
                //couldn't get local host; we hope it's the local host.
                //Should never happen.
            }
        }

        String address = localAddress.toString();
        String name = "";
        int index = address.indexOf("/");
        if (index > 0) {
            name = address.substring(0, index);
        }

        if (name.equalsIgnoreCase(serverName)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Each element of queryInterfaces() is cast to GUID and its string form is compared ignoring
     * case, so the match does not depend on letter case. Returns false both for a null vector and
     * for no match.
     */
    public static boolean hasInterface(IData theIData, String guidname) {
        Vector interfaces = theIData.queryInterfaces();

        if (interfaces != null) {
            for (int i = 0; i < interfaces.size(); i++) {
                GUID ref = (GUID)interfaces.elementAt(i);
                if ( ref.toString().equalsIgnoreCase(guidname) ) {
                    return true;
                } // end if
            } // end for
            return false;
        }
        return false;
    }

    public static boolean isGenericGroup(IData theIData) {
        if (theIData.isA("VRTS_GenericGroup")) {
            return true;
        }
        return false;
    }

    public static IClientExtension getClientExtension(IData theIData) {
        Integrator integrator = Integrator.getInstance();
        return integrator.getClientExtension(theIData);
    }

    /**
     * defines the name that should be displayed within the gui for the given
     * data
     **/
    public static String getCustomizedName(IData theIData) {
        Integrator integrator = Integrator.getInstance();
        return integrator.getDisplayName(theIData);
    }

    /**
     * defines the name that should be displayed within the gui for the given
     * data
     **/
    public static String getCustomizedName(VISISObject theIData) {
        if ( theIData == null ) {
            return null;
        } // end if
        Integrator integrator = Integrator.getInstance();
        return integrator.getDisplayName(theIData.getIData());
    }

    /**
     * defines the tooltip that should be displayed within the gui for the given
     * data
     **/
    public static String getCustomizedTooltip(IData theIData) {
        Integrator integrator = Integrator.getInstance();
        return integrator.getTooltip(theIData);
    }

    /**
     * defines the tooltip that should be displayed within the gui for the given
     * data
     **/
    public static String getCustomizedTooltip(VISISObject theIData) {
        if ( theIData == null ) {
            return null;
        } // end if
        Integrator integrator = Integrator.getInstance();
        return integrator.getTooltip(theIData.getIData());
    }

    /**
     * defines the icon that should be displayed within the gui for the given
     * data
     **/
    public static ImageIcon getCustomizedIcon(IData theIData) {
        Integrator integrator = Integrator.getInstance();
        return integrator.getDisplayIcon(theIData);
    }

    /**
     * defines the icon that should be displayed within the gui for the given
     * data
     **/
    public static ImageIcon getCustomizedIcon(VISISObject theIData) {
        if ( theIData == null ) {
            return null;
        } // end if
        Integrator integrator = Integrator.getInstance();
        return integrator.getDisplayIcon(theIData.getIData());
    }

    /**
     * The decimal string of the result code is the lookup key, resolved by I18NUtility in the
     * context of the given object.
     */
    public static String getMessageForResult(IData theObject, Uint32 result ) {
        String retVal = I18NUtility.lookup(result.toString(), theObject);
        return retVal;
    }

    /**
     * Returns "" if either argument is null. The object's parent container is cast to Database to
     * find the provider, and the provider's registered resource bundle is queried with the result
     * code as key; ResourceBundle.getString throws MissingResourceException when the key is
     * absent.
     */
    public static String getMessageForResult(VxObjID providerId, IData theObject, Uint32 result ) {
        if ( theObject == null || providerId == null ) {
            return "";
        } // end if

        Database database = (Database)theObject.getParentContainer();
        Provider provider = database.getProviderById(providerId);
        return MessageCatalogRegistry.getMessageCatalogRegistry().getResourceBundle(provider).getString(result.toString());
    }

    /**
     * Only the first error parameter is used and is cast to OperationResponse; with no parameters
     * the null response yields an empty string.
     */
    public static String getOutput(XError xError) {
        OperationResponse response = null;

        Vector params = xError.getErrorParameters();
        if (( params != null ) && ( params.size() > 0 )) {
            response = (OperationResponse)params.elementAt(0);
        }
        return getOutput(response);
    }

    /**
     * "outputs_w" is preferred over "outputs". The elements are joined with no separator and a
     * single newline is added only when a property was found, so ["a","b"] gives "ab\n"; a missing
     * response, set or property gives "".
     */
    public static String getOutput(OperationResponse response) {
        String output = new String();
        if (response != null) {
            PropertySet ps = response.getPropertySet();
            if (ps != null) {
                Property property = ps.getProperty("outputs_w");
                if ( property == null ) {
                    property = ps.getProperty("outputs");
                } // end if

                if (property != null) {
                    Vector outVal = (Vector)property.getValue();
                    for ( int i = 0; i < outVal.size(); i++ ) {
                        String msg = outVal.elementAt(i).toString();
                        output = output + msg;
                    } /* end for ( int i = 0; */
                    output = output + '\n';
                } /* end if */
            } /* end if */
        } /* endif */
        return output;
    }

    /**
     * Same as the four-argument form with no XError and no parent component.
     */
    public static boolean handleTaskError(IData theObject, PropertySet result) {
        return handleTaskError(theObject, null, result);
    }

    /**
     * Same as the four-argument form with the default parent frame.
     */
    public static boolean handleTaskError(IData theObject, XError xError, PropertySet result) {
        return handleTaskError(theObject,xError,result, null);
    }

    /**
     * Decides whether an operation failed, logs details and reports them to the user. A null
     * result returns false with no dialog. The return value is postError, except on the Status
     * dialog path, which returns true directly.
     */
    public static boolean handleTaskError(IData theObject, XError xError, PropertySet result, Component thep){
        Component parentFrame=null;
        boolean postError = false;
        Uint32 retVal;
        Int32 exitCode = null;

        if (result != null) {
            // A caller-supplied component becomes the dialog parent; otherwise the environment's
            // parent frame is used.
            if(thep == null){
                parentFrame = Environment.getParentFrame();
            }else{
                parentFrame = thep;
            }

            Property rcProp = result.getProperty("Result");
            String resultMsg = new String();

            // A nonzero unsigned "Result" marks an error and fetches its message, from the
            // provider's catalog when "ProviderId" is present. When "Result" is zero, a nonzero
            // lower-case "result" also marks an error but adds no message. When "Result" is
            // absent, neither is checked.
            if (rcProp != null) {
                retVal = (Uint32)rcProp.getValue();
                if (retVal.longValue() != 0 ) {
                    postError = true;
                    Property pProviderProp = result.getProperty("ProviderId");
                    if ( pProviderProp != null ) {
                        resultMsg = getMessageForResult((VxObjID)pProviderProp.getValue(), theObject, retVal);
                    }
                    else {
                        resultMsg = getMessageForResult(theObject, retVal);
                    }
                }
                else {
                    Property resultProp = result.getProperty("result");
                    if (resultProp != null) {
                        Int32 errorCode = (Int32)resultProp.getValue();
                        if (errorCode.longValue() != 0)
                            postError = true;
                    }
                }
            }
            //exception is an I18N object
            String exception = new String();
            // The "exception" value is an I18N object; only its message string is kept.
            Property exceptionProp = result.getProperty("exception");
            if (exceptionProp != null) {
                exception = ((I18N)exceptionProp.getValue()).getMessageString();
            }

            // This call also refreshes the shared OS type cache. An OS type of 0 skips the whole
            // command dump and the exit code check below.
            int os = getOSType(theObject);

            String vxmsgs = new String();

            // Same "outputs_w" before "outputs" preference as getOutput, but no trailing newline
            // is appended here.
            Property vxmsgsProp = (Property)result.getProperty("outputs_w");
            if ( vxmsgsProp == null ) {
                vxmsgsProp = (Property)result.getProperty("outputs");
            }
            if (vxmsgsProp != null) {
                Vector vVXMsg = (Vector)vxmsgsProp.getValue();
                for ( int i = 0; i < vVXMsg.size(); i++ ) {
                    String msg = vVXMsg.elementAt(i).toString();
                    vxmsgs = vxmsgs + msg;
                }
            }

            if (os != 0) {
                Property outputsProp, commandProp, exitcodeProp;
                Object obj;
                Vector vCommand, vExitCode;
                String command;
                int nCmds = 0;
                int nCmdsExecd = 0;

                outputsProp = (Property)result.getProperty("ncmds");
                if (outputsProp != null) {
                    obj = outputsProp.getValue();
                    nCmds = obj.hashCode();
                }

                outputsProp = (Property)result.getProperty("ncmds_execd");
                if (outputsProp != null) {
                    obj = outputsProp.getValue();
                    nCmdsExecd = obj.hashCode();
                }
                // The dump is written only to the log through Bug.log, never shown to the user.
                String dumpStr = "";
                dumpStr += "\n";
                dumpStr += "=========================== Operation Output Start ===========================";
                dumpStr += "\nexception messages: " + exception;
                dumpStr += "\nvxassist messages: " +vxmsgs ;
                dumpStr += "\nresult messages: " +resultMsg;
                dumpStr += "\nnumber of commands: " + nCmds;
                dumpStr += "\nnumber of command executed: " + nCmdsExecd;

                // "commands_w" is preferred over "commands". Exit codes are examined only when a
                // command list exists.
                commandProp = (Property)result.getProperty("commands_w");
                if (commandProp == null) {
                    commandProp = (Property)result.getProperty("commands");
                }
                if (commandProp != null) {
                    vCommand = (Vector)commandProp.getValue();

                    exitcodeProp = (Property)result.getProperty("exitcodes");
                    if (exitcodeProp != null) {
                        vExitCode = null;
                        // A single Uint32 exit code is wrapped into a one-element vector, so only
                        // command 0 gets an exit code. Otherwise the value is cast to a Vector
                        // whose elements are cast to Int32.
                        if (exitcodeProp.getValue() instanceof vrts.ob.ci.lang.dom.Uint32) {
                            Uint32 code = (vrts.ob.ci.lang.dom.Uint32)exitcodeProp.getValue();
                            vExitCode = new Vector();
                            vExitCode.add(new Int32(code.intValue()));
                        }
                        else
                            vExitCode = (Vector)exitcodeProp.getValue();

                        for (int i = 0; i < vCommand.size(); i++) {
                            command = vCommand.elementAt(i).toString();

                            dumpStr += "\ncommand " + i;
                            dumpStr += " = " + command;

                            // Commands beyond the end of the exit code vector are logged without
                            // an exit code. Any nonzero exit code sets postError even when
                            // "Result" was zero: commands [c0,c1] with exit codes [0,3] give
                            // postError true.
                            if (i < vExitCode.size()) {
                                exitCode = (Int32)vExitCode.elementAt(i);

                                if (exitCode.intValue() != 0) {
                                    postError = true;
                                }

                                dumpStr += "\nexitcode " + i;
                                dumpStr += " = " + exitCode.toString();
                            }
                        }
                    }
                }
                dumpStr += "\n============================ Operation Output End ============================";

                Bug.log(theObject, dumpStr);
            }

            // handle postError case
            String msg = new String();
            // The message is built as the exception text plus a newline, then the raw output text,
            // then the result message plus a newline. Any of these parts may be empty.
            if (exception.length() > 0) {
                msg = msg + exception + '\n';
            }
            if (vxmsgs.length() > 0 ) {
                msg = msg + vxmsgs;
            }
            if (resultMsg.length() > 0 ) {
                msg = msg + resultMsg + '\n';
            }
            // With an XError and no other text, the string inside the nested "Status" property set
            // is shown in an error dialog and true is returned at once. In every other XError
            // case, XErrorHelper receives the text and the error, along with the caller's
            // component only when one was passed.
            if (xError != null) {
                if (msg.length() == 0) {
                    // process the <ErrorStatus> messages
                    Property statusProperty = result.getProperty("Status");
                    if ( statusProperty != null ) {
                        Object o = statusProperty.getValue();
                        PropertySet ps = (PropertySet)o;
                        Property statusProp = ps.getProperty("Status");
                        if ( statusProp != null ) {
                            UnicodeString errorMsg = (UnicodeString)statusProp.getValue();
                            String usMsg = errorMsg.toString();

                            VOptionPane.showMessageDialog(parentFrame, usMsg, I18NUtility.getLocalString(
                                    "LABEL.ERROR"), JOptionPane.ERROR_MESSAGE);

                            return true;
                        }
                    }
                }

                XErrorHelper xeh =new XErrorHelper();
                if(thep==null){
                    xeh.processXError(msg,xError );
                }else{
                    xeh.processXError(msg,xError , thep );
                }

            } else if ( postError && msg.length() > 0 ) {
                if (VoStringUtil.numLines(msg) > 8) {
                    VOptionPane.showMessageDialog(parentFrame, new VOptionScrollPanel(msg),
                            I18NUtility.getLocalString("LABEL.ERROR"), JOptionPane.ERROR_MESSAGE);
                }
                else {
                    VOptionPane.showMessageDialog(parentFrame, msg, I18NUtility.getLocalString("LABEL.ERROR"),
                             JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        return postError;
    }

    /**
     * Resolves the id in the parent container of the given data. An XError from the lookup is
     * swallowed and null is returned.
     */
    public static IData getIDataFromId(IData theIData, VxObjID objectId) {
        IData objectData = null;

        /**
         * fetch the object from the database
         **/
        IContainer container = theIData.getParentContainer();

        try {
            objectData = container.getObject(objectId);
        }
        catch (XError xe){}

        return objectData;
    }

    /**
     * Returns a new vector holding the IData of each element. Every element must be a VISISObject, or the
     * cast throws. Null or empty input gives an empty vector.
     */
    public static Vector getIDatas(Vector theIDataVec) {

        Vector retVal = new Vector();
        if (( theIDataVec == null ) || ( theIDataVec.size() == 0 )) {
            return retVal;
        } // end if

        for (int i=0; i<theIDataVec.size(); i++) {
            VISISObject obj = (VISISObject)theIDataVec.elementAt(i);
            retVal.add(obj.getIData());
        } // end for

        return retVal;
    }

    /**
     * Mirrors getIDatas but collects getName() of each VISISObject; null or empty input gives an
     * empty vector.
     */
    public static Vector getNames(Vector theIDataVec) {

        Vector retVal = new Vector();
        if (( theIDataVec == null ) || ( theIDataVec.size() == 0 )) {
            return retVal;
        } // end if

        for (int i=0; i<theIDataVec.size(); i++) {
            VISISObject obj = (VISISObject)theIDataVec.elementAt(i);
            retVal.add(obj.getName());
        } // end for

        return retVal;
    }

    /**
     * The child ids of the given type are resolved to objects through the parent container. Any
     * XError from either step gives an empty vector instead.
     */
    public static Vector getChildren(IData object, String type) {
        Vector children, tmp;
        try {
            children = object.getChildren(type);
            tmp = object.getParentContainer().getObjects(children);
            return tmp;
        }
        catch (XError xe) {
        }
        return new Vector();

    }

    /**
     * Asks FrameManager first. If that gives null, it falls back to the environment's parent frame
     * and then to the first focused frame, if that frame is a VBaseFrame. A focused frame of
     * another type ends the search and keeps the fallback. The casts throw ClassCastException when
     * a frame is not a VBaseFrame.
     */
    public static VBaseFrame getActiveFrame() {
        VBaseFrame thisFrame = (VBaseFrame)FrameManager.getInstance().getActiveFrame();
        if ( thisFrame == null ) {
            //check the vboss way
            thisFrame = (VBaseFrame)Environment.getParentFrame();
            Frame[] frames = VBaseFrame.getFrames();
            if (( frames != null ) && ( frames.length > 0 )) {
                for (int i=0; i<frames.length; i++) {
                    Frame theFrame = frames[i];
                    if ( theFrame.isFocused() ) {
                        //looks like we have a frame we want to work with
                        if ( theFrame instanceof VBaseFrame ) {
                            thisFrame = (VBaseFrame)theFrame;
                        } // end if
                        break;
                    } // end if
                } // end for ( int i = 0; i ...
            } // end if ( ( frames != null ) && ( frames.length > 0 ) ) {
        } // end if ( thisFrame == null ) {

        return thisFrame;
    }

    /**
     * Only system is dropped. The next getOSType(IData) builds a new ISISSystem but still returns
     * the cached OSType unless it is negative or web is set.
     */
    public static void cleanup() {
        system = null;
    }

}
