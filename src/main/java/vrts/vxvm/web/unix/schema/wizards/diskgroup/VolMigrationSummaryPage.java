package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Read-only summary page. Its heading, list and description follow the session's
 * VolMigrationWizardHandler.SEL_OPERATION entry: MIGRATE, REV_MIGRATE, or anything else.
 */
public class VolMigrationSummaryPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "VolMigrationSummaryPage";
	private CommonEnvironment environment;
	private HashMap sessionData;
	private HashMap configData;

	public VolMigrationSummaryPage() {
	}

    /**
     * Method to initialize the page with some values
     *
     * @param pages Contains the wizard MBeans in original order
     * @param options Contains the functional sets that are enabled
     * @param configData Configuration data entered through interactions with the pages
     * @param environment provides environment information to the page
     *      (ie: locale)
     */
    public void init(List pages, List options, HashMap configData,
                     CommonEnvironment environment) {
        this.environment = environment;
		this.configData = configData;
    }

	public void toString(JspWriter out) throws IOException {
		// DISKGROUP must be present in config data, because dg.getName() is called below without a
		// check.
		VmDiskGroup dg = (VmDiskGroup)this.configData.get("DISKGROUP");
        out.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyText width=\"40%\" height=22>");
		String summ = "";
		Vector summData = (Vector)null;
		Hashtable migData = null;
		// The branch is chosen from the operation this wizard's session data holds.
		if("MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			out.write(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_TITLE",
                                        environment.getCurrentLocaleID()));
			 migData = VolMigrationWizardHandler
						.getMigrationData(this.sessionData);
			// In the migrate data, each value is a Vector with the volume at index 0 and the pool
			// at index 1. Its order follows Hashtable enumeration, not the order in which entries
			// were added.
			summData = new Vector(migData.values());
		} else if("REV_MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			out.write(VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_TITLE",
                                        environment.getCurrentLocaleID()));
			// Reverse-migration data holds VmVolume objects rather than Vectors, so the listing
			// loop further down reads them differently.
			summData = VolMigrationWizardHandler
							.getRerverseMigrationData(this.sessionData);
		} else {
			// Any other operation prints only the heading and the disk group line, with no volume
			// list.
			out.write(VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_ALL",
                                        environment.getCurrentLocaleID()));
			
		}
		out.write("</td></tr><HR>");
		out.write("<tr><td class=bodyText>");
		out.write("<textarea name=summary cols=60 rows=15");
		out.write(" readonly>");
		out.write( new StringBuffer()
			.append(VxVmSchemaHandler.resource.getText("DG_VOL_MIGRATION_DG",
                                        environment.getCurrentLocaleID()))
			.append("   ").append(dg.getName()).append('\n').toString());
		out.write("-----------------------------\n");
		
		if( "MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION)) ) {
			String volName = null;
			String sp = null;
			Vector tmpV;
			
			
			if(summData != null) {
				for(int i = 0; i < summData.size(); i++) {
					tmpV = (Vector) summData.get(i);
					volName = (String) tmpV.get(0);
					sp = (String) tmpV.get(1);
					// Numbering starts at 1, so the third entry prints as "3) \t" followed by the
					// label and volume name.
					out.write( new StringBuffer().append(i+1)
							.append(") \t")
							.append(VxVmSchemaHandler.resource.getText("DG_VOL_MIGRATION_SEL_VOLS",
											environment.getCurrentLocaleID()))
							.append("   ").append(volName).append('\n').toString());

					out.write( new StringBuffer().append("\t")
							.							
							append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SP",
											environment.getCurrentLocaleID()))
							.append("   ").append(sp).append('\n').toString());
					// Migrate entries are separated by a blank line, while reverse-migration
					// entries run on without one.
					out.write("\n");
				}
				
			}
		} else if("REV_MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			VmVolume vol = null;
			String volName = null;
			String sp = null;
			
						
			if(summData != null) {
				for(int i = 0; i < summData.size(); i++) {
					vol = (VmVolume) summData.get(i);
					volName = vol.getName();
					// Every listed volume must have a non-null storage pool.
					sp = vol.getStoragePool().getName();
					out.write( new StringBuffer().append(i+1)
							.append(") \t")
							.append(VxVmSchemaHandler.resource.getText("DG_VOL_MIGRATION_SEL_VOLS",
											environment.getCurrentLocaleID()))
							.append("   ").append(volName).append('\n').toString());

					out.write( new StringBuffer().append("\t")
							.							
							append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SP",
											environment.getCurrentLocaleID()))
							.append("   ").append(sp).append('\n').toString());
				}
				
			}
		}
		out.write("</textarea></td></tr>");
		out.write("</table>\r\n");        
	}

	public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }
	
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer sBuff = new StringBuffer();
		String msg = "";
		// Without a disk group, msg stays empty and checkSFLite() shows no alert.
		VmDiskGroup dg = (VmDiskGroup)this.configData.get("DISKGROUP");
		if(dg != null) {
			msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
			// Newlines are replaced because a raw newline inside the double-quoted JavaScript
			// string literal would end the script statement early.
			msg = msg.replaceAll("\n"," ");
		}
		sBuff.append(new StringBuffer().append("var msg = \"").append(msg).append("\";").toString());
		sBuff.append("function checkSFLite() {");
		// The license message is only displayed, and Finish always continues because the function
		// returns true.
		sBuff.append("   if (msg.length > 0) {");
		sBuff.append("           alert(msg);");
		sBuff.append("   }");
		sBuff.append("   return true;");
		sBuff.append("}");
		return sBuff.toString();
	}
	
	
	public String getPageId() {
        return PAGE_ID;
    }

    /**
     * This method returns the description for this page. It will be used
     * when the page information is needed.
     * @return The description of this page
     */
    public String getDescription() {
		// The description follows the same three-way choice as the heading in toString, and the
		// fallback reuses the DG_VOL_REV_MIG_ALL text.
		if("MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			 return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SUM_DESC",
										 environment.getCurrentLocaleID());
		} else if("REV_MIGRATE".equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			 return VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_SUM_DESC",
										 environment.getCurrentLocaleID());
		} else {
				return VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_ALL",
										 environment.getCurrentLocaleID());
		}
        
    }

    /**
     * This method is called immediately before display occurs and can be used
     * to update the page before it is shown. We will use this callback to keep
     * the session data for later retrieval
     * @param data A HashMap of the session data
     */
    public void showing(HashMap data) {
        sessionData = data;
    }

      /**
     * This method returns the sessionData that might have been updated.
     *
     * @return session data in a hash map
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * This method returns the title for this page. It will be used
     * when the page information is needed.
     * @return The title of this page.
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SUM_TITLE",
                                    environment.getCurrentLocaleID());
    }

    /**
     * This method is called immediately before next occurs and can be used to
     * validate data for this page.
     *
     * @return always 0
     */
    public int commit(String data) {
        return 0;
    }

    /**
     * This method returns the button status
     * @return button mask
     */
    public long getButtonStatus(String btn_name) {
		// Only Next gets 4 here, and every other button gets 1.
		if(btn_name.equals("NextButton"))
			return 4;
		return 1L;
	}
    /* help */
    public String onHelp() {

        return "VolMigrationSummaryPage";
    }

}
