/*
 * A dialog that offers free, uninitialized and inactive disks as replacements for one disk and
 * runs a recovery onto the chosen disk. When no candidates exist, the constructor shows a warning,
 * sets bNoOp and returns before building any content. Otherwise OK and Apply call
 * performOperation, which asks for confirmation and then configures a VmDiskRecover through the
 * injected action and runs it. Exceptions from that path are logged, and the dialog completes only
 * when performOperation returns true.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmReplaceDiskDialog
    extends VmTaskDialog {

  private VmDisk object;
  private GridBagConstraints gridBagConstraints;
  private VmIAction action;
  /**
   * True only when the constructor found no candidate disks and returned without setting a content
   * panel.
   */
  public boolean bNoOp;
  private Vector disksInList;
  private ImageList diskList;

  /**
   * Any exception from performOperation is logged and treated as failure. The wait cursor is
   * cleared on both paths.
   */
  protected
  void okAction(ActionEvent evt) {

    setWaitCursor(true);
    try {
      if (performOperation()) {
        super.okAction(evt);
      }
    }
    catch (Exception e) {
      Bug.warn("VmReplaceDiskDialog: " + e);
    }
    setWaitCursor(false);
  }

  protected
  void applyAction(ActionEvent evt) {
    setWaitCursor(true);
    try {
      if (performOperation()) {
        super.applyAction(evt);
      }
    }
    catch (Exception e) {
      Bug.warn("VmReplaceDiskDialog: " + e);
    }
    setWaitCursor(false);
  }

  protected
  void cancelAction(ActionEvent evt) {
    super.cancelAction(evt);
  }

  public
  void helpAction(ActionEvent evt) {
    showHelpDocument("ReplaceDiskDialog");
  }

  /**
   * Confirmation comes first, and declining returns false before the selection is read. An XError
   * from configuring or running the operation also returns false.
   */
  public
  boolean performOperation() {

    // the replacement disk chosen in the list, if any
    VmDisk selectedDisk = null;

    JFrame f = (JFrame)Environment.getParentFrame();
    String title = VxVmCommon.resource.getText("CONFIRM_ID");
    String message = VxVmCommon.resource.getText(
        "VmReplaceDiskDialog_UNIX_WARNING_ID");

    int response = VOptionPane.showConfirmationDialog(f, title, message,
                                                      false, false);

    if (response != VOptionPane.YES_ANSWER) {
      return false;
    }

    Vector daids = diskList.getSelectedObjects();

    // The list allows single selection, so only the first selected object is used. With nothing
    // selected, selectedDisk stays null and is passed to setDaid as null.
    if ( (daids != null) && (daids.size() > 0)) {
      selectedDisk = (VmDisk)daids.elementAt(0);
    }

    try {
      VmDiskRecover op = new VmDiskRecover(object);
      op.setDaid(selectedDisk);
      // The action configures the operation before it runs.
      action.configureOperation(op);
      op.doOperation();
    }
    catch (XError e) {
      Bug.warn("VmReplaceDiskDialog:: XError");
      return false;
    }
    return true;
  }

  //		The getDisksVector() function retrieves the free,
  //		uninitialized and inactive disks.

  private
  Vector getDisksVector() {

    // get list of disks
    // first set up some variables
    IData d = object.getIData();
    d.getParentContainer();
    Vector allDisks = new Vector();
    VmDisk other_than_this = object;
    Vector diskVector;
    // Candidates are concatenated in the order free, uninitialized, inactive, with each list
    // fetched through the disk's IData; addAll keeps any duplicates.
    diskVector = VmObjectFactory.getFreeDisks(d);

    diskVector.addAll(VmObjectFactory.getUninitializedDisks(d)); //add Uninitialized disks (disks with no partitions defined.)

    // Get Inactive disks as well
    diskVector.addAll(VmObjectFactory.getInactiveDisks(d));
    return diskVector;
  }

  private
  void init() {
    bNoOp = false;
    diskList = new ImageList();
  }

  public
  VmReplaceDiskDialog(VBaseFrame f, VmDisk iDisk, VmIAction action) {

    super(f, false,

          "VmReplaceDiskDialog_TITLE",
          iDisk);
    init();

    this.action = action;
    object = iDisk;

    VContentPanel content = new VContentPanel();
    VLabel label;

    label = new VLabel(VxVmCommon.resource.getText(
        "VmReplaceDiskDialog_SELECT_DISK_ID"));
    disksInList = getDisksVector();
    // With no candidates, the warning is shown and construction stops, so the caller should check
    // bNoOp before showing the dialog.
    if ( (disksInList == null) || (disksInList.size() == 0)) {
      VOptionPane.showMessageDialog(this,
               VxVmCommon.resource.getUMIMessage("VmReplaceDiskDialog_ERROR_ID", VLocalizedResource.WARNING),
              VxVmCommon.resource.getText("PRODUCT_NAME"),
          JOptionPane.WARNING_MESSAGE);
      bNoOp = true;
      return;
    }

    // Sorting is turned on before the list is filled, and the list allows only one selection.
    diskList.setSortEnabled(true);
    diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    diskList.setBorder(new EmptyBorder(0, 4, 0, 0));
    diskList.updateList(disksInList);
    diskList.setListEnabled(true);

    // Selecting the first row means OK has a disk to use even if the user never clicks the list.
    if (diskList.getModel().getSize() > 0) {
      diskList.setSelectedIndex(0);
    }
    VScrollPane listScroller = new VScrollPane(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    listScroller.setViewportView(diskList);
    listScroller.setBorder(new EtchedBorder());

    showGeneralInformation(true);
    setGeneralInformationIcon(VxVmImages.DISK_LARGE);
    setGeneralInformationText(VxVmCommon.resource.getText(
        "VmReplaceDiskDialog_GENINFO"));

    // The label sits in row 0 anchored west, and the scrolling list in row 1 fills and stretches
    // in both directions.
    content.setAnchorConstraints(GridBagConstraints.WEST);
    content.add(label);

    content.setFillConstraints(GridBagConstraints.BOTH);
    content.setWeightConstraints(1.0, 1.0);
    content.setGridy(1);
    content.add(listScroller);

    label.setLabelFor(diskList);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmReplaceDiskDialog_SELECT_DISK_ID"), label);
    label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
        "VmReplaceDiskDialog_SELECT_DISK_DESCR"));

    setVContentPanel(content);

    showApply(false);
    pack();

  }
}
