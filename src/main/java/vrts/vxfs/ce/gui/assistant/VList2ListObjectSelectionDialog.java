/*
 * A selection dialog for picking several objects at once. The objects start in the left list of a
 * two-list panel, and the user moves the wanted ones to the right list. On OK the right list
 * becomes the superclass's selected objects, but only when it holds at least one object. Otherwise
 * a warning with a settable message appears and the superclass's OK handling is skipped. The label
 * text, pane titles and warning text can be changed after construction.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ListCellRenderer;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.VISISCommon;

public class VList2ListObjectSelectionDialog extends VObjectSelectionDialog
    implements ItemListener
{
    private Vector m_objects = null;
    private List2ListPanel m_objList2List = null;
    /**
     * Default label text, kept when a constructor gets a null selectObjectText.
     */
    private String m_strSelectObjectText = "Select Object :";
    private VLabel m_selectlbl = null;
    /**
     * Text of the warning shown when OK is pressed with the right list empty;
     * setErrorMessageToBeShown replaces it.
     */
    private String m_strErrorMessage = "Select Objects to perform task.";


    public VList2ListObjectSelectionDialog(VBaseFrame baseframe,
            String title, String info,
            IObjectSelectionListener listener,
            Vector objects)
    {
        this(baseframe, title, info, listener, null, null, objects);
    }

    public VList2ListObjectSelectionDialog(VBaseFrame baseframe,
            String title, String info,
            IObjectSelectionListener listener,
            String selectObjectText, Vector objects)
    {
        this(baseframe, title, info, listener, selectObjectText, null, objects);
    }

    public VList2ListObjectSelectionDialog(VBaseFrame baseframe,
            String title, String info,
            IObjectSelectionListener listener,
            String selectObjectText, ListCellRenderer renderer,
            Vector objects)
    {
        super(baseframe, title, info, listener);
        // Set before buildUI because getContentPanel copies this text into the label.
        if(null != selectObjectText)
            m_strSelectObjectText = selectObjectText;
        m_objects = objects;
        // buildUI creates the two-list panel, so it must run before initData fills it.
        buildUI();
        initData();
        setComboBoxRenderer(renderer);
        initListeners();
    }

    private void buildUI()
    {
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(getContentPanel());
    }

    private void initData()
    {
        // Every object starts in the left list and the right list starts empty, so OK is refused
        // until the user moves at least one across.
        m_objList2List.addList1Objects(m_objects);
    }

    public void setSelectObjectText(String selectObjectText)
    {
        m_strSelectObjectText = selectObjectText;
        // The label already exists, so its text is updated along with the field.
        m_selectlbl.setText(m_strSelectObjectText);
    }

    public void setErrorMessageToBeShown(String errorMessage)
    {
        m_strErrorMessage = errorMessage;
    }

    public void setLeftPaneTitle(String title)
    {
        // Replaces the fixed left title set in getContentPanel.
        m_objList2List.setLeftPaneTitle(title);
    }

    public void setRightPaneTitle(String title)
    {
        // Replaces the fixed right title set in getContentPanel.
        m_objList2List.setRightPaneTitle(title);
    }

    public void setComboBoxRenderer(ListCellRenderer renderer)
    {
        if(null == renderer)
        {
            renderer = new VObjectNameCellRenderer();
        }
    }

    private void initListeners()
    {
    }

    public void itemStateChanged(ItemEvent e)
    {
    }

    public void okAction(ActionEvent e)
    {
        // The right-hand objects are stored as the selection before super.okAction runs. On
        // failure the warning uses the active frame as parent and this dialog's title as caption.
        if(verifyOptions())
        {
            super.setSelectedObjects(m_objList2List.getAllList2Objects());
            super.okAction(e);
        }
        else
            VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
                    m_strErrorMessage, super.getTitle(),
                    VOptionPane.WARNING_MESSAGE);
    }

    public boolean verifyOptions()
    {
        // True only when the right list holds at least one object; a size of zero means nothing
        // was chosen.
        if( 0 == m_objList2List.getAllList2Objects().size())
            return false;
        else
            return true;
    }

    private VContentPanel getContentPanel()
    {
        VContentPanel panel = new VContentPanel();

        m_selectlbl = new VLabel();
        m_selectlbl.setText(m_strSelectObjectText);
        m_objList2List = new List2ListPanel();
        // Fixed English pane titles by default; the two title setters override them.
        m_objList2List.setLeftPaneTitle("Select Object");
        m_objList2List.setRightPaneTitle("Selected Objects");
        m_objList2List.setPreferredSize(new Dimension(400, 200));
        // The label sits in row 0 and the lists in row 1.
        GridBagConstraints labelConstraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        labelConstraints.insets = new Insets(0, 10, 0, 10);
        panel.add(m_selectlbl, labelConstraints);
        GridBagConstraints listConstraints = getConstraints(0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        listConstraints.insets = new Insets(0, 10, 0, 10);
        panel.add(m_objList2List, listConstraints);
        return panel;
    }

    private GridBagConstraints getConstraints(int gridx, int gridy, int anchor, int fill)
    {
        // A fresh object on each call, so the insets set for the label do not leak onto the list
        // panel.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.anchor = anchor;
        constraints.fill = fill;
        return constraints;
    }
}
