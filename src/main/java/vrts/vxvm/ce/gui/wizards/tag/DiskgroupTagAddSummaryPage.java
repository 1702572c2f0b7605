/*
 * Final wizard page that shows, read-only, the disk group name and the tag pairs about to be
 * added. init takes the wizard title and the disk group from the config data, and showing takes
 * the pending tag map from the session data. buildUI calls setSpecifications, which formats the
 * text through processTags, so the list shows addtags as it was when the panel was built. commit
 * only calls the superclass and reports success.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class DiskgroupTagAddSummaryPage extends DefaultSFWizardPage

{

  public static final String PAGE_ID = "DiskgroupTagAddSummaryPage";

  private VoTextArea descrText;
  private VTextArea specText;

  private HashMap m_configData;
  private HashMap m_sessionData;
  private String title;
  private String desc;

  /**
   * Empty until showing replaces it with the map from the session data, so a panel built before
   * showing runs lists no tags.
   */
  private HashMap addtags;
  private vrts.vxvm.util.objects2.VmDiskGroup dg;



  public void init(List pages, 
                   List operationHandlers, 
                   HashMap configData, 
                   vrts.ob.common.utils.CommonEnvironment env)
  {
    m_configData = configData;
    title = DiskgroupTagWizardHandler.getWizardTitle(configData);
    dg = DiskgroupTagWizardHandler.getDiskgroup(configData);
  }

  public String getPageTitle()
  {
    return VxVmCommon.resource.getText("DiskgroupTagSummaryPage_FINISH");
  }

  public String getDescription()
  {
    return "";
  }

  private VPanel containerPanel;

  /**
   * Places the heading label above a scroll pane that holds the wrapping spec text. The scroll
   * pane has a vertical weight of 10 against the label's 1, so it takes most of the height.
   */
  public VPanel buildUI() {
    containerPanel = new VPanel(new BorderLayout());   

    VPanel panel = new VPanel();
    panel.setLayout(new GridBagLayout());

    // Content
    String str =
    VxVmCommon.resource.getText("DiskgroupTagSummaryPage_ADD_SPEC");
    VLabel label = new VLabel(str);
    label.getPreferredSize();
    specText = new VTextArea("");
    specText.setWrapStyleWord(true);
    specText.setLineWrap(true);

    VScrollPane descrScrollPane = new VScrollPane(
    javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
    javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    descrScrollPane.getViewport().add(specText);
    descrScrollPane.getViewport().setBackground(javax.swing.UIManager.getColor("Table.background"));
    descrScrollPane.setPreferredSize(new Dimension(250, 300));
    descrScrollPane.setBorder(new vrts.common.ui.border.VThinBevelBorder());

    panel.setPreferredSize(new Dimension(300, 300));
    panel.setBackground(UIManager.getColor("Table.background"));

    descrText.setBackground(UIManager.getColor("Table.background"));
    descrText.setEnabled(false);
    descrText.setDisabledTextColor(this.getForeground());
    descrText.setLineWrap(true);
    descrText.setWrapStyleWord(true);

    // specText is created above and must exist before this call, because setSpecifications writes
    // into it.
    setSpecifications();

    panel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0)); 

    panel.add(descrScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));

    containerPanel.add(panel, BorderLayout.CENTER);

    label.setLabelFor(specText);
    label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));
    return containerPanel;

  }

  /** Returns the wizard page type.
   * @return The page type.
   */
  public int getPageType()
  {
    return 2;
  }

  /**
   * The text reads: the disk group label, two spaces and the name, a blank line, the add heading,
   * then one indented line per tag. The same text is set as the accessible name and description.
   * dg comes from init, so init must run before this.
   */
  public void setSpecifications() 
  {
    StringBuffer tmpSpecBuffer = new StringBuffer();
    tmpSpecBuffer.append(VxVmCommon.resource.getText("DiskgroupTagSummaryPage_DISKNAME"));
    tmpSpecBuffer.append("  " + dg.getName());
    tmpSpecBuffer.append("\n\n");
    tmpSpecBuffer.append(VxVmCommon.resource.getText(
    "DiskgroupTagSummaryPage_ADD"));
    tmpSpecBuffer.append('\n');
    String taglist = processTags();
    tmpSpecBuffer.append(taglist+"\n");
    specText.setText(tmpSpecBuffer.toString());
    specText.getAccessibleContext().setAccessibleName(
        tmpSpecBuffer.toString()); 
    specText.getAccessibleContext().setAccessibleDescription(
      tmpSpecBuffer.toString()); 
    specText.setEditable(false);
  }
                                                                                
  /**
   * Each tag gives three spaces and its name, followed by =value only when the value is non-empty.
   * Example: owner=a and flag with an empty value give "   owner=a" and "   flag". Lines follow
   * HashMap key order, which is not sorted.
   */
  public String processTags()
  {
    StringBuffer tlist = new StringBuffer();
    Iterator it = addtags.keySet().iterator();
    while ( it.hasNext() )
    {
      String tag = (String) it.next();
      tlist.append("   ");
      tlist.append(tag);
      String val = (String) addtags.get(tag);
      if ( val != null && val.length() > 0 )
      {
        tlist.append("=").append(val).append("\n");
      }
      else
      {
        tlist.append("\n");
      }
    }
    return tlist.toString();
  }

  public void showing(HashMap sessionData)
  {
    m_sessionData = sessionData;
    // Loaded before super.showing, so the tag map is in place by the time the superclass handles
    // the page being shown.
    addtags = DiskgroupTagWizardHandler.getAddTags(m_sessionData);
    super.showing(sessionData);

  }

  public long getButtonStatus(String buttonId)
  {    
    // Unlike the add page, Next gets 4 here, and Finish is listed with 1.
    if (buttonId.equals("PreviousButton"))
      return 1L;
    else if (buttonId.equals("NextButton") )
      return 4;
    else if (buttonId.equals("CancelButton") )
      return 1L;
    else if (buttonId.equals("FinishButton") )
      return 1L;
    else if (buttonId.equals("HelpButton") )
      return 1L;
    return 4;
  }

  public Icon getBannerImage()
  {
    return VxVmImages.NEW_DG_BANNER;
  }

  // title on the top
  public String getTitle()
  {
    return title;
  }

  public JPanel getUIPanel()
  {
    return buildUI();
  }

  public String getPageID()
  {
    return PAGE_ID;
  }

  /** Provides a chance for this wizard page to be informed of the
   * operation which will be performed based on the clicked button.
   * @param operationID - The operationID for the operation which
   *        will occur based upon the selected button.
   * @return the error code for this commit.  0 means that the commit
   *         was successful.
   */
  public int commit(java.lang.String operation)
  {
    // Returns 0 regardless of what the superclass commit returns.
    super.commit(operation);
    return 0;

  }

  public HashMap getSessionData()
  {
    return m_sessionData;
  }

  public String onHelp()
  {
    VxVmCommon.showDocument("DiskgroupTagAddSummaryPage");
    return null;
  }
  /** Returns a Dimension object holding the preferred size of this panel. */
  public Dimension getPreferredSize()
  {
    return new Dimension(650, 500);
  }

  /** Provides an image with transparent areas
   * to be used as an overlay over the wizard panel.
   * @return An ImageIcon to be used as an overlay.
   */
  public ImageIcon getWatermarkOverlayImage()
  {
    return VxVmImages.NEW_DG_WATERMARK_OVERLAY;
  }
  public javax.swing.Icon getWatermark()
  {
    return VxVmImages.NEW_DG_WATERMARK;
  }
  /**
   * Called from the constructor; descrText must exist before buildUI sets its colours and
   * wrapping.
   */
  private final void initFields()
  {
    descrText = new VoTextArea();
    addtags = new HashMap();
  }
  public DiskgroupTagAddSummaryPage()
  {
    initFields();
  }
}
