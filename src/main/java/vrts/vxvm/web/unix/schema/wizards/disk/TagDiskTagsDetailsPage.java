/*
 * Shows a disk's tags in a selectable two-column table and lets the user mark tags for removal,
 * either the selected ones or all at once. init loads the original tags, the working tags and the
 * disk from the config map. showing puts them into the session map that setParameters, toString,
 * commit and finalProcessTags then read and write, so it has to run first. setParameters reads the
 * posted table selection and the HIDDENACTION button value and moves tags into the removal map.
 * toString renders the table, the buttons and two JavaScript flags that the checkNext script uses
 * to block Next when nothing changed.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.util.VoStringUtil;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class TagDiskTagsDetailsPage
  extends HTMLWizardPage
{

  public static String PAGE_ID = "TagDiskTagsDetailsPage";
  private CommonEnvironment environment;
  private HashMap sessionData;
  private HashMap configData;
  private SelectionTable table;
  private PageContext m_pageContext;
  private VmDisk disk;
  private HashMap origDiskTags;
  private HashMap diskTags;
  private HashMap removeTags;

  public void init(List firstList, List secondList, HashMap configValues, CommonEnvironment commonEnvironment)
  {
    environment = commonEnvironment;
    configData = configValues;
    // These values become the session defaults in showing when the session holds no working tags
    // yet.
    origDiskTags = TagDiskWizardHandler.getOrigDiskTags(configData);
    diskTags = TagDiskWizardHandler.getDiskTags(configData);
    disk = TagDiskWizardHandler.getDisk(configData);
  }

  public void setPageContext(PageContext pageContext) {
    m_pageContext = pageContext;
  }

  public void setParameters(Map map) {
    Debug.write(this, "- In setParameters ... ");
    Object action = null;
    java.lang.String selected[] = null;
    // Each posted value is a String array: every TAGSTABLE_sel entry is kept, but only the first
    // HIDDENACTION entry is used.
    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
    {
      String key = (String)iterator.next();
      String values[] = (String[])map.get(key);
      if (key.equals("TAGSTABLE_sel"))
      {
        selected = values;
      }
      if (key.equals("HIDDENACTION"))
      {
        action = values[0];
      }
    }

    // Add uses only the first selected entry. A selection posted with no action changes nothing.
    if (selected != null && selected.length > 0 && action != null && ((String) (action)).equals("Add"))
    {
      sessionData.put("TAGDISK_SELECTEDTAGNAME", selected[0]);
    }
    if (action != null && ((String) (action)).equals("Remove") && selected != null)
    {
      // The maps are re-read from the session rather than taken from the fields, so removals made
      // on earlier posts carry over.
      diskTags = TagDiskWizardHandler.getDiskTags(sessionData);
      removeTags = TagDiskWizardHandler.getRemoveTags(sessionData);
      for (int i = 0; i < selected.length; i++)
      {
        String tagName = selected[i];
        // Names no longer in the working map are skipped, so reselecting a tag that was already
        // removed has no effect. Example: working {a=1, b=null} with selection [b] gives removals
        // {b=""} and working {a=1}.
        if (diskTags.containsKey(tagName))
        {
          String tagValue = (String)diskTags.get(tagName);
          if (tagValue == null)
            tagValue = "";
          removeTags.put(tagName, tagValue);
          diskTags.remove(tagName);
        }
      }

      // Both maps are stored back under their session keys, so toString and later pages read the
      // updated state.
      sessionData.put("TAGDISK_DISKTAGS", diskTags);
      sessionData.put("TAGDISK_REMOVETAGS", removeTags);
    }
    // RemoveAll adds the whole current disk-tag map to the removals recorded earlier and empties
    // both the disk and add maps.
    if (action != null && ((String) (action)).equals("RemoveAll"))
    {
      diskTags = TagDiskWizardHandler.getDiskTags(sessionData);
      removeTags = TagDiskWizardHandler.getRemoveTags(sessionData);
      // putAll overwrites values for names already marked for removal, and it copies null values
      // as they are, while Remove stores "" in their place.
      removeTags.putAll(diskTags);
      sessionData.put("TAGDISK_DISKTAGS", new HashMap());
      sessionData.put("TAGDISK_ADDTAGS", new HashMap());
      sessionData.put("TAGDISK_REMOVETAGS", removeTags);
    }
    Object unused = null;
  }

  public void toString(JspWriter writer)
    throws IOException
  {
    Debug.write(this, "- In toString ... ");
    java.lang.String columnNames[] = new String[2];
    columnNames[0] = VxVmSchemaHandler.resource.getText("TagsDetailsPage_NAME", environment.getCurrentLocaleID());
    columnNames[1] = VxVmSchemaHandler.resource.getText("TagsDetailsPage_VALUE", environment.getCurrentLocaleID());
    ArrayList rows = new ArrayList();
    // Re-reading from the session makes the table reflect whatever the preceding setParameters
    // call changed.
    diskTags = TagDiskWizardHandler.getDiskTags(sessionData);
    if (diskTags != null && diskTags.size() > 0)
    {
      Vector tagNames = new Vector();
      String name;
      // The loop's update clause adds each key to tagNames. Sorting them afterwards gives the rows
      // a name order instead of the HashMap's iteration order.
      for (Iterator iterator = diskTags.keySet().iterator(); iterator.hasNext(); tagNames.add(name))
      {
        name = (String)iterator.next();
      }

      VoStringUtil.sortAscending(tagNames);
      for (int j = 0; j < tagNames.size(); j++)
      {
        String tagName = (String)tagNames.elementAt(j);
        String tagValue = (String)diskTags.get(tagName);
        if (tagValue == null)
        {
          tagValue = "";
        }
        // Each row holds three cells: name, value, and the name again at index 2, the column
        // passed to setObjectCol(columnNames.length), so every row carries its tag name beyond the
        // two visible columns.
        ArrayList row = new ArrayList();
        row.add(tagName);
        row.add(tagValue);
        row.add(tagName);
        rows.add(row);
      }

    }
    TableModelImpl model = new TableModelImpl("TAGSTABLE", columnNames, rows);
    model.setObjectCol(columnNames.length);
    model.setTableTitle(VxVmSchemaHandler.resource.getText("TagDiskTagsDetailsPage_TABLE_TITLE", environment.getCurrentLocaleID()));
    model.setTableJsName("TAGSTABLE");
    model.rowsAreSelectable(true);
    model.showEdit(false);
    model.showSave(false);
    model.showPrint(false);
    model.setTableHeight(120);
    model.autoSize(false);
    model.doInitialSort(false);
    model.setBgColor("#00001");
    int columnCount = columnNames.length;
    // A new boolean array holds only false values, so no column is flagged in setSortedColumns.
    boolean sortedColumns[] = new boolean[columnCount];
    model.setSortedColumns(sortedColumns);
    model.setTableId("TAGSTABLE");
    VxJSTable jsTable = new VxJSTable(model, m_pageContext);
    writer.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
    writer.write("<tr><td>");
    jsTable.printTable();
    writer.write("</td></tr>");
    writer.write("</table>\r\n");
   
    writer.write("<p id='para2'><table width='100%' border='0' align='center'>");

    writer.write("<tr>");
    // Each button passes its own id (Add, Remove or RemoveAll) to submitForm, which posts it as
    // HIDDENACTION. These are the strings setParameters and commit compare against.
    writer.write("<td><input type = 'button' name='cmdAdd' " + "style='width:100' id='Add' value = \""+VxVmSchemaHandler.resource.getText("ADD", environment.getCurrentLocaleID())  + "\" onclick =" + "'submitForm(this.form,this.form.cmdAdd.id,false)'" + "></td>"  );
    writer.write("<td><input type = 'button' name='cmdRemove' " + "style='width:100' id='Remove' value = \""+VxVmSchemaHandler.resource.getText("REMOVE", environment.getCurrentLocaleID())  + "\" onclick = " + "'submitForm(this.form,this.form.cmdRemove.id,false)'" + "></td>" );
    writer.write("<td><input type = 'button' name='cmdRemoveAll' "+"style='width:100' id='RemoveAll' value = \""+VxVmSchemaHandler.resource.getText("REMOVE_ALL", environment.getCurrentLocaleID())  + "\" onclick = " + "'submitForm(this.form,this.form.cmdRemoveAll.id,false)'" + "></td>" );
    writer.write("</tr>");
    writer.write("</table></p>");

    writer.write("<SCRIPT language=\"JavaScript\">");
    writer.write("function submitForm (form, fieldValue, showAnimation) ");
    writer.write("{ ");
    writer.write("if (document.getElementById)");
    writer.write("{");
    // The hidden input is added to the form before submit, so the action reaches setParameters
    // with the rest of the form. The two branches set the same type, name and value by different
    // means.
    writer.write("var input = document.createElement('INPUT');");
    writer.write("if (document.all)");
    writer.write("{ // for IE");
    writer.write(" input.type = 'hidden';");
    writer.write(" input.name = 'HIDDENACTION';");
    writer.write(" input.value = fieldValue;");
    writer.write("}");
    writer.write("else if (document.getElementById)");
    writer.write("{ // for NN6");
    writer.write(" input.setAttribute('type', 'hidden');");
    writer.write(" input.setAttribute('name', 'HIDDENACTION');");
    writer.write(" input.setAttribute('value', fieldValue);");
    writer.write("}");
    writer.write("form.appendChild(input);");
    writer.write("}");
    // Every button passes false, which never equals 'yes', so showWait is not called from these
    // buttons.
    writer.write( "if(showAnimation == 'yes')");
    writer.write("{");
    writer.write("showWait();");
    writer.write("}");
    writer.write("form.submit();");
    writer.write("}");
    writer.write("</SCRIPT>");
    
    writer.write("<SCRIPT language=\"JavaScript\">");
    

    // addtags and rmtags are page globals that checkNext reads; each is true only when its map has
    // at least one entry.
    HashMap addTags = TagDiskWizardHandler.getAddTags(sessionData);
    HashMap removedTags = TagDiskWizardHandler.getRemoveTags(sessionData);
    if (addTags.size() <= 0)
    {
      writer.write("var addtags = false; ");
    } else
    {
      writer.write("var addtags = true; ");
    }
    if (removedTags.size() <= 0)
    {
      writer.write("var rmtags = false; ");
    } else
    {
      writer.write("var rmtags = true; ");
    }
    writer.write("</SCRIPT>");
  }

 public String getFunctionSignatureForOnNext()
  {
    // The function named here is defined by the script from getScriptForOnNext.
    return "checkNext()";
  }

  public String getScriptForOnNext()
  {
    Debug.write(this, "getScriptForOnNext() ");
    StringBuffer script = new StringBuffer();
    script.append("var no_change = \"");
    script.append(VxVmSchemaHandler.resource.getText("TagDiskTagsDetailsPage_NO_UPDATE", environment.getCurrentLocaleID()));
    script.append("\";");
    script.append("function checkNext() {");
    // Next is refused with the localized no_change alert only when neither additions nor removals
    // exist.
    script.append("   if ((addtags == false) && (rmtags == false)) {");
    script.append("           alert(no_change);");
    script.append("           return false;");
    script.append("   }");
    script.append("   return true;");
    script.append("}");
    return script.toString();
  }

  public String getPageId()
  {
    return PAGE_ID;
  }

  public String getDescription()
  {
    return VxVmSchemaHandler.resource.getText("TagDiskTagsDetailsPage_DESCR", environment.getCurrentLocaleID());
  }

  /**
   * init's maps are copied into the session only when the session's working map is empty, so tags
   * edited on an earlier visit are kept. The selected tag name is reset to "" on every showing.
   */
  public void showing(HashMap data)
  {
    sessionData = data;
    if (TagDiskWizardHandler.getDiskTags(sessionData).size() <= 0)
    {
      sessionData.put("TAGDISK_DISKTAGS", diskTags);
      sessionData.put("TAGDISK_ORIGDISKTAGS", origDiskTags);
    }
    sessionData.put("TAGDISK_DISK", disk);
    sessionData.put("TAGDISK_SELECTEDTAGNAME", "");
  }

  /**
   * Add returns 0, and Remove and RemoveAll return -1. Any other action runs finalProcessTags and
   * then returns 2.
   */
  public int commit(String action)
  {
    if (action.equals("Add"))
    {
      return 0;
    }
    if (action.equals("Remove"))
    {
       return -1;
    }
    if (action.equals("RemoveAll"))
    {
         return -1;
    }
    finalProcessTags();
    return 2;
  }
  
  /**
   * Reconciles the additions and removals in the session. A tag marked for removal is dropped from
   * the additions. It stays in the removals only if it was among the original tags, since a tag
   * that never existed on the disk has nothing to remove. Example: original {a}, add {b}, remove
   * {a, b} gives add {} and remove {a}.
   */
  public void finalProcessTags() {
        
    java.util.HashMap m_addTags = TagDiskWizardHandler.getAddTags(sessionData);
    java.util.HashMap m_origDiskTags = TagDiskWizardHandler.getOrigDiskTags(sessionData);
    java.util.HashMap m_removeTags = TagDiskWizardHandler.getRemoveTags(sessionData);
    // Deleting from this copy while iterating m_removeTags avoids modifying the map being
    // iterated.
    java.util.HashMap cust_remove = new java.util.HashMap(TagDiskWizardHandler.getRemoveTags(sessionData));

    if( (m_removeTags != null) && (m_removeTags.size() > 0) ) {
        for( Iterator e = m_removeTags.keySet().iterator(); e.hasNext() ;){
            String key = (String)e.next();
    
            if( m_addTags.containsKey(key)){
                String value  = (String)m_addTags.get(key);
                m_addTags.remove(key);
             }
                 
             if( !m_origDiskTags.containsKey(key)){
                 cust_remove.remove(key);
             }
         }
     } 
     sessionData.put("TAGDISK_ADDTAGS", m_addTags);
     sessionData.put("TAGDISK_REMOVETAGS", cust_remove);
        
    }
  public HashMap getSessionData()
  {
    return sessionData;
  }

  public String getTitle()
  {
    return VxVmSchemaHandler.resource.getText("TagDiskTagsDetailsPage_TITLE", environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String buttonName)
  {
    // Finish and Previous both get status 4, and every other button gets 1.
    if (buttonName.equals("FinishButton"))
    {
      return 4;
    }
    if (buttonName.equals("PreviousButton"))
    {
      return 4;
    } else
    {
      return 1L;
    }
  }

  public String onHelp()
  {
    return "TagDiskTagsDetailsPage";
  }
}
