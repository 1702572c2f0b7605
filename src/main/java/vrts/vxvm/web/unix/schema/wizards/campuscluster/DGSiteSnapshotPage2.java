package vrts.vxvm.web.unix.schema.wizards.campuscluster;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.schema.wizards.renderers.BaseVolumeSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/** Volume selection page of the Site Snapshot operation. (Volume Selection Method)
    Selection method 6 selects volumes from a table, 5 selects them by prefix.
*/
public class DGSiteSnapshotPage2  extends HTMLWizardPage {

  public static String PAGE_ID = "DGSiteSnapshotPage2";


  // Controller's environment.
  private CommonEnvironment environment;

  //data retreived from previous pages
  private HashMap sessionData;

  //Data that should be used by all the pages
  private HashMap confData;

  //Volume Selection method
  private int selectionMethod;

  //volume prefix
  private  String prefix;

  //selected volumes
  private Vector selectedVolumes;

  private SelectionTable table;

  /** Default constructor
  */
  public DGSiteSnapshotPage2(){
      super();
      initState();
  }

  /** Initialize configuration data.
      @param confData data shared by all the pages
      @param environment the wizard's environment
  */
  public void init(List pageMap, List listenerList, HashMap confData, CommonEnvironment environment) {
    Debug.write(this, "In init of DGSiteSnapshotPage2");
    this.confData = confData;
    this.environment = environment;
  }

    /** commit (to memory) any user inputs on this page */
  public int commit(String action){

    //store the chosen selection method for further pages.
    if (selectionMethod == 6){
        // Only the data of the chosen method is stored; the other key keeps whatever an earlier
        // commit put there. Any method other than 6 is stored as 5.
        sessionData.put("VOL_SELECTION", new Integer(6));
        sessionData.put("SELECTED_VOLUMES", selectedVolumes);
    } else {
        sessionData.put("VOL_SELECTION", new Integer(5));
        sessionData.put("PREFIX2", prefix);
    }

    return 0;
  }

  public void showing(HashMap sessionData){
    this.sessionData = sessionData;
  }

  public HashMap getSessionData(){
     return sessionData;
  }

  /** title of this page
  */
  public String getTitle(){
     return VxVmSchemaHandler.resource.getText("VolumeSelection_TITLE", environment.getCurrentLocaleID());
  }

  /** description of this page
  */
  public String getDescription() {
     return VxVmSchemaHandler.resource.getText("VolumeSelection_DESC", environment.getCurrentLocaleID());
  }

  /** Get the state for the button
  */
  public long getButtonStatus(String buttonName) {
    if (buttonName.equals("NextButton")) {
        return 1L;
    }
    else if (buttonName.equals("PreviousButton")) {
        return 1L;
    }
    else if (buttonName.equals("CancelButton")) {
        return 1L;
    }
    else if (buttonName.equals("HelpButton")) {
        return 1L;
    }

    // Buttons not listed get 4.
    return 4;
  }

  /** Called when in new panel to pass to each page the set of parameters
      from the present state of the screen
  */
  public void setParameters(Map jspParamMap) {
    Debug.write(this, "In setParameters of DGSiteSnapshotPage2");
    try{

        // Reset to the defaults first, so a request without rbOperation means selection by prefix,
        // and values from an earlier request never carry over.
        selectionMethod = 5;
        prefix = null;
        selectedVolumes = null;

        //store into a temporary variables.
        Iterator iterator = jspParamMap.keySet().iterator();

        while (iterator.hasNext()){
            String key = (String) iterator.next();
            // Each parameter arrives as a String array; only its first value is read.
            String[] val = (String[])jspParamMap.get(key);

            if ( key.equals("rbOperation")){
                // A non-numeric value throws before assignment, so the method stays 5, the loop
                // stops, and any unread parameters keep their reset values.
                selectionMethod = Integer.parseInt(val[0]);
            }else if (key.equals("tPrefix")){
                prefix = val[0];
            }
        }

        //process the request for selector table
        if (selectionMethod == 6){
            // The table exists only after toString has rendered this page once, and it is rebuilt
            // on each render.
            table.setParameters(jspParamMap);
            selectedVolumes = table.getSelectedObjects();
        }

    }catch(NumberFormatException nfe){
        Debug.write(this, nfe);
    }

  }

  public void toString(JspWriter outParam) throws IOException{
    Debug.write(this, "In toString of DGSiteSnapshotPage2");
    String str = "";
    String selectByPrefixLabel = VxVmSchemaHandler.resource.getText("VolumeSelection_by_prefix");
    String selectBySelectionLabel = VxVmSchemaHandler.resource.getText("VolumeSelection_manual");
    String volPrefixLabel = VxVmSchemaHandler.resource.getText("VolumeSelection_prefix");
    String warringSelectedVolume = VxVmSchemaHandler.resource.getText("VolumeSelection_SelectedVols");

    //retrieve from previous controller.
    selectionMethod = DGSiteWizardHandler.getVolSelectionMethod(sessionData);
    prefix =  DGSiteWizardHandler.getPrefix2(sessionData);
    selectedVolumes = DGSiteWizardHandler.getSelectedVolumes(sessionData);

    //chose default.
    String strChecked1 = "";
    String strChecked2 = "";
    // Any method other than 6 checks the prefix option.
    if(selectionMethod == 6)
           strChecked1 = "checked";
    else
           strChecked2 = "checked";

    // confData must hold a VmDiskGroup under DISKGROUP, or this cast fails.
    Vector diskgroupVolumes = ((VmDiskGroup)confData.get("DISKGROUP")).getVolumes();

    outParam.write("<table border='0' width='90%'>");


    outParam.write("<tr><td colspan='2' class='bodyText'>");
    // The names rbOperation and tPrefix and the values 5 and 6 must match what setParameters reads
    // back.
    str = "<input type='radio' name='rbOperation' value='" + 5
        + "' " + strChecked2 + ">" +  selectByPrefixLabel;
    outParam.write(str);
    outParam.write("</td></tr>");

    //Prefix label.
    outParam.write("<tr><td class='bodyText'>" + volPrefixLabel + "</td>");
    str = "<td><input type='text' name='tPrefix' value='"+ escapeHtml(prefix) + "' >";
    outParam.write(str);
    outParam.write("</td></tr>");


    outParam.write("<tr><td colspan='2' class='bodyText'>");
    str = "<input type='radio' name='rbOperation' value='" + 6
        + "' " + strChecked1 + ">" +  selectBySelectionLabel;
    outParam.write(str);
    outParam.write("</td></tr>");

    //prepare candidate table and render it as html.
    BaseVolumeSelectionTableRenderer renderer = new BaseVolumeSelectionTableRenderer(environment.getCurrentLocaleID());
    // The selection table is rebuilt from the current volumes on every render, and the next
    // setParameters call reads the request through this instance.
    table = new SelectionTable(diskgroupVolumes, selectedVolumes, renderer);

    outParam.write(table.toString());


    outParam.write("<tr>");
    outParam.write("<td height='30'></td>");
    outParam.write("</tr>");

  Debug.write(this, "Done with building html page");
  }

  public String getPageId(){
     Debug.write(this, "In getPageId");
     return DGSiteSnapshotPage2.PAGE_ID;
  }

  public String onHelp(){
    return "DGSiteSnapshotPage2";
  }

  /**
   * Same defaults that setParameters resets to on each request.
   */
  private final void initState(){

      selectionMethod = 5;
      prefix = null;
      selectedVolumes = null;
  }

  private static String escapeHtml(Object value) {
      // String.valueOf turns null into the text "null". The five replaced characters cover element
      // text and both single- and double-quoted attributes.
      String s = String.valueOf(value);
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          switch (c) {
              case '&': sb.append("&amp;"); break;
              case '<': sb.append("&lt;"); break;
              case '>': sb.append("&gt;"); break;
              case '"': sb.append("&quot;"); break;
              case '\'': sb.append("&#39;"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }

}
