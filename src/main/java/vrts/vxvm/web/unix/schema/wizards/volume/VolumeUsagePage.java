/*
 * Renders a wizard page for choosing a volume's read policy (round robin, layout, site or
 * preferred plex) and turns the submitted form back into session values. init takes the volume
 * from the config data. toString queries the volume's current policy to pre-check a radio button,
 * lists the volume's data plexes in a selectable table, and records each plex by name in plexHash.
 * setParameters then maps the posted plex name back through plexHash, so it relies on toString
 * having run first on the same instance. commit stores the policy and the plex vector in the
 * session for the handler, and the onFinish script checks the same plex rule in the browser.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.table.SelectionTable;

/**
 * Radio values written by toString (round robin 4, layout 2, site 3, preferred 1) match the policy
 * constants in VolumeUsageWizardHandler, so the posted rbType can be stored as is.
 */
public class VolumeUsagePage extends HTMLWizardPage {
	public static String PAGE_ID = "VolumeUsagePage";
	private CommonEnvironment environment;
	private HashMap sessionData;
	private VmVolume selVolume;
	private VmPlex preferPlex;
	private SelectionTable table;
	private PageContext m_pageContext;
	/**
	 * Maps plex name to plex; toString fills it and setParameters reads it. Created once per
	 * instance in initFields and never cleared, so a repeated name overwrites the earlier entry.
	 */
	private Hashtable plexHash;
	/**
	 * Read policy chosen by the user, as one of the handler's policy constants; 0 until a numeric
	 * rbType arrives.
	 */
	private int iPolicy;
	/**
	 * Plexes chosen for the preferred policy; only the first selected name is ever added.
	 */
	private Vector plexes;

	public void init(List list, List list1, HashMap configData, CommonEnvironment env) {
		Debug.write(this, "In init of VolumeUsagePage");
		sessionData = configData;
		environment = env;
		// The handler stores the volume under SEL_VOLUME before this page is added; for a volume
		// set that value is null.
		selVolume = (VmVolume)configData.get("SEL_VOLUME");
	}

	public void setPageContext(PageContext pageContext) {
		m_pageContext = pageContext;
	}

	public void showing(HashMap session) {
		sessionData = session;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("VolumeUsage_OP_TITLE", environment.getCurrentLocaleID());
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("VolumeUsage_OP_READ_DESC", environment.getCurrentLocaleID());
	}

	public long getButtonStatus(String buttonName) {
		// Previous and Next share one status value and every other button gets 1.
		if(buttonName.equals("PreviousButton"))
			return 0x4L;
		if(buttonName.equals("NextButton"))
			return 0x4L;
		else
			return 1L;
	}

	public int commit(String action) {
		// With the preferred policy and no plex selected, commit returns -1 and nothing is written
		// to the session.
		if(iPolicy == VolumeUsageWizardHandler.PREFFERED) {
			if(plexes == null || plexes.size() == 0)
				return -1;
		}
		// The handler reads PLEXES and READ_POLICY back by these exact keys in
		// doVolUsageOperation.
		sessionData.put("PLEXES", plexes);
		sessionData.put("READ_POLICY", new Integer(iPolicy));
		return 0;
	}

	public void setParameters(Map map) {
		Debug.write(this, "In setParameters of VolumeUsagePage");
		// Both are reset on each call so a previous submission cannot leak into this one; with no
		// rbType in the map the policy stays 0.
		iPolicy = 0;
		plexes = new Vector();
		try {
			String selectedPlexes[] = null;
			for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
				String key = (String)iterator.next();
				String values[] = (String[])map.get(key);
				if(key.equals("rbType")) {
					// A non-numeric value throws NumberFormatException, which ends the loop and
					// skips the plex lookup below.
					iPolicy = (new Integer(values[0])).intValue();
				} else
				if(key.equals("PLEX_TABLE_sel"))
					selectedPlexes = values;
			}

			// Only the first selected name is used, since the page offers one preferred plex.
			if(selectedPlexes != null && selectedPlexes.length > 0) {
				String plexName = selectedPlexes[0];
				// Looks up by name in the map toString filled; the table's selection value is the
				// plex name.
				VmPlex plex = (VmPlex)plexHash.get(plexName);
				plexes.add(plex);
			}
		}
		catch(NumberFormatException e) {
			Debug.write(this, (new StringBuffer()).append("error in setParameters ").append(e).toString());
		}
		Debug.write(this, "Done setParameters of VolumeUsagePage");
	}

	public String getFunctionSignatureForOnFinish() {
		return "checkSFLite()";
	}

	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer stringbuffer = new StringBuffer();
		String licenseMsg = "";
		if(selVolume != null) {
			IData idata = selVolume.getIData();
			licenseMsg = VxVmLibCommon.checkVolLiteLicense(idata);
			// The message goes inside a double-quoted JavaScript literal, where a raw newline
			// would end the string and break the script.
			licenseMsg = licenseMsg.replaceAll("\n", " ");
		}
		stringbuffer.append((new StringBuffer()).append("var msg = \"").append(licenseMsg).append("\";").toString());
		stringbuffer.append("function checkSFLite() {");
		stringbuffer.append("   if (msg.length > 0) {");
		stringbuffer.append("           alert(msg);");
		stringbuffer.append("   }");
		// Index 3 is the fourth rbType radio toString writes, the preferred policy, so finishing
		// is blocked only when preferred is chosen with no plex checked.
		stringbuffer.append("if (document.forms[0].rbType[3].checked) {");
		stringbuffer.append(" if (document.forms[0].PLEX_TABLE_sel.checked == false) {");
		stringbuffer.append(" var plexSelectionMsg = \"");
		stringbuffer.append(VxVmSchemaHandler.resource.getUMIMessage("VmVolumeUsageDialog_PLEX_SELECTION_MSG", 1, true));
		stringbuffer.append("\";");
		stringbuffer.append(" alert(plexSelectionMsg); \r\n");
		stringbuffer.append(" return false");
		stringbuffer.append("}\r\n");
		stringbuffer.append("}\r\n");
		stringbuffer.append("return true;");
		stringbuffer.append("}");
		return stringbuffer.toString();
	}

	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "In toString of VolumeUsagePage");
		String preferredChecked = "";
		String roundRobinChecked = "";
		String layoutChecked = "";
		String siteChecked = "";
		String preferredLabel = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_PREFERRED");
		String roundRobinLabel = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_ROUND_ROBIN");
		String layoutLabel = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_LAYOUT");
		String siteLabel = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_SITE");
		String preferredInfo = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_PREFERRED_INFO");
		String roundRobinInfo = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_INFO");
		String layoutInfo = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_LAYOUT_INFO");
		String siteInfo = VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_SITE_INFO");
		String infoText = "";
		String siteDisabled = "";
		try {
			VmVolumeGetfields getFieldsOp = new VmVolumeGetfields(selVolume);
			Property readpolParam = new Property();
			readpolParam.setKey("readpol");
			// Property type 7 is what the getfields operation is given for the readpol key.
			readpolParam.setPropertyType(7);
			readpolParam.setValue(new UnicodeString(""));
			getFieldsOp.setParameter(readpolParam);
			OperationResponse response = getFieldsOp.doOperation();
			// The flags are checked in order preferred, round robin, select; the first one set
			// decides the checked radio and the info text.
			if(getFieldsOp.getPrefer()) {
				preferredChecked = "checked";
				infoText = preferredInfo;
			} else
			if(getFieldsOp.getRound()) {
				roundRobinChecked = "checked";
				infoText = roundRobinInfo;
			} else
			if(getFieldsOp.getSelect()) {
				layoutChecked = "checked";
				infoText = layoutInfo;
			} else {
				// With no flag set, the raw readpol value is read from the response; SITEREAD
				// checks the site radio, and any other value shows the layout text without
				// checking any radio.
				Property readpolResult = response.getPropertySet().getProperty("readpol");
				if(readpolResult != null) {
					String readPolicy = readpolResult.getValue().toString();
					if(readPolicy.equals("SITEREAD"))
						siteChecked = "checked";
					infoText = readPolicy.equals("SITEREAD") ? siteInfo : layoutInfo;
				}
			}
			// Without that license flag the site radio is written disabled, so it cannot be
			// submitted.
			if(!VmObjectFactory.getMiscObject(selVolume.getIData()).getLic_CampCluster())
				siteDisabled = "disabled";
			if(getFieldsOp.getPrefer())
				try {
					// For the preferred policy, the current preferred plex id is resolved to a
					// plex object; a type mismatch is only logged.
					VxObjID plexId = (VxObjID)getFieldsOp.getPlex();
					IData plexData = VmObjectFactory.getIDataFromId(selVolume.getIData(), plexId);
					if(plexData != null)
						preferPlex = VmObjectFactory.createPlex(plexData);
				}
				catch(InvalidTypeException e) {
					Debug.write(this, (new StringBuffer()).append("Error while getting selected plex").append(e.toString()).toString());
				}
		}
		catch(XError e) {
			Debug.write(this, (new StringBuffer()).append("Error while getting policy for volume ").append(e.toString()).toString());
		}
		out.write("<div id='Layer1' style='position:relative; top: 5px; left: 5px width:100%; height:50%; z-index:1;'>");
		out.write("<table border='0' width='100%'>");
		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write((new StringBuffer()).append("<input type='radio' name='rbType' value='4' ").append(roundRobinChecked).append(" onClick='update()'>").append(roundRobinLabel).toString());
		out.write("</td>");
		out.write("<td colspan='2' class='bodyText'>");
		out.write((new StringBuffer()).append("<input type='radio' name='rbType' value='2' ").append(layoutChecked).append(" onClick='update()'>").append(layoutLabel).toString());
		out.write("</td></tr>");
		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write((new StringBuffer()).append("<input type='radio' name='rbType' value='3' ").append(siteChecked).append(" onClick='update()' ").append(siteDisabled).append('>').append(siteLabel).toString());
		out.write("</td>");
		out.write("<td colspan='2' class='bodyText'>");
		out.write((new StringBuffer()).append("<input type='radio' name='rbType' value='1' ").append(preferredChecked).append(" onClick='update()'>").append(preferredLabel).toString());
		out.write("</td></tr>");
		out.write("<tr><td colspan='4' class='bodyText'>");
		out.write((new StringBuffer()).append("<textarea name='ta_info' id='ta_info' rows='2' cols='60' disabled>").append(infoText).append("</textarea>").toString());
		out.write("</td></tr>");
		out.write("<tr><td height='5'>&nbsp;</td></tr>");
		out.write("</table>");
		out.write("</div>");
		Vector preferredPlexes = new Vector();
		if(preferPlex != null)
			preferredPlexes.add(preferPlex);
		Vector dataPlexes = selVolume.getDataPlexes();
		ArrayList rows = new ArrayList();
		TableModelImpl tableModel = null;
		String selectedName = null;
		Vector selectedRows = null;
		String columnNames[] = {
			VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_PLEX", environment.getCurrentLocaleID())
		};
		Vector columnData = null;
		String tableTitle = "";
		// Each row holds the plex name twice; the second copy sits at index 1, the column passed
		// to setObjectCol, and both the table and plexHash are keyed by that name.
		for(int i = 0; i < dataPlexes.size(); i++) {
			ArrayList row = new ArrayList();
			VmPlex plex = (VmPlex)dataPlexes.get(i);
			row.add(plex.getName());
			row.add(plex.getName());
			rows.add(row);
			plexHash.put(plex.getName(), plex);
		}

		tableModel = new TableModelImpl(tableTitle, columnNames, rows);
		tableModel.setObjectCol(columnNames.length);
		tableModel.setTableJsName("PLEX_TABLE");
		tableModel.rowsAreSelectable(true);
		tableModel.showEdit(false);
		tableModel.showSave(false);
		tableModel.showPrint(false);
		tableModel.setTableHeight(60);
		tableModel.autoSize(false);
		tableModel.doInitialSort(false);
		tableModel.setBgColor("#00001");
		// Two entries, one per cell in each row, all false.
		tableModel.setSortedColumns(new boolean[2]);
		tableModel.setTableId("PLEX_TABLE");
		out.write("<tr><td>");
		VxJSTable jsTable = new VxJSTable(tableModel, m_pageContext);
		jsTable.printTable();
		out.write("</td></tr>\r\n");
		// radio indexes follow the order written above: round robin, layout, site, preferred
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write("function update() {");
		out.write("  if (document.forms[0].rbType[0].checked) {");
		// The plex selection stays disabled for every policy but preferred.
		out.write("    document.forms[0].PLEX_TABLE_sel.disabled = true;");
		// Info strings are placed inside single quotes in the script, so they are written as is
		// into a JavaScript literal.
		out.write((new StringBuffer()).append("    document.forms[0].ta_info.value = '").append(roundRobinInfo).append("';").toString());
		out.write("  } else if (document.forms[0].rbType[1].checked) {");
		out.write("    document.forms[0].PLEX_TABLE_sel.disabled = true;");
		out.write((new StringBuffer()).append("    document.forms[0].ta_info.value = '").append(layoutInfo).append("';").toString());
		out.write("  } else if (document.forms[0].rbType[2].checked) {");
		out.write("    document.forms[0].PLEX_TABLE_sel.disabled = true;");
		out.write((new StringBuffer()).append("    document.forms[0].ta_info.value = '").append(siteInfo).append("';").toString());
		out.write("  } else if (document.forms[0].rbType[3].checked) {");
		out.write("    document.forms[0].PLEX_TABLE_sel.disabled = false;");
		out.write((new StringBuffer()).append("    document.forms[0].ta_info.value = '").append(preferredInfo).append("';").toString());
		out.write("  }}");
		out.write("var no_change = \"");
		out.write(VxVmSchemaHandler.resource.getText("VmVolumeUsageDialog_MSG", environment.getCurrentLocaleID()));
		out.write("\";");
		Vector tabFields = new Vector();
		tabFields.add("document.forms[0].PLEX_TABLE_sel");
		// The table's selection field is exposed to the page script through the tab_fields array.
		String tabFieldsArray = JSUtility.createJSArray("tab_fields", tabFields, false);
		out.write(tabFieldsArray);
		out.write("</SCRIPT>");
		Debug.write(this, "Done with building html page");
	}

	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	public String onHelp() {
		return "HostSiteOperationsPage";
	}

	private final void initFields() {
		selVolume = null;
		table = null;
		// plexHash is created only here, so each page instance keeps one map across renders.
		plexHash = new Hashtable();
		iPolicy = 0;
		plexes = null;
	}

	public VolumeUsagePage() {
		initFields();
	}
}
