package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VoConstants;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;

/**
 * Dialog of the library: a general information area and an info line at the top, the content
 * panel in the middle (with an optional detail area below it) and the action panel at the bottom.
 * The action panel's buttons call the okAction, applyAction, resetAction, cancelAction and
 * helpAction hooks. The dialog closes when the console shuts down.
 */
public class VDialog extends javax.swing.JDialog implements VShutdownListener, VButtonAction {

    /**
     * the body of the dialog
     */
    protected VContentPanel contentPanel;

    /**
     * the button bar
     */
    protected VActionPanel actionPanel;

    private final JPanel top;
    private final JPanel generalInfo;
    private final JLabel generalInfoText;
    private final VInfoArea infoArea;
    private final JPanel center;
    private VInternalDPContainer detailContainer;
    private VBaseFrame owner;

    private static Point lastLocation = null;

    /**
     * @param owner the frame that owns the dialog
     * @param title the title
     * @param modal whether the dialog blocks its owner
     * @param resizable whether the user may resize it
     */
    public VDialog(VBaseFrame owner, String title, boolean modal, boolean resizable) {
        super(owner, title, modal);
        this.owner = owner;
        setResizable(resizable);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        generalInfoText = new JLabel();
        generalInfo = new JPanel(new BorderLayout());
        generalInfo.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        generalInfo.add(generalInfoText, BorderLayout.CENTER);
        generalInfo.setVisible(false);
        infoArea = new VInfoArea("");
        infoArea.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        infoArea.setVisible(false);
        top = new JPanel(new BorderLayout());
        top.add(generalInfo, BorderLayout.NORTH);
        top.add(infoArea, BorderLayout.SOUTH);
        center = new JPanel(new BorderLayout());
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelAction(new ActionEvent(VDialog.this, ActionEvent.ACTION_PERFORMED, "close"));
            }
        });
        VDialogRegistry.getDialogRegistry().addShutdownListener(this);
    }

    /**
     * Puts the body into the dialog, replacing the earlier one.
     */
    public void setVContentPanel(VContentPanel panel) {
        if (contentPanel != null) {
            center.remove(contentPanel);
        }
        contentPanel = panel;
        if (panel != null) {
            center.add(panel, BorderLayout.CENTER);
        }
        // joined again under the layout the content pane has now (a subclass may have set its own)
        getContentPane().add(top, BorderLayout.NORTH, 0);
        getContentPane().add(center, BorderLayout.CENTER, 1);
        center.revalidate();
    }

    /**
     * @return the body of the dialog
     */
    public VContentPanel getVContentPanel() {
        return contentPanel;
    }

    /**
     * Puts the button bar into the dialog; its clicks without a receiver of their own come to
     * this dialog's hooks.
     */
    public void setVActionPanel(VActionPanel panel) {
        if (actionPanel != null) {
            getContentPane().remove(actionPanel);
        }
        actionPanel = panel;
        if (panel != null) {
            panel.setDefaultAction(this);
            getContentPane().add(panel, BorderLayout.SOUTH);
        }
        getContentPane().validate();
    }

    /**
     * @return the button bar
     */
    public VActionPanel getVActionPanel() {
        return actionPanel;
    }

    /**
     * Adds the expandable detail area below the body.
     */
    public void setDetailPanel(VDetailPanel dp) {
        if (detailContainer != null) {
            center.remove(detailContainer);
        }
        detailContainer = new VInternalDPContainer(this, dp, VoConstants.guiLocalizedResource);
        center.add(detailContainer, BorderLayout.SOUTH);
        center.revalidate();
    }

    public void setWaitCursor(boolean wait) {
        Cursor c = wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null;
        getRootPane().setCursor(c);
        getContentPane().setCursor(c);
    }

    /**
     * Enter pressed: clicks OK when it is shown and enabled.
     */
    public void activateDefault() {
        if (actionPanel != null) {
            VButton ok = actionPanel.getOkButton();
            if (ok.isVisible() && ok.isEnabled()) {
                ok.doClick();
            }
        }
    }

    public void setGeneralInformationText(String text) {
        generalInfoText.setText(text);
    }

    public void setGeneralInformationIcon(ImageIcon icon) {
        generalInfoText.setIcon(icon);
    }

    public void showGeneralInformation(boolean show) {
        generalInfo.setVisible(show);
    }

    public void setInfoMessage(String text) {
        infoArea.setInfoMessage(text);
        infoArea.setVisible(text != null && text.length() > 0);
    }

    public void clearMessage() {
        setInfoMessage(null);
    }

    /**
     * Places the dialog below its owner (or in the screen's centre when there is none showing).
     */
    public void center() {
        if (owner != null && owner.isShowing()) {
            lastLocation = VGuiUtil.getDialogLocation(owner, this, null);
            setLocation(lastLocation);
        } else {
            setLocationRelativeTo(null);
        }
    }

    /**
     * Shows or hides the dialog; one that was not sized before it is shown is laid out at its
     * preferred size first, and one that was not placed is placed by its owner.
     */
    public void setVisible(boolean b) {
        if (b && getWidth() == 0 && getHeight() == 0) {
            pack();
        }
        if (b && !isShowing() && getX() == 0 && getY() == 0) {
            // the window of a packed dialog is made again where it is placed: a late notice of its
            // packing could otherwise move it back to the corner
            removeNotify();
            center();
        }
        super.setVisible(b);
    }

    /**
     * Routes the action panel's clicks to the hooks.
     */
    public void buttonAction(ActionEvent e, VAction action) {
        if (action == VAction.OK) {
            okAction(e);
        } else if (action == VAction.APPLY) {
            applyAction(e);
        } else if (action == VAction.RESET) {
            resetAction(e);
        } else if (action == VAction.CANCEL || action == VAction.CLOSE) {
            cancelAction(e);
        } else if (action == VAction.HELP) {
            helpAction(e);
        }
    }

    /**
     * OK: closes the dialog. Subclasses do their work first.
     */
    protected void okAction(ActionEvent e) {
        dispose();
    }

    /**
     * Apply: the work is done, the dialog stays; Apply and Reset wait for the next change.
     */
    protected void applyAction(ActionEvent e) {
    }

    /**
     * Reset: the body takes its first values again.
     */
    protected void resetAction(ActionEvent e) {
        if (contentPanel != null) {
            contentPanel.reset();
        }
    }

    /**
     * Cancel: closes the dialog.
     */
    protected void cancelAction(ActionEvent e) {
        dispose();
    }

    /**
     * Help: subclasses show their help.
     */
    protected void helpAction(ActionEvent e) {
    }

    /**
     * The console shuts down: the dialog closes.
     */
    public void shutdown(VShutdownEvent evt) {
        dispose();
    }

    public void dispose() {
        VDialogRegistry.getDialogRegistry().removeShutdownListener(this);
        super.dispose();
    }
}
