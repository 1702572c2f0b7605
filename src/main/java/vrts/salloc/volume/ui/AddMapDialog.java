/*
 * Builds a dialog that asks how many maps to add to one volume and which disks to use, then sends
 * the request through the handler's addMap call. The constructor first loads the resource bundle
 * and sets the minimum of 1, then stores the volume and handler, and only then calls init, because
 * the panel builders read all of these. init assembles three parts: the count panel, a disk panel
 * built from the supplied list, and the button panel. The spinner buttons and the OK handler all
 * share the mapCount text field. OK, Cancel and the Escape key each end by disposing the dialog,
 * but only OK issues a request.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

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
import vrts.salloc.common.ui.AssignDiskPanel;
import vrts.salloc.common.ui.NumericTextListener;
import vrts.onegui.vm.widgets.Spinner;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Dialog box which invokes the AddMap functionality of Allocator.
 */

public class AddMapDialog extends VBaseDialog
{
        /**
         * Holds the map count as text; the spinner buttons rewrite it and the OK handler parses it
         * at click time, so it is the only place the count lives.
         */
        private VTextField mapCount;
        /**
         * Built in init from the disk list passed to the constructor; the OK handler turns its
         * selected disk names into a storage rule.
         */
        private AssignDiskPanel diskPanel;
        /**
         * Volume whose name is shown and which is handed to addMap; it must be set before init
         * runs, since the count panel reads its name.
         */
        private VolumeCreationData vol;
        /**
         * Lowest count the spinner produces and the field's starting value; set to 1 in
         * initDefaults before any widget reads it.
         */
        private int minimum;
        private AllocatorRequestHandler reqHandler;
        private AllocatorResource bundle;

    //
        // Initialize maincomponents of the dialog.
    //
        private final void init(ArrayList diskList)
        {
                // The count panel is built first, so mapCount exists before the button panel's OK
                // handler can ever read it; a separator sits under it and the disk panel takes the
                // centre.
                VPanel mapCountPanel = getMapCountPanel();
                diskPanel = new AssignDiskPanel(diskList);
                VPanel mainPanel = new VPanel(new BorderLayout());
                VPanel upperPanel = new VPanel(new BorderLayout());
                upperPanel.add(mapCountPanel, "Center");
                upperPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "South");
                mainPanel.add(upperPanel, "North");
                mainPanel.add(diskPanel, "Center");
                mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
                VPanel buttonPanel = getButtonPanel();
                getContentPane().setLayout(new BorderLayout());
                getContentPane().add(mainPanel, "Center");
                getContentPane().add(buttonPanel, "South");
                // The dialog cannot be resized, so the size that pack computes from the panels'
                // preferred sizes is final.
                setResizable(false);
                setTitle(bundle.getString("ADD_MAP"));
                pack();
                // Escape closes the dialog like Cancel does, without sending a request;
                // WHEN_IN_FOCUSED_WINDOW makes it fire whichever child holds the focus.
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
        // Return the panel with components for the number of maps.
        //
        private final VPanel getMapCountPanel()
        {
                AllocatorHelper.getLabelFont();
                VLabel volLabel = new VLabel(bundle.getString("VOLUME_NAME"));
                VLabel volName = new VLabel(vol.getVolumeName());
                volLabel.setLabelFor(volName);
                VLabel mapCountLabel = new VLabel(bundle.getString("NUMBER_OF_MAP_TO_ADD"));
                mapCount = new VTextField(3);
                // The numeric document is installed before setText, so the initial text goes into
                // that document; the field starts at minimum, i.e. "1".
                mapCount.setDocument(new NumericTextListener());
                mapCount.setText(String.valueOf(minimum));
                mapCount.getAccessibleContext().setAccessibleDescription(bundle.getString("NUMBER_OF_MAP_TO_ADD"));
                mapCountLabel.setLabelFor(mapCount);

                final Spinner spinner = new Spinner();
                JButton up = spinner.getIncrementButton();
                JButton down = spinner.getDecrementButton();
                // Increment: unparseable text, such as an empty field, is left unchanged; a value
                // below minimum snaps to minimum, otherwise one is added, e.g. "0" becomes "1" and
                // "3" becomes "4".
                up.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                String text = mapCount.getText();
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
                                        mapCount.setText(String.valueOf(minimum));
                                else
                                        mapCount.setText(String.valueOf(value+1));
                        }

                });
                // Decrement never goes below minimum: "3" becomes "2", while "1" or "0" becomes
                // "1"; unparseable text is left as it is.
                down.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                String text = mapCount.getText();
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
                                        mapCount.setText(String.valueOf(value-1));
                                else
                                        mapCount.setText(String.valueOf(minimum));
                        }
                });
                // Groups the text field with the spinner on its right, so the layout places them
                // together as the single cell named mapCount.
                VPanel temp = new VPanel();
                temp.setLayout(new BorderLayout());
                temp.add(mapCount, "Center");
                temp.add(spinner, "East");

                // The constraint strings used below must match the component names in the layout
                // string from buildHtmlString, which ties each widget to its cell.
                AllocatorLayout mapCountLayout = new AllocatorLayout(buildHtmlString());
                VPanel mapCountPanel = new VPanel(mapCountLayout);
                mapCountPanel.add(volLabel, "volNameLbl");
                mapCountPanel.add(volName, "volumeName");
                mapCountPanel.add(mapCountLabel, "mapCountLbl");
                mapCountPanel.add(temp, "mapCount");

                // Placing the grid in the West of a BorderLayout keeps it at its preferred width
                // on the left, instead of stretching it across the dialog.
                VPanel returnPanel = new VPanel(new BorderLayout());
                returnPanel.add(mapCountPanel, "West");
                return returnPanel;
        }


        //
        //This method builds string to be interpreted by parser to create layout.
        //The Layout with the specified string builds layout for the add map dialog.
        //
        private final String buildHtmlString()
        {
                // Describes a 2x2 grid: row one holds the volume label and name, and row two holds
                // the count label and the field with its spinner. Each component name here is the
                // constraint used in getMapCountPanel.
                StringBuffer htmlString = new StringBuffer();
                htmlString.append("<table rows=2 cols=2 vgap=4 hgap=5>");
                htmlString.append("<tr>");
                htmlString.append("<td horz=LEFT component=volNameLbl>");
                htmlString.append("<td horz=LEFT component=volumeName>");
                htmlString.append("<tr>");
                htmlString.append("<td horz=LEFT component=mapCountLbl>");
                htmlString.append("<td horz=LEFT component=mapCount>");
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
                okButton.getAccessibleContext().setAccessibleDescription(bundle.getString("AddMapDialog_OK_DESCRIPTION"));
		okButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent e)
                        {
                                int value = minimum;
                                String text = mapCount.getText();
                                try
                                {
                                        value = (new Integer(text)).intValue();
                                }
                                catch (NumberFormatException nfe)
                                {
                                        // Text that is not an int, for example an empty field or a
                                        // number too large for int, shows no message and leaves
                                        // the dialog open.
                                        return;
                                }
                                // A count of zero or less is rejected with a warning, and the
                                // dialog stays open for correction.
                                if (value <= 0)
                                {
	                                VOptionPane.showMessageDialog(AddMapDialog.this, AllocatorUMIResource.getUMIMessage("WARNING.INVALID_MAP_COUNT"), AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
                                        return;
                                }
	                        // The names of the disks selected in the disk panel become the storage
	                        // rule sent with the request.
	                        String use = AllocatorHelper.generateUseStorageRule(diskPanel.getSelectedDiskNames());
                                try
                                {
                                        reqHandler.addMap(vol, value,use);
                                }
                                catch (XError xError)
                                {
		 		        // A failed request is reported with the message and title taken from the
		 		        // XError; the dialog still closes afterwards.
		 		        String error = AllocatorRequestHandler.getErrorFromOutputPropSet(xError);
			                String title = AllocatorRequestHandler.getProductName(xError);
                                        VOptionPane.showMessageDialog(AddMapDialog.this, error, title, JOptionPane.ERROR_MESSAGE);
                                }
                                // Reached after a success and after a reported failure alike, so
                                // every OK that gets past validation ends the dialog.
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
						// Opens the help topic keyed SA_AddMapDialog, with this dialog as its
						// owner.
						AllocatorHelper.showDocument("SA_AddMapDialog", AddMapDialog.this);	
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
	 * Must run before init: every label, title and mnemonic reads bundle, and the count field and
	 * spinners read minimum.
	 */
	private final void initDefaults()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
                minimum = 1;
	}

	/**
	 * vol and reqHandler are assigned before init because getMapCountPanel and the OK handler use
	 * them; the accessible name and description are set last, once the dialog is built and centred
	 * on the parent.
	 */
	public AddMapDialog(Frame parent, AllocatorRequestHandler reqHandler, VolumeCreationData vol, ArrayList diskList)
	{
		super(parent, true);
		initDefaults();
		this.vol = vol;
		this.reqHandler = reqHandler;
		init(diskList);
		setLocationRelativeTo(parent);
		getAccessibleContext().setAccessibleDescription(bundle.getString("AddMapDialog_DESCRIPTION"));
		getAccessibleContext().setAccessibleName(bundle.getString("ADD_MAP"));
        }
}
