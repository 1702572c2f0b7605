/*
 * Renders a size entry as a text field plus a unit drop-down, converts the submitted number and
 * unit into a count of blocks, and can emit a browser-side range check. The constructor orders the
 * unit names by the power of 1024 of their factors. Both the drop-down and the generated script
 * rely on that order, since the script treats selected index i as a factor of 1024 to the power i.
 * The hashCode-based id suffixes every form field and script function name, so setParameters only
 * finds values posted from this instance's own toString output.
 */
package vrts.web.widgets;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;

public class VSizeField {

	/**
	 * Bounds for the generated check, in the same blocks as the script's newsize; -1 leaves that
	 * bound out of the script.
	 */
	private long min_size;
	private long max_size;
	private boolean check_size;
	/**
	 * Passed to the page's keyPress script function; the constructors without this argument set it
	 * to true.
	 */
	private boolean decimal;
	/**
	 * Result of setParameters: the entered amount converted to blocks, truncated toward zero by
	 * the long cast.
	 */
	private long sel_size;
	private String sel_display;
	private String sel_display_unit;
	private String gen_msg;
	private String min_msg;
	private String max_msg;
	private String id;
	private int blocksize;

	/**
	 * Maps each unit name shown in the drop-down to its byte factor as a Long; units holds the
	 * same names indexed by order of magnitude.
	 */
	private HashMap unitFactor;
	private Vector units;

	public void setParameters(Map vals) {	  	  
		Debug.write(this, "In setParameters of VSizeField");
		Debug.write(this, "Parameter Map:" + vals);
		String sel_disp = "";
		String sel_disp_unit = "";			
		// iterate over params
		for (Iterator i = vals.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String[] val = (String[]) vals.get(key);
			// look for our field value
			if (key.equals("sizefield_" + id)) {
				sel_disp = val[0];
			}
			// look for our combo value
			if (key.equals("sizecombo_" + id)) {
				sel_disp_unit = val[0];
			}				
		}			
		// Both display fields are overwritten on every call, so a request without our fields
		// resets them to empty strings.
		sel_display = sel_disp;
		sel_display_unit = sel_disp_unit;
		// The size is only recomputed when both a value and a unit came in; otherwise sel_size
		// keeps its previous value.
		if (sel_disp_unit != null && sel_disp_unit.length() > 0 && sel_disp != null && sel_disp.length() > 0)  {
			Long unit = ((Long) unitFactor.get(sel_disp_unit));				
			// The arithmetic runs in double. For "1.5" with a factor of 1048576 and blocksize 512,
			// 1.5 * 1048576 / 512 = 3072. A non-numeric value makes Double.valueOf throw
			// NumberFormatException out of this method.
			sel_size = (long) ((Double.valueOf(sel_disp).doubleValue() * unit.longValue()/blocksize));			
		}	  
	}


	public String toString() {
		Debug.write(this, "In toString of VSizeField");		
		StringBuffer buffer = new StringBuffer();
		buffer.append("<input type='text' name='sizefield_"+id+"\'");				
		buffer.append("value=\""+escapeHtml(sel_display)+"\" ");
		// The keypress handler receives the field's current text and the decimal flag; saveKey and
		// keyPress must be defined by the page's own script.
		buffer.append("size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.sizefield_"+id+".value, " + decimal + ")' >");
		buffer.append("<select name='sizecombo_"+id+"\'>");
		for(int i = 0; i < units.size(); i++) {
			String item = units.elementAt(i).toString();
			// The option whose text equals the stored unit is preselected, so a redisplayed form
			// keeps the user's unit.
			if(item.equals(sel_display_unit)) {
				buffer.append("<option selected>"+item+"</option>");
			} else {
				buffer.append("<option>"+item+"</option>");
			}
		}
		buffer.append("</select>");			
		Debug.write(this, "Done with building html page");
		return buffer.toString();
	}

	/**
	 * Returns a call to the function that getSizeCheckScript defines, or an empty string when
	 * checking is off, so callers can splice it in either way.
	 */
	public String getSizeCheckSignature() {	 
		if (check_size) {
			return "checkSize"+ id +"()";
		} else {
			return "";
		}
	}

	public String getSizeCheckScript() {
		if(check_size) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("function checkSize"+id+"() {");
			// For example, 3 at index 2 with blocksize 512 gives 3 * 1048576 / 512 = 6144. This
			// only matches setParameters while the units keep the constructor's order.
			buffer.append("	newsize="+"document.forms[0].sizefield_"+id+".value*(Math.pow(1024,document.forms[0].sizecombo_"+id+".selectedIndex)/"+blocksize+");");
			// At index 0 the value is kept undivided by blocksize, so the smallest unit is
			// compared as entered.
			buffer.append("	if (document.forms[0].sizecombo_"+id+".selectedIndex == 0) {");
			buffer.append("		newsize="+"document.forms[0].sizefield_"+id+".value*(Math.pow(1024,document.forms[0].sizecombo_"+id+".selectedIndex));");
			buffer.append("	}");
			// An empty or zero entry fails here with the general message.
			buffer.append("	if (newsize < 1) {");
			buffer.append("		alert('"+ gen_msg +"');");
			buffer.append("		return false;");
			buffer.append("	}");
			if(min_size > -1) {
				buffer.append("	if (newsize<"+min_size+") {");
				buffer.append("		alert('"+ min_msg +"');");
				buffer.append("		return false;");
				buffer.append("	}");
			}
			if(max_size > -1) {
				buffer.append("	if (newsize>"+max_size+") {");
				buffer.append("		alert('"+ max_msg +"');");
				buffer.append("		return false;");
				buffer.append("	}");
			}
			buffer.append("	return true;");
			buffer.append("}");
			return buffer.toString();	  	
		}
		return "";
	}

	public long getSize() {	  	  
		return sel_size;
	}


	public void setSizeDisplay(String val) {
	  sel_display = val;
	}

	public void setSizeDisplayUnit(String val) {
	  sel_display_unit = val;
	}

	public String getSizeDisplayUnit() { 
		return sel_display_unit;
	}

	public String getSizeDisplay() { 
		return sel_display;
	}	
	

	/**
	* Returns the script reference to the HTML input field. 
	*/
	public String getField() {
	  return "document.forms[0].sizefield_"+id;  	
	}

	/**
	* Returns the script reference to the HTML combo field. 
	*/
	public String getCombo() {
	  return "document.forms[0].sizecombo_"+id;  	
	}
	
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Defaults for the display text and messages; the full constructor then overwrites the
	 * messages with its arguments, which may be null.
	 */
	private final void this_() {
		sel_display = "";
		gen_msg = "";
		min_msg = "";
		max_msg = "";
	}

	/**
	 * Chains to a field with no size check and with decimal input enabled.
	 */
	public VSizeField(int blocksize, HashMap unitFactor) {
		this(blocksize,false,null,unitFactor);
	}
  
	public VSizeField(int blocksize, boolean check_size, String gen_msg,HashMap unitFactor) {
	    this(blocksize,check_size,gen_msg,-1,null,-1,null,unitFactor,true);
	}
	
	public VSizeField(int blocksize, boolean check_size, String gen_msg,HashMap unitFactor, boolean decimal) {
	    this(blocksize,check_size,gen_msg,-1,null,-1,null,unitFactor,decimal);
	}
	
	public VSizeField(int blocksize,
	                  boolean check_size,
	                  String gen_msg,
	                  long min_size,
	          		  String min_msg,
	                  long max_size,
	                  String max_msg,
	                  HashMap unitFactor, boolean decimal) {

		this_();
	  this.blocksize = blocksize;
	  this.check_size = check_size;
	  this.decimal = decimal; 
	  this.min_size = min_size;
	  this.max_size = max_size;
	  this.id = Integer.toString(hashCode());
	  this.gen_msg = gen_msg;
	  this.min_msg = min_msg;
	  this.max_msg = max_msg;
	  this.unitFactor = unitFactor;
	  Set unitSet = this.unitFactor.keySet();
	  // Pre-filled with empty placeholders so setElementAt can put each unit at its magnitude
	  // slot, whatever order the keys iterate in.
	  units = new Vector(unitSet.size());
	  for (int i=0; i< unitSet.size(); i++)
		units.add("");
	  
	  for (Iterator it = unitSet.iterator(); it.hasNext();) {
		  String unit = (String) it.next();
		  //unit vs order based on size
		  long size = ((Long) this.unitFactor.get(unit)).longValue();
		  // The order counts the divisions by 1024: 1024 gives 1, 1048576 gives 2 and 1073741824
		  // gives 3, while factors below 1024 go to slot 0. Factors must span distinct magnitudes
		  // 0 to n-1 for n units. Two units of the same magnitude overwrite one slot, and an order
		  // of n or more makes setElementAt throw ArrayIndexOutOfBoundsException.
		  if (size >= 1024L) {
		    int order = 1;
		    while (size > 1024L) {
		        size /= 1024L;
		        order++;
		    }
		    units.setElementAt(unit, order);
		  } else
		    units.setElementAt(unit, 0);
	  }
	}
}
