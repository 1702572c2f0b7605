package vrts.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;

/**
 * Static debug logger. Each kind of message has its own flag; a message is written (through the
 * host's Debug log) only while its flag is on. The flags are set by processDebugging from system
 * properties of the same name (e.g. -DDEBUGLOG=true), or all the general ones by -Dvrts.debug=true
 * or the console's debug mode.
 */
public class Bug
{
  public static boolean DEBUGLOG = false;
  public static boolean DEBUGWARN = false;
  public static boolean DEBUGCJT = false;
  public static boolean DEBUGFINALIZE = false;
  public static boolean DEBUGTEST = false;
  public static boolean DEBUGWHB = false;
  public static boolean DEBUGBSP = false;
  public static boolean DEBUGFAIL = false;

  /**
   * Reads the debug flags. A flag's own system property wins; otherwise the general debug switch
   * turns on log, warn, fail and test messages.
   */
  public static void processDebugging()
  {
    boolean all = Boolean.getBoolean("vrts.debug");
    try
    {
      all = all || Environment.getDebug();
    }
    catch ( Throwable t )
    {
      // no host environment (e.g. outside the console): only the system properties count
    }
    DEBUGLOG = flag("DEBUGLOG", all);
    DEBUGWARN = flag("DEBUGWARN", all);
    DEBUGFAIL = flag("DEBUGFAIL", all);
    DEBUGTEST = flag("DEBUGTEST", all);
    DEBUGCJT = flag("DEBUGCJT", false);
    DEBUGFINALIZE = flag("DEBUGFINALIZE", false);
    DEBUGWHB = flag("DEBUGWHB", false);
    DEBUGBSP = flag("DEBUGBSP", false);
  }

  private static boolean flag( String name, boolean dflt )
  {
    String v = System.getProperty(name);
    return v == null ? dflt : Boolean.valueOf(v).booleanValue();
  }

  private static void write( Object src, String kind, Object msg )
  {
    Object o = (src == null) ? Bug.class : src;
    String text = (msg instanceof Throwable) ? getStackTrace((Throwable) msg) : String.valueOf(msg);
    Debug.write(o, kind + text);
  }

  public static void log( Object msg )
  {
    if ( DEBUGLOG )
      write(null, "", msg);
  }

  public static void log( Object src, Object msg )
  {
    if ( DEBUGLOG )
      write(src, "", msg);
  }

  public static void warn( Object msg )
  {
    if ( DEBUGWARN )
      write(null, "WARNING: ", msg);
  }

  public static void warn( Object src, Object msg )
  {
    if ( DEBUGWARN )
      write(src, "WARNING: ", msg);
  }

  /**
   * Reports a failed expectation; never throws, the caller carries on.
   */
  public static void fail( String msg )
  {
    if ( DEBUGFAIL )
      write(null, "FAIL: ", msg);
  }

  public static void bsp( String msg )
  {
    if ( DEBUGBSP )
      write(null, "", msg);
  }

  public static void cjt( String msg )
  {
    if ( DEBUGCJT )
      write(null, "", msg);
  }

  public static void test( String msg )
  {
    if ( DEBUGTEST )
      write(null, "TEST: ", msg);
  }

  public static void finalize( Object msg )
  {
    if ( DEBUGFINALIZE )
      write(null, "", msg);
  }

  /**
   * A log message that the caller can switch off with show.
   */
  public static void rmitchell( String msg, boolean show )
  {
    if ( show && DEBUGLOG )
      write(null, "", msg);
  }

  public static void stackTrace( Throwable t )
  {
    if ( DEBUGLOG || DEBUGWARN )
      write(null, "", getStackTrace(t));
  }

  public static String getStackTrace( Throwable t )
  {
    if ( t == null )
      return "";
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
}
