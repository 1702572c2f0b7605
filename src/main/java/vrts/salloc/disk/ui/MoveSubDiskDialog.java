/*
 * Shows a dialog where the user picks one target disk and then sends a single evacuate request for
 * sdName on volName. The request carries a use-storage rule for the picked disk and an evacuation
 * rule naming diskName. The constructor stores the names, pool object and handler before init
 * builds the chooser and the OK, Cancel and Help buttons. A failed request shows its message and
 * leaves the dialog open.
 */
package vrts.salloc.disk.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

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

public class MoveSubDiskDialog extends VBaseDialog {

    private AllocatorResource bundle;
    private AssignDiskPanel listPanel;

    /**
     * sdName and volName are passed straight into the request; diskName goes only into the
     * evacuation rule.
     */
    private String sdName;
    private String diskName;
    private String volName;

    /**
     * Supplies the disk-group name for the request.
     */
    private StoragePoolObject spObject;
    private AllocatorRequestHandler reqHandler;

    private final void init(ArrayList diskList) {

        /*
        **  Assemble all the parts.
        **
        */

        listPanel = new AssignDiskPanel(diskList);
        listPanel.setBorder(VBorderFactory.createEmptyBorder(20, 20, 10, 20));
        // Limits the chooser to one disk at a time, so the use rule is built from a single choice.
        listPanel.setSingleSelectionMode();

        // Unlike the evacuate dialog there is no description panel here: the chooser fills the
        // centre and the buttons sit below it.
        VPanel buttonPanel = getButtonPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    private final VPanel getButtonPanel() {

        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("OK_MNEMONIC")));
        okButton.getAccessibleContext().setAccessibleDescription(
                               bundle.getString("MoveSubDiskDialog_OK_DESCRIPTION"));
        // Builds both rules and sends one request. generateEvacStorageRule takes a list, so
        // diskName is wrapped in a one-element list.
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                ArrayList selDiskNames = listPanel.getSelectedDiskNames();
                try {
                    ArrayList evacDiskList = new ArrayList();
                    evacDiskList.add(diskName);                    
                    String useDiskRule = AllocatorHelper.generateUseStorageRule(selDiskNames);
                    String evacDiskRule = AllocatorHelper.generateEvacStorageRule(evacDiskList);
                    reqHandler.evacuateObject(spObject.getDgName(), volName, 
                            sdName, 5, 
                            useDiskRule, evacDiskRule);
                } catch (XError excep) {
                    // The XError is turned into a readable message and shown with this dialog as
                    // parent; the return then keeps the dialog open so another disk can be picked.
                    String errMsg = AllocatorRequestHandler.getFormattedString(excep);
                    VOptionPane.showMessageDialog(MoveSubDiskDialog.this, errMsg, 
                                                  bundle.getString("PRODUCT_NAME"),
                                                  VOptionPane.ERROR_MESSAGE);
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
                           bundle.getString("MoveSubDiskDialog_CANCEL_DESCRIPTION"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Cancel closes the dialog without sending any request.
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
                    "SA_MoveSubDiskDialog", 
                        MoveSubDiskDialog.this);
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
     * All names and the handler are stored before init, because the OK listener it creates reads
     * them. The bundle is loaded first because setTitle and the button setup read from it.
     */
    public MoveSubDiskDialog(Frame frame, String sdName, String diskName, String volName, StoragePoolObject spObject, 
                         ArrayList diskList, AllocatorRequestHandler handler) {
        super(frame, true);
        initBundle();
        this.spObject = spObject;
        reqHandler = handler;
        this.sdName = sdName;
        this.diskName = diskName;
        this.volName = volName;
        setTitle(bundle.getString("MOVE_SUBDISK"));

        init(diskList);
        setLocationRelativeTo(frame);
    }
}
