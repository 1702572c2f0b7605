package vrts.web.javascript;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;

/**
 * A utility class used to pull javascript routines that can be reused from a
 * file and into an array that can be taken by server side JSP files.
 */
public class JSUtility {
    /**
     * Maps a resource path to the script text. Entries are never removed, and access is guarded by
     * the synchronized methods.
     */
    private static HashMap scripts = new HashMap();
    
    private static JSUtility m_instance;
    
    /** Contains the javascript checks for name and description */
    public static final String NAME_CHECK = "/vrts/web/javascript/name_check.jsc";
    /** Contains the javascript checks for size */
    public static final String FILTER_SIZE = "/vrts/web/javascript/filter_size.jsc";
   
    /** 
     * Converts a Vector of Strings into a Javascript Array and returns the
     * result. If the Vector is empty then an empty Array is returned.
     * @param varName the name of the variable to create.
     * @param contents a Vector containing the contents to add
     * @param addQuotes add quotes or not
     * @return an Array in String form.
     */
    public static String createJSArray(String varName, Vector contents, boolean addQuotes) {
	// With varName "a", contents [x, y] and quotes, this gives var a = new Array( "x","y"); and
	// with no contents it gives var a = new Array( );
	StringBuffer buf = new StringBuffer("var "+varName+" = new Array( ");
	for(int i=0; i<contents.size(); i++) {
	    if( i > 0 ) {
		buf.append(",");
	    }
	    String s = contents.elementAt(i).toString();
	    if( addQuotes ) {
		buf.append("\""+s+'"');
	    } else {
		buf.append(s);
	    }
	}
	buf.append(");");
	return buf.toString();
    }
    
    /**
     * This method is used to get a JS script from a resource file;
     * loaded scripts are cached.
     */
    public synchronized static String getScript(String filename) {
	// An empty result from a failed read is cached too, and is returned on every later call.
	if( scripts.containsKey(filename) ) {
	    Debug.write(getInstance(), "found script, reusing: "+filename);
	    return scripts.get(filename).toString();
	}
	Debug.write(getInstance(), "loading script: "+filename);
	String script = readInScript(filename);
	scripts.put(filename, script);
	return script;
    }

    /**
     * Used by filter_size to fill in the locale.
     */
    public synchronized static String getFilterSize(Locale locale) {
	String script = getScript(FILTER_SIZE);
	DecimalFormatSymbols sym = new DecimalFormatSymbols(locale);

	// The separator comes from the locale, for example ',' for Locale.GERMANY. It is put before
	// the script so that DECIMAL_CHAR is defined before the script's own code runs.
	String decimal = "var DECIMAL_CHAR = '" + sym.getDecimalSeparator() + "'; \n\n";

	return decimal + script;
    }

    private final static String readInScript(String filename) {
	try {
	    // The path starts with "/", so it is resolved from the classpath root.
	    InputStream is = getInstance().getClass().getResourceAsStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    StringBuffer buffer = new StringBuffer();

	    int c;
	    while ((c = br.read()) != -1) {
		buffer.append((char) c);
	    }

	    br.close();
	    return (buffer.toString());
	} catch (IOException ex) {
	    Debug.write(getInstance(), ex);
	    return "";
	}

    }

    /**
     * The instance is used only as the Debug.write source and for the class used to look up
     * resources.
     */
    private final static synchronized JSUtility getInstance() {
	if(m_instance == null) {
	    m_instance = new JSUtility();
	}
	return m_instance;
    }
}
