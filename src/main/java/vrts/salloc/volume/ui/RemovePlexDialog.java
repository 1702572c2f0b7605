/*
 * Builds a modal dialog that removes mirror or log plexes from one volume, then sends the removal
 * to the request handler. The constructors store the plexes, the candidate disks, the handler and
 * an object type, then call init, which takes the plex type from the first plex and assembles the
 * count panel, the list panels and the buttons. The remove-by combo switches containerPanel
 * between a named-plex list and a disk list. OK checks the input, calls deleteMirror or deleteLog
 * by count or by the chosen plexes, and closes the dialog only if no XError is thrown.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.NumericTextListener;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.common.ui.TreeTable2ListsPanel;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;

/**
 * This dialog is used to remove mirrors or logs of a volume
 *
 */
public class RemovePlexDialog extends VBaseDialog {
  private AllocatorResource bundle;
  private AllocatorRequestHandler reqHandler;
  /**
   * PlexObjects of the volume; the constructors reject a null or empty list, and the first element
   * supplies the volume name, the plex type and, in count mode, the object passed to the handler.
   */
  private ArrayList plexes;
  private VLabel plexCountLbl;
  private VTextField plexCount;
  private VComboBox removeBy;
  private VCheckBox force;
  private SelectFromListPanel plexListPanel;
  private TreeTable2ListsPanel diskListPanel;
  /**
   * Holds either plexListPanel or diskListPanel at a time; the remove-by listener swaps its
   * content.
   */
  private VPanel containerPanel;
  private ArrayList availDisks;
  /**
   * Plex type of the first plex, taken to stand for the whole list; NO_LOG selects mirror wording,
   * mirror checks and the mirror delete calls.
   */
  private EnumPlexType type;
  /**
   * Only the value "vrts_vxvm_base_volume" gives log wording for a non-NO_LOG type; any other
   * value keeps mirror wording in labels and titles.
   */
  private String objType;

  private final void init() {
    // Falls back to NO_LOG when the list is empty, though the constructors throw before init in
    // that case.
    if (plexes != null && plexes.size() > 0)
      type = ((PlexObject)plexes.get(0)).getPlexType();
    else
      type = EnumPlexType.NO_LOG;

    // getPlexCountPanel must run before getDiskPlexPanel's panels are used, since it creates
    // removeBy, plexCount and plexCountLbl, which are used further down in init.
    VPanel volCreationPanel = getPlexCountPanel();

    containerPanel = getDiskPlexPanel();
    VPanel topPanel = new VPanel(new BorderLayout());
    topPanel.add(volCreationPanel, BorderLayout.CENTER);
    topPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);

    VPanel centerPanel = new VPanel(new BorderLayout());
    centerPanel.add(topPanel, BorderLayout.NORTH);
    centerPanel.add(containerPanel, BorderLayout.CENTER);
    centerPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    VPanel buttonPanel = getButtonPanel();

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    setResizable(false);
    
    Object[] args = new Object[1];
    // Title wording follows the same rule as the labels: mirror for NO_LOG, log only for a base
    // volume with a non-NO_LOG type.
    if (type.equals(EnumPlexType.NO_LOG))
      args[0] = bundle.getString("MIRROR");
    else {
      if (objType.equals("vrts_vxvm_base_volume"))
	args[0] = bundle.getString("LOG");
      else
	args[0] = bundle.getString("MIRROR");
    }
    String title = MessageFormat.format(bundle.getString("REMOVE_PLEX"), args);
    // Index 1 is the per-plex item, so the dialog opens in named-plex mode, which matches the
    // plexListPanel that getDiskPlexPanel already placed in containerPanel; the count field stays
    // disabled in this mode.
    removeBy.setSelectedIndex(1);
    plexCount.setEnabled(false);
    plexCountLbl.setEnabled(false);
    this.setTitle(title);
    this.getAccessibleContext().setAccessibleDescription(title);

    pack();

    // Escape closes the dialog without deleting anything, the same as Cancel.
    ActionListener al = new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
	dispose();
      }
    };
    getRootPane().registerKeyboardAction(al, "command", 
		  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		  JComponent.WHEN_IN_FOCUSED_WINDOW);
  }  
  
  private final VPanel getPlexCountPanel() {
    AllocatorHelper.getLabelFont();
    // The volume name shown comes from the first plex only.
    PlexObject plex = (PlexObject)plexes.get(0);

    VLabel volNameLbl = new VLabel(bundle.getString("VOLUME_NAME"));
    VLabel volumeName = new VLabel(plex.getVolumeName());
    volumeName.getAccessibleContext().setAccessibleDescription(plex.getVolumeName());
    volNameLbl.setLabelFor(volumeName);

    EnumPlexType pType = plex.getPlexType();
    Object[] objs = new Object[1];
    // Index 0 is the count-and-disks mode and index 1 is the named-plex mode; init relies on this
    // order when it selects index 1.
    Object[] items = new Object[2];
    items[0] = bundle.getString("QUANTITY_DISK");
    if (pType.equals(EnumPlexType.NO_LOG)) {
      objs[0] = bundle.getString("MIRRORS");
      items[1] = bundle.getString("MIRROR");
    } else {
      if (objType.equals("vrts_vxvm_base_volume")) {
	objs[0] = bundle.getString("LOGS");
	items[1] = bundle.getString("LOG");
      } else {
	objs[0] = bundle.getString("MIRRORS");
	items[1] = bundle.getString("MIRROR");
      }
    }
    String removePlex = MessageFormat.format(bundle.getString("REMOVE_BY"), objs);
    VLabel removePlexByLbl = new VLabel(removePlex);
    removeBy = new VComboBox(items);
    removeBy.getAccessibleContext().setAccessibleDescription(bundle.getString("REMOVE_BY_DESCRIPTION"));
    removePlexByLbl.setLabelFor(removeBy);
    removeBy.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
	  // Modes are told apart by comparing the shown text with the localized QUANTITY_DISK string,
	  // so the combo items must keep using exactly that string.
	  if (removeBy.getSelectedItem().toString().equals(bundle.getString("QUANTITY_DISK"))) {
	    plexCount.setEnabled(true);
	    plexCountLbl.setEnabled(true);
	    containerPanel.removeAll();
	    containerPanel.add(diskListPanel, BorderLayout.CENTER);
	    containerPanel.validate();
	    containerPanel.repaint();
	  } else {
	    plexCount.setEnabled(false);
	    plexCountLbl.setEnabled(false);
	    containerPanel.removeAll();
	    containerPanel.add(plexListPanel, BorderLayout.CENTER);
	    containerPanel.validate();
	    containerPanel.repaint();
	  }
        }
      });
    
    // Reuses the plural word chosen above, so the count label reads mirrors or logs in step with
    // the remove-by label.
    String plexCntWithType = MessageFormat.format(bundle.getString("PLEX_COUNT"), objs);
    plexCountLbl = new VLabel(plexCntWithType);
    plexCount = new VTextField(3);
    plexCount.getAccessibleContext().setAccessibleDescription(bundle.getString("PLEX_COUNT"));
    plexCountLbl.setLabelFor(plexCount);
    // The numeric document is installed before the text is set, so the starting value "1" passes
    // through it.
    plexCount.setDocument(new NumericTextListener());
    plexCount.setText("1");
    
    force = new VCheckBox(bundle.getString("REMOVE_FORCEFULLY"), false);
    force.getAccessibleContext().setAccessibleDescription(bundle.getString("REMOVE_FORCEFULLY"));

    // Each component below is added with a constraint name that must match a component name in the
    // layout string, or it will not be placed.
    AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
    VPanel removePlexTypePanel = new VPanel(layout);
    removePlexTypePanel.add(volNameLbl, "volNameLbl");
    removePlexTypePanel.add(volumeName, "volumeName");
    removePlexTypePanel.add(removePlexByLbl, "removePlexByLbl");
    removePlexTypePanel.add(removeBy, "removePlexBy");
    removePlexTypePanel.add(plexCountLbl, "plexCountLbl");
    removePlexTypePanel.add(plexCount, "plexCount");
    removePlexTypePanel.add(force, "force");
    
    VPanel removePlexPanel = new VPanel(new BorderLayout());
    removePlexPanel.add(removePlexTypePanel, BorderLayout.WEST);
    
    return removePlexPanel;
  }

  /**
   * Describes a four-row, two-column grid for AllocatorLayout: name, remove-by and count rows hold
   * a label and a field, and the last row lets the force box span both columns.
   */
  private final String buildHtmlString() {
    StringBuffer buf = new StringBuffer();
    buf.append("<table rows=4 cols=2 vgap=4 hgap=5>");
    buf.append("<tr>");
    buf.append("<td horz=LEFT component=volNameLbl>");
    buf.append("<td horz=LEFT component=volumeName>");
    buf.append("<tr>");
    buf.append("<td horz=LEFT component=removePlexByLbl>");
    buf.append("<td horz=LEFT component=removePlexBy>");
    buf.append("<tr>");
    buf.append("<td horz=LEFT component=plexCountLbl>");
    buf.append("<td horz=LEFT component=plexCount>");
    buf.append("<tr>");
    buf.append("<td horz=LEFT colspan=2 component=force>");
    buf.append("</table>");
    return (buf.toString());
  }

  private final VPanel getDiskPlexPanel() {
    VPanel listPanel = new VPanel(new BorderLayout());

    // The disk tree is filled from availDisks; diskListPanel is built here but only shown after
    // the user picks the count mode.
    LUNObjectTreeTableFilter filter = new LUNObjectTreeTableFilter(true, false);
    filter.addChildren(availDisks);
    diskListPanel = new TreeTable2ListsPanel(filter,
				bundle.getString("PROTECT_FROM_REMOVAL"),
				bundle.getString("ALLOW_REMOVAL"));
    
    ImageIcon listImage = null;
    String availPlexesTitle = null;
    String selPlexesTitle = null;
    // The icon follows the plex type alone, while the list titles also depend on objType, so a
    // non-base volume with log plexes gets the log icon with mirror titles.
    if (type.equals(EnumPlexType.NO_LOG)) {
      listImage = new ImageIcon(getClass().getResource(bundle.getString("MIRROR_GIF")));
      availPlexesTitle = bundle.getString("AVAIL_MIRRORS");
      selPlexesTitle = bundle.getString("SEL_MIRRORS");
    }
    else {
      listImage = new ImageIcon(getClass().getResource(bundle.getString("LOG_GIF")));
      if (objType.equals("vrts_vxvm_base_volume")) {
	availPlexesTitle = bundle.getString("AVAIL_LOGS");
	selPlexesTitle = bundle.getString("SEL_LOGS");
      } else {
	availPlexesTitle = bundle.getString("AVAIL_MIRRORS");
	selPlexesTitle = bundle.getString("SEL_MIRRORS");
      } 
    }
    
    ArrayList optList = new ArrayList();
    ArrayList selList = new ArrayList();

    // Only plex names go into the list, and the chosen list starts empty; OK maps the chosen names
    // back to PlexObjects by name.
    Iterator iter = plexes.iterator();
    while (iter.hasNext()) {
      PlexObject pObj = (PlexObject)iter.next();
      optList.add(pObj.getPlexName());
    }

    plexListPanel = new SelectFromListPanel(optList, availPlexesTitle, selList, selPlexesTitle, listImage);
    plexListPanel.setBorder(VBorderFactory.createEmptyBorder(5, 0, 0, 0));
    listPanel.add(plexListPanel, BorderLayout.CENTER);
    return (listPanel);
  }
  
  private final VPanel getButtonPanel() {
    VOKButton okButton = new VOKButton();
    okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
    okButton.getAccessibleContext().setAccessibleDescription(bundle.getString("RemovePlexDialog_OK_DESCRIPTION"));
    okButton.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
	  // The count text is parsed in both modes; in named-plex mode the disabled field still holds
	  // its text, so an empty field blocks OK there too.
	  String pCount = plexCount.getText();
	  int plexCnt = 1;
	  Object[] args = new Object[1];
	  // Warning wording uses LOGS for any non-NO_LOG type, whatever objType is.
	  if (type.equals(EnumPlexType.NO_LOG))
	    args[0] = bundle.getString("MIRRORS");
	  else
	    args[0] = bundle.getString("LOGS");

	  try {
	    plexCnt = (new Integer(pCount)).intValue();
	  } catch (NumberFormatException ex) {
	    String msg = MessageFormat.format(AllocatorUMIResource.getUMIMessage("WARNING.PLEX_NUM_SHOULD_BESPECIFIED"), args);
	    VOptionPane.showMessageDialog(RemovePlexDialog.this, msg,
				AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
	    return;
	  }
	  String removeBy = RemovePlexDialog.this.removeBy.getSelectedItem().toString();
	  
	  boolean forced = force.isSelected();
	  try {
	    if (removeBy.equals(bundle.getString("QUANTITY_DISK"))) {
	      // In count mode the first plex carries the disk choices and stands for the volume in the
	      // delete request.
	      PlexObject plex = (PlexObject)plexes.get(0);
		
	      ArrayList protList = new ArrayList();
	      ArrayList removeList = new ArrayList();
	      // Objects in the second list become the selected disks and objects in the first list the
	      // excluded disks; a null list adds nothing.
	      Vector v = diskListPanel.getAllList2Objects();
	      if (v != null)
		protList.addAll(v);
	      v = diskListPanel.getAllList1Objects();
	      if (v != null)
		removeList.addAll(v);

	      plex.setSelectedDisks(protList);
	      plex.setExcludedDisks(removeList);

	      // Zero is rejected before any request; a negative count would need a minus sign, which
	      // the numeric document is expected to refuse.
	      if (plexCnt == 0) {
		String msg = MessageFormat.format(AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_DELETE_ZERO_PLEXES"), args);
		VOptionPane.showMessageDialog(RemovePlexDialog.this, msg,
				AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
		return;
	      }
	      if (type.equals(EnumPlexType.NO_LOG)) {
		// At least one mirror must remain: with 3 plexes a count of 3 is refused and 2 is sent;
		// log counts have no such upper check.
		if (plexCnt >= plexes.size()) {
		  VOptionPane.showMessageDialog(RemovePlexDialog.this,
	              AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_DELETE_ALL_PLEXES"),
		      AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
		  return;
		}
		reqHandler.deleteMirror(plex, plexCnt, forced);
	      } else 
		reqHandler.deleteLog(plex, plexCnt, forced);
	    } else {
	      ArrayList list = plexListPanel.getSelList();
	      ArrayList removeList = new ArrayList();

	      // Each chosen name is matched to the first plex with an equal name; names with no match
	      // are dropped without a message.
	      Iterator iter = list.iterator();
	      while (iter.hasNext()) {
		String plexName = iter.next().toString();
		Iterator iter1 = plexes.iterator();
		PlexObject aPlex = null;
		while (iter1.hasNext()) {
		  aPlex = (PlexObject)iter1.next();
		  if (plexName.equals(aPlex.getPlexName())) {
		    break;
		  }
		  // Reset inside the loop so aPlex ends null when no plex matches, instead of holding the
		  // last plex tried.
		  aPlex = null;
		}
		if (aPlex != null)
		  removeList.add(aPlex);
	      }
	      if (removeList.size() == 0) {
		String msg = MessageFormat.format(AllocatorUMIResource.getUMIMessage("WARNING.SELECT_PLEX_TO_BE_REMOVED"), args);
		VOptionPane.showMessageDialog(RemovePlexDialog.this, msg,
				AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
		return;
	      }
	      if (type.equals(EnumPlexType.NO_LOG)) {
		// Compares the count of chosen names, not of matched plexes, with all plexes: choosing
		// both of 2 mirrors is refused.
		if (list.size() == plexes.size()) {
		  VOptionPane.showMessageDialog(RemovePlexDialog.this,
	              AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_DELETE_ALL_PLEXES"),
		      AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
		  return;
		}
		reqHandler.deleteMirror(removeList, forced);
	      } else 
		reqHandler.deleteLog(removeList, forced);
	    }
	  } catch (XError ex) {
	    VOptionPane.showMessageDialog(RemovePlexDialog.this,
		  AllocatorRequestHandler.getFormattedString(ex),
		  AllocatorRequestHandler.getProductName(ex),
		  VOptionPane.ERROR_MESSAGE);
	    return;
	  }
	  // Reached only after a request call returns without an XError.
	  RemovePlexDialog.this.hide();
	  RemovePlexDialog.this.dispose();
        }
      });
    
    VCancelButton cancelButton = new VCancelButton();
    cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
    cancelButton.getAccessibleContext().setAccessibleDescription(bundle.getString("RemovePlexDialog_CANCEL_DESCRIPTION"));
    cancelButton.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
	  RemovePlexDialog.this.hide();
	  RemovePlexDialog.this.dispose();
        }
      });
    
    VHelpButton helpButton = new VHelpButton();
    helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
    helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
    helpButton.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
	  // The help topic follows the plex type only, not objType.
	  if (type.equals(EnumPlexType.NO_LOG))
	    AllocatorHelper.showDocument("SA_RemoveMirrorDialog", RemovePlexDialog.this);
	  else 
	    AllocatorHelper.showDocument("SA_RemoveLogDialog", RemovePlexDialog.this);
        }
      });
    
    VPanel buttonsPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);
    buttonsPanel.add(helpButton);

    VPanel buttonsMainPanel = new VPanel(new BorderLayout());
    buttonsMainPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
    buttonsMainPanel.add(buttonsPanel, BorderLayout.CENTER);
    buttonsMainPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
    return buttonsMainPanel;
  }

  /**
   * Initializes message bundle
   */
  private final void initBundle() {
    bundle = AllocatorLocalizedResource.getBundle(
		       "vrts/salloc/i18n/AllocatorResourceBundle");
  }

  /**
   * Uses the base-volume object type, so non-NO_LOG plexes are shown as logs.
   */
  public RemovePlexDialog(Frame parent, AllocatorRequestHandler reqHandler, ArrayList aDisks, ArrayList currPlexes) {
    super(parent, true);
    initBundle();
    // Checked before init, because init and getPlexCountPanel read the first plex.
    if (currPlexes == null || currPlexes.size() == 0) {
      throw new IllegalArgumentException("No plex passed");
    }
    this.plexes = currPlexes;
    this.availDisks = aDisks;
    this.reqHandler = reqHandler;
    this.objType = "vrts_vxvm_base_volume";
    init();
    this.setLocationRelativeTo(parent);
  }

  /**
   * Same as the other constructor, except objType decides whether non-NO_LOG plexes are labelled
   * as logs or mirrors.
   */
  public RemovePlexDialog(Frame parent, AllocatorRequestHandler reqHandler, ArrayList aDisks, ArrayList currPlexes, String objType) {
    super(parent, true);
    initBundle();
    if (currPlexes == null || currPlexes.size() == 0) {
      throw new IllegalArgumentException("No plex passed");
    }
    this.plexes = currPlexes;
    this.availDisks = aDisks;
    this.reqHandler = reqHandler;
    this.objType = objType;
    init();
    this.setLocationRelativeTo(parent);
  }
}
