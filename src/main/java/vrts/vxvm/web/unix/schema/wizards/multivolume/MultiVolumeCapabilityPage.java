/*
 * Renders a capability tree as HTML checkboxes and radio buttons with inline JavaScript, reads the
 * submitted form back into a capability selection, and decides whether the wizard may advance.
 * showing() must run first: it caches the capability model, the new-volume data and the optional
 * edit-mode volume from the shared session map, and every other method reads those fields.
 * toString builds a filtered two-level tree into m_treeModel before writing any row, because the
 * radio-button script builder reads that tree while the rows are written. setParameters turns the
 * submitted values into SelectedCapability objects, drops those covered by another selection, and
 * stores them on the edit volume if present, else on the new volume. commit then counts their
 * parameters to choose its return code.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class MultiVolumeCapabilityPage extends HTMLWizardPage {
    /**
     * Identifier string for this page; nothing in this class reads it.
     */
    public static String PAGE_ID = "CapabilityPage";
    private CommonEnvironment m_environment;
    /**
     * Map shared across wizard pages, set by showing(); setParameters writes the new-volume data
     * back into it under "VolumeCreationData".
     */
    private HashMap m_sessionData;
    private VolumeCreationData m_volumeData;
    /**
     * Non-null only in edit mode (session key "SelectedVolume"). While set, every read and write
     * of the disk group and capability list goes here instead of m_volumeData; commit clears it
     * when it returns 8.
     */
    private VolumeCreationData m_editSelectedVolumeData;
    private CapabilityModel m_capModel;
    ResourceBundle bundle;
    /**
     * Filtered tree rebuilt by toString on each render; getRadioButtonJavaScript reads it, so it
     * holds data only once toString has run.
     */
    DefaultTreeModel m_treeModel;

    /**
     * Only the environment is kept here; all session state is taken in showing().
     */
    public void init(List previousCmdResponses, List previousCmds, HashMap sessionData, CommonEnvironment environment) {
        m_environment = environment;
    }

    /**
     * Every parameter except those prefixed "hid_" has its first value looked up as a capability
     * name. This covers checkboxes (value = parent name) and radio groups (value = child name);
     * values the model returns null for, such as the description textarea, are skipped. For
     * example, checking box "A" and its radio "B" collects [A, B] before reduction.
     */
    public void setParameters(Map params) {
        List capabilities = new ArrayList();

        Set keySet = params.keySet();
        Iterator iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            String[] capability = (String[])params.get(key);
            if (key.startsWith("hid_")) {
                continue;
            }

            Capability cap = m_capModel.getCapability(capability[0]);
            // A name can arrive from more than one parameter, so each capability is collected
            // once.
            if (cap != null && !capabilities.contains(cap)) {
                capabilities.add(cap);
            }

        }

        // getSelectedCapabilities always builds an ArrayList, which is what the casts below rely
        // on.
        List selectedCapabilities = getSelectedCapabilities(capabilities);
        if (m_editSelectedVolumeData != null) {
            String dgname = m_editSelectedVolumeData.getDiskGroupName();
            m_editSelectedVolumeData.setCapabilityList((ArrayList)selectedCapabilities, dgname);
        } else {
            String dgname = m_volumeData.getDiskGroupName();
            m_volumeData.setCapabilityList((ArrayList)selectedCapabilities, dgname);
        }
        // The new-volume data is put back into the session in both modes; in edit mode the
        // selection itself was stored on the edit volume.
        m_sessionData.put("VolumeCreationData", m_volumeData);
    }

    // This method takes as input a list of capabilities.
    // These are the ones selected by the user in vwc terminologies.
    // For each of the selected capability, a SelectedCapability object is created
    // and added to the result list.
    // While creating the output selected capability list it is made sure
    // that redundant capabilities get removed. That is if a capability type
    // is a root capability of another one. On the same line
    // if a capability type is a leaf of another capability and there is another iteration
    // of the capability which is the leaf then it should be removed.
    private final List getSelectedCapabilities(List capabilities) {
        ArrayList selList = new ArrayList();
        if (null != capabilities) {
            Iterator capIter = capabilities.iterator();
            while (capIter.hasNext()) {
                Capability cap = (Capability)capIter.next();
                String capName = cap.getCapabilityName();
                // This root list is stored inside the SelectedCapability;
                // addSelectedCapabilityToList later reads it back from entries already in the list
                // to detect that a newcomer is one of their roots.
                ArrayList rootCapabilityList = m_capModel.getRootCapability(capName);
                SelectedCapability selCap = new SelectedCapability(cap, rootCapabilityList);
                addSelectedCapabilityToList(selCap, selList);
            }
            return selList;
        } else
            return selList;
    }

    /**
     * Worked case, with the model listing P as a root of C. Adding C while P is listed: C's root
     * list contains P, so P is removed and C is added. Adding P while C is listed: P's roots do
     * not name C, but C's stored roots name P, so P is marked referenced, the loop stops and P is
     * not added. Capabilities unrelated to every entry are always appended.
     */
    private final void addSelectedCapabilityToList(SelectedCapability capability, List selList) {
        // Now we need to check if the input capability references any of the capabilities in the
        // selected List. If that is the case then all such entry should be removed and this object
        // or the reference to it should be added to the list.
        // If there is an existing iteration of a capability type which is a root capability of
        // this one , then simply ignore the capability.

        boolean isEligible = true;
        String capName = capability.getCapabilityName();
        // This list comes from the model by name, while the other direction uses the list each
        // listed entry carries.
        ArrayList rootCapabilityList = m_capModel.getRootCapability(capName);
        boolean referenced = false;
        boolean found = false;
        // Removal goes through this iterator so the list can shrink while it is being walked.
        Iterator iter = selList.iterator();

        while (iter.hasNext()) {
            SelectedCapability selCap = (SelectedCapability)iter.next();
            String selCapName = selCap.getCapabilityName();

            // Reset per entry, so the second check only runs against entries this capability did
            // not replace.
            found = false;
            if (rootCapabilityList != null) {
                Iterator rootIter = rootCapabilityList.iterator();
                while (rootIter.hasNext()) {
                    Capability rootCapability = (Capability)rootIter.next();
                    if (rootCapability.getCapabilityName().equals(selCapName)) {
                        // We found it references one of the entries in the output capability list.
                        // This capability should be removed from the list and this one should take its place.
                        iter.remove();
                        found = true;
                        isEligible = true;
                        break;
                    }

                }

            }

            if (!found) {
                ArrayList chldCapabilityList = selCap.getRootCapabilities();
                if (chldCapabilityList != null) {
                    Iterator rootIter = chldCapabilityList.iterator();
                    while (rootIter.hasNext()) {
                        Capability rootCapability = (Capability)rootIter.next();
                        if (rootCapability.getCapabilityName().equals(capName)) {
                            // We found this is referenced by a best fit output stored in the our output list
                            // We need to ignore this capability and should not get added in the output
                            // list either.
                            isEligible = false;
                            referenced = true;
                            break;
                        }

                    }

                }

            }

            if (referenced) {
                isEligible = false;
                break;
            }
        }
        if (isEligible) {
            // Parameters are fetched from the model and attached only to capabilities that are
            // actually kept.
            HashMap paramList = m_capModel.getAllCapabilityParameters(capability);
            capability.setAllParameters(paramList);
            selList.add(capability);
        }
    }

    /**
     * Builds a two-level copy: the root's children become top-level nodes, and all their
     * descendants at any depth that are implemented or keep a descendant are flattened directly
     * under them. A top-level node is kept only if it is implemented or gained a child. Example:
     * unimplemented T with unimplemented child X whose child Y is implemented. Y is added under T
     * first, so X's count is 1 and X is added too, giving T children [Y, X], and T is kept.
     */
    private final DefaultTreeModel convertTreeModel(TreeModel capabilityModel) {
        CapabilityTreeNode rootNode = (CapabilityTreeNode)capabilityModel.getRoot();
        CapabilityTreeNode resultNode = new CapabilityTreeNode(rootNode.getUserData());
        ArrayList childList = rootNode.getChildNodeList();
        Iterator chldIter = childList.iterator();
        while (chldIter.hasNext()) {
            CapabilityTreeNode node = (CapabilityTreeNode)chldIter.next();
            Capability userObj = (Capability)node.getUserData();

            CapabilityTreeNode newNode = new CapabilityTreeNode(userObj);

            // Accumulate all the nodes at the same level which needs to be visible.
            // Before accumulating, descending validity check for capabilities are made.
            // The newNode gets the accumulated nodes added to its child list.
            // The next call to accumulate nodes would recursively iterate till all the leaf nodes
            // are reached.
            int accumulated = accumulateAllNodesAtSameLevel(newNode, node);

            // An unimplemented group survives only because something below it survived.
            if (accumulated > 0 || userObj.isIsImplemented()) {
                resultNode.addChildNode(newNode);
            }
        }

        DefaultTreeModel treeModel = new DefaultTreeModel(resultNode);
        return treeModel;
    }

    /**
     * Recursion runs before the parent test, so descendants are appended before their ancestor.
     * The return counts only nodes added for this node's direct children; deeper nodes are counted
     * in their own call, which is enough for the parent to know whether anything below it
     * survived.
     */
    private final int accumulateAllNodesAtSameLevel(CapabilityTreeNode outNode, CapabilityTreeNode node) {
        ArrayList chldList = node.getChildNodeList();
        int numNodeAdded = 0;

        // If there is a child list then that means it has to check for descending validity.
        if (chldList != null && chldList.size() > 0) {
            Iterator iter = chldList.iterator();
            while (iter.hasNext()) {
                CapabilityTreeNode n = (CapabilityTreeNode)iter.next();
                Capability capability = (Capability)n.getUserData();
                // Nodes from every depth are added to the same outNode, which is what flattens the
                // tree to two levels.
                int accumulated = accumulateAllNodesAtSameLevel(outNode, n);
                if (accumulated > 0 || capability.isIsImplemented()) {
                    CapabilityTreeNode eligibleNode = new CapabilityTreeNode(capability);
                    outNode.addChildNode(eligibleNode);
                    numNodeAdded++;
                }
            }
        }

        return numNodeAdded;
    }

    /**
     * A name counts as selected if a stored selection has that name or lists it as a root. Both
     * cases are needed so a parent checkbox appears checked when only its child radio was
     * submitted and reduction removed the parent.
     */
    private final boolean isCapabilitySelected(String capName) {
        boolean isIt = false;
        ArrayList selectedCaps = null;
        if (m_editSelectedVolumeData != null) {
            selectedCaps = m_editSelectedVolumeData.getCapabilityList();
        } else {
            selectedCaps = m_volumeData.getCapabilityList();
        }

        if (selectedCaps != null && selectedCaps.size() > 0) {
            Iterator iter = selectedCaps.iterator();
            while (iter.hasNext()) {
                Capability capability = (Capability)iter.next();
                if (capability.getCapabilityName().equals(capName)) {
                    isIt = true;
                    break;
                }
                if (isParentCapability(capName, capability)) {
                    // This is the parent capability of the selected ones.
                    // So that should also be marked as selected.
                    isIt = true;
                    break;
                }
            }

        }

        return isIt;
    }

    /**
     * Example: with C selected and the model listing [P] as C's roots, a call with "P" and C
     * returns true, so P renders as checked.
     */
    private final boolean isParentCapability(String capName, Capability capability) {
        boolean isIt = false;
        List rootCapabilities = m_capModel.getRootCapability(capability.getCapabilityName());
        if (rootCapabilities != null) {
            Iterator iter = rootCapabilities.iterator();
            while (iter.hasNext()) {
                if (capName.equals(((Capability)iter.next()).getCapabilityName())) {
                    isIt = true;
                    break;
                }

            }

        }

        return isIt;
    }

    public void toString(JspWriter out) throws IOException {
        CapabilityTreeNode capTreeNode;
        String dgname = null;
        if (null != m_editSelectedVolumeData) {
            dgname = m_editSelectedVolumeData.getDiskGroupName();
        } else {
            dgname = m_volumeData.getDiskGroupName();
        }

        // The tree is rebuilt for the current disk group and stored in m_treeModel before any row
        // is written, because getRadioButtonJavaScript reads m_treeModel while the rows are
        // generated.
        capTreeNode = m_capModel.getCapabilityTree(dgname);
        m_treeModel = convertTreeModel(new DefaultTreeModel(capTreeNode));

        out.write("<table width=560 border=0 cellspacing=0 cellpadding=0 ");
        out.write("height=290>");
        out.write("<tr><td align=left valign=top class=bodyTextBold>");
        out.write(new StringBuffer().append(bundle.getString("CAPABILITIES")).append("</td></tr>").toString());
        out.write("<tr><td valign=top>");
        out.write("<div id=Layer1 style=\"position:absolute; left:18px; ");
        out.write("top:104px; width:522px; height:215px; z-index:1; ");
        out.write("overflow: scroll;\">");
        out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0 ");
        out.write("class=leftPane>");

        CapabilityTreeNode rootNode = (CapabilityTreeNode)m_treeModel.getRoot();
        List rootList = rootNode.getChildNodeList();

        // Each top-level node becomes a checkbox named and valued by its capability name, preceded
        // by its toggle_ script. Its children become one radio group named radio_ plus that parent
        // name.
        for (int i = 0; i < rootList.size(); i++) {
            CapabilityTreeNode node = (CapabilityTreeNode)rootList.get(i);
            Capability capability = (Capability)node.getUserData();
            String displayName = capability.getDisplayName();
            String capDescr = capability.getCapabilityDescription();
            String capName = capability.getCapabilityName();

            if (capDescr == null || capDescr.trim().equals(""))
                capDescr = bundle.getString("NO_DESCRIPTION_AVAILABLE");

            out.write("<tr>");
            out.write("<td height=1 class=operationSelect colspan=2>");
            out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td>");
            out.write("</tr>");

            out.write("<tr>");
            // The child count tells the script whether radio_<name> refers to a single element or
            // an indexed collection.
            out.write(getCheckBoxJavaScript(capName, capDescr, node.getChildCount()));
            out.write(new StringBuffer("<td height=22 width=\"5%\" class=bodyText><input name=").append(capName).append(" type=checkbox ").toString());
            out.write(new StringBuffer(" onclick='toggle_").append(capName).append("(this.form)'").toString());
            out.write(new StringBuffer("value=").append(capName).toString());

            if (isCapabilitySelected(capName)) {
                out.write(" checked ");
            }
            out.write("></td>");
            out.write(new StringBuffer("<td height=22 width=\"95%\" class=bodyText>").append(displayName).append(" </td>").toString());
            out.write("</tr>");

            out.write("<tr>");
            out.write("<td height=1 class=operationSelect colspan=2>");
            out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td>");
            out.write("</tr>");

            List childList = node.getChildNodeList();
            if (childList != null && childList.size() > 0) {
                out.write("<tr>");
                out.write("<td class=bodyText> </td>");
                out.write("<td >");
                out.write("<table width=\"100%\" height=\"100%\">");
                for (int j = 0; j < childList.size(); j++) {
                    CapabilityTreeNode child = (CapabilityTreeNode)childList.get(j);
                    capability = (Capability)child.getUserData();
                    displayName = capability.getDisplayName();
                    capDescr = capability.getCapabilityDescription();
                    String childCapName = capability.getCapabilityName();

                    out.write("<tr>");

                    out.write(getRadioButtonJavaScript(capability, capName));
                    out.write(new StringBuffer("<td width=\"5%\" class=bodyText><input name=radio_").append(capName).append(" type=radio ").toString());
                    // The function name joins child and parent names, so a child listed under two
                    // parents gets two distinct functions.
                    out.write(new StringBuffer(" onclick='tgl_").append(childCapName).append('_').append(capName).append("(this.form)'").toString());
                    out.write(new StringBuffer(" value=\"").append(childCapName).append('\"').toString());

                    // Checked state is recomputed from the stored selection, so returning to this
                    // page shows the earlier choices.
                    if (isCapabilitySelected(childCapName)) {
                        out.write(" checked ");
                    }
                    out.write(" ></td>");
                    out.write(new StringBuffer("<td width=\"95%\" class=bodyText>").append(displayName).append(" </td>").toString());

                    out.write("</tr>");
                }

                out.write("</table></td>");
                out.write("</tr>");
            }
        }

        out.write("</table>");
        out.write("</div></td></tr>");
        out.write("<tr><td >");
        out.write("<div id=Layer2 style=\"position:absolute; left:18px; ");
        out.write("top:315px; width:520px; height:50px; z-index:1;\">");
        out.write("<table >");
        out.write("<tr><td align=left valign=top class=bodyTextBold>");
        // Target of every script's frm.capDesc.value assignment, so it shows the description of
        // the last clicked control.
        out.write("<textarea name=capDesc cols=62 rows=3>");
        out.write("</textarea>");
        out.write("</td> </tr></table></div>");
        out.write("</td></tr>");
        out.write("</table>");

        return;
    }

    /**
     * Builds tgl_<child>_<parent>(frm), which shows the child's description and checks the parent
     * checkbox. For every other top-level capability that the model lists as a root of this child
     * for the disk group, and whose group contains this child, the function also checks that
     * capability's checkbox and matching radio. This mirrors one click across every group that
     * offers the same capability.
     */
    private final String getRadioButtonJavaScript(Capability cap, String parentCapabilityName) {
        StringBuffer jsBuffer = new StringBuffer();
        String capName = cap.getCapabilityName();
        String capDesc = cap.getCapabilityDescription();
        List rootCapabilities;
        String dgname = null;
        if (null != m_editSelectedVolumeData) {
            dgname = m_editSelectedVolumeData.getDiskGroupName();
        } else {
            dgname = m_volumeData.getDiskGroupName();
        }

        if (capDesc == null || capDesc.trim().equals(""))
            capDesc = bundle.getString("NO_DESCRIPTION_AVAILABLE");

        jsBuffer.append("<SCRIPT language=\"javascript\">");
        jsBuffer.append(new StringBuffer("function tgl_").append(capName).append('_').append(parentCapabilityName).append("(frm)").toString());
        jsBuffer.append(" { ");
        jsBuffer.append(new StringBuffer(" frm.capDesc.value = \"").append(capDesc).append("\" ; ").toString());
        jsBuffer.append(new StringBuffer(" frm.").append(parentCapabilityName).append(".checked = true;").toString());

        rootCapabilities = m_capModel.getRootCapability(capName, dgname);

        // The parent capability itself is excluded from the root capability list.
        Iterator it = rootCapabilities.iterator();
        while (it.hasNext()) {
            Capability capability = (Capability)it.next();
            String className = capability.getCapabilityName();
            if (className.equals(parentCapabilityName)) {
                it.remove();
            }
        }

        // When the parent was the only root, no extra script is produced.
        if (rootCapabilities.size() > 0) {
            CapabilityTreeNode rootNode = (CapabilityTreeNode)m_treeModel.getRoot();
            List rootList = rootNode.getChildNodeList();

            if (rootList != null) {
                for (int i = 0; i < rootList.size(); i++) {
                    CapabilityTreeNode node = (CapabilityTreeNode)rootList.get(i);
                    Capability c = (Capability)node.getUserData();
                    String className = c.getCapabilityName();

                    if (rootCapabilities.contains(c)) {
                        List childList = node.getChildNodeList();
                        if (childList != null) {
                            int numChildren = childList.size();
                            for (int j = 0; j < childList.size(); j++) {
                                CapabilityTreeNode n = (CapabilityTreeNode)childList.get(j);
                                c = (Capability)n.getUserData();
                                if (c.getCapabilityName().equals(capName)) {
                                    jsBuffer.append(new StringBuffer(" frm.").append(className).append(".checked = true;").toString());
                                    // A form control name shared by several radios is exposed as a
                                    // collection, so index j is needed. For example, with three
                                    // children and a match at j=2 it writes frm.radio_X[2].checked
                                    // = true; a lone radio is addressed directly.
                                    if (numChildren > 1) {
                                        jsBuffer.append(new StringBuffer(" frm.radio_").append(className).append('[').append(j).append("].checked = true;").toString());
                                    } else {
                                        jsBuffer.append(new StringBuffer(" frm.radio_").append(className).append(".checked = true;").toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        jsBuffer.append("}");

        jsBuffer.append("</SCRIPT>");
        return jsBuffer.toString();
    }

    /**
     * Builds toggle_<name>(frm): it shows the description, and on uncheck clears every radio in
     * the group. Checking does not select any radio, and with zero children there is no radio code
     * at all.
     */
    private final String getCheckBoxJavaScript(String capName, String capDesc, int numChild) {
        StringBuffer jsBuffer = new StringBuffer();
        jsBuffer.append("<SCRIPT language=\"javascript\">");
        jsBuffer.append(new StringBuffer("function toggle_").append(capName).append("(frm)").toString());
        jsBuffer.append(" { ");
        jsBuffer.append(new StringBuffer(" frm.capDesc.value = \"").append(capDesc).append("\" ; ").toString());
        jsBuffer.append(new StringBuffer(" var state = frm.").append(capName).append(".checked; ").toString());
        jsBuffer.append(" if(state == false) { ");
        if (numChild > 1) {
            jsBuffer.append(new StringBuffer(" for (i = 0; i < ").append(numChild).append("; i++) ").toString());
            jsBuffer.append(new StringBuffer(" frm.radio_").append(capName).append("[i].checked = false; ").toString());
        } else if (numChild == 1) {
            jsBuffer.append(new StringBuffer(" frm.radio_").append(capName).append(".checked = false; ").toString());
        }

        jsBuffer.append("}");
        // The two braces close the if block and then the function.
        jsBuffer.append("}");

        jsBuffer.append("</SCRIPT>");
        return jsBuffer.toString();
    }

    /**
     * Returns 9 when nothing is selected or the selections carry no parameters between them, and 8
     * otherwise. Parameter counts are fetched again from the model rather than read from what
     * setParameters attached.
     */
    public int commit(String button) {
        int retVal;
        ArrayList selectedCapabilities = null;
        if (m_editSelectedVolumeData != null) {
            selectedCapabilities = m_editSelectedVolumeData.getCapabilityList();
        } else {
            selectedCapabilities = m_volumeData.getCapabilityList();
        }
        if (selectedCapabilities == null || selectedCapabilities.size() == 0) {
            retVal = 9;
        } else {
            Iterator iter = selectedCapabilities.iterator();
            int numParams = 0;
            while (iter.hasNext()) {
                SelectedCapability sc = (SelectedCapability)iter.next();
                HashMap params = m_capModel.getAllCapabilityParameters(sc);
                numParams = numParams + params.size();
            }
            if (numParams == 0)
                retVal = 9;
            else {
                retVal = 8;
                // Once cleared, later calls on this page use m_volumeData until showing() reads
                // "SelectedVolume" from the session again.
                m_editSelectedVolumeData = null;
            }
        }
        return retVal;
    }

    /**
     * Must be called before setParameters, toString or commit, all of which dereference the model
     * and volume fields cached here; a missing "SelectedVolume" entry selects new-volume mode.
     */
    public void showing(HashMap hm) {
        m_sessionData = hm;
        m_capModel = (CapabilityModel)m_sessionData.get("CapabilityModel");
        m_volumeData = (VolumeCreationData)m_sessionData.get("VolumeCreationData");
        m_editSelectedVolumeData = (VolumeCreationData)m_sessionData.get("SelectedVolume");
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    public String getDescription() {
        // Edit mode reuses the attributes page's edit-volume title as this page's description.
        if (m_editSelectedVolumeData != null) {
            return bundle.getString("MultiVolumeAttributesPage_EDITVOL_TITLE");
        } else {
            return bundle.getString("CAPABILITY_PAGE_DESC");
        }
    }

    public String getTitle() {
        return bundle.getString("SELECT_CAPABILITY");
    }

    /**
     * Returns 4 for "FinishButton" and 1 for every other button id.
     */
    public long getButtonStatus(String buttonID) {
        if (buttonID.equals("FinishButton"))
            return 4;
        else
            return 1;
    }

    public String onHelp() {
        return "MultiVolumeCapabilityPage";
    }

    private final void initBundle() {
        // getBundle with only a base name resolves against the JVM's default locale.
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle");
    }

    /**
     * The bundle is loaded at construction, so every text lookup works before showing() is called.
     */
    public MultiVolumeCapabilityPage() {
        initBundle();
    }
}
