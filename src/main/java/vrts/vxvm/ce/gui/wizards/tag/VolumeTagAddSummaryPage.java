/*
 * Shows a final read-only summary of the tags about to be added to a volume. init reads the wizard
 * title and the volume from the config map, and showing takes the pending tag map from the
 * session. buildUI places a label above a wrapping text area in a scroll pane and fills the area
 * through setSpecifications. setSpecifications writes the volume name followed by one line per tag
 * from processTags. commit does nothing beyond the superclass call and always returns 0.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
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

public class VolumeTagAddSummaryPage extends DefaultSFWizardPage {
  public final static String PAGE_ID = "VolumeTagAddSummaryPage";
  private VoTextArea descrText;

  private VTextArea specText;

  private HashMap m_sessionData;
  private HashMap m_configData;
  private String desc;
  private String title;
  private VmVolume vol;
  /**
   * Pending tags read from the session; initFields creates it empty, so processTags works even
   * before showing runs.
   */
  private HashMap addtags;

  private VPanel containerPanel;

  public void init(List pageList, List flowList, HashMap configData,
      CommonEnvironment env) {
    m_configData = configData;
    title = VolumeTagWizardHandler.getWizardTitle(configData);
    vol = VolumeTagWizardHandler.getVolume(configData);
  }

  public String getPageTitle() {
    return VxVmCommon.resource
      .getText("VolumeTagSummaryPage_FINISH");
  }

  public String getDescription() {
    return "";
  }

  /**
   * setSpecifications reads vol and addtags, so init and showing are expected to have run before
   * this.
   */
  public VPanel buildUI() {
    containerPanel = new VPanel(new BorderLayout());

    VPanel panel = new VPanel();
    panel.setLayout(new GridBagLayout());

    String spectext = VxVmCommon.resource
      .getText("VolumeTagSummaryPage_ADD_SPEC");
    VLabel lblSpec = new VLabel(spectext);
    Dimension size = lblSpec.getPreferredSize();

    specText = new VTextArea("");
    specText.setWrapStyleWord(true);
    specText.setLineWrap(true);

    VScrollPane spSpec = new VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    spSpec.getViewport().add(specText);
    spSpec.getViewport().setBackground(
    UIManager.getColor("Table.background"));
    spSpec.setPreferredSize(new Dimension(250, 300));
    spSpec.setBorder(new VThinBevelBorder());

    panel.setPreferredSize(new Dimension(300, 300));
    panel.setBackground(UIManager.getColor("Table.background"));

    // Set up the description text area to wrap full words
    descrText.setBackground(UIManager.getColor("Table.background"));
    descrText.setEnabled(false);

    // Use the foreground color so the disabled text is not grayed out
    descrText.setDisabledTextColor(getForeground());
    descrText.setLineWrap(true);
    descrText.setWrapStyleWord(true);

    setSpecifications();

    panel.add(lblSpec, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
    // A weight of 10.0 against the label's 1.0 gives most of the extra vertical space to the
    // scroll pane.
    panel.add(spSpec, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));

    containerPanel.add(panel, "Center");

    lblSpec.setLabelFor(specText);
    lblSpec.getAccessibleContext().setAccessibleDescription(
    VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));

    return containerPanel;
  }

  /**
   * Returns the page type.
   */
  public int getPageType() {
    return 2;
  }
  /**
   * Text layout: the volume-name caption, two spaces and the name, a blank line, the add caption,
   * then the tag lines; the same string also becomes the area's accessible name and description.
   */
  public void setSpecifications() {

    StringBuffer sb = new StringBuffer();

    sb.append(VxVmCommon.resource
      .getText("VolumeTagSummaryPage_VOLNAME")
      + "  " + vol.getName() + "\n\n");

    sb.append(VxVmCommon.resource.getText("VolumeTagSummaryPage_ADD") + '\n');

    String addtext = processTags();

    sb.append(addtext + '\n');

    specText.setText(sb.toString());
    specText.getAccessibleContext().setAccessibleName(sb.toString());
    specText.getAccessibleContext().setAccessibleDescription(
    sb.toString());
    // Made read-only after filling, so the summary cannot be edited.
    specText.setEditable(false);

  }

  /**
   * Each tag becomes a line of three spaces and the name, with "=value" appended only when the
   * value is non-empty; for example, env=prod and a blank backup give "   env=prod" and "
   * backup". Lines follow the HashMap's iteration order and are not sorted.
   */
  public String processTags() {
    StringBuffer sbuf = new StringBuffer();

    Set tagNames = addtags.keySet();
    for (String ab : (Set<String>) tagNames) {
      sbuf.append("   ").append(ab);
      String val = (String) addtags.get(ab);
      if (val != null && val.length() > 0) {
        sbuf.append("=").append(val).append("\n");
      } else {
        sbuf.append("\n");
      }
    }

    return sbuf.toString();
  }

  public void showing(HashMap sessionData) {
    m_sessionData = sessionData;

    addtags = VolumeTagWizardHandler.getAddTags(sessionData);
    super.showing(sessionData);
  }

  //Enable all button except Next button

  public long getButtonStatus(String button) {
    // Next returns 4, the same as an unrecognized name; Previous, Cancel, Finish and Help return
    // 1.
    long status = 0;
    if (button.equals("PreviousButton"))
      status = 1L;
    else if (button.equals("NextButton"))
      status = 4;
    else if (button.equals("CancelButton"))
      status = 1L;
    else if (button.equals("FinishButton"))
      status = 1L;
    else if (button.equals("HelpButton"))
      status = 1L;
    else
      status = 4;
    return status;
  }

  /** Return the side banner image */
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
   * Always returns 0, whatever the superclass commit does.
   */
  public int commit(String button) {
    super.commit(button);
    return 0;
  }

  public HashMap getSessionData() {
    return m_sessionData;
  }

  public String onHelp() {
    VxVmCommon.showDocument(PAGE_ID);
    return null;
  }

  public Dimension getPreferredSize() {
    return new Dimension(650, 500);
  }

  public ImageIcon getWatermarkOverlayImage() {
    return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
  }

  public Icon getWatermark() {
    return VxVmImages.CREATE_VOLUME_WATERMARK;
  }

  private final void initFields() {

    descrText = new VoTextArea();

    addtags = new HashMap();
  }

  public VolumeTagAddSummaryPage() {
    super();
    initFields();
  }
}
