/*
 * Shows the final summary of a tag-adding wizard: the selected volume's name followed by the tags
 * chosen earlier, in a read-only text area. init takes the title and volume from the configuration
 * map, and showing takes the tags to add from the session. buildUI, reached through getUIPanel,
 * writes both into the text through setSpecifications. The text reflects addtags as it was when
 * buildUI ran, so showing has to come first or no tags are listed.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

public class FSVolTagAddSummaryPage extends DefaultSFWizardPage { 
  public static final String PAGE_ID = "FSVolTagAddSummaryPage";

  private String desc;

  private String title;
  private VmVolume vol;		//selected volume

  private VoTextArea descrText;
  private VPanel containerPanel; 

  private VTextArea specText;
  /**
   * Only its keys are used, as the listed tag names; it starts as an empty map until showing
   * replaces it.
   */
  private HashMap addtags;	//tags to add
  private HashMap m_sessionData;
  private HashMap m_configData;


  public void	init(List pageList, List handlers, HashMap cfgData, 
		CommonEnvironment env) {
    m_configData = cfgData;
    title = FSVolTagWizardHandler.getWizardTitle(m_configData);
    vol = FSVolTagWizardHandler.getVolume(m_configData);
  }

  /**
   * Called from the constructor, before init or showing supply any data.
   */
  private final void initFields() {
    descrText = new VoTextArea();
    addtags = new HashMap();
  }

  public String getPageTitle() {
    return VxVmCommon.resource.getText("FSVolTagSummaryPage_FINISH");
  }

  public String getDescription() {
    return "";
  }

  /**
   * Places the heading label above a scrollable, word-wrapped text area; the area has vertical
   * weight 10 against the label's 1, so nearly all spare height goes to it.
   */
  public VPanel buildUI() {
    containerPanel = new VPanel(new BorderLayout());
    VPanel sumPanel = new VPanel();
    sumPanel.setLayout(new GridBagLayout());

    //text area describe the specification
    String desc = VxVmCommon.resource.getText("FSVolTagSummaryPage_ADD_SPEC");
    VLabel info = new VLabel(desc);
    info.getPreferredSize();

    specText = new VTextArea("");
    specText.setWrapStyleWord(true);
    specText.setLineWrap(true);

    VScrollPane scroll = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    scroll.getViewport().add(specText);
    scroll.getViewport().setBackground(UIManager.getColor("Table.background"));
    scroll.setPreferredSize(new Dimension(250, 300));
    scroll.setBorder(new VThinBevelBorder());

    sumPanel.setPreferredSize(new Dimension(300, 300));
    sumPanel.setBackground(UIManager.getColor("Table.background"));

    descrText.setBackground(UIManager.getColor("Table.background"));
    descrText.setEnabled(false);
    descrText.setDisabledTextColor(getForeground());
    descrText.setLineWrap(true);
    descrText.setWrapStyleWord(true);

    // Must follow the creation of specText, which it fills, and needs vol from init to be
    // non-null.
    setSpecifications();

    //Add the components 
    sumPanel.add(info,             new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(2,2,0,2), 0, 0));
    sumPanel.add(scroll,           new GridBagConstraints(0, 1, 1, 1, 1, 10, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,2,2,2), 0, 0));

    containerPanel.add(sumPanel, BorderLayout.CENTER);

    //Accessibility
    info.setLabelFor(specText);
    info.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));

    return containerPanel;
  }

  public int getPageType() {
    return 2;
  }

  /**
   * Builds the summary text, uses it also as the area's accessible name and description, then
   * makes the area read-only. Example: volume vol1 with tags t1 and t2 gives the volume label, two
   * spaces and vol1, a blank line, the add label, one line per tag indented by three spaces, and a
   * trailing blank line.
   */
  public void	setSpecifications() {
    StringBuffer strItems = new StringBuffer();
    strItems.append(VxVmCommon.resource.getText("FSVolTagSummaryPage_VOLNAME")).
      append("  ").append(vol.getName()).append("\n\n");

    strItems.append(VxVmCommon.resource.getText("FSVolTagSummaryPage_ADD")).append('\n');
    String itemString = processTags();
    strItems.append(itemString).append('\n');

    //eventually set the String with all the concatenated strings
    specText.setText(strItems.toString());

    //and set up Accessibiliy names & descriptions
    specText.getAccessibleContext().setAccessibleName(strItems.toString());
    specText.getAccessibleContext().setAccessibleDescription(strItems.toString());
    specText.setEditable(false);
  }

  /**
   * Puts each key of addtags on its own line with a three-space indent; the order is the map's
   * iteration order, not sorted, and an empty map gives an empty string.
   */
  public String processTags() {
    //convert the tags into a String
    StringBuffer sb = new StringBuffer();
    Object[] addlist = addtags.keySet().toArray();

    String key;
    for(int i=0; i<addlist.length; i++) {
      key = (String)addlist[i];
      sb.append("   ").append(key).append("\n");
    }
    return sb.toString();
  }

  /**
   * Stores the session map and reads the tags to add from it before the superclass handles the
   * display.
   */
  public void	showing(HashMap Data) {
    m_sessionData = Data;
    addtags = FSVolTagWizardHandler.getAddTags(m_sessionData);

    super.showing(Data);
  }

  /**
   * Returns 4 for the Next button and for any unlisted name, and 1 for Previous, Cancel, Finish
   * and Help.
   */
  public long getButtonStatus(String button) {
    if(button.equals("PreviousButton")) {
      return 1L;
    }
    if(button.equals("NextButton")) {
      return 4;
    }
    if(button.equals("CancelButton")) {
      return 1L;
    }
    if(button.equals("FinishButton")) {
      return 1L;
    }
    if(button.equals("HelpButton")) {
      return 1L;
    }

    return 4;
  }

  public Icon getBannerImage() {
    return VxVmImages.CREATE_VOLUME_BANNER;
  }

  public String getTitle() {
    return title;
  }

  public JPanel getUIPanel() {
    return buildUI();
  }
  
  public String getPageID() {
    return PAGE_ID;
  }

  /**
   * Returns 0 whatever the superclass commit does, ignoring its result.
   */
  public int commit(String direction) {
    super.commit(direction);
    return 0;
  } 

  public HashMap getSessionData() {
    return m_sessionData; 
  }

  /**
   * Jump to help for this wizard page.
   */
  public String onHelp() {
    VxVmCommon.showDocument(PAGE_ID);
    return null;
  }

  public java.awt.Dimension getPreferredSize() {
    return new java.awt.Dimension(650, 500);
  }

  public ImageIcon getWatermarkOverlayImage() {
    return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
  }

  public Icon getWatermark() {
    return VxVmImages.CREATE_VOLUME_WATERMARK;
  }

/**
 * Default constructor.
 * Attributes of the class are initialized in initFields().
 * @see #initFields
 */
  public FSVolTagAddSummaryPage() {
    super();
    initFields();
  } 



}
