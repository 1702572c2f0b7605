package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Lets the user choose automatic or manual disk selection. The choice is stored as
 * CreateVol_IS_SELDISKS and decides which page follows.
 */
public class NewVolDiskSelectOptionPage extends HTMLWizardPage {

	/**
	 * This wizard is used to allow users to select whether they want automatic 
	 * disk selection or manual.
	 */
	public static String PAGE_ID = "NewVolDiskSelectOptionPage";
	
	private CommonEnvironment environment;
	private HashMap sessionData;

    /**
     * Initializes this wizard page.
     * @param pageNames The list of page names.
     * @param pageOptions The list of page option keys.
     * @param sessionData The session data.
     * @param environment The console environment.
     */
	public void init(List pageNames, List pageOptions, HashMap sessionData,
														CommonEnvironment environment) {
		Debug.write(this, "In init of NewVolDiskSelectOptionPage");
	    this.environment = environment;
		Debug.write(this, "Done init of NewVolDiskSelectOptionPage");
	}
	
    /**
     * Sets the user selections made on this wizard page. These are
     * stored in the session data for use by the successive pages' rendering
     * methods.
     */

	public void setParameters(Map parameters) {
	   // Set the parameters here...
	   boolean isSelDisk = false;

        // The two radio buttons have different names, so the browser does not treat them as one
        // group; the onClick scripts written in toString() clear the other button instead. If
        // neither key is present, the choice defaults to automatic. If both arrive, the key the
        // map yields last decides.
        for (final Iterator iter = parameters.keySet().iterator(); iter.hasNext(); ) {
			    final String key = (String)iter.next();
			    final String[] value = (String[])parameters.get(key);
			
				if (key.equals("rbAuto")) {
					if (value[0].equals("auto")) 
						isSelDisk = false;
					else
						isSelDisk = true;
				}	
				if (key.equals("rbManual")) {
					if (value[0].equals("manual")) 
						isSelDisk = true;
					else
						isSelDisk = false;
				}	
		}
        // This is written on every submit, so it overrides any earlier value, including the one
        // the disk selection page stores.
        sessionData.put("CreateVol_IS_SELDISKS", new Boolean(isSelDisk));
	}
	/**
	 * All the elements are going to be displayed as text
	 * @param stream The servlet output stream.
	 */
	
	public void toString(JspWriter stream) throws IOException {
        boolean isSelDisk = CreateVolumeWizardHandler.getIsSelDisk(this.sessionData);

        //start the table.
        stream.write("<table border='0' width='90%'>\r\n");
        stream.write("<tr></tr>\r\n");
        stream.write("<tr>");
		stream.write( "<td height='22'>"+ "&nbsp;"+"</td>");
		stream.write("</tr>");

		// Automatic is checked unless manual selection was stored earlier, so exactly one of the
		// two buttons is rendered checked.
		stream.write("<tr><td colspan='2' class='bodyText'>");
		if (isSelDisk)
			stream.write("<input type='radio' name='rbAuto' value='auto' onClick='this.form.rbManual.checked=false'>");
		else
			stream.write("<input type='radio' name='rbAuto' value='auto' checked='true' onClick='this.form.rbManual.checked=false'>");

		stream.write(VxVmSchemaHandler.resource.getText("NewVolDiskSelectOptionPage_AUTO",
												this.environment.getCurrentLocaleID()));
		stream.write("</td></tr>");
		stream.write("<tr><td colspan='2' class='bodyText'>");
		if (isSelDisk)
			stream.write("<input type='radio' name='rbManual' value='manual' checked='true'  onClick='this.form.rbAuto.checked=false'>");
		else
			stream.write("<input type='radio' name='rbManual' value='manual' onClick='this.form.rbAuto.checked=false'>");

		stream.write(VxVmSchemaHandler.resource.getText("NewVolDiskSelectOptionPage_MANUAL",
												this.environment.getCurrentLocaleID()));
		stream.write("</td></tr>");

		stream.write("<tr>");
		stream.write( "<td height='22'>"+ "&nbsp;"+"</td>");
		stream.write("</tr>");
    	stream.write("</table>\r\n");
	}
	
    /**
     * Returns the ID of this page.
     */
	public String getPageId() {
		return PAGE_ID;
	}
	/**
     * Gets a description of this page. This description is used by the
     * wizard to display the current position in the wizard.
     */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("NewVolDiskSelectOptionPage_DESCR",
												this.environment.getCurrentLocaleID());
	}

    /**
     * Called before this page is displayed in the frame. Provides this page
     * with session data.
     * @param sessionData The session data.
     */
    
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}

	/**
     * Commits this page and returns the code of the page to show next.
     * @param button A string that identifies the button that was clicked on the current
     * page.
     */

	public int commit(String button) {
		boolean isSelDisk = CreateVolumeWizardHandler.getIsSelDisk(this.sessionData);
		boolean isAlloc = CreateVolumeWizardHandler.getIsAlloc(this.sessionData);

		// Manual selection goes to DISKSEL for any group type. Automatic goes to ALLOC_ATTRIBUTE for allocator
		// groups and ATTRIBUTE otherwise.
		if (isSelDisk) 
			return CreateVolumeWizardHandler.DISKSEL;
		if (isAlloc)
			return CreateVolumeWizardHandler.ALLOC_ATTRIBUTE;
		else 
			return CreateVolumeWizardHandler.ATTRIBUTE;
	}
	
	/**
	 * Returns the session data
	 */
	 public HashMap getSessionData() {
	 	return this.sessionData;
	 }
	 
    /**
     * Returns the title of the this wizard page. This title appears in the
     * tab for this page.
     */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("NewVolDiskSelectOptionPage_TITLE",
												this.environment.getCurrentLocaleID());
	}
	
	/**
     * Returns the status of the requested button on this wizard page.
     * @param buttonId The ID of the button whose status is returned.
     * @return An integer corresponding to the status of the requested
     * button.
     */	
	 public long getButtonStatus(String buttonId) {
	 	// Unlike the disk group page, Previous is not special-cased here and gets 1 like every
	 	// other button.
	 	if(buttonId.equals("FinishButton")) {
			return 	4;
		} else {
			return 	1L;
		}
	 }
	 
	 //the method that gives the associated help file
    public String onHelp() {
        return "NewVolDiskSelectOptionPage";
    }
    
}
