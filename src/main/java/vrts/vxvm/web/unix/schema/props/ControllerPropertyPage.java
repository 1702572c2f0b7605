package vrts.vxvm.web.unix.schema.props;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Read-only general property page showing a controller's enclosures, physical name and enabled
 * state.
 */
public class ControllerPropertyPage extends HTMLPropertyPage {

    public static String PAGE_ID = "ControllerPropertyPage";

    IData object;
    private Controller ctlr;
    private Environment env;

    /**
     * Outputs the HTML string to build the PropertyPage.
     * 
     * @param out is the JspWriter stream that the HTML text is written to.
     */
    public void toString(JspWriter out) throws IOException {
	Debug.write(this, "in: toString()... ");
	String filler;

	// Requires ctlr to be set, which happens only when the constructor got a controller IData that
	// the factory accepted.
	Vector encl = ctlr.getEnclosures();
	StringBuffer enclStr = new StringBuffer();
	// concatinating the enclosures names with commas to display
	for (int i = 0; i < encl.size(); i++) {
	    enclStr.append(encl.elementAt(i).toString());
	    // The separator goes only between names, so enclosures a, b and c give "a, b, c"; no
	    // enclosures give an empty cell.
	    if (i != encl.size() - 1) {
		enclStr.append(
			VxVmSchemaHandler.resource
			.getText("COMMA", env.getCurrentLocaleID()))
			.append(" ");
	    }
	}

	out.write("<table border=0>\r\n");
	// output the data
	// enclosures
	out.write("<tr class='bodyText'>\r\n");
	// The 55% width on this first label cell sets the label column width for every row of the
	// table.
	out.write("<td width='55%'><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText(
		"ControllerPropertyPage_ENCLOSURE", env.getCurrentLocaleID()));
	out.write("</font></td>");
	out.write("<td ><font face='Arial' size='2'>");
	out.write(enclStr.toString());
	out.write("</font></td>");
	out.write("</tr>");
	// Each data row is followed by a one-pixel spacer row.
	out.write("<tr><td height='1' >"); // 1 px spacer line
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");
	// phys name:
	out.write("<tr class='bodyText'>\r\n");
	out.write("<td><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText(
		"ControllerPropertyPage_PHYSICAL_NAME", env.getCurrentLocaleID()));
	out.write("</font></td>");
	out.write("<td><font face='Arial' size='2'>");
	out.write(ctlr.getPhysname());
	out.write("</font></td>");
	out.write("</tr>");
	out.write("<tr><td height='1' >"); // 1 px spacer line
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	// enabled:
	filler = "";
	// The enabled flag is shown as localized yes or no text.
	if (ctlr.getEnabled())
	    filler = VxVmSchemaHandler.resource.getText("YES_ID",
		    env.getCurrentLocaleID());
	else
	    filler = VxVmSchemaHandler.resource.getText("NO_ID",
		    env.getCurrentLocaleID());
	out.write("<tr class='bodyText'>\r\n");
	out.write("<td><font face='Arial' size='2'>");
	out.write(VxVmSchemaHandler.resource.getText(
		"ControllerPropertyPage_ENABLED", env.getCurrentLocaleID()));
	out.write("</font></td>");
	out.write("<td><font face='Arial' size='2'>");
	out.write(filler);
	out.write("</font></td>");
	out.write("</tr>");
	out.write("<tr><td height='1' >"); // 1 px spacer line
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	out.write("</table>\r\n");

	Debug.write(this, "in: - toString() Done building html page");
    }

    /**
     * This page takes no parameters; the Map is ignored.
     * 
     * @param parameters contains the parameters from the invoking TagHandler.
     */
    public void setParameters(Map parameters) {

    }

    /**
     * Gets the ID for this PropertyPage.
     * 
     * @return String representing the ID for this PropertyPage.
     */
    public String getID() {
	return PAGE_ID;
    }

    /**
     * Gets the title for this PropertyPage.
     * 
     * @return String representing the title for this PropertyPage.
     */
    public String getTitle() {
	return VxVmSchemaHandler.resource.getText(
		"PAGE_GENERAL", env.getCurrentLocaleID());
    }

    /**
     * This page has no onApply() function; returns an empty string.
     * 
     * @return an empty String.
     */
    public String getFunctionSignatureForOnApply() {
	return "";
    }

    /**
     * This page has no onApply() script; returns an empty string.
     * 
     * @return an empty String.
     */
    public String getScriptForOnApply() {
	return "";
    }

    /**
     * Gets the help topic for this PropertyPage.
     * 
     * @return String naming the help topic.
     */
    public String onHelp() {
	return "ControllerViewPropertiesTab";
    }

    /**
     * env is stored before use because getTitle and toString read the locale from it.
     */
    public ControllerPropertyPage(IData obj, Environment env) {
	super();
	object = obj;
	this.env = env;
	try {

	    // ctlr is left null when the object is not a controller; a factory failure is only logged
	    // and also leaves it null.
	    if (object.isA("vrts_ddl_controller"))
		ctlr = VmObjectFactory.createController(object);

	} catch (InvalidTypeException e) {
	    Debug.write(this, e);
	}
    }
}
