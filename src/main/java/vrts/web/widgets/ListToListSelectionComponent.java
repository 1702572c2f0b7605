package vrts.web.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import vrts.web.javascript.JSUtility;

/**
 * This class is used for 2 list box components where the values can be moved from one to the other.
 */

public class ListToListSelectionComponent
{
	private static final String SIZE_LENGTH = "8";
	private static final String WIDTH = "170px";
	private List m_inputList;
	private List m_outputList;
	private String m_inputTitle;
	private String m_selectedTitle; 
	private Locale m_locale;
	
	/**
	 * toString method
	 * 
	 * @return the Html for the 2 list component.
	 */
	public String toString() {
		// The control and form names here are what the handlers and setParameters look for.
		// LeftList, RightList and SelectedValues must not be renamed on one side only.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<Table>");
		buffer.append("	<TR>");
		buffer.append("		<TD colspan=\"2\" class=\"bodyText\" style=\"white-space: nowrap;\">");
		buffer.append("			" + m_inputTitle);
		buffer.append("		</TD>");
		buffer.append("		<TD class=\"bodyText\" style=\"white-space: nowrap;\">");
		buffer.append("			" + m_selectedTitle);
		buffer.append("		</TD>");
		buffer.append("	</TR>");
		buffer.append("	<TR>");
		buffer.append("		<TD>");
		buffer.append("			<Table>");
		// The buttons and double-click handlers call add, addAll, remove, removeAll,
		// addFromDblClick and removeFromDblClick. The page must define these, for example by
		// including getJavaScript().
		buffer.append("				<select size=\"" + SIZE_LENGTH + "\" style = \"width: " + WIDTH + "\" name=\"LeftList\" onDblClick=\"addFromDblClick(this.form);\" MULTIPLE>");   
		// A null input list renders an empty box, not an error.
		if (m_inputList != null) {
			for (int i = 0; i < m_inputList.size(); i++) {
				buffer.append("					<OPTION>" + escapeHtml(m_inputList.get(i)) + "</OPTION>"); 
			}
		}
		buffer.append("				</select>");
		buffer.append("			</Table>");
		buffer.append("		</TD>");
		buffer.append("		<TD>");
		buffer.append("			<Table>");
		buffer.append("				<TR>");
		buffer.append("					<input type=\"button\" style = \"width: 100%\" value=\">\" onClick=\"add(this.form);\" name=\"Add\">");
		buffer.append("				</TR>");
		buffer.append("				<TR>");
		buffer.append("					<input type=\"button\" style = \"width: 100%\" value=\">>\" onClick=\"addAll(this.form);\" name=\"AddAll\">");
		buffer.append("				</TR>");
		buffer.append("				<TR>");
		buffer.append("					<input type=\"button\" style = \"width: 100%\" value=\"<\" onClick=\"remove(this.form);\" name=\"Remove\">");
		buffer.append("				</TR>");
		buffer.append("				<TR>");
		buffer.append("					<input type=\"button\" style = \"width: 100%\" value=\"<<\" onClick=\"removeAll(this.form);\" name=\"RemoveAll\">");
		buffer.append("				</TR>");
		// Carries the right list back to the server as one comma-joined string, e.g. [a, b] gives
		// value="a,b". Escaping keeps a quote in a value from ending the attribute, and the
		// browser decodes the entities before submitting.
		buffer.append("				<input type=\"hidden\" name=\"SelectedValues\" value=\"");
		if (m_outputList != null) {
			for (int i = 0; i < m_outputList.size(); i++) {
				if (i != 0) {
					buffer.append(",");
				}
				buffer.append(escapeHtml(m_outputList.get(i))); 
			}
		}
		buffer.append("\">");
		buffer.append("			</Table>");
		buffer.append("		</TD>");
		buffer.append("		<TD>");
		buffer.append("			<Table>");
		buffer.append("				<select size=\"" + SIZE_LENGTH + "\" style = \"width: " + WIDTH + "\" name=\"RightList\" onDblClick=\"removeFromDblClick(this.form);\" MULTIPLE>");
		if (m_outputList != null) {
			for (int i = 0; i < m_outputList.size(); i++) {
				buffer.append("					<OPTION>" + escapeHtml(m_outputList.get(i)) + "</OPTION>"); 
			}
		}
		buffer.append("				</select>");	
		buffer.append("			</Table>");
		buffer.append("		</TD>");
		buffer.append("	</TR>");
		buffer.append("</Table>");
		return buffer.toString();
	}
	
	/**
	 * setParameters method
	 *
	 * @param vals map of values of the parameters on the html page.
	 *
	 */
	public void setParameters(Map vals) {		
        // Only the SelectedValues key is read, and only its first value. When that key is absent,
        // the output list keeps its earlier contents.
        Iterator it = vals.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String[] val = (String[]) vals.get(key);			
			if (key.equals("SelectedValues")) {
				String selectedVals = val[0];
				// StringTokenizer drops empty tokens, so ",a,,b" yields [a, b]. A value that
				// itself contains a comma comes back as several entries.
				StringTokenizer st = new StringTokenizer(selectedVals, ",");
				// A new list replaces the field, so the list given to the constructor is not
				// modified here.
				m_outputList = new ArrayList();
				m_outputList.clear();
				while (st.hasMoreTokens()) {
					m_outputList.add(st.nextToken()); 
				}
			} 
		}
	}
    
	/**
	 * getSelectedValues method
	 *
	 * @return List of the values in the output list.
	 */
	public List getSelectedValues() {
		// Returns the field itself, not a copy. It is null when the component was built with null
		// and no SelectedValues has arrived.
		return m_outputList;
	}

	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text "null". The five characters special in HTML text
		// and quoted attributes are then replaced by entities.
		String s = String.valueOf(value);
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
	 * Return the JavaScript for the 2 lists.
	 */
	public static String getJavaScript() {
		return JSUtility.getScript("/vrts/web/javascript/ListToListComponent.jsc");
	}
	
	/**
	 * constructor.
	 *
	 * @param inputList List of input values to display in the left list.
	 * @param outputList List of input values to display in the right list.
	 * @param inputTitle String the title for the left list
	 * @param selectedTitle String the title for the right list
     *
	 */
	public ListToListSelectionComponent(List inputList, List outputList, String inputTitle, String selectedTitle, Locale locale) {
		m_inputList = inputList;
		m_outputList = outputList;
		m_inputTitle = inputTitle;
		m_selectedTitle = selectedTitle;
		m_locale = locale;
	}
}
