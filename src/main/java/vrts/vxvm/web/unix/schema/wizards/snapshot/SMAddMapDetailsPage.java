/*
 * Renders and reads the snapshot manager page where the user sets how many maps to add and whether
 * the disks are picked automatically or manually. showing stores the session map. toString draws a
 * number field and two radio buttons from the values already in that map, and setParameters writes
 * the submitted choices back to it. commit returns 27 instead of 0 when the stored disk-selection
 * flag is true. The onNext script checks the count in the browser before the form is sent. Every
 * method except init and the constant getters uses the session map, so showing must run first.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;


public class SMAddMapDetailsPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "SMAddMapDetailsPage";
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;

	public void init( List contexts, List selection,
					  HashMap selected_wizard_object_data,
					  CommonEnvironment cenv ) {

		Debug.write( this, "In init of ADWDiskNamesPage" );
		this.val_selection  = SnapshotManagerWizardHandler.getSelection( selected_wizard_object_data );
		this.environment      = cenv;
	}
	

	/**
	 * This method commits the page
	 * @param buttonName is the CIC ID of the button thats causing the commit to happen
	 * Return code:
	 *   0:         Success. The framework goes to the next/prev page based on
	 *              which button was pressed by the user
	 *   Not 0:     Failure
	 */

	public int commit( String buttonName ) {
		// When SnapshotManagerWizardHandler.getSelectAddMapDisks reports true for the session
		// data, 27 is returned in place of the success code 0.
		if(SnapshotManagerWizardHandler.getSelectAddMapDisks(sessionData)) {
			return 27;
		}else {
			return 0;
		}
	}

    public void showing(HashMap session_data) {
	this.sessionData = session_data;
    }

    public HashMap getSessionData() {
	return this.sessionData;
    }

	public String getTitle() {
		return ( VxVmSchemaHandler.resource.getText( 
			     "SMAddMapDetailsPage_TITLE",
			     environment.getCurrentLocaleID() ) );
	}

	public String getDescription() {
		return ( VxVmSchemaHandler.resource.getText( 
			     "SMAddMapDetailsPage_DESCR",
			     environment.getCurrentLocaleID() ) );
	}

 	public long getButtonStatus( String buttonName ) {
            if ( buttonName.equals( "FinishButton" ) ) {
            	return 4;
            } 
 			else {
            	return 1L;
        	}
 	}

	/**
	 * Reads the submitted form values and stores the add-map settings
	 * in the session data.
	 * @param param_map contains values with their associated names.
	 */
	 public void setParameters ( Map param_map ) {
	 	Debug.write( this, "In setParameters of SMAddMapDetailsPage" );

	 	String[] Values;
	 	boolean bSelAddMapDisks=false;
	 	// Defaults apply when a field is absent from the form: the flag stays false and the map
	 	// count is "1".
	 	String Maps="1";
	 	String name;

        for (Iterator hmIter = param_map.keySet().iterator(); hmIter.hasNext();) {
            name = (String)hmIter.next();
            
		 	Values = (String[])param_map.get(name);

		 	// Only a checked radio button is submitted, and each button has its own name. The flag
		 	// becomes true when rbManual arrives with "manual" or when rbAuto arrives with any
		 	// value other than "auto". A submitted rbAuto of "auto" leaves it false.
		 	if(name.equals("rbAuto")) {
		 		if (!Values[0].equals("auto")) {
		 			bSelAddMapDisks = true;
		 		}
		 	}else if(name.equals("rbManual")) {
	        	if (Values[0].equals("manual") ) {
		 			bSelAddMapDisks = true;
		 		}
		 	}else if(name.equals("txtMaps")) {
		 		Maps=Values[0];
		 	}
		 	 
         }
         
		// The flag is always written, replacing any earlier choice; this needs the sessionData map
		// stored by showing.
		sessionData.put("VM_SnapshotManager_ADDMAP_SEL_DISKS",
			             new Boolean(bSelAddMapDisks)); 

        try {
        	// Only a parsable count replaces the stored value: "3" stores Integer 3. An empty
        	// string is skipped, and text such as "3a" throws NumberFormatException, which is
        	// ignored so the previous count stays.
        	if((Maps !=null) && !Maps.equals(""))
        		sessionData.put("VM_SnapshotManager_ADDMAP_MAPS", 
        					new Integer(Maps));   
        }catch(NumberFormatException ignore) {
        	
        }  	
    }
				   
	 

	public void toString(JspWriter out) throws IOException {
	 	Debug.write( this, "In toString of SMAddMapDetailsPage" );
        
        boolean bSelAddMapDisks = SnapshotManagerWizardHandler.getSelectAddMapDisks( sessionData );
        int Maps = SnapshotManagerWizardHandler.getAddMapMaps(sessionData);
        // A count of 0 from the session is shown as 1, the same default setParameters uses when no
        // txtMaps field is sent.
        if(Maps == 0)
        	Maps=1;

		out.write( "<table border='0' width='90%'>\r\n" );
		out.write( "<tr></tr>\r\n" );
		out.write( "<tr>" );
		out.write( "<td height='22' class='bodyText'>" + 
	  			 VxVmSchemaHandler.resource.getText(
				 "SMAddMapDetailsPage_MAPS", environment.getCurrentLocaleID() ) );
		out.write("<input type='text' name='txtMaps'");
		out.write("value=\"" + Maps + "\" ");
		out.write("size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.txtMaps.value, false)' >");
		out.write("</td></tr>");
		
		out.write( "<tr>" );
		out.write( "<td height='22'>&nbsp;</td>" );
		out.write( "</tr>" );
		out.write( "<tr><td colspan='2' class='bodyText'>" );

		// Selected Disks Auto 
		if( bSelAddMapDisks ) {
			// The flag decides which radio button starts checked: false checks Auto and true
			// checks Manual. Because the two buttons have different names, each onClick clears the
			// other by hand.
			out.write( "<input type='radio' name='rbAuto' value='auto' onClick='this.form.rbManual.checked=false'>" );
		}else {
			out.write( "<input type='radio' name='rbAuto' value='auto' checked='true' onClick='this.form.rbManual.checked=false'>" );
		}
		out.write( VxVmSchemaHandler.resource.getText( 
				   "SMAddMapDetailsPage_AUTO", environment.getCurrentLocaleID() ) );
		out.write( "</td></tr>" );

		// Selected Disks Manual
		out.write( "<tr><td colspan='2' class='bodyText'>");
		if( bSelAddMapDisks ) {
			out.write( "<input type='radio' name='rbManual' value='manual' checked='true'  onClick='this.form.rbAuto.checked=false'>" );
		}else {
			out.write( "<input type='radio' name='rbManual' value='manual' onClick='this.form.rbAuto.checked=false'>" );
		} 		
		out.write( VxVmSchemaHandler.resource.getText(
			   "SMAddMapDetailsPage_MANUAL", environment.getCurrentLocaleID() ) );
		out.write( "</td></tr>" );
		out.write( "<tr>" );
		out.write( "<td height='22'>&nbsp;</td>" );
		out.write( "</tr>" );
		out.write( "</table>\r\n" );

		// add JavaScript string for the table
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		out.write( JSUtility.getFilterSize( environment.getCurrentLocaleID() ) );
		out.write("</SCRIPT>");		
		Debug.write( this, "Done with building html page" );
	}

	/*
	 * Sets the Function Signature for onNext of the HTMLPage
	 */
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}

	/*
	 * add the constraint check for number of maps
	 */
	public String getScriptForOnNext() {
		// Blocks Next with the same message for an empty field, text that is not all digits, a value
		// above 32767, or a value of 0; each of these returns false.
		StringBuffer buf = new StringBuffer();
		buf.append( "var SMAddMapDetailsPage_MAPS_ERROR = \"" );
		buf.append( VxVmSchemaHandler.resource.getUMIMessage( "SMAddMapDetailsPage_MAPS_ERROR", 1, true ) );
		buf.append( "\";" );
		buf.append( "function checkNext() {" );
		buf.append("\tname = document.forms[0].txtMaps.value;");
		buf.append("   if(name.length==0)");
		buf.append("   {");
		buf.append("\t   alert(SMAddMapDetailsPage_MAPS_ERROR);");
		buf.append("\t   return false;");
		buf.append("   }");
		// Leading zeros pass the digit test, so "007" is accepted as 7. "0" and "000" pass here
		// and are stopped by the zero check below, while "40000" fails the upper bound.
		buf.append("   if(!/^[0-9]+$/.test(name))");
		buf.append("   {");
		buf.append("\t   alert(SMAddMapDetailsPage_MAPS_ERROR);");
		buf.append("\t   return false;");
		buf.append("   }");
		buf.append("   if(parseInt(name) >32767)");
		buf.append("   {");
		buf.append("\t   alert(SMAddMapDetailsPage_MAPS_ERROR);");
		buf.append("\t   return false;");
		buf.append("   }");
		buf.append("   if(parseInt(name) ==0)");
		buf.append("   {");
		buf.append("\t   alert(SMAddMapDetailsPage_MAPS_ERROR);");
		buf.append("\t   return false;");
		buf.append("   }");
		buf.append("}");
		return( buf.toString() );
	}

	public String getPageId() {
		Debug.write( this, "In getPageId" );
		return PAGE_ID; 
	}
	
	public String onHelp(){
		return "SMAddMapDetailsPage";
	}
}
