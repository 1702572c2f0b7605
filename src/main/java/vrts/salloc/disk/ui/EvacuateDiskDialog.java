/*
 * Shows a dialog where the user picks disks and then sends one evacuate request per given volume;
 * each request names the same disk and a use-storage rule built from the picked disks. The
 * constructor stores the disk name, volume list, pool object and handler before init, because the
 * OK handler reads all of them. The chooser is built from the caller's disk list, with an icon and
 * description above it and OK, Cancel and Help below. A failed request shows its message and
 * leaves the dialog open.
 */
package vrts.salloc.disk.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.AssignDiskPanel;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

public class EvacuateDiskDialog extends VBaseDialog {

    private AllocatorResource bundle;
    private AssignDiskPanel listPanel;

    /**
     * Disk named in every evacuate request this dialog sends.
     */
    private String evacDiskName;
    /**
     * Volumes that each get one request. If the list is empty, OK sends nothing and just closes
     * the dialog.
     */
    private ArrayList volNames;

    /**
     * Supplies the disk-group name passed with each request.
     */
    private StoragePoolObject spObject;
    private AllocatorRequestHandler reqHandler;

    /**
     * The caller's diskList fills the chooser; the description sits above it and the buttons
     * below.
     */
    private final void init(ArrayList diskList) {

        /*
        **  Assemble all the parts.
        **
        */

        listPanel = new AssignDiskPanel(diskList);
        listPanel.setBorder(VBorderFactory.createEmptyBorder(20, 20, 10, 20));
        VPanel buttonPanel = getButtonPanel();
        VPanel labelPanel = getLabelPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelPanel, BorderLayout.NORTH);
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Places the icon to the left of the description text, with a separator underneath to set both
     * apart from the chooser.
     */
    private final VPanel getLabelPanel() {
        VPanel panel = new VPanel(new BorderLayout(5, 0));
        ImageIcon icon = new ImageIcon(getClass().getResource(bundle.getString("LUN32_GIF")));
        VLabel desc = new VLabel(bundle.getString("EVACUATE_DISK_DESCRIPTION"));
        panel.add(new VLabel(icon), BorderLayout.WEST);
        panel.add(desc, BorderLayout.CENTER);
        panel.setBorder(VBorderFactory.createEmptyBorder(5, 10, 10, 10));

        VPanel wrapper = new VPanel(new BorderLayout());
        wrapper.add(panel, BorderLayout.CENTER);
        wrapper.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
        return wrapper;
    }

    private final VPanel getButtonPanel() {

        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("OK_MNEMONIC")));
        okButton.getAccessibleContext().setAccessibleDescription(
                               bundle.getString("EvacuateDiskDialog_OK_DESCRIPTION"));
        // The rule is built once from the picked disks and reused for every volume. Requests go
        // out in list order, and an XError ends the loop. Volumes before the failing one have
        // already been sent and those after it are skipped, so pressing OK again resends from the
        // first volume.
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                ArrayList selDiskNames = listPanel.getSelectedDiskNames();
                try {
                    String useDiskRule = AllocatorHelper.generateUseStorageRule(selDiskNames);
                    for (Iterator iter = volNames.iterator(); iter.hasNext(); ) {
                        String volName = iter.next().toString();
                        // The last argument is null here, whereas the sub-disk move dialog passes
                        // an evacuation rule in that position.
                        reqHandler.evacuateObject(spObject.getDgName(), volName, 
                            evacDiskName, 4, 
                            useDiskRule, null);
                    }
                } catch (XError excep) {
                    String errMsg = AllocatorRequestHandler.getFormattedString(excep);
                    VOptionPane.showMessageDialog(EvacuateDiskDialog.this, errMsg, 
                                                  bundle.getString("PRODUCT_NAME"),
                                                  VOptionPane.ERROR_MESSAGE);
                    // Returning here skips the hide and dispose below, so the dialog stays up
                    // after the error.
                    return;
                }
                hide();
                dispose();
            }
        });

        VCancelButton cancelButton = new VCancelButton();
        cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("CANCEL_MNEMONIC")));
        cancelButton.getAccessibleContext().setAccessibleDescription(
                           bundle.getString("EvacuateDiskDialog_CANCEL_DESCRIPTION"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                hide();
                dispose();
            }
        });
   
        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("HELP_MNEMONIC")));
        helpButton.getAccessibleContext().setAccessibleDescription(
                               bundle.getString("HELP"));
        helpButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                AllocatorHelper.showDocument(
                    "SA_EvacuateDiskDialog", 
                        EvacuateDiskDialog.this);
            }
        });

        VPanel panel = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        panel.add(okButton);
        panel.add(cancelButton);
        panel.add(helpButton);

        VPanel wrapperPanel = new VPanel(new BorderLayout());

        wrapperPanel.add(new JSeparator(SwingConstants.HORIZONTAL), 
                                        BorderLayout.NORTH);
        wrapperPanel.add(panel, BorderLayout.CENTER);
        wrapperPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

        return wrapperPanel;
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle (
            "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * volNames is stored by reference and not copied, so any change the caller makes before OK is
     * pressed shows up in the requests.
     */
    public EvacuateDiskDialog(Frame frame, String diskName, ArrayList volNames, StoragePoolObject spObject, 
                         ArrayList diskList, AllocatorRequestHandler handler) {
        super(frame, true);
        initBundle();
        this.spObject = spObject;
        reqHandler = handler;
        this.evacDiskName = diskName;
        this.volNames = volNames;
        setTitle(bundle.getString("EVACUATE_DISK"));
        init(diskList);
        setLocationRelativeTo(frame);
    }
}
