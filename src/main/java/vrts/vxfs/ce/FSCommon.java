package vrts.vxfs.ce;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.preferences.VHashMap;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** The VxFs common implementation class
 * This class contains code common to various aspects of VxFs
 * including initialization of EntryPoint and other common methods
 * used by many classes.
 */

public class FSCommon extends CommonAdapter {

	// ------------------ static variable declaration -------------------
	/** The VxFS icon class handler */
	public static FSIcon fsIcon;

	/** Prefix for help topic IDs */
	public static String help_id = null;

	/** Utilized locale */
	public static Locale locale;

	/** The VxFS resource bundle */
	public static VLocalizedResource resource;

	/** The name of application */
	public static String appname = "VxFs";

    /** The VxFS EntryPoint object */
    public static FSEntryPoint entryPoint;

    /** The boolean of whether search types have been loaded or not */
    public static boolean loadedSearchTypes = false;

    /** The user preference document */
    public static VHashMap vup;
	// ------------------------------------------------------------------

    /** Returns the object name for the icon */
    public String getName(IData idata) {
        // A file system folder is named from resources and a file system by its mount point.
        // Anything else gets null, as does a file system whose wrapper rejects the type.
        if(FSCommonUtility.isGenericGroup(idata) && FSCommonUtility.getTypeOfGenericGroup(idata) == FSCommonUtility.FS_GROUP_NODE) {
            return resource.getText("FOLDER_FILESYSTEMS");
        } else if(idata.isA("vrts_fs_basic")) {
            try {
                VxFileSystem vfs = new VxFileSystem(idata);
                // Get name and tool tip
                return vfs.getMount_point();
            } catch (vrts.util.exceptions.InvalidTypeException e) { }
        }
        return null;
    }

    /** Returns the icon handler for the idata */
    public IIcon getIconHandler(IData idata) {
        // One shared FSIcon is repointed on every call, so the returned handler reflects only the
        // latest idata.
        fsIcon.setCurrentObject(idata);
        return fsIcon;
    }

    /** Returns the tool tip for the idata */
    public String getToolTip(IData idata) {

        return getName( idata );

    }

    /** Gets the descriptive string for the IData. */
    public String getDescription(IData idata) {
        return resource.getString("FS_Extension" );
    }

    //------------------------- Static methods -------------------

    public static  String getObjectName(IData obj) {
        return ISISUtility.getName( obj );
    }

    public static void setIdentity(JComponent c, String key) {
        ExtensionUtility.setIdentity(c, key);
    }

    public static  String getHostName(IData _obj) {
       return VISISCommon.getHostName(_obj);
    }

    /** Helper method to determine if the host VIS should be working with is local or not */
    public static boolean IsLocalHost(IData _obj) {
        java.net.InetAddress inetAddress = null;
        try {
            inetAddress = java.net.InetAddress.getLocalHost();
        } catch (Exception e) {
            try {
                inetAddress = java.net.InetAddress.getByName("localhost");
            } catch (Exception e1) {

            }
        }
        String temp = inetAddress.toString();
        String localhost = "";
        int temp_pos = temp.indexOf("/");
        if(temp_pos > 0)
            localhost = temp.substring(0, temp_pos);
        if(localhost.equalsIgnoreCase(getHostName(_obj)))
            return true;
        else
            return false;
    }

        /** Generates a localized dialog title from the host name and the object type */
    public static  String getLocalizedDialogTitle(String typeKey, IData _obj) {
            // DIALOG_TITLE_BASE takes {0} as the host name and {1} as the localized object type.
            String titleBaseFormat = resource.getText("DIALOG_TITLE_BASE");
            String hostname = getHostName(_obj);
        String objtype = resource.getText( typeKey );
            return MessageFormat.format(titleBaseFormat, hostname, objtype);
    }

    /** show help message */
    public static void showDocument(String topicId) {
        loadHelpID();
        VRTSHelp.showDocument(FSCommon.help_id + topicId);
    }

    /** show help message in a dialog */
    public static void showDocument(String topicId, javax.swing.JDialog dlg) {
        loadHelpID();
        VRTSHelp.showDocument(FSCommon.help_id + topicId, dlg);
    }

    /** Loads the help ID prefix on first use; logs a warning if
     * vrts.vxfs.ce.VxFsHelpEntryPoint cannot be loaded.
     */
    private static void loadHelpID(){
        // help_id stays null while the help entry point class cannot be loaded, so the load is
        // retried on every call. Queued help content is downloaded before the class is loaded.
        if (help_id==null){
            VRTSHelp.downloadQueuedContent();
            try{
                Class.forName("vrts.vxfs.ce.VxFsHelpEntryPoint");
                help_id =VxFsHelpEntryPoint.getHelpID();
            }catch(ClassNotFoundException e){
                Bug.log("vrts.vxfs.VxFsHelpEntryPoint not found, skipping help id loading...");
                Bug.log("Warning: Context sensitive help may not work properly");
                return;
            }
        }
    }


    public static Locale getCurrentResourceLocale() {
        if( resource != null ) {
            return resource.getUtilizedLocale();
        }
        return null;
    }

    /**
     * Same as the four-argument form with mandatory set to true.
     */
    public static boolean validateObjectName(
        String objName,
        String name,
        IData idata)
    {
    	return( validateObjectName( objName, name, idata, true )
    		  );

    }

    // When "mandatory" is false an empty name is accepted,
    // for validating optional fields.
    public static boolean validateObjectName(
        String objName,
        String name,
        IData idata, 
        boolean mandatory)
    {
        JFrame frame = (JFrame)Environment.getParentFrame();
        if (mandatory)
        {
            // an empty name is not allowed
            if (name.length() < 1)
            {
                String txt = FSCommon.resource.getText( "FSCommon_NONAME" );
                txt = MessageFormat.format(
                     txt,
                     (Object[])new String[] { objName, objName }
                );
        
                VOptionPane.showMessageDialog(
                    frame,
                    FSCommon.resource.getUMIMessage("FSCommon_NONAME", txt, 2),
                    FSCommon.resource.getText( "PRODUCT_NAME" ),
                    JOptionPane.ERROR_MESSAGE);
    
                return false;
            }
        
        } else
        {
            if (name.length() < 1)
                return true;
        }
    
        // A name must be printable ASCII and contain none of the invalid characters. Each failure
        // shows an error dialog and returns false.
        boolean valid = VoStringUtil.isPrintableASCIIString( name );
        if (valid)
        {
            String invalidChar = "";
            // The invalid character set is fetched from the misc object only while the cache is
            // empty. The first non-empty set is then reused on every later call, whatever host
            // idata belongs to. Until then, backslash, slash and space are used.
            if( idata != null && invalidChars.length() == 0 )
            {
                VmMisc miscObject = VmObjectFactory.getMiscObject( idata );
                if( miscObject != null )
                {
                    invalidChars = miscObject.getInvalidObjNameChars();
                }
            }
        
            String tmpInvalidChars = invalidChars.length() != 0 ?
                                     invalidChars : defaultInvalidChars;
            for (int i = 0; i < tmpInvalidChars.length(); i++)
            {
                // Checks one character at a time. invalidChar keeps the first offending one.
                invalidChar = tmpInvalidChars.substring(i, i+1);
                if (name.indexOf(invalidChar) != -1)
                {
                    valid = false;
                    break;
                }
            }
    
            if (!valid)
            {
                String txt = FSCommon.resource.getText( "FSCommon_ILLEGAL_OBJNAME" );
                txt = MessageFormat.format(
                    txt,
                    (Object[])new String[] { objName, name, invalidChar, objName }
                );
    
                VOptionPane.showMessageDialog(
                    frame,
                    FSCommon.resource.getUMIMessage("FSCommon_NONAME", txt, 2),
                    FSCommon.resource.getText( "PRODUCT_NAME" ),
                    JOptionPane.ERROR_MESSAGE);
            }
        } else
        {
            String text = FSCommon.resource.getText( "VxGuiUtil_NOTPRINTABLE_ASCII");
            text = MessageFormat.format(
                text, (Object[])new String[] {objName, name, "", objName} );

            VOptionPane.showMessageDialog(frame,
                                          FSCommon.resource.getUMIMessage("FSCommon_NONAME", text, 2),
                                          FSCommon.resource.getText( "PRODUCT_NAME" ),
                                          JOptionPane.ERROR_MESSAGE);
        }

        return valid;
    }

    /**
     * Clears the static state. resource must be non-null here, since its cleanup runs before it is
     * cleared. Afterwards, methods reading resource throw NullPointerException until it is set
     * again. The invalidChars cache is kept.
     */
    public static void cleanup() {
        fsIcon = null;
        resource.cleanup();
        resource = null;
        appname = null;
        entryPoint = null;
        vup = null;
        help_id = null;
        VxFileSystemObjectFactory.cleanup();
    }

    /**
     * Cached invalid object name characters. Empty means not yet fetched.
     */
    private static String invalidChars = "";
    private static String defaultInvalidChars = "\\ /";
}
