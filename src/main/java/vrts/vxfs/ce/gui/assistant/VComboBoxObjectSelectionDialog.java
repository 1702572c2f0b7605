/*
 * A selection dialog that shows a list of objects in one combo box and keeps the superclass's
 * selected object in step with the combo's current item. The shorter constructors chain to the
 * full one. The full constructor builds the panel and loads the objects into a combo model. It
 * then selects the first object, installs a renderer and only then registers the dialog as the
 * combo's item listener. The objects must be VISISObject instances, since the selection sync casts
 * to that type and the default renderer reads their names.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListCellRenderer;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.objects.VISISObject;

public class VComboBoxObjectSelectionDialog extends VObjectSelectionDialog
    implements ItemListener
{
    /**
     * The caller's objects, loaded into the combo model by initData.
     */
    private Vector m_objects = null;
    private VoComboBox m_objCmbBox = null;
    /**
     * Default label text, kept when a constructor gets a null selectObjectText.
     */
    private String m_strSelectObjectText = "Select Object :";
    private VLabel m_selectlbl = null;
    private VButton m_detailsButton = null;

    public VComboBoxObjectSelectionDialog(VBaseFrame baseframe,
                                          String title, String info, IObjectSelectionListener listener,
                                          Vector objects)
    {
        // Passing null for both the label text and the renderer falls back to the default text and
        // to VObjectNameCellRenderer.
        this(baseframe, title, info, listener, null, null, objects);
    }

    public VComboBoxObjectSelectionDialog(VBaseFrame baseframe,
                                          String title, String info, IObjectSelectionListener listener,
                                          String selectObjectText, Vector objects)
    {
        this(baseframe, title, info, listener, selectObjectText, null, objects);
    }

    public VComboBoxObjectSelectionDialog(VBaseFrame baseframe,
                                          String title, String info, IObjectSelectionListener listener,
                                          String selectObjectText, ListCellRenderer renderer, Vector objects)
    {
        super(baseframe, title, info, listener);
        // The text is set before buildUI because getContentPanel copies it into the label when it
        // builds the panel.
        if(null != selectObjectText)
        {
            m_strSelectObjectText = selectObjectText;
        }
        m_objects = objects;
        // buildUI creates the combo box, so it must come before initData and setComboBoxRenderer,
        // which both use it. The listener is added last, so loading and selecting the first item
        // trigger no itemStateChanged call here.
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
        m_objCmbBox.setModel(new DefaultComboBoxModel(m_objects));
        // Index 0 needs at least one object, since JComboBox rejects an index past the end of its
        // list. As no listener is attached yet, the first item is copied into the superclass
        // selection by hand on the next line.
        m_objCmbBox.setSelectedIndex(0);
        super.setSelectedObject((VISISObject)((DefaultComboBoxModel)m_objCmbBox.getModel()).getSelectedItem());
    }

    public void setSelectObjectText(String selectObjectText)
    {
        // The label is already built, so its text is updated as well as the field.
        m_strSelectObjectText = selectObjectText;
        m_selectlbl.setText(m_strSelectObjectText);
    }

    public void setComboBoxRenderer(ListCellRenderer renderer)
    {

        // A null renderer is replaced by the name renderer, so each entry is shown by its object's
        // name.
        if(null == renderer)
        {
            renderer = new VObjectNameCellRenderer();
        }
        m_objCmbBox.setRenderer(renderer);
    }

    private void initListeners()
    {
        m_objCmbBox.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // A change of item delivers a deselect and then a select event, and each reads the model's
        // current item. For example, switching from A to B leaves B selected. Events from any
        // other source are ignored.
        if((null != m_objCmbBox) && (m_objCmbBox == e.getSource()))
            super.setSelectedObject((VISISObject)((DefaultComboBoxModel)m_objCmbBox.getModel()).getSelectedItem());
    }

    private VContentPanel getContentPanel()
    {
        VContentPanel panel = new VContentPanel();
        // Preferred size of the content area is 300 by 200 pixels.
        panel.setPreferredSize(new Dimension(300, 200));
        panel.setBorder(BorderFactory.createTitledBorder(""));
        m_selectlbl = new VLabel();
        m_selectlbl.setText(m_strSelectObjectText);
        m_objCmbBox = new VoComboBox();
        m_objCmbBox.setColumns(25);
        int row = 0;
        GridBagConstraints labelConstraints = getConstraints(0, row, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        labelConstraints.insets = new Insets(10, 10, 10, 5);
        panel.add(m_selectlbl, labelConstraints);
        GridBagConstraints comboConstraints = getConstraints(1, row, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        comboConstraints.insets = new Insets(10, 0, 10, 5);
        panel.add(m_objCmbBox, comboConstraints);
        // An empty panel in column 2 with weightx 1.0 takes all extra width, so the label in
        // column 0 and the combo in column 1 stay at the left.
        GridBagConstraints fillerConstraints = getConstraints(2, row, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        fillerConstraints.insets = new Insets(10, 0, 10, 10);
        fillerConstraints.weightx = 1.0D;
        panel.add(new VPanel(), fillerConstraints);
        return panel;
    }

    private GridBagConstraints getConstraints(int gridx, int gridy, int anchor, int fill)
    {
        // A fresh object on each call, so insets set for one component never carry over to the
        // next.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.anchor = anchor;
        constraints.fill = fill;
        return constraints;
    }
}
