package vrts.util.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.util.VISISCommon;

/**
 *Serves as a container of  resource bundles
 */



public class  VLocalizedResource
{
    //
    // Class constants
    //

    /**
     * Post fix attached to messageID to indicate
     * a UMI.
     */
    public static final java.lang.String UMI_POSTFIX = "_UMI";
    
    /**
     * Serverity modifier of INFO for UMI message
     * returned by getUMIMessage()
     * @see #getUMIMessage(String,int)
     */
    public static final int INFO = 0;
    
    /**
     * Serverity modifier of WARNING for UMI message
     * returned by getUMIMessage()
     * @see #getUMIMessage(String,int)
     */
    public static final int WARNING = 1;

    /**
     * Serverity modifier of ERROR for UMI message
     * returned by getUMIMessage()
     * @see #getUMIMessage(String,int)
     */
    public static final int ERROR = 2;
    
    //
    // Class Data
    //
    
    /**
     * Utilized local.
     */
    private Locale locale;
    
    /**
     * The actual locale of the utilized resource bundle.
     */
    private Locale utilized_locale;

	/**
	* Package prefix of the resource bundles.
	*/
    private java.lang.String pkgName;
    
	/**
	 * Formated name of the resource bundle.
	 */
    private java.lang.String baseName;
    
	/**
	* The en default bundle.
	*/
    private java.lang.String default_baseName;

	/**
	* The unadorned name of the resource.
	*/
    private java.lang.String resName;
    
	/**
	 * The language code of this resource.
	 */
    private java.lang.String language;

	/**
	 * The actual resource
	 */
    private ResourceBundle resource;
    
    /**
     * The english default resource bundle.
     */
     private ResourceBundle default_resource;

	/**
	* Classloader used for getting resources.
	*/
    private ClassLoader classloader;

	/**
	* Should errors be shown as messages(true) or in the log(false).
	*/
    private boolean showResourceErrors;

	/**
	* The string buffer for results and building information.
	*/
    java.lang.StringBuffer sb;

	/**
	* A cache of all loaded resource bundles.
	*/
    private java.util.Hashtable resources;

	/**
	* Whether bundle names are prefixed with the package and language.
	*/
    private boolean use_package;
    
    /**
     * Picks one part of a '&'-separated value: the first for OS type 0,
     * the second otherwise.
     */
    private final java.lang.String getAlternateString(java.lang.String raw) {
	// Splits on '&' and skips empty tokens, so a leading '&' adds no empty part. For example
	// "&Open|O&Launch|L" gives "Open|O" on OS type 0 and "Launch|L" otherwise. If there is only
	// one part and the OS type is not 0, the second nextToken throws NoSuchElementException, which
	// the callers catch.
	java.util.StringTokenizer st= new java.util.StringTokenizer(raw, "&", false);
	java.lang.String mod= "";
	mod= st.nextToken();
	if(VISISCommon.getOSType() != 0) {
	    mod= st.nextToken();
	}
	return mod;
    }
    
    /**
     * Uses whichever bundle was last selected. The locale-taking overloads and setResource change
     * it, and this method is not synchronized against them.
     */
    public java.lang.String getText(java.lang.String key) {
	return getText(key, resource);
	// checking of res has been done by underlying method
    } // end of getText
    
    /**
     * This will lookup a resource by key.  If the key
     * is missing from the resource then the key is
     * returned in it's place.
     */    
    private final java.lang.String getText(java.lang.String key, ResourceBundle res)
    {
        // A value has the form "text|mnemonic|accelerator|width". For example "Open|O|control
        // O|40" yields "Open" here, 'O' from getMnemonic, the "control O" keystroke from
        // getAccelerator and 40 from getColumnWidth.
        java.lang.String text = "";
	java.util.Locale loc= null;
	if(res != null) {
	    try {
		text = res.getString(key);
		text= trimQuotes(text);
		// The OS alternative is picked before the '|' split, so each OS part carries its own
		// mnemonic, accelerator and width fields.
		if(text.length() > 0 && text.charAt(0) == '&') {
		    text= getAlternateString(text);
		}
		java.util.StringTokenizer st= new java.util.StringTokenizer(text, "|", false);
		text=st.nextToken();
		// Text taken from the English fallback bundle is marked with a "^^^" prefix, so
		// untranslated strings show up in the UI.
		if(res == default_resource) {
		    text= "^^^"+text;
		}
	    } catch (MissingResourceException e) {
		if(showResourceErrors == true) {
		    loc = res.getLocale();
		    sb.setLength(0);
		    sb.append("String identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(loc.getLanguage());
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);
		    Bug.fail(sb.toString());
		    // The retry passes default_resource itself, so it recurses at most once. When no
		    // English bundle is held, the key itself is returned.
		    if(res != this.default_resource && this.default_resource != null) {
			return getText(key, default_resource);
		    }
		    return key;
		} else {
		    loc = res.getLocale();
		    Bug.fail(new StringBuffer("String identified by key: '").append(key).append("' not found in '")
				.append(baseName).append('_').append(loc.getLanguage())
				.append(".properties'").toString());
		    if(res != this.default_resource && this.default_resource != null) {
			return getText(key, default_resource);
		    }
		    return key;
		}
	    } catch (NoSuchElementException e) {
		if (showResourceErrors) {
		    sb.setLength(0);
		    sb.append("String identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);

		    Bug.fail(sb.toString());
		    // A value with no text token is not retried in English; the key is returned.
		    return key;
		} else {
		    Bug.fail(new StringBuffer("String identified by key: '").append(key).append("' not found in '")
				.append(baseName).append('_').append(language)
				.append(".properties'").toString());
		    return key;
		}		
	    }
	} else {
	    // Returned when no bundle has been selected yet or loading failed, rather than throwing.
	    return "ERROR Resource not initialized!";
	}
	return text;
    }

    /**
     * Synchronized because it replaces the shared bundle. The chosen locale stays selected for
     * later calls without a locale.
     */
    public synchronized java.lang.String getText(java.lang.String key, Locale language) {
	resource= getResource(language);
	return getText(key);
    } // end of getText

    /**
     * This takes the message ID and composes a UMI message.
     * @param messageID the id of the message the UMI message is cosntructed from
     * @return the UMI string composed of the V-<fac>-<comp/res>-<id>.
     */
    public java.lang.String getUMI(java.lang.String messageID) {
	// For example, facility "1", resource id "2" and message id "3" give "V-1-2-3". A missing
	// piece shows up as its key name, and an English fallback piece carries "^^^".
	java.lang.String resource_code =
	    getText("UMI_FACILITY_CODE");
	
	java.lang.String component_id =
	    getText("UMI_RESOURCE_ID");
	
	java.lang.String message_id =
	    getText(messageID+UMI_POSTFIX);

	java.lang.String message_text =
	    "V-"
	    + resource_code
	    + '-'
	    + component_id
	    + '-'
	    + message_id;
	    
	return message_text;
    }
    
    public synchronized java.lang.String getUMI(java.lang.String messageID,
						java.util.Locale locale) {
	resource = getResource(locale);
	return getUMI(messageID);
    }
    
    /**
     * Reads the second '|' field. It returns ' ' on any failure and does not fall back to the
     * English bundle.
     */
    public char getMnemonic(java.lang.String key) {
	if(resource != null) {
	    try {
		java.lang.String text = resource.getString(key);
		text= trimQuotes(text);
		if(text.length() > 0 && text.charAt(0) == '&') {
		    text= getAlternateString(text);
		}
		java.util.StringTokenizer st= new java.util.StringTokenizer(text, "|", false);
		st.nextToken();
		java.lang.String mnemonic=st.nextToken();
		return mnemonic.charAt(0);
	    } catch (MissingResourceException e) {
		if(showResourceErrors == true) {
		    sb.setLength(0);
		    sb.append("String identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);

		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("String identified by key: '").append(key).append("' not found in '")
			.append(baseName).append('_').append(language)
			.append(".properties'").toString());
		}
	    } catch (NoSuchElementException e) {
		if (showResourceErrors == true) {
		    sb.setLength(0);
		    sb.append("Mnemonic identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);
		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("Mnemonic identified by key: '").append(key).append("' not found in '")
			.append(baseName).append('_').append(language)
			.append(".properties'").toString());
		}		
	    }
	}	
	return ' ';
    }

    public synchronized char getMnemonic(java.lang.String key, java.util.Locale locale) {
	resource= getResource(locale);
	return getMnemonic(key);
    }

    public KeyStroke getAccelerator(java.lang.String key) {
	if(resource != null) {
	    try {
		java.lang.String text = resource.getString(key);
		text= trimQuotes(text);
		if(text.length() > 0 && text.charAt(0) == '&') {
		    text= getAlternateString(text);
		}
		java.util.StringTokenizer st= new java.util.StringTokenizer(text, "|", false);
		st.nextToken();
		st.nextToken();
		java.lang.String accel=st.nextToken();
		// KeyStroke.getKeyStroke returns null for text it cannot parse, so a malformed accelerator
		// yields null just as a missing one does.
		return KeyStroke.getKeyStroke(accel);
	    } catch (MissingResourceException e) {
		if(showResourceErrors == true) {
		    sb.setLength(0);
		    sb.append("String identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);

		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("String identified by key: '").append(key).append("' not found in '")
			.append(baseName).append('_').append(language)
			.append(".properties'").toString());
		}
	    } catch (NoSuchElementException e) {
		if (showResourceErrors == true) {
		    sb.setLength(0);
		    sb.append("Accelerator identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);
		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("Accelerator identified by key: '").append(key).append("' not found in '")
			.append(baseName).append('_').append(language)
			.append(".properties'").toString());
		}		
	    }
	}	
	return null;
    }

    public synchronized KeyStroke getAccelerator(java.lang.String key, java.util.Locale locale) {
	resource= getResource(locale);
	return getAccelerator(key);
    }

    public int getColumnWidth(java.lang.String key) {
	if(resource != null) {
	    try {
		java.lang.String text = resource.getString(key);
		text= trimQuotes(text);
		if(text.length() > 0 && text.charAt(0) == '&') {
		    text= getAlternateString(text);
		}
		java.util.StringTokenizer st= new java.util.StringTokenizer(text, "|", false);
		st.nextToken();
		st.nextToken();
		st.nextToken();
		java.lang.String colWidth=st.nextToken();
		try {
		    Integer intVal= new Integer(colWidth);
		    return intVal.intValue();
		} catch (NumberFormatException e) {
		    // 25 is the width used whenever the fourth field is missing or not an integer.
		    return 25;
		}
	    } catch (MissingResourceException e) {
		if(showResourceErrors == true) {
			sb.setLength(0);
		    sb.append("String identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);

		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("String identified by key: '").append(key).append("' not found in '")
			.append(baseName).append('_').append(language)
			.append(".properties'").toString());
		}
	    } catch (NoSuchElementException e) {
		if (showResourceErrors == true) {
		    sb.setLength(0);
		    sb.append("Column width identified by key: '");sb.append(key);sb.append("' not found in '");
		    sb.append(baseName).append("_");
		    sb.append(language);
		    sb.append(".properties").append("'");
		    VOptionPane.showMessageDialog(null, sb.toString(),"Error", 0);
		    Bug.fail(sb.toString());
		} else {
		    Bug.fail(new StringBuffer("Column width identified by key: '").append(key).append("' not found in '")
		    .append(baseName).append('_').append(language)
    		    .append(".properties'").toString());
		}
	    }
	}
	return 25;
    }

    public synchronized int getColumnWidth(java.lang.String key, java.util.Locale locale) {
	resource=getResource(locale);
	return getColumnWidth(key);
    }

    /**
     * A little used convinience method to support old style 
     * of using resource bundle; same as getText(java.lang.String).
     * @param key
     */
    public java.lang.String getString(java.lang.String key) {
	return getText(key);
    }

    private final void initResourceBundle()
    {

	try {
	    // Selects the bundle for the requested locale. The English bundle is loaded only as the
	    // fallback for non-English locales.
	    resource = ResourceBundle.getBundle(baseName, locale, classloader);
		utilized_locale = locale;
		if(!language.equals("en")) {
			default_resource = ResourceBundle.getBundle(default_baseName, 
				Locale.ENGLISH, classloader);
		}
	} catch (MissingResourceException e) {
	    StringBuffer sb= new StringBuffer();
	    sb.setLength(0);
	    sb.append("Resource Bundle '").append(baseName);
	    sb.append("_").append(language);
	    sb.append(".properties' not found.");
	    Bug.warn(sb.toString());
	    Bug.warn("Using english resources.");
	    try {
		resource=ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, classloader);
		utilized_locale=Locale.ENGLISH;
		// Resets language so that later error messages name the English file that is actually in
		// use.
		language = utilized_locale.getLanguage();
	    } catch (MissingResourceException err) {
		    sb.setLength(0);
		    sb.append("Resource Bundle '").append(default_baseName);
		    sb.append("_en").append(".properties' not found.");
		    if(showResourceErrors) {
			VOptionPane.showMessageDialog(null, sb.toString(), "Error",
			0);
		    }
		    Bug.fail(sb.toString());
		    // With resource null, getText returns the "not initialized" text and the other getters
		    // return their defaults.
		    resource=null;
	    }
	}
    }
    
    /**
     * Removes one enclosing pair of matching double or single quotes, so a value can keep leading
     * or trailing spaces.
     */
    private final java.lang.String trimQuotes(java.lang.String txt) {
	if(txt.startsWith("\"") && txt.endsWith("\""))
	{
	    txt = txt.substring(1, txt.length()-1);
	}	
	else if(txt.startsWith("\'") && txt.endsWith("\'"))
	{
	    txt = txt.substring(1, txt.length()-1);
	}
	return txt;
    }

    public java.util.Locale getUtilizedLocale() {
	return utilized_locale;
    }
    
    
    //
    // Interface methods
    //
    
    /**
     * This takes an UMI from the resource file
     * and prepends it with it the severity and UMI
     * code from the resource file and returns the final
     * UMI message.
     * @param messageID message ID of UMI
     * @param serverity serverity of UMI (see serverity modifiers)
     * @return message text prepended with serverity and UMI code
     */
    public java.lang.String getUMIMessage(
	java.lang.String messageID,
	int serverity) {
	return getUMIMessage(messageID, getText(messageID), serverity, false);
    }
    
    /**
     * This takes an UMI from the resource file
     * and prepends it with it the severity and UMI
     * code from the resource file and returns the final
     * UMI message.
     * @param messageID message ID of UMI.
     * @param serverity serverity of UMI (see serverity modifiers)
     * @param newline should newlines be interpreted as '\' + 'n' or '\n'
     * true == format for properties file.
     * @return message text prepended with serverity and UMI code
     */
    public java.lang.String getUMIMessage(
	java.lang.String messageID,
	int serverity,
	boolean newline) {
	return getUMIMessage(messageID, getText(messageID), serverity, newline);
    }
    
    /**
     * This takes an UMI from the resource file
     * and prepends it with it the severity and UMI
     * code from the resource file and returns the final
     * UMI message.
     * @param messageID message ID of UMI.
     * @param message The message for the umi string.
     * @param serverity The serverity of UMI (see serverity modifiers)
     * @return message text prepended with serverity and UMI code
     */
    public java.lang.String getUMIMessage(
	java.lang.String messageID,
	java.lang.String message,
	int serverity) {

	return getUMIMessage(messageID, message, serverity, false);
    }
    
    /**
     * This takes an UMI from the resource file
     * and prepends it with it the severity and UMI
     * code from the resource file and returns the final
     * UMI message.
     * @param messageID message ID of UMI.
     * @param serverity The serverity level of UMI (see serverity modifiers)
     * @param message The message for the umi string.
     * @param newline should newlines be interpreted as '\' + 'n' or '\n'
     * true == format for properties file.
     * @return message text prepended with serverity and UMI code
     */
    public java.lang.String getUMIMessage(
	java.lang.String messageID,
	java.lang.String message,
	int serverity,
	boolean newline) {
	java.lang.String message_text = "";
	java.lang.String umi = getUMI(messageID);
	// An unknown severity yields an empty string, not the message.
	switch(serverity) {
	    case INFO:
		message_text = getText("INFO_ID");
		// With newline true, the two characters '\' and 'n' are inserted, for example "Info
		// V-1-2-3\nDisk full" written literally, for storing in a properties file.
		if(newline) {
		    message_text=
			message_text
			+ ' '
			+ umi
			+ "\\n"
			+ message;
		} else {
		    message_text=
			message_text
			+ ' '
			+ umi
			+ '\n'
			+ message;
		}
		break;
	    case WARNING:
		message_text = getText("WARNING_ID");
		if(newline) {
		    message_text =
			message_text
			+ ' '
			+ umi
			+ "\\n"
			+ message;
		} else {
		    message_text =
			message_text
			+ ' '
			+ umi
			+ '\n'
			+ message;
		}
		break;
	    case ERROR:
		message_text = getText("ERROR_ID");
		if(newline) {
		    message_text = message_text
			+ ' '
			+ umi
			+ "\\n"
			+ message;
		} else {
		    message_text =
		    message_text
			+ ' '
			+ umi
			+ '\n'
			+ message;
		}
	    break;
	}
	return message_text;
    }


    public synchronized java.lang.String getUMIMessage(java.lang.String messageID, int serverity, java.util.Locale locale) {
	resource=getResource(locale);
	return getUMIMessage(messageID, serverity);
    }    
    
    public synchronized java.lang.String getUMIMessage(
	java.lang.String messageID,
	int serverity,
	java.util.Locale locale,
	boolean newline) {
	resource=getResource(locale);
	return getUMIMessage(messageID, getText(messageID), serverity, newline);
    }

    public synchronized java.lang.String getUMIMessage(
	java.lang.String messageID,
	java.lang.String message,
	int serverity,
	java.util.Locale locale) {
	resource = getResource(locale);
	return getUMIMessage(messageID, message, serverity);
    }    
    
    //
    // Private methods
    //
    private final ResourceBundle getResource(java.util.Locale language_locale) {
	Object r = null;
	// The cache is keyed by the full Locale, so "en" and "en_US" are loaded and cached separately.
	r=resources.get(language_locale);
	if(r == null) {
	    // Overwrites language and baseName on every cache miss. The error messages of later
	    // lookups use these values.
	    language = language_locale.getLanguage();
	    if(use_package) {
		// For example "vrts.resource." + "de" + "." + "Foo" gives "vrts.resource.de.Foo".
		baseName = new StringBuffer().append(pkgName).append(language).append('.').append(resName).toString();
	    } else {
		baseName = resName;
	    }
	    try {
		if(classloader != null) {
		    r = ResourceBundle.getBundle(baseName, language_locale, classloader);
		} else {
		    r = ResourceBundle.getBundle(baseName, language_locale);
		}
		resources.put(language_locale, r);
		if(language.equals("en")) {
		    // Once an English bundle is loaded, missing keys are no longer retried in English and
		    // no "^^^" marking is added.
		    default_resource=null;
		}
	    } catch (MissingResourceException e) {
		StringBuffer sb= new StringBuffer();
		sb.setLength(0);
		sb.append("Resource Bundle '").append(baseName);
		sb.append("_").append(language);
		sb.append(".properties' not found.");
		Bug.warn(sb.toString());
		Bug.warn("Using english resources.");
		try {
		    if(classloader != null) {
			r =ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, classloader);
		    } else {
			r = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH);
		    }
		    // The fallback is cached only under Locale.ENGLISH. Each later request for the failed
		    // locale retries the load and warns again, yet still returns the English bundle.
		    resources.put(Locale.ENGLISH, r);
		} catch (MissingResourceException err) {
		    sb.setLength(0);
		    sb.append("Resource Bundle '").append(default_baseName);
		    sb.append("_en").append(".properties' not found.");
		    if(showResourceErrors) {
			VOptionPane.showMessageDialog(null, sb.toString(), "Error",
			0);
		    }
		    Bug.fail(sb.toString());
		    // The caller assigns the null result to resource anyway.
		    resource = null;
		}
	    }
	}
	return (ResourceBundle)r;
    }
    
    public synchronized void setResource(java.util.Locale language) {
	resource = getResource(language);
    }
    
    /**
     * Cleanup the data members of this class.
     */
    public void cleanup() {
    // Not synchronized. After this the bundle cache is gone, so the locale-taking methods can no
    // longer load bundles.
    locale=null;
    pkgName=null;
    baseName = null;
    default_baseName= null;
    resource=null;
    resources = null;
    classloader = null;
    sb = null;
    }
    
    private final void initDefaults() {
	// These are placeholders. Each constructor overwrites the names it needs, and pkgName, sb and
	// resources must exist before then.
	locale = Locale.getDefault();
	pkgName="vrts.resource.";
	baseName="vrts.resource.en.MyResourceBundle";
	default_baseName=baseName;
	resName="MyResourceBundle";
	sb = new StringBuffer();
	resources = new java.util.Hashtable();
    }
    
    /**
    * Uses a package prefix to identify the language so the
    * same resource name can be used for all languages.
    */
    public VLocalizedResource(java.util.Locale language, java.lang.String resourceName) {
	this(language, resourceName, null);
    }

    public VLocalizedResource(java.util.Locale language, java.lang.String resourceName,
	java.lang.ClassLoader classloader) {
	// Must run first: pkgName and the cache are used below.
	initDefaults();
	locale = language;
	resName = resourceName;
	use_package = true;
	this.language = locale.getLanguage();
	// For example, locale "de" with resource "Foo" gives "vrts.resource.de.Foo", with English
	// fallback "vrts.resource.en.Foo".
	baseName = new StringBuffer().append(pkgName).append(this.language).append('.').append(resourceName).toString();
	default_baseName = new StringBuffer().append(pkgName).append("en.").append(resourceName).toString();
	if(classloader != null) {
	    this.classloader = classloader;
	} else {
	    // Without a given loader, bundles are found through the loader of this class.
	    this.classloader = this.getClass().getClassLoader();
	}
	initResourceBundle();
		// showResourceErrors is set only after initResourceBundle, so load errors above never open
		// a dialog. The system property vrts.showResourceErrors decides. If it is unset, it
		// defaults to true only for a non-web client in debug mode.
		java.util.Properties p =
			new java.util.Properties(System.getProperties());

		String property = "false";
		if (!VISISCommon.getWeb()) {
	    	if (Environment.getDebug()) {
			property = p.getProperty("vrts.showResourceErrors", "true");
	    	} else {
			property = p.getProperty("vrts.showResourceErrors", "false");
	    	}
		}
		else {
		    property = p.getProperty("vrts.showResourceErrors", "false");
		}

		// Only "true", in any letter case, turns dialogs on; any other value means log only.
		showResourceErrors = new Boolean(property).booleanValue();
    }
    
    /**
     * At run time a simpler resource call is supported. This should be
     * used in conjunction with setResource at run time to set the resource. After this 
     * initialization the getText,getUMI...etc methods are safe for use.
     */
    public VLocalizedResource(java.lang.String resourceName, java.lang.ClassLoader classloader, boolean use_package) {
	// No bundle is selected here. Until setResource or a locale-taking method runs, resource is
	// null and language is unset.
	initDefaults();
	this.use_package = use_package;
	if(this.use_package) {
	    default_baseName = new StringBuffer().append(pkgName).append("en.").append(resourceName).toString();
	} else {
	    default_baseName = resourceName;
	}
	resName = resourceName;
	if(classloader != null) {
	    this.classloader = classloader;
	} else {
	    // A null loader makes the lookups below use getBundle without an explicit class loader.
	    this.classloader = null;
	}
	try {
	    if(classloader != null) {
		default_resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, this.classloader);
	    } else {
		default_resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH);
	    }
	} catch (MissingResourceException e) {
	    // If this fails, default_resource stays null, so missing keys return the key instead of
	    // English text.
	    Debug.write(this, "Couldn't load english default resource.");
	}
	java.util.Properties p =
	    new java.util.Properties(System.getProperties());


	String property = "false";
	if (!VISISCommon.getWeb()) {
	    if (Environment.getDebug()) {
		property = p.getProperty("vrts.showResourceErrors", "true");
	    } else {
		property = p.getProperty("vrts.showResourceErrors", "false");
	    }
	}
	else {
	    property = p.getProperty("vrts.showResourceErrors", "false");
	}
	showResourceErrors = new Boolean(property).booleanValue();
    }
        
}
