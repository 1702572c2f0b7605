/*
 * Shows the last page of the volume-set creation wizard: a read-only text summary of the choices
 * gathered on earlier pages. init keeps the shared config map, showing stores the session map and
 * rebuilds the summary, and buildUI lays out a labelled scrolling text area that setSpecifications
 * fills. The summary reads the set name, disk group and selected volumes from the config map, and
 * the device-visibility, access-mode and file-system entries from the session map. Because of
 * this, showing must have stored a session map before setSpecifications runs. Button states,
 * banner and watermark images are fixed values.
 */
package vrts.vxvm.ce.gui.wizards.vset;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

public class CreateVSetFinishPage
  extends DefaultSFWizardPage
{
  
    public static final String PAGE_ID = "CreateVolumeWizardFinishPage";

    /**
     * Keeps the config map by reference, so later reads in setSpecifications see any entries added
     * to it after init; the wizard title comes from its WizardTitle entry.
     */
    public void init(List pages, List pageOrder, HashMap configData, CommonEnvironment environment)
    {
        m_configData = configData;
	title = (String)m_configData.get("WizardTitle");
	page_title = VxVmCommon.resource.getText("CreateVSetWizard_Finish");
    }

    public String getPageTitle()
    {
        return page_title;
    }

    public VPanel buildUI()
    {
	// Builds new components on each call, since getUIPanel delegates here; the specText field is
	// replaced each time, so setSpecifications writes into the most recently built area.
	containerPanel = new VPanel(new BorderLayout());
	VPanel specPanel = new VPanel();
        specPanel.setLayout(new GridBagLayout());
        VLabel specLabel = new VLabel(VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));
        specLabel.getPreferredSize();
        specText = new VTextArea("");
        specText.setWrapStyleWord(true);
        specText.setLineWrap(true);
        Dimension pSize = new Dimension(250, 300);
        // The text area sits in the viewport of a scroll pane of preferred size 250 by 300, and
        // the viewport and panel take the table background colour.
        JScrollPane h = new VScrollPane(20,30);
        JViewport v = h.getViewport();
        v.add(specText);
        v.setBackground(UIManager.getColor("Table.background"));
        h.setPreferredSize(pSize);
        h.setBorder(new VThinBevelBorder());
        specPanel.setPreferredSize(new Dimension(300, 300));
        specPanel.setBackground(UIManager.getColor("Table.background"));
        descriptionText.setBackground(UIManager.getColor("Table.background"));
        descriptionText.setEnabled(false);
        descriptionText.setDisabledTextColor(getForeground());
        descriptionText.setLineWrap(true);
        descriptionText.setWrapStyleWord(true);
        setSpecifications();
        // The label sits at the lower left of row 0 (anchor 16, no fill). Row 1's weighty of 10
        // against the label's 1 gives the scroll pane ten elevenths of any extra height, and fill
        // 1 stretches it both ways.
        specPanel.add(specLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 16, 0, new Insets(2, 2, 0, 2), 0, 0));
        specPanel.add(h, new GridBagConstraints(0, 1, 1, 1, 1.0D, 10D, 10, 1, new Insets(0, 2, 2, 2), 0, 0));
	containerPanel.add(specPanel, BorderLayout.CENTER);
        specLabel.setLabelFor(specText);
        specLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));

	return containerPanel;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(600, 450);
    }

    public int getPageType()
    {
        return 2;
    }

    public void setSpecifications()
    { 
        // Each section is a resource heading on its own line, then its value, then a blank line.
        // For example, set vs1 in group dg1 with volumes v1 and v2 gives: heading, vs1, blank,
        // heading, dg1, blank, heading, v1, v2, blank.
        StringBuffer buf = new StringBuffer();
        String title = VxVmCommon.resource.getText("CreateVSetWizard_VSET_NAME");
	buf.append(title + '\n');
        // A missing VSetName or SelectedDiskgroup entry is appended as the text null through
        // string concatenation.
        buf.append(m_configData.get("VSetName") + "\n\n");
        title = VxVmCommon.resource.getText("CreateVSetWizard_DISKGROUP_NAME");
	buf.append(title + '\n');
        buf.append(m_configData.get("SelectedDiskgroup") + "\n\n");
        title = VxVmCommon.resource.getText("CreateVSetWizard_SELECTED_VOLUMES");
	buf.append(title + '\n');
        Vector selectedVolumeList;
        // SelectedVolumes must be present and hold VmVolume elements; an empty vector yields just
        // the heading and a blank line.
        selectedVolumeList = (Vector)m_configData.get("SelectedVolumes");
        for(int i=0; i < selectedVolumeList.size(); i++) {
	    buf.append(((VmVolume)selectedVolumeList.elementAt(i)).getName());
	    buf.append("\n");
        } 
	buf.append("\n");
	// The visibility line appears only when DeviceNodeVisibility is present and true. The
	// access-mode line additionally needs a non-empty AccessMode string.
	if (m_sessionData.get("DeviceNodeVisibility") != null) {
	    boolean visibility = ((Boolean)m_sessionData.get("DeviceNodeVisibility")).booleanValue();
	    if (visibility) {
		title =  VxVmCommon.resource.getText("CreateVSetWizard_DEVICE_VISIBILITY");
	        buf.append(title + ' ' + visibility + '\n');
		if ((m_sessionData.get("AccessMode") != null) && (!((String)m_sessionData.get("AccessMode")).equals(""))) {
	    	    title =  VxVmCommon.resource.getText("CreateVSetWizard_COMPOVOL_ACCESS_MODE");
	            buf.append(title + ' ' + (String) m_sessionData.get("AccessMode") + '\n');
		}
	    }
        } 

	buf.append("\n\n\n");

        Bug.log("SessionData *** - "+m_sessionData);

	// File-system lines are copied as-is from CreateFSID and MountFSID, and only when a CreateFSOP
	// entry exists; either one may be absent on its own.
	if (m_sessionData.get("CreateFSOP") != null) {
	   if (m_sessionData.get("CreateFSID") != null) {
        	buf.append((String)m_sessionData.get("CreateFSID"));
                buf.append("\n");
	   }
	   if (m_sessionData.get("MountFSID") != null) {
        	buf.append((String)m_sessionData.get("MountFSID"));
                buf.append("\n");
	   }
	}

        specText.setText(buf.toString());
        // The whole summary also becomes the accessible name and description of the text area.
        specText.getAccessibleContext().setAccessibleName(buf.toString());
        specText.getAccessibleContext().setAccessibleDescription(buf.toString());
        specText.setEditable(false);
    }

    /**
     * Stores the session map before the superclass call and the rebuild, since setSpecifications
     * reads it.
     */
    public void showing(HashMap session)
    {
	m_sessionData = session;
	super.showing(session);
        setSpecifications();
    }

    public long getButtonStatus(String name)
    {
	// Previous, Cancel and Finish share code 1, while Next and any unrecognised name get 4.
	if (name.equals("PreviousButton"))
	    return 1L;

	else if (name.equals("NextButton"))
	    return 4L;

	else if (name.equals("CancelButton"))
	    return 1L;

	else if (name.equals("FinishButton")) {
	    return 1L;
        }
        else
            return 4;
    }

    public Icon getBannerImage()
    {
	return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getDescription()
    {
	return "";
    }

    public String getTitle()
    {
	return title;
    }

    /**
     * Returns a freshly built panel on every call.
     */
    public JPanel getUIPanel()
    {
	return buildUI();
    }

    public String getPageID()
    {
	return "CreateVolumeWizardFinishPage";
    }

    /**
     * Delegates to the superclass but returns 0 regardless of its result.
     */
    public int commit(String buttonName)
    {
	super.commit(buttonName);
        return 0;
    }

    public HashMap getSessionData()
    {
	return m_sessionData;
    }

    public ImageIcon getWatermarkOverlayImage()
    {
	return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark()
    {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }

    public String onHelp()
    {
        VxVmCommon.showDocument("VmCreateVolumeSetDialog");
        return null;
    }



    private final void initFields()
    {  
        descriptionText = new VoTextArea();
        spcText = new VLabel();
        label = new JLabel("A");

    }

    public CreateVSetFinishPage()
    { 
        initFields();
    }


    private JLabel label;
    private VTextArea specText;
    private HashMap m_sessionData;
    private HashMap m_configData;
    private VLabel spcText;
    private String desc;
    private String title;
    private String page_title;
    private VPanel containerPanel;
    private VoTextArea descriptionText;
}
