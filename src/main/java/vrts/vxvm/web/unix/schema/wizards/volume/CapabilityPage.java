/*
 * Renders a volume-wizard page for choosing storage capabilities, reads the posted choices back,
 * and picks the next page. showing() must run first, because it loads capModel and volumeData from
 * the session that every later method reads. toString flattens the capability tree of the volume's
 * disk group into two levels and stores it in treeModel. It then writes a checkbox for each
 * top-level capability and radio buttons for its descendants, plus generated JavaScript that shows
 * descriptions and keeps related controls in step. setParameters turns posted names into
 * SelectedCapability objects, prunes entries linked by root relationships, and saves them in
 * volumeData. commit counts their parameters to choose the next page.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;

public class CapabilityPage extends HTMLWizardPage {

	public static String PAGE_ID = "CapabilityPage";
	private CommonEnvironment		environment;
    /**
     * Set by showing(); setParameters writes the updated volume data back into it under
     * "AllocatorVolume".
     */
    private HashMap                   	sessionData;
    /**
     * Supplies the disk group name and holds the capability list that setParameters fills and
     * toString, isCapabilitySelected and commit read.
     */
    private VolumeCreationData          volumeData;
    /**
     * Source of the capability tree, name lookups, root-capability lists and parameter maps.
     */
    private CapabilityModel		capModel;  
    private ResourceBundle			bundle;  
    /**
     * Flattened tree built by toString; getRadioButtonJavaScript reads it during the same toString
     * call, so it holds data only after toString has started.
     */
    DefaultTreeModel 			treeModel;
    
    /**
     * Only the locale-specific resource bundle is loaded here; the page lists and session passed
     * in are not kept, and the session is bound later by showing().
     */
    public void init(List pages, List pageNames, HashMap sessionData,
                     CommonEnvironment environment) {
        Debug.write(this, "jdoe: Doing Init CapabilityPage");
        this.environment = environment;
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle", 
		 		this.environment.getCurrentLocaleID());

        Debug.write(this, "jdoe: Done Init CapabilityPage");
    }

/**
 *  Set the parameters of this page
 */
    public void setParameters(Map parms) {
       Debug.write(this, "jdoe: In SetParameters of volattr page");
       Debug.write(this,"jdoe: Parameter Map:" + parms);
       
       List selCapList = new ArrayList();
       Iterator it = parms.keySet().iterator();
       
       //iterate over the keys to get the parameters of the top sets
       while(it.hasNext()) {

           String fieldName = (String)it.next();
           String[] fieldvalue = (String[])parms.get(fieldName);
	   // Fields prefixed "hid_" are skipped before their value is read, so they never reach the
	   // capability lookup.
	   if (fieldName.startsWith("hid_")) {
	   	continue;
	   }
           Debug.write(this,"jdoe: key: " + fieldName);
           Debug.write(this,"jdoe: value[0]: " , fieldvalue[0]);
           
	   Capability cap = capModel.getCapability(fieldvalue[0]);
	   Debug.write(this,"jdoe: Capability: " + cap);
           if(cap != null) {
	  	if (!selCapList.contains(cap)) 
                        selCapList.add(cap);
           } 
        }
	List slist = getSelectedCapabilities(selCapList);
	Debug.write(this,"jdoe: Selected Capability list:" + slist);
	String dgName = volumeData.getDiskGroupName();
	 // The cast holds because getSelectedCapabilities always builds an ArrayList.
	 volumeData.setCapabilityList((ArrayList)slist , dgName);
	 sessionData.put("AllocatorVolume", volumeData);

    }
    
    /**
     * Wraps each capability with its root list from capModel and merges it through
     * addSelectedCapabilityToList, so the result drops entries that are roots of other entries. A
     * null input gives an empty list.
     */
    private final List getSelectedCapabilities(List selCapList) {
    
	ArrayList selCaps = new ArrayList(); 

	if (selCapList != null) {
		Iterator itr = selCapList.iterator();
		while (itr.hasNext()) {
			Capability cap = (Capability)itr.next();
			String cname = cap.getCapabilityName();
			Debug.write(this,"jdoe: cap name: " + cname);
			ArrayList rcaps = capModel.getRootCapability(cname);
			SelectedCapability sel = new 
				SelectedCapability(cap, rcaps);
			Debug.write(this,"jdoe: selcap name: " + sel);
			addSelectedCapabilityToList(sel, selCaps);

		} 
		return selCaps;
	} else {
		return selCaps;
	}
    }

    /**
     * Merges one selection into selCaps. An existing entry that is one of the new capability's
     * roots is removed. If the new capability is a root of an existing entry, it is not added. For
     * example, with selCaps = [P] and a new C whose roots include P, P is removed and C appended;
     * with selCaps = [C] and new P, P is rejected. Either posting order leaves only C.
     */
    private final void addSelectedCapabilityToList(SelectedCapability sel,
			List selCaps) {


	String tcap = sel.getCapabilityName();
	List rcaps = capModel.getRootCapability(tcap);
	// Stays true unless the new capability turns out to be a root of an entry already kept.
	boolean torf = true;

	boolean fs = false;
	Iterator itr = selCaps.iterator();
	while (itr.hasNext()) {
		SelectedCapability alcap = (SelectedCapability)itr.next();
		String alcname = alcap.getCapabilityName();
		fs = false;
		// an already selected capability that is a root of the new one is replaced
		if (rcaps != null) {
			Iterator itr1 = rcaps.iterator();
			while (itr1.hasNext()) {
				Capability cap = (Capability)itr1.next();
				String cname = cap.getCapabilityName();
				if (cname.equals(alcname)) {
					torf = true;
					fs =  true;
					// Removing through the iterator keeps the outer loop valid while it walks
					// selCaps.
					itr.remove();
					break;
				} else {
					fs = false; 
				}
			}
			// An entry just removed needs no second check, so the loop moves to the next one.
			if (fs == true) {
				continue;
			}
		}
		fs = false;				
		ArrayList alcrcaps = alcap.getRootCapabilities();

		// the new capability is not added if it is a root of an already selected one
		if (alcrcaps != null) {
			Iterator itr1 = alcrcaps.iterator();
			while (itr1.hasNext()) {
				Capability cap = (Capability)itr1.next();
				String cname = cap.getCapabilityName();
				if (cname.equals(tcap)) {
					torf = false;
					fs = true;
					break;
				} else {
					fs = false; 
				}
			}
			
		}
		// Once the new capability is known to be covered by a kept entry, scanning further cannot
		// change the outcome.
		if (fs == true) {
			break;
		}
	}


	// Only an accepted capability gets its full parameter map attached before it is appended.
	if (torf) {
		HashMap paramap = capModel.getAllCapabilityParameters(sel);
		sel.setAllParameters(paramap);
		selCaps.add(sel);	 	 
    	}

    }

    /**
     * Builds a two-level copy of the tree: a new root with the old root's data, one child per
     * top-level capability, and under each child all its usable descendants flattened. A top-level
     * capability is kept only when it is implemented or has at least one usable descendant.
     */
    private final DefaultTreeModel convertTreeModel(TreeModel capTreeModel) {
    	CapabilityTreeNode node = (CapabilityTreeNode)capTreeModel.getRoot();
	CapabilityTreeNode rootNode = new 
				CapabilityTreeNode(node.getUserData());

	ArrayList subroots = node.getChildNodeList();
	int nodpos = 0;
	Iterator itr = subroots.iterator();
	while (itr.hasNext()) {

		CapabilityTreeNode snode = (CapabilityTreeNode)itr.next();
			
		Capability cap = (Capability)snode.getUserData();

		CapabilityTreeNode rsnode = new 
			CapabilityTreeNode(cap);

		// Fills rsnode with flattened descendants and returns how many were added directly under
		// it.
		int cnt = accumulateAllNodesAtSameLevel(rsnode, snode);

		if ((cnt > 0) || (cap.isIsImplemented())) {
			rootNode.addChildNode(rsnode);
		}
        }
        return (new DefaultTreeModel(rootNode));
    }
 

    // Flattens all usable descendants of sourceNode as direct children of targetNode.
    private final int accumulateAllNodesAtSameLevel(CapabilityTreeNode targetNode, CapabilityTreeNode sourceNode) {

		ArrayList children = sourceNode.getChildNodeList();
		int cnt = 0;
		if (children == null || children.size() <= 0) {
			return cnt;
		}

		Iterator citr = children.iterator();
		while (citr.hasNext()) {
			boolean stf = false;
			CapabilityTreeNode cnode = (CapabilityTreeNode)citr.next();
			Capability cap = (Capability)cnode.getUserData();
			if ((accumulateAllNodesAtSameLevel(targetNode, cnode) > 0) || (cap.isIsImplemented())) {
				CapabilityTreeNode snode = 
					new CapabilityTreeNode(cap);
				targetNode.addChildNode(snode);
				cnt++;
			}
		}
	
		return cnt;
    }

    /**
     * True when capname matches a stored selection or is a root of one, so a top-level checkbox
     * comes back checked when any of its descendants was chosen. toString uses it to restore the
     * form when the page is shown again.
     */
    private final boolean isCapabilitySelected(String capname) { 
	boolean torf = false;
    	Debug.write(this,"jdoe: in isCapabilitySelected: " + capname);
	ArrayList capList = volumeData.getCapabilityList();
        Debug.write(this,"jdoe: cap list:" + capList);
    	if (capList != null && capList.size() > 0) {
		
		Iterator itr = capList.iterator();
		while(itr.hasNext()) {
			      
			Capability cap = (Capability)itr.next();
			String cname = cap.getCapabilityName();
			Debug.write(this,"jdoe: cap name:" + cname);
			 if(cname.equals(capname)) {
				Debug.write(this,"jdoe: We got it!!!");
				torf = true;
				break;
			 } else if (isParentCapability(capname, cap)) {
				Debug.write(this,"jdoe: We got parent!!!");
				torf = true;
				break;
			 }
		}
	}
	return torf;
    }

    /**
     * Compares capname against the root list capModel gives for cap's name; a null root list
     * yields false.
     */
    private final boolean isParentCapability(String capname, Capability cap) {


	boolean fs = false;
	List rcaps = capModel.getRootCapability(cap.getCapabilityName());

	if (rcaps != null) {
		Iterator itr = rcaps.iterator();
		while (itr.hasNext()) {
			Capability rcap = (Capability)itr.next();
			String rcname = rcap.getCapabilityName();
			if (capname.equals(rcname)) {
				fs =  true;
				break;
			} 
		}
	}
	return fs;
	
    }
/**
 *  Get the data for this page as HTML 
 *
 */

    public void toString(JspWriter out) throws IOException {

	String dgName = volumeData.getDiskGroupName();
	CapabilityTreeNode node = capModel.getCapabilityTree(dgName);
	TreeModel capTreeModel = new DefaultTreeModel(node);
	// Must be assigned before the rows are written, since getRadioButtonJavaScript reads treeModel
	// for each radio button.
	treeModel = convertTreeModel(capTreeModel);
	
        out.write("<table width=520 border=0 cellspacing=0 cellpadding=0 "
			+ "height=280> \r\n");
	out.write("<tr>\n"); 
	out.write("<td align=left valign=top class=bodyTextBold>"
			+  bundle.getString("CAPABILITIES") + "</td>\n");
	out.write("</tr>\n");	
	out.write("<tr>\n<td valign=top>\n"); 
	out.write("<div id=Layer1 style=\"position:absolute; left:18px; "
			+ "top:104px; width:520px; height:190px; z-index:1; "
			+ "overflow: scroll;\">\n");
	out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0 "
			+ "class=leftPane>");

	CapabilityTreeNode rootNode = (CapabilityTreeNode)treeModel.getRoot();
	List list = rootNode.getChildNodeList();
	for(int i = 0; i < list.size(); ++i ) {
		CapabilityTreeNode cnode = (CapabilityTreeNode)list.get(i);
	       Capability cap = (Capability)cnode.getUserData();
		String cName = cap.getDisplayName();
		String cDesc = cap.getCapabilityDescription();
		String cElem = cap.getCapabilityName();
		// Blank descriptions are replaced with a localized text before being embedded in the
		// toggle script.
		if ( (cDesc == null) || cDesc.trim().equals("") ) {
			 cDesc = bundle.getString("NO_DESCRIPTION_AVAILABLE");
		}

		Debug.write(this,"jdoe: cap dis name: " + cName);
		Debug.write(this,"jdoe: cap desc: " + cDesc);
		

		out.write("\n<tr>\n");
		out.write("<td height=1 class=operationSelect colspan=2>");
		out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 "
					+ "HEIGHT=1></td>");	
		out.write("\n</tr>\n");
		out.write("<tr>");
		// The flattened child count tells the script whether radio_<cElem> is a single element or
		// an indexed collection in the form.
		out.write(getCheckBoxJavaScript(cElem, cDesc, cnode.getChildCount()));
		// Name and value are both the capability name, which is what setParameters looks up.
		out.write("<td height=22 width=\"5%\" class=bodyText><input name="
			+ cElem + " type=checkbox ");	
		out.write(" onclick='toggle_" + cElem + "(this.form)'");
		out.write("value=" + cElem);
		
		if (isCapabilitySelected(cElem)) {
		 	Debug.write(this,"jdoe: Capability is selcted");
			out.write(" checked ");
		}
		out.write(">");		
		out.write("</td>\n");
		out.write("<td height=22 width=\"95%\" class=bodyText>" 
			+ escapeHtml(cName) + " </td>\n");
		out.write("\n</tr>\n");
		out.write("<tr>");
		out.write("<td height=1 class=operationSelect colspan=2>\n");
		out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 "
					+ "HEIGHT=1></td>");	
		out.write("\n</tr>\n");	

		List slist = cnode.getChildNodeList();
		// The nested table is opened only when there are descendants and is closed under the same
		// condition below, so the markup stays balanced.
		if ((slist != null) && (slist.size() > 0)) {
			out.write("<tr>");
			out.write("\n<td class=bodyText> </td>");
			out.write("\n<td >");
			out.write("\n<table width=\"100%\" height=\"100%\">");
		}
		
		for (int j = 0; ((slist != null) && (j < slist.size()));++j ) {

		  	CapabilityTreeNode cnode1 = 
				(CapabilityTreeNode)slist.get(j);
			Capability cap1 = (Capability)cnode1.getUserData();
			
			String cName1 = cap1.getDisplayName();
			String cDesc1 = cap1.getCapabilityDescription();
			String cElem1 = cap1.getCapabilityName();

			out.write("\n<tr>");
		
			//added for radio buttons replacing checkbox
			out.write(getRadioButtonJavaScript(cap1, cElem));
		
			out.write("\n<td width=\"5%\" class=bodyText><input "
			     +  "name=radio_" + cElem + " type=radio ");	
			// The handler name joins descendant and parent names because the same descendant can
			// appear under several top-level capabilities, each needing its own function.
			out.write(" onclick='tgl_" + cElem1 + '_'
					 + cElem + "(this.form)'");
			out.write(" value=" + '"' + cElem1 + '"' );
		
			if (isCapabilitySelected(cElem1)) {
			   out.write(" checked ");
			}
			out.write(" ></td>");

			out.write("\n<td width=\"95%\" class=bodyText>" 
					+ escapeHtml(cName1) + " </td>");
			out.write("</tr>");
		}
		if ((slist != null) && (slist.size() > 0)) {
			out.write("\n</table></td>");
			out.write("\n</tr>");
		}
	} 
	out.write("\n</table>");
	out.write("\n</div>\n</td>\n</tr>");

	out.write("\n<tr>\n<td >\n"); 
	out.write("<div id=Layer2 style=\"position:absolute; left:18px; "
			+ "top:300px; width:520px; height:45px; z-index:1;\">\n");
	out.write("<table >");
	out.write("\n<tr>\n<td align=left valign=top class=bodyTextBold>\n");
	// capDesc is the field every generated script writes the clicked capability's description
	// into.
	out.write("<textarea name=capDesc cols=62 rows=2>");
	out.write("\n</textarea>");
	out.write("</td> </tr></table></div>");
	out.write("\n</td>\n</tr>");
	out.write("</table>\r\n");
	
	Debug.write(this,"jdoe: Done with building html page");
    }

    // general util methods that generate Java Script for the page.
    private final String getRadioButtonJavaScript(Capability cur, 
					String rootCapName) {

	StringBuffer out = new StringBuffer();

	String capname = cur.getCapabilityName();
	String cDesc1 = cur.getCapabilityDescription();
	String dgname = volumeData.getDiskGroupName();

         if ( (cDesc1 == null) || cDesc1.trim().equals("") ) {
                 cDesc1 = bundle.getString("NO_DESCRIPTION_AVAILABLE");
        }
	
	Debug.write(this, "jdoe: Generating javascript for cap: " 
			+ capname);
	Debug.write(this, "jdoe: Root cap: " +  rootCapName);

	out.append("<SCRIPT language=\"javascript\">");
	
	out.append("function " + "tgl_" + capname
				 + '_' + rootCapName + "(frm)" ) 
				.append(" { ");
	
	out.append(" frm.capDesc.value = " 
		+ '"' + escapeJs(cDesc1) + '"' + " ; ");

	out.append(" frm." + rootCapName + ".checked = true;");

	// The root being rendered is removed, so only the other roots remain to be synchronized.
	ArrayList orootcapList = capModel.getRootCapability(capname, dgname);
	Iterator itr = orootcapList.iterator();
	while (itr.hasNext()) {
		Capability cap = (Capability)itr.next();
		if (cap.getCapabilityName().equals(rootCapName)) {
			itr.remove();
		}
	}

	Debug.write(this, "jdoe: Other cap roots: " + orootcapList);
	// also select this capability under its other roots
	if (orootcapList.size() > 0) {
                ArrayList cList = ((CapabilityTreeNode)treeModel.getRoot()).getChildNodeList();        	if (cList != null) {
                	itr = cList.iterator();
                	while (itr.hasNext()) {
                        	CapabilityTreeNode cNode = (CapabilityTreeNode)itr.next();
                        	Capability ccap = (Capability)cNode.getUserData();
                        	String pCapName = ccap.getCapabilityName();

                        	Debug.write(this, "jdoe: Checking childs of cap: " + pCapName);
                        	// Matching relies on Capability equality between the tree's user data
                        	// and the root list.
                        	if (orootcapList.contains(ccap)) {

                                	ArrayList ccList = cNode.getChildNodeList();
                                	if (ccList != null) {

                                	   Debug.write(this, "jdoe: Child count : " + ccList.size());
                                	   Debug.write(this, "jdoe: Children : " + ccList);
                                        	int count = ccList.size();
                                        	Iterator citr = ccList.iterator();
                                        	int cnt = 0;
                                        	while (citr.hasNext()) {
                                                	CapabilityTreeNode ccNode = (CapabilityTreeNode)citr.next();
                                                	Capability tComp = (Capability)ccNode.getUserData();
                                                	String cCapName = tComp.getCapabilityName();
                                                	Debug.write(this, "jdoe: cCapName: " + cCapName);
                                                	if (cCapName.equals(capname)) {
                                                        	out.append(" frm." + pCapName +  ".checked = true;");
                                                        	// With one radio in a group the form field is a
                                                        	// single element rather than an indexed collection,
                                                        	// so no index is written.
                                                        	if (count > 1) {
                                                                	out.append(" frm." + "radio_" + pCapName
                                                                                	 + '[' + cnt + ']' + ".checked = true;");
                                                        	} else {
                                                                	out.append(" frm." + "radio_" + pCapName
                                                                                	 + ".checked = true;");
                                                        	}
                                                	}
                                                	cnt++;
                                        	}
                                	}
                                }
                        }
                }
	}

	out.append("}");
	out.append("</SCRIPT>");

	return out.toString();

    }

    /**
     * Emits toggle_<cap>. It shows the description, and when the checkbox is unchecked it clears
     * every radio in radio_<cap>. A count above one loops over the indexed collection, a count of
     * one clears the single element, and zero writes an empty branch because there are no radios.
     */
    private final String getCheckBoxJavaScript(String capname, 
					String cDesc1, int cCount) {

	StringBuffer out = new StringBuffer();

	out.append("<SCRIPT language=\"javascript\">");
	
	out.append("function " + "toggle_" + capname + "(frm)" ) 
		.append(" { ");
	out.append(" frm.capDesc.value = " 
		+ '"' + escapeJs(cDesc1) + '"' + " ; ");
	out.append(" var state = frm." + capname + ".checked; ");

	// unchecking the capability clears its radio buttons
	out.append(" if(state == false) { ");
	if (cCount > 1) {
		out.append(" for (i = 0; i < " + cCount +  "; i++) ");
		out.append(" frm." + "radio_" + capname + "[i].checked = false; ");
	} else if (cCount == 1) {
		out.append(" frm." + "radio_" + capname + ".checked = false; ");
	}
	out.append("}");
	out.append("}");
	out.append("</SCRIPT>");

	return out.toString();


    }


    /**
     * Returns an empty string for null; otherwise replaces the five characters that could end an
     * attribute or open a tag. It is used for display names written into table cells.
     */
    private static String escapeHtml(String s) {
	if (s == null) {
		return "";
	}
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '&': sb.append("&amp;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
		}
	}
	return sb.toString();
    }

    private static String escapeJs(String s) {
	if (s == null) {
		return "";
	}
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
		case '\\': sb.append("\\\\"); break;
		case '"': sb.append("\\\""); break;
		case '\'': sb.append("\\'"); break;
		case '\n': sb.append("\\n"); break;
		case '\r': sb.append("\\r"); break;
		default:
			if (c < 0x20 || c == '<' || c == '>' || c == '&'
					|| c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
	}
	return sb.toString();
    }

    /**
     * Chooses the next wizard page depending on whether the selected
     * capabilities have parameters.
     *
     * @return an int page id
    **/
    public int commit(String direction) {
        Debug.write(this, "jdoe: In commit CapabilityPage");
	
	// With no selections, the parameter page is skipped: snapshot-manager sessions go to the
	// allocation attribute page, all others to disk selection options.
	ArrayList capList = volumeData.getCapabilityList();
	if (capList == null || capList.size() == 0) {
        	if (SnapshotManagerWizardHandler
				.isSnapshotManager(sessionData)) {
				return CreateVolumeWizardHandler.ALLOC_ATTRIBUTE;
    	   	}
        	return CreateVolumeWizardHandler.DISKSEL_OPTIONS;
	}

	int tcount = 0;
	Iterator itr = capList.iterator();
	while (itr.hasNext()) {
		SelectedCapability sel = (SelectedCapability)itr.next();
        	// Parameters are fetched again from capModel rather than read from the map attached in
        	// addSelectedCapabilityToList. For example, two selections with 0 and 2 parameters
        	// give tcount 2 and lead to PARAMETER.
        	HashMap parms = capModel.getAllCapabilityParameters(sel);
		tcount = tcount + parms.size();
	}

	if (tcount == 0) {
        	if (SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
        	       	return CreateVolumeWizardHandler.ALLOC_ATTRIBUTE;
		}
        	return CreateVolumeWizardHandler.DISKSEL_OPTIONS;
	} 
        return CreateVolumeWizardHandler.PARAMETER;
    }


    /**
     * Must run before toString, setParameters or commit, since it binds the session and loads the
     * capability model and volume data they depend on.
     */
    public void showing(HashMap sessionData) {

       this.sessionData = sessionData;
       capModel = CreateVolumeWizardHandler.getCapabilityModel(
                                       this.sessionData);
      
       volumeData = CreateVolumeWizardHandler.getVolumeData(
                                       this.sessionData);
    }

    public HashMap getSessionData() {
    	return sessionData;
    }
    public String getDescription() {
	   return bundle.getString("CAPABILITY_PAGE_DESC");
    }

    public String getTitle() {
	   return bundle.getString("SELECT_CAPABILITY");
    }

    public long getButtonStatus(String button) {
         if (button.equals("FinishButton")) {
           return 4;
         } else {
           return 1L;
         }
    }
    
    /**
     * Returns the same string as PAGE_ID as the help key.
     */
    public String onHelp() {
         return "CapabilityPage";
    }

}
