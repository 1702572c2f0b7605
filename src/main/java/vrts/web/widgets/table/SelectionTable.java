/*
 * Renders a scrollable list of VISISObject rows, with a checkbox per row in multiple mode or a
 * shared radio group in single mode, and maps the submitted form back to the chosen objects.
 * toString builds a key for each row from the object's id and records key-to-object pairs in
 * hObjects. setParameters resolves posted names and radio values through that map, so it must
 * follow toString on the same instance. The renderer supplies the title and the row text. In
 * multiple mode toString also writes a script array of checkbox references, and the function from
 * getSelectionCheckScript walks that array.
 */
package vrts.web.widgets.table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.util.objects.VISISObject;
import vrts.web.javascript.JSUtility;

public class SelectionTable {

  /**
   * Key-to-object lookup, filled only in toString; before the first render it is empty.
   */
  HashMap hObjects;
  
  Vector all_objects;
  /**
   * The caller's vector is stored as is, so setParameters clears and refills that same vector.
   */
  Vector sel_objects;
  ISelectionTableRenderer renderer;
  private String id;
  private boolean multiple;
  private String width;
  private String height;
      
  public void setParameters(Map vals) {        
    Debug.write(this, "In setParameters of SelectionTable");
    Debug.write(this, "Parameter Map:" + vals);      
    
    // Starts from an empty selection, because unchecked boxes are not posted; only the names
    // present in this request count.
    sel_objects.clear();
      // iterate over params
      for (Iterator i = vals.keySet().iterator(); i.hasNext();) {
        String key = (String) i.next();
        String[] val = (String[]) vals.get(key);
        // look for our selected objects
        if (key.startsWith("seltab_")) {
          boolean sel = false;
          if (val[0].equals("on")) {
            sel = true;
          }
          if (sel) {
            sel_objects.add(hObjects.get(key));
          }
        } 
        // In single mode the radio group posts the chosen row's key as its value.
        if (key.equals("group"+id)) {
          sel_objects.add(hObjects.get(val[0]));          
        } 
      }      
  }

  
  public String toString() {
  	Debug.write(this, "In toString of SelectionTable");
    
    // Rebuilds the key map from all_objects on every render. Objects whose ids differ only in
    // punctuation share a key, and the later one replaces the earlier.
    for(int i = 0; i < all_objects.size(); i++) {
        VISISObject o = (VISISObject) all_objects.elementAt(i);
        hObjects.put(getKey(o),o);    
      }
      
    StringBuffer buffer = new StringBuffer();
    buffer.append("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4'>");
    buffer.append("	<tr>");
    buffer.append("		<td height='32' colspan='2' class='bodyTextBold'>");
    buffer.append(renderer.getTitle());
    buffer.append("		</td>");
    buffer.append("	</tr>");
    buffer.append("	<tr>");
    buffer.append("		<td valign='top' width='100%' height='100%'>");
    buffer.append("			<div id='Layer1' style='position:relative; width:"+width+"; height:"+height+"; z-index:1; overflow:scroll;'>");
    buffer.append("			<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'>");
    buffer.append("			<tbody>");
    
    Vector sel_checks = new Vector();
          
    for(int i = 0; i < all_objects.size(); i++) {
      
        VISISObject o = (VISISObject) all_objects.elementAt(i);
        String record = renderer.getDisplay(o);        
        buffer.append("<tr><td height='22'class=bodyText>");
        
        if (multiple) {
          // contains compares with equals, so an equal object in sel_objects preselects the row
          // even when it is a different instance.
          if (sel_objects.contains(o)) {
            buffer.append("<input type='checkbox' checked='true' name='"+getKey(o)+"'>");
          } else {
            buffer.append("<input type='checkbox' name='"+getKey(o)+"'>");
          }    
          // Collects one script reference per checkbox for the sel_checks array written after the
          // table.
          sel_checks.add("document.forms[0]."+getKey(o));
                    
        } else {  
            // the first radio button is checked as well as any selected one
            if (sel_objects.contains(o) || i == 0) {
                buffer.append("<input type='radio' checked='true' name='group"+id+"' value='"+getKey(o)+"'>");
            } else {
                buffer.append("<input type='radio' name='group"+id+"' value='"+getKey(o)+"'>");
            }    
        }
        buffer.append(record+"</td>");
        buffer.append("</tr>");
        buffer.append("<tr><td height='1' colspan='3' class='operationSelect'>");
        buffer.append("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        buffer.append("</td></tr>");
      }
    buffer.append("</table></div></td>");
    buffer.append("</tr>");

    buffer.append("</table>");
     
    // Defines sel_checks plus the id in the page; the check function reads it, so this markup and
    // that script must be on the same page.
    if (multiple) {
      buffer.append("<SCRIPT language=\"JavaScript\">");
      buffer.append(JSUtility.createJSArray("sel_checks"+id, sel_checks, false));
      buffer.append("</SCRIPT>");
    }
    
    Debug.write(this, "Done with building html page");
  	return buffer.toString();
  }
  	  
  /**
   * Call expression for the check function written by getSelectionCheckScript; both use the same
   * id suffix.
   */
  public String getSelectionSignature() {	 
    return "checkNext"+ id +"()";	  	  
  }

  public String getSelectionCheckScript(String msg) {

    StringBuffer buffer = new StringBuffer();
    // Single mode returns an empty string, since toString always checks the first radio button.
    if (multiple) {        
      // The message is written into a double-quoted script string exactly as given.
      buffer.append("var sel_NO_SELECTION_MSG = \"");
      buffer.append(msg);
      buffer.append("\";");
      
      buffer.append("function checkNext"+id+"() {");        
      buffer.append("	var selected = false;");
      // Stops at the first checked box; if none is checked it alerts the message and returns
      // false.
      buffer.append("	for(var i=0; i<sel_checks"+id+".length; i++) {");
      buffer.append("		sel = sel_checks"+id+"[i].checked;");
      buffer.append("		if (sel == true) {");
      buffer.append("			selected = true;");
      buffer.append("			break;");
      buffer.append("		}");
      buffer.append("	}");
      buffer.append("	if (selected == true) {");
      buffer.append("		return true;");
      buffer.append("	}");
      buffer.append("	alert(sel_NO_SELECTION_MSG);");
      buffer.append("	return false;");
      buffer.append("}");
    }
    return buffer.toString();	  	  
  }
  
  
  /**
   * Gets selected objects. 
   */  
  public Vector getSelectedObjects() {
   return sel_objects; 
  }

  public String getID() {
   return id; 
  }
  
  private final String getKey(VISISObject o) {
      // \p{Punct} strips ASCII punctuation from the id, so an id of a-1.b gives seltab_a1b, a name
      // that also works in document.forms[0].name references.
      String key = o.getIData().getId().toString().replaceAll("\\p{Punct}","");
		return "seltab_"+key; 
  }
  
  private final void this_() {
      hObjects = new HashMap();
  }
  
  /**
   * The shorter constructors default to an empty id, a new empty selection, multiple mode, and a
   * width and height of 100%.
   */
  public SelectionTable(Vector all_objects,
                        ISelectionTableRenderer renderer              
                        ) {
	this(all_objects, renderer, "");
  }


  public SelectionTable(Vector all_objects,
                        ISelectionTableRenderer renderer,
                        String id 
                        ) {
	this(all_objects, new Vector(), renderer, id, true);
  }
  
  public SelectionTable(Vector all_objects, Vector sel_objects,
          ISelectionTableRenderer renderer
          ) {
  	this(all_objects, sel_objects,  renderer, "", true);
  }

  
  
  public SelectionTable(Vector all_objects,
                        Vector sel_objects,
                        ISelectionTableRenderer renderer,
                        String id,
                        boolean multiple
                        ) {
	this(all_objects, sel_objects,  renderer, id, multiple,  "100%", "100%");
  }

  
  
  
  
  public SelectionTable(Vector all_objects,
                        Vector sel_objects,
                        ISelectionTableRenderer renderer,
                        String id,
                        boolean multiple,
                        String width,
                        String height
                        ) {
	  
	  this_();
	  this.all_objects = all_objects;
	  this.sel_objects = sel_objects;
	  this.renderer = renderer;
	  this.id = id;
	  this.multiple = multiple;
	  this.width = width;
	  this.height = height;
	  
  }
}
