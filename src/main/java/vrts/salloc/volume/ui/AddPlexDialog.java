/*
 * Builds a dialog that adds either mirrors or logs to a volume described by a PlexObject, worded
 * according to the plex type and an object-type string. A plex type of NO_LOG is always worded as
 * mirrors. Any other type is worded as logs only when the object type is "vrts_vxvm_base_volume",
 * which the four-argument constructor sets; otherwise it is worded as mirrors. A RAID5_LOG plex
 * also gets a log-type combo box and an extra layout row. On OK, the count and disk choices are
 * written into the PlexObject, which goes to addMirror for NO_LOG and to addLog for every other
 * type; OK, Cancel and Escape all end by disposing the dialog.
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.IncludeExcludeDiskPanel;
import vrts.salloc.common.ui.NumericTextListener;
import vrts.onegui.vm.widgets.Spinner;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;

/**
 * Dialog box which invokes the AddPlex functionality of Allocator.
 */

public class AddPlexDialog extends VBaseDialog
{
        /**
         * Count field shared by the spinner buttons and the OK handler, which parses it when OK is
         * clicked.
         */
        private VTextField plexCount;
        /**
         * Offers two disk lists plus an auto-select mode; the OK handler reads list one as
         * selected disks and list two as excluded disks.
         */
        private IncludeExcludeDiskPanel diskPanel;
        /**
         * The plex description is edited in place: OK writes the disk lists into it, and possibly
         * a new plex type, before sending it with the request.
         */
        private PlexObject plex;
        private int minimum;
        private AllocatorRequestHandler reqHandler;
        private AllocatorResource bundle;
        /**
         * Created only for a RAID5_LOG plex and null otherwise; the OK handler reads it only in
         * that case.
         */
        private VComboBox logType;
	/**
	 * Compared with "vrts_vxvm_base_volume" to choose log or mirror wording. It must be set before
	 * init, and it must be non-null unless the plex type is NO_LOG, since equals is called on it.
	 */
	private String objType;

    //
        // Initialize maincomponents of the dialog.
        //
        private final void init(ArrayList diskList)
        {
                // The count panel is built before the disk and button panels, because it creates
                // plexCount and logType, which the OK handler reads.
                VPanel plexCountPanel = getPlexCountPanel();
                diskPanel = new IncludeExcludeDiskPanel(diskList);
                VPanel mainPanel = new VPanel(new BorderLayout());
                VPanel upperPanel = new VPanel(new BorderLayout());
                upperPanel.add(plexCountPanel, "Center");
                upperPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "South");
                mainPanel.add(upperPanel, "North");
                mainPanel.add(diskPanel, "Center");
                mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
                VPanel buttonPanel = getButtonPanel();
                getContentPane().setLayout(new BorderLayout());
                getContentPane().add(mainPanel, "Center");
                getContentPane().add(buttonPanel, "South");
                setResizable(false);
                // Chooses the title word: NO_LOG gives MIRROR, and any other type gives LOG only
                // for the base-volume object type, else MIRROR. The word fills the single
                // placeholder of the ADD_PLEX pattern.
                EnumPlexType enumPlexType = plex.getPlexType();
                String plexOrLogTitle;
                Object [] msgformatArg = new Object [1];
                if (enumPlexType.equals(EnumPlexType.NO_LOG))
                {
                    msgformatArg[0] = bundle.getString("MIRROR");
                }
                else {

			if(objType.equals("vrts_vxvm_base_volume")){
                		msgformatArg[0] = bundle.getString("LOG");
			}
			else
			{
				msgformatArg[0] = bundle.getString("MIRROR");
			}
		}
                plexOrLogTitle = MessageFormat.format(bundle.getString("ADD_PLEX"), msgformatArg);
                setTitle(plexOrLogTitle);
                // The formatted title also serves as the accessible description, so the two always
                // match.
                getAccessibleContext().setAccessibleDescription(plexOrLogTitle);
                pack();
                // Escape disposes the dialog like Cancel does, without a request, whichever child
                // has the focus.
                ActionListener escapeAction = new ActionListener()
                {
                        public final void actionPerformed(ActionEvent e)
                        {
                                dispose();
                        }

                };
                getRootPane().registerKeyboardAction(escapeAction, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

    //
        // Return the panel with components for the number of logs/mirrors.
    //
        private final VPanel getPlexCountPanel()
        {
                AllocatorHelper.getLabelFont();
                VLabel volLabel = new VLabel(bundle.getString("VOLUME_NAME"));
                VLabel volName = new VLabel(plex.getVolumeName());
                volLabel.setLabelFor(volName);

                 // Makes the same choice as the title, but with the plural words, and fills the
                 // NUM_PLEX pattern for the count label.
                 EnumPlexType enumPlexType = plex.getPlexType();
                String plexCountLabelText;
                 Object [] msgformatArg = new Object [1];
		if (enumPlexType.equals(EnumPlexType.NO_LOG))
		{
			msgformatArg[0] = bundle.getString("MIRRORS");                }
                else
		{

			if(objType.equals("vrts_vxvm_base_volume")){
                		msgformatArg[0] = bundle.getString("LOGS");
			}
			else
			{
				msgformatArg[0] = bundle.getString("MIRRORS");
			}
                }
                plexCountLabelText = MessageFormat.format(bundle.getString("NUM_PLEX"), msgformatArg);
                VLabel plexCountLabel = new VLabel(plexCountLabelText);
                VLabel logTypeLabel = new VLabel(bundle.getString("LOG_TYPE"));
                // A RAID5_LOG plex offers a choice between the RAID5LOG and DCO labels; the OK
                // handler later compares the selected item with the DCO text to decide whether to
                // change the plex type.
                if(enumPlexType.equals(EnumPlexType.RAID5_LOG))
                {
                        String logTypeList[] = {bundle.getString("RAID5LOG"), bundle.getString("DCO")};
                        logType = new VComboBox(logTypeList);
                }
                plexCount = new VTextField(3);
                plexCount.getAccessibleContext().setAccessibleDescription(plexCountLabelText);
                plexCountLabel.setLabelFor(plexCount);
                // The numeric document is installed before setText, and the field starts at
                // minimum, i.e. "1".
                plexCount.setDocument(new NumericTextListener());
                plexCount.setText(String.valueOf(minimum));
                final Spinner spinner = new Spinner();
                JButton up = spinner.getIncrementButton();
                JButton down = spinner.getDecrementButton();
                // Increment: unparseable text is left alone; a value below minimum snaps to
                // minimum, otherwise one is added, e.g. "0" becomes "1" and "2" becomes "3".
                up.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                String text = plexCount.getText();
                                int value = minimum;
                                try
                                {
                                        value = (new Integer(text)).intValue();
                                }
                                catch (NumberFormatException nfe)
                                {
                                        return;
                                }
                                if (value < minimum)
                                        plexCount.setText(String.valueOf(minimum));
                                else
                                        plexCount.setText(String.valueOf(value+1));
                        }
                });
                // Decrement stops at minimum: "2" becomes "1", and "1" or "0" becomes "1";
                // unparseable text is left alone.
                down.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                String text = plexCount.getText();
                                int value = minimum;
                                try
                                {
                                        value = (new Integer(text)).intValue();
                                }
                                catch (NumberFormatException nfe)
                                {
                                        return;
                                }
                                if (value > minimum)
                                        plexCount.setText(String.valueOf(value-1));
                                else
                                        plexCount.setText(String.valueOf(minimum));
                        }
                });
                // Groups the field with the spinner on its right, so the layout places them
                // together as the single cell named plexCount.
                VPanel temp = new VPanel();
                temp.setLayout(new BorderLayout());
                temp.add(plexCount, "Center");
                temp.add(spinner, "East");

                // The constraint names must match those in buildHtmlString; the log-type pair is
                // added only for RAID5_LOG, which is also the only case where the layout string
                // has a third row.
                AllocatorLayout plexCountLayout = new AllocatorLayout(buildHtmlString());
                VPanel plexCountPanel = new VPanel(plexCountLayout);
                plexCountPanel.add(volLabel, "volNameLbl");
                plexCountPanel.add(volName, "volumeName");
                plexCountPanel.add(plexCountLabel, "plexCountLbl");
                plexCountPanel.add(temp, "plexCount");
                if(enumPlexType.equals(EnumPlexType.RAID5_LOG)){
                        plexCountPanel.add(logTypeLabel, "logTypeLbl");
                        plexCountPanel.add(logType, "logType");
                }

                // Placing the grid in the West of a BorderLayout keeps it at its preferred width
                // instead of stretching it across the dialog.
                VPanel returnPanel = new VPanel(new BorderLayout());
                returnPanel.add(plexCountPanel, "West");
                return returnPanel;
        }
    //
    //This method builds string to be interpreted by parser to create layout.
    //The Layout with the specified string builds layout for the add mirror dialog.
    //
        private final String buildHtmlString()
        {
                StringBuffer htmlString = new StringBuffer();
                // The row count and the third row both depend on RAID5_LOG, matching what
                // getPlexCountPanel adds: 3 rows with the log type, 2 rows without.
                if ((plex.getPlexType()).equals(EnumPlexType.RAID5_LOG))
                        htmlString.append("<table rows=3 cols=2 vgap=4 hgap=5>");
                else
                        htmlString.append("<table rows=2 cols=2 vgap=4 hgap=5>");

                htmlString.append("<tr>");
                htmlString.append("<td horz=LEFT component=volNameLbl>");
                htmlString.append("<td horz=LEFT component=volumeName>");
                htmlString.append("<tr>");
                htmlString.append("<td horz=LEFT component=plexCountLbl>");
                htmlString.append("<td horz=LEFT component=plexCount>");

                if ((plex.getPlexType()).equals(EnumPlexType.RAID5_LOG))
                {
                        htmlString.append("<tr>");
                        htmlString.append("<td horz=LEFT component=logTypeLbl>");
                        htmlString.append("<td horz=LEFT component=logType>");
                }
                htmlString.append("</table>");
                return htmlString.toString();
        }

    //
    // Get buttons panel.
    //
        private final VPanel getButtonPanel()
        {
                VOKButton okButton = new VOKButton();
                okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
                okButton.getAccessibleContext().setAccessibleDescription(bundle.getString("AddPlexDialog_OK_DESCRIPTION"));
		okButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                String text = plexCount.getText();
                                int num = minimum;
                                try
                                {
                                        num = (new Integer(text)).intValue();
                                }
                                catch (NumberFormatException nfe)
                                {
                                        // Unparseable text returns at once, leaving the dialog
                                        // open and the plex unchanged.
                                        return;
                                }
                                ArrayList selectedDisks = new ArrayList();
                                ArrayList excludedDisks = new ArrayList();
                                // In auto-select mode both lists stay empty, so any disks listed
                                // in the panel are not sent; otherwise the panel's two lists are
                                // passed on as they are.
                                if (!diskPanel.isAutoSelect())
                                {
                                        selectedDisks = diskPanel.getList1Disks();
                                        excludedDisks = diskPanel.getList2Disks();
                                }
                                // The first list goes to the selected disks and the second to the excluded
                                // disks.
                                plex.setSelectedDisks(selectedDisks);
				plex.setExcludedDisks(excludedDisks);
                                try
                                {
                                        EnumPlexType enumPlexType = plex.getPlexType();
                                        // Only NO_LOG goes to addMirror; every other type goes to
                                        // addLog, whatever the object type.
                                        if (enumPlexType.equals(EnumPlexType.NO_LOG))
                                        {
                                                reqHandler.addMirror(plex, num);
                                        }
                                        else
                                        {
                                                // For RAID5_LOG, selecting DCO rewrites the plex
                                                // type to DCO_LOG before addLog; the change stays in
                                                // the PlexObject even if the request then fails.
                                                if (enumPlexType.equals(EnumPlexType.RAID5_LOG))
                                                    if ((logType.getSelectedItem()).toString().equals(bundle.getString("DCO")))
                                                        plex.setPlexType(EnumPlexType.DCO_LOG);
                                                reqHandler.addLog(plex,num);
                                        }
                                }
                              catch (XError xError)
                                {
                                        // A failure is shown as the formatted XError text under
                                        // ERROR_TITLE; the dialog then closes anyway.
                                        JOptionPane.showMessageDialog(AddPlexDialog.this, AllocatorRequestHandler.getFormattedString(xError), bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                                }
                                // Reached after a success and after a reported failure alike.
                                hide();
                                dispose();
                        }

                });
                VCancelButton cancelButton = new VCancelButton();
                cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
                cancelButton.getAccessibleContext().setAccessibleDescription(bundle.getString("AddMapDialog_CANCEL_DESCRIPTION"));
		cancelButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                // Cancel closes the dialog without writing to the plex or sending
                                // a request.
                                hide();
                                dispose();
                        }
                });

                VHelpButton helpButton = new VHelpButton();
                helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
                helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
                helpButton.addActionListener(new ActionListener()
                                             {
                                                     public void actionPerformed(ActionEvent e)
                                                     {
                                                             // The help topic depends on the plex type alone:
                                                             // NO_LOG opens the mirror topic, and any other type,
                                                             // DCO_LOG included, opens the log topic.
                                                             if( (plex.getPlexType()).equals(EnumPlexType.NO_LOG) )
                                                                     AllocatorHelper.showDocument("SA_AddMirrorDialog", AddPlexDialog.this);
                                                             else
                                                                     AllocatorHelper.showDocument("SA_AddLogDialog", AddPlexDialog.this);
                                                     }
                                             });
                // OK, Cancel and Help sit centred in one row, with 5-pixel horizontal and 2-pixel
                // vertical gaps.
                VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
                buttonPanel.add(okButton);
                buttonPanel.add(cancelButton);
                buttonPanel.add(helpButton);

                VPanel borderPanel = new VPanel(new BorderLayout());
                borderPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "North");
                borderPanel.add(buttonPanel, "Center");
                borderPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
                return borderPanel;
        }

        /**
         * Must run before init: every label and title reads bundle, and the count field and
         * spinners read minimum.
         */
        private final void initDefaults()
        {
                bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
                minimum = 1;
        }

        /**
         * This form fixes the object type to "vrts_vxvm_base_volume", so every plex type other
         * than NO_LOG is worded as a log; plex, handler and object type are all set before init,
         * which reads them.
         */
        public AddPlexDialog(Frame parent, AllocatorRequestHandler reqHandler, ArrayList diskList, PlexObject plex)
        {
                super(parent, true);
                initDefaults();
                this.plex = plex;
                this.reqHandler = reqHandler;
		objType = "vrts_vxvm_base_volume";
                init(diskList);
                setLocationRelativeTo(parent);
        }

        /**
         * Takes the object type from the caller and stores it before init, because the title and
         * the count label are derived from it.
         */
        public AddPlexDialog(Frame parent, AllocatorRequestHandler reqHandler, ArrayList diskList, PlexObject plex,String type)
        {
                super(parent, true);
                initDefaults();
                this.plex = plex;
		this.objType = type;
                this.reqHandler = reqHandler;
                init(diskList);
                setLocationRelativeTo(parent);
        }



}
