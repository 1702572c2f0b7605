package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * In this class the operations and the information to be displayed in the
 * initial SetDiskUsageWizardPage is specified.
 */
public class SetDiskUsageWizardPage extends HTMLWizardPage {
    // Data members to be accessed from other classes and other instances of
    // the class.
    public static String PAGE_ID = "SetDiskUsageWizardPage";
    /**
     * Filled from the wizard's config map in init. showing copies them into sessionData, and
     * toString refreshes the four flags from sessionData.
     */
    private VmDisk disk;
    private boolean spare;
    private boolean nohotuse;
    private boolean reserved;
    private boolean allocuse;

    private boolean canHotRelocSpare;

    // Data members only to be accessed from within the class.
    private CommonEnvironment environment;
    /**
     * Assigned only in showing. setParameters and toString write and read it, so showing must run
     * before either.
     */
    private HashMap sessionData;

    /**
     * Initialize the input parameters for this wizard page.
     * @param params - the list of parameters.
     * @param envt - the CommonEnvironment for this page.
     */
    public void init(List hosts, List networkPaths, HashMap params,
                     CommonEnvironment envt) {
	Debug.write(this, "In init of SetDiskUsageWizardPage");

	disk = SetDiskUsageWizardHandler.getDisk(params);
	spare = SetDiskUsageWizardHandler.getSpare(params);
	nohotuse = SetDiskUsageWizardHandler.getNoHotUse(params);
	reserved = SetDiskUsageWizardHandler.getReserved(params);
	allocuse = SetDiskUsageWizardHandler.getAllocatorUse(params);
        // Defaults to true when the handler left no entry.
        canHotRelocSpare = SetDiskUsageWizardHandler.getCanHotRelocSpare(params);

	environment = envt;
	    
	Debug.write(this, "Done init of SetDiskUsageWizardPage");
    }

    /**
     * Each option can arrive under its checkbox name or its hidden-field name, and both map to one
     * key. Only the exact string "false" gives false, so a checked box posting any other value
     * counts as true. Only the first element of each value array is read.
     */
    public void setParameters(Map inpParams) {
        boolean bvalue;
        Iterator it = inpParams.keySet().iterator();
        Object key;
        String[] value;

        while (it.hasNext()) {
            key = it.next();
            value = (String [])inpParams.get(key);
            // Get the value of the checkboxes for each option in the wizard.
            if (key.equals("cbSpare") || key.equals("isSpare")) {
                if ( value[0].equals("false") )
                    bvalue = false;
                else
                    bvalue = true;

                sessionData.put(SetDiskUsageWizardHandler.SPARE, new Boolean(bvalue));
            }

            if (key.equals("cbNoHotUse") || key.equals("isNoHotUse")) {
                if ( value[0].equals("false") )
                    bvalue = false;
                else
                    bvalue = true;

                sessionData.put(SetDiskUsageWizardHandler.NOHOTUSE, new Boolean(bvalue));
            }

            if (key.equals("cbReserved") || key.equals("isReserved")) {
                if ( value[0].equals("false") )
                    bvalue = false;
                else
                    bvalue = true;

                sessionData.put(SetDiskUsageWizardHandler.RESERVED, new Boolean(bvalue));
            }

            if (key.equals("cbAllocUse") || key.equals("isAllocUse")) {
                if ( value[0].equals("false") )
                    bvalue = false;
                else
                    bvalue = true;

                sessionData.put(SetDiskUsageWizardHandler.ALLOCATORUSE, new Boolean(bvalue));
            }
        }
    }

    /**
     * Create an HTML representation for this wizard page.
     */
    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString... ");
        // Reading from sessionData lets values posted through setParameters override those taken
        // in init.
        spare = SetDiskUsageWizardHandler.getSpare(sessionData);
        nohotuse = SetDiskUsageWizardHandler.getNoHotUse(sessionData);
        reserved = SetDiskUsageWizardHandler.getReserved(sessionData);
        allocuse = SetDiskUsageWizardHandler.getAllocatorUse(sessionData);

        // Hidden-type input elements.
        // Whether the spare box is checked.
        out.write("<input type=hidden name=isSpare value=\"" + spare + "\">");
        // Whether the nohotuse box is checked.
        out.write("<input type=hidden name=isNoHotUse value=\"" + nohotuse + "\">");
        // Whether the reserved box is checked.
        out.write("<input type=hidden name=isReserved value=\"" + reserved + "\">");
        // Whether the allocator use box is checked.
        out.write("<input type=hidden name=isAllocUse value=\"" + allocuse + "\">");

        // Overall table.
        out.write("<table width=350 border=0 cellspacing=0 " +
                  "cellpadding=0 height=230>\r\n");

        // Display the disk name in Layer0.
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer0 style='position:absolute; left:75px; top:125px; " +
                  " width:300px; height=40px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 " +
                  "class=leftPane><tbody>");
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>"+VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_DISK",
                  environment.getCurrentLocaleID())+"  "
                  + disk.getName() + "</td></tr>");
        out.write("</table></div></td></tr>");

        // Add a space between diskname display and options.
        out.write("<tr>");
        out.write("<td height='10'>&nbsp;</td>");
        out.write("</tr>");

        // Options are in Layer1.
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer1 style='position:absolute; left:85px; top:165px; " +
                  "width:300px; height:100px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 " +
                  "class=leftPane><tbody>");

        // Spare
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbSpare' ");
        // Without the licence, both spare and nohotuse are disabled. Otherwise each is disabled
        // while the other is checked, so the page does not offer both at once.
        if (canHotRelocSpare == false) {
            out.write(" disabled='true' ");
        }
        else {
            if (spare == true) {
                out.write(" checked='true' ");
            }
            if (nohotuse == true) {
                out.write(" disabled='true' ");
            }
        }
        out.write(" onClick='spareUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_SPARE",
                                   environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // NOHOTUSE
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbNoHotUse' ");
        if (canHotRelocSpare == false) {
            out.write(" disabled='true' ");
        }
        else {
            if (nohotuse == true) {
                out.write(" checked='true' ");
            }
            if (spare == true) {
                out.write(" disabled='true' ");
            }
        }
        out.write(" onClick='noHotUseUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_NOHOTUSE",
                                   environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // RESERVED
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbReserved' ");
        // Reserved and allocator use have no licence dependency and are never disabled here.
        if (reserved == true) {
            out.write(" checked='true' ");
        }
        out.write(" onClick='reservedUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_RESERVE",
                                   environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // ALLOCATOR USE
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbAllocUse' ");
        if (allocuse == true) {
            out.write(" checked='true' ");
        }
        out.write(" onClick='allocUseUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_ALLOCATOR",
                                   environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("</table></div></td></tr>");

        // End table.
        out.write("</table>\r\n");

        // JavaScript to guarantee reflective options are disabled/enabled.
        // e.g. if NOHOTUSE is selected, disable SPARE, and vice versa.
        out.write("<SCRIPT language=\"JavaScript\">");

        // The hidden fields carry the submitted state, because a disabled or unchecked checkbox
        // posts nothing. Each handler therefore mirrors its box into the matching hidden field.
        out.write("function spareUpdate() {");
        // document.forms[0] assumes the wizard's form is the first form on the page.
        out.write("  osel = document.forms[0].cbSpare.checked;");
        out.write("  if (osel == true) {");
        out.write("    document.forms[0].isSpare.value = true;");
        // Checking spare or nohotuse disables the other, and unchecking re-enables it, matching
        // the server-side rendering above.
        out.write("    document.forms[0].cbNoHotUse.disabled = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isSpare.value = false;");
        out.write("    document.forms[0].cbNoHotUse.disabled = false;");
        out.write("  }");
        out.write("}");

        out.write("function noHotUseUpdate() {");
        out.write("  osel = document.forms[0].cbNoHotUse.checked;");
        out.write("  if (osel == true) {");
        out.write("    document.forms[0].isNoHotUse.value = true;");
        out.write("    document.forms[0].cbSpare.disabled = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isNoHotUse.value = false;");
        out.write("    document.forms[0].cbSpare.disabled = false;");
        out.write("  }");
        out.write("}");

        out.write("function reservedUpdate() {");
        out.write("  osel = document.forms[0].cbReserved.checked;");
        out.write("  if (osel == true) {");
        out.write("    document.forms[0].isReserved.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isReserved.value = false;");
        out.write("  }");
        out.write("}");

        out.write("function allocUseUpdate() {");
        out.write("  osel = document.forms[0].cbAllocUse.checked;");
        out.write("  if (osel == true) {");
        out.write("    document.forms[0].isAllocUse.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isAllocUse.value = false;");
        out.write("  }");
        out.write("}");
        out.write("</SCRIPT>");
    }

    /**
     * Adopts the controller's map as sessionData and seeds it with the values read in init,
     * overwriting earlier entries under these keys.
     */
    public void showing(HashMap session) {
        // Put the checkbox information into the sessionData.
        sessionData = session;
        sessionData.put(SetDiskUsageWizardHandler.DISK, disk);
        sessionData.put(SetDiskUsageWizardHandler.SPARE, new Boolean(spare));
        sessionData.put(SetDiskUsageWizardHandler.NOHOTUSE, new Boolean(nohotuse));
        sessionData.put(SetDiskUsageWizardHandler.RESERVED, new Boolean(reserved));
        sessionData.put(SetDiskUsageWizardHandler.ALLOCATORUSE, new Boolean(allocuse));
    }

    /**
     * Commit this page.
     * @param action - any string passed to this page.
     */
    public int commit(String action) {
        // Always returns 0. The flags are applied by the handler's doOperation, not here.
        return 0;
    }

    /**
     * Get the session data of this page.
     * @return HashMap with the HTML form content of this page.
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * Get the title for this wizard page.
     * @return a string representing the title for this wizard page.
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_TITLE",
                                environment.getCurrentLocaleID());
    }
    
    /**
     * State of any particular button for this wizard page.
     * @param id - an id for the button.
     * @return a long value representing the button status.
     */
    public long getButtonStatus(String id) {
        if(id.equals("FinishButton"))
            return 4;
        else if(id.equals("PreviousButton"))
            return 4;
        else
            return 1L;
    }

    /**
     * Get the id for this wizard page.
     * @return a string representing the id for this page.
     */
    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * Get the description for this wizard page.
     * @return a string representing the description for this wizard page.
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_DESCR",
                                environment.getCurrentLocaleID());
    }

    /**
     * Get the help topic for this wizard page.
     * @return a string representing the help topic for this wizard page.
     */
    public String onHelp() {
        return "SetDiskUsageWizardPage";
    }
}
