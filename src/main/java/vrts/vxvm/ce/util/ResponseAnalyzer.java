/*
 * Reads the command results carried in an operation response's property set. analyze traces each
 * executed command with its exit code and output when test debugging is on, and getCommands
 * returns only the command vector.
 */
package vrts.vxvm.ce.util;

import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.util.Bug;

/**
 * This class reads in an OperationResponse and reports its commands, exit codes and outputs
 */
public class ResponseAnalyzer
{

    public static void analyze( OperationResponse response ){
        PropertySet propset = new PropertySet();
        propset = response.getPropertySet();
        propset.getProperty( "ncmds" ).getValue().hashCode();
        // The count is the value's hashCode, which for an Integer equals its int value.
        int ncmdsExecd = propset.getProperty( "ncmds_execd" ).getValue().hashCode();
        Vector commands = (Vector) propset.getProperty("commands").getValue();
        Vector outputs = (Vector) propset.getProperty("outputs").getValue();
        Vector excodes = (Vector) propset.getProperty("exitcodes").getValue();
        if ( Bug.DEBUGTEST ) {
          // Only the first ncmdsExecd entries are traced, so each of the three vectors must hold
          // at least that many elements or elementAt throws.
          for ( int i=0; i<ncmdsExecd; i++ ) {
            Bug.test( "command " + i + " = " + commands.elementAt(i) );
            Bug.test( "exitcodes " + i + " = " + excodes.elementAt(i) );
            Bug.test( "outputs " + i + " = " + outputs.elementAt(i) );
          }
        }
    }

    public static Vector getCommands( OperationResponse response ) {
	PropertySet propset = new PropertySet();
	propset = response.getPropertySet();
	return (Vector) propset.getProperty("commands").getValue();
    }
}
