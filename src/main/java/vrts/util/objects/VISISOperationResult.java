/*
 * Holds the outcome of one operation: a result string, an optional XError, the OperationResponse
 * and the VISISOperation that produced it. VISISOperation.doOperation builds one with "success"
 * and the response, or with "error" and the XError. getResult turns an error into an HTML text
 * area filled by handleTaskError. handleTaskError reads result codes, exception text, command
 * outputs and exit codes from the response's property set, and looks up localized messages with
 * the locale field. That field defaults to English and should be set through setLocale before
 * getResult runs.
 */
package vrts.util.objects;

import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.i18n.I18NUtility;
import vrts.ob.common.i18n.MessageCatalogRegistry;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.util.VISISCommon;

/**
 * The object is returned after an operation has been performed. Usually a result is
 * returned from the perform() method of a command for special processing.
 */
public class VISISOperationResult extends OperationResultAdapter
{
    /**
     * the locale used when looking up messages.
     */
    public Locale locale = Locale.ENGLISH;
    /**
     * Plain result text; getResult falls back to it whenever the HTML error report cannot be
     * built.
     */
    String m_result;
    XError m_error;
    OperationResponse m_response;
    VISISOperation m_operation;
    
    /**
     * get the result of the operation. If this returns a null then there was
     * an error.
     * @return information about the operaton
     */
    public String getResult()
    {
    	// The report needs both the operation, to reach its object's IData for message lookup, and
    	// the error; the response is taken from the error's first parameter, as doOperation does.
    	if((m_operation != null) && (m_error != null)) {
            Vector v = m_error.getErrorParameters();
            if ((v != null) && (v.size() > 0)) {
                OperationResponse or = (OperationResponse) v.elementAt(0);
                if (or == null) {
                    // A null response in that slot makes getResult return null rather than the
                    // stored result string.
                    return null;
                }
                PropertySet ps = or.getPropertySet();
                if (ps != null)
                {
                	StringBuffer sb = new StringBuffer();
                	sb.append("<table border='0' width=\"86%\">");
                	sb.append("<tr><td class=bodyText><textarea name=summary cols=60 rows=13>");
                	// Whatever handleTaskError assembles becomes the text area body; an empty
                	// message gives an empty text area.
                	sb.append(handleTaskError(m_operation.getObject().getIData(), m_error, ps));
                	sb.append("</textarea></td></tr></table>");
                	return sb.toString();
                }
            }
    	}
    	
        // Reached when there is no operation or error, the error has no parameters, or the
        // response carries no property set.
        return m_result;
    }

    /**
     * this returns an XError object with the exception information if one
     * was received.
     * @return null or XError object
     */
    public XError getError()
    {
        return m_error;
    }

    /**
     * this returns a OperationResponse object with the response information if one
     * was received.
     * @return null or OperationResponse object
     */
    public OperationResponse getOperationResponse()
    {
        return m_response;
    }

    /**
     * returns the VISISOperation object for this operation result
     * @return null or VISISOperation object
     */
    public VISISOperation getOperation()
    {
        return m_operation;
    }

    /**
     * get an icon for the dialog box.
     */
    public ImageIcon getIcon()
    {
        ImageIcon ico = null;
        // The icon depends only on whether an error is held; both images are loaded from the
        // classpath root.
        if(m_error == null)
            ico = new ImageIcon(getClass().getResource("/success.gif"));
        else
            ico = new ImageIcon(getClass().getResource("/error.gif"));
        return ico;
    }

    /**
     * the locale to use when looking up error messages.
     */
    public void setLocale(Locale l)
    {
        this.locale = l;
    }
    
    public void setResult(String result)
    {
        this.m_result = result;
    }
    
    public String getMessageForResult(IData errObject, Uint32 id)
    {
        // The key is the decimal text of the result code, looked up against the error object in
        // the current locale.
        String msg = I18NUtility.lookup(id.toString(), errObject, locale, null);
        return msg;   
    }

    // get the message for the result enum value
    public String getMessageForResult(VxObjID providerId, IData errObject, Uint32 id)
    {
        // An empty string lets handleTaskError treat a missing provider or object as "no message"
        // through its length checks.
        if((errObject == null) || (providerId == null))
            return "";
        
        // look up the message in the provider's catalog
        String msg = MessageCatalogRegistry.getResourceBundle(
                ((Database) errObject.getParentContainer()).getProviderById(providerId),
                this.locale, null).getString(id.toString());
        
        return msg;   
    }
    
    /**
     * Builds the user-facing text by appending, in this order, the exception text, the command
     * outputs and the result message, each behind a newline. For example, exception "X" and result
     * message "Y" with no outputs give "\nX\n\nY\n".
     */
    private final String handleTaskError(IData infoObject, XError xce, PropertySet ps)
    {
        // Handle Task Error
        String errMsg         = new String();
        boolean writeToDebug  = false;

        if (ps != null)
        {
            VxObjID providerId = null;

            // If execution of command failed then display appropriate error message
            Property exist = ps.getProperty("Result");

            String outMsg    = new String();
            if (exist != null)
            {
                Uint32 val = (Uint32)exist.getValue();

                // A non-zero upper-case Result marks a failed task; its message comes from the
                // provider's catalog when ProviderId is present, otherwise from I18NUtility.
                if (val.longValue() != 0) 
                {
                    // task failed
                    writeToDebug = true;

                    // get the provider ID
                    exist = ps.getProperty("ProviderId");
                    if (exist != null)
                    {
                        providerId = (VxObjID)exist.getValue();
                        outMsg = getMessageForResult(providerId, infoObject, val);
                    }
                    else
                        outMsg = getMessageForResult(infoObject, val);
                }
                else
                {
                    // With Result zero, the separate lower-case "result" property is read as an
                    // Int32 instead.
                    exist = ps.getProperty("result");
                    if (exist != null)
                    {
                        Int32 resultValue = (Int32)exist.getValue();
                        if (resultValue.longValue() != 0)
                            writeToDebug  = true;
                    }
                }
            }

            exist = ps.getProperty("exception");
            String resBundleStr = new String();
            if (exist != null)
            {
                // The exception property holds an I18N value whose message string is used as is.
                I18N i18nVal = (I18N)exist.getValue();
                resBundleStr = i18nVal.getMessageString();
            }

            int os=VISISCommon.getOSType(infoObject);

            // outputs_w is used when present, otherwise outputs.
            exist = ps.getProperty("outputs_w");
            if (exist == null)
                exist = ps.getProperty("outputs");

            String strOutputs = new String();
            if (exist != null)
            {
                Vector outputs = (Vector)exist.getValue();

                for (int i=0; i<outputs.size(); i++)
                {
                    String str = outputs.elementAt(i).toString();
                    // Each element is appended behind a newline, so ["a","b"] becomes "\na\nb".
                    strOutputs = strOutputs + '\n' + str;
                }
            }

            // An OS type of 0 skips the debug dump entirely; the returned message is built the
            // same way either way.
            if (os != 0)
            {
                int ncmds=0;
                exist = ps.getProperty("ncmds");
                // The counts stay 0 when their properties are absent.
                if (exist != null)
                    ncmds = exist.getValue().hashCode();

                int ncmds_execd=0;
                exist = ps.getProperty("ncmds_execd");
                if (exist != null)
                    ncmds_execd = exist.getValue().hashCode();

                StringBuffer outBuf = new StringBuffer();
                outBuf.append("\n");
                outBuf.append("=========================== Operation Output Start ===========================");
                outBuf.append("\nexception messages: ").append(resBundleStr);
                outBuf.append("\nvxassist messages: ").append(strOutputs);
                outBuf.append("\nresult messages: ").append(outMsg);

                outBuf.append("\nnumber of commands: ").append(ncmds);
                outBuf.append("\nnumber of command executed: ").append(ncmds_execd);

                exist = ps.getProperty("commands_w");
                if (exist == null)
                    exist = ps.getProperty("commands");

                Vector cmds = null;
                // Commands are listed only when both commands and exitcodes exist.
                if (exist != null) {
                    cmds = (Vector)exist.getValue();
                    exist = ps.getProperty("exitcodes");

                    Vector cmds_exitcodes = null;
                    if (exist != null) {
                        cmds_exitcodes = (Vector)exist.getValue();
                        for (int i=0; i<cmds.size(); i++)
                        {
                            String strCommand = cmds.elementAt(i).toString();
                            outBuf.append("\ncommand ").append(i);
                            outBuf.append(" = ").append(strCommand);
                   
                            // An exit code is printed only for indexes inside the exitcodes
                            // vector, so 3 commands with 2 codes print commands 0 to 2 and exit
                            // codes 0 and 1.
                            if (i < cmds_exitcodes.size())
                            {
                                Int32 exitCode = (Int32)cmds_exitcodes.elementAt(i);
                                if (exitCode.intValue() != 0)
                                    writeToDebug = true;
                                outBuf.append("\nexitcode ").append(i);
                                outBuf.append(" = ").append(exitCode.toString());
                            }
                        }
                    }
                }
                outBuf.append("\n============================ Operation Output End ============================");

                Debug.write(this, outBuf.toString());
            }

            if (resBundleStr.length() > 0) 
            {
                errMsg = errMsg + '\n' + resBundleStr + '\n';
            }
            if (strOutputs.length() > 0)
            {
                errMsg = errMsg + '\n' + strOutputs;
            }
            if (outMsg.length() > 0)
            {
                errMsg = errMsg + '\n' +  outMsg + '\n';
            }
            // The Status fallback applies only when an error is held and nothing else produced
            // text. Status is a nested property set whose own Status entry is returned directly,
            // without the newline framing.
            if ( (xce != null) && (errMsg.length() == 0) )
            {
                Property prop = ps.getProperty("Status");
                if (prop != null)
                {
                    PropertySet statusPropSet=(PropertySet)prop.getValue();
                    Property statusProp = statusPropSet.getProperty("Status");
                    if (statusProp != null)
                        return((UnicodeString) statusProp.getValue()).toString();
                }
            }
        }

        return errMsg;
    }

    private final void initialize()
    {
        // Sets the same English default as the field initializer; each constructor calls this
        // first.
        locale = Locale.ENGLISH;
    }

    /**
     * constructor for this object.
     */
    public VISISOperationResult(String str)
    {
        initialize();
        // Holds only a result string, so getResult returns it and getIcon shows the success image.
        m_result = str;
    }

    /**
     * constructor for this object.
     */
    public VISISOperationResult(String str, OperationResponse resp, VISISOperation op)
    {
        initialize();
        m_result = str;
        m_response = resp;
        // Holding the operation lets a later getResult reach its object, though with no error it
        // still returns the string.
        m_operation = op;
    }

    /**
     * constructor for this object.
     */
    public VISISOperationResult(String str, XError err, VISISOperation op)
    {
        initialize();
        m_result = str;
        // Together with the operation, this error enables the HTML report in getResult.
        m_error = err;
        m_operation = op;
    }

    /**
     * constructor for this object.
     */
    public VISISOperationResult(XError err)
    {
        initialize();
        // With no operation the HTML report is skipped, so getResult returns null while getIcon
        // shows the error image.
        m_error = err;
    }
}
