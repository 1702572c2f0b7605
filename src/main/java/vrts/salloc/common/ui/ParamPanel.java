package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractCellEditor;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.ParameterComponentMap;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class implements a JPanel that is used to display capability parameters for one selected capability.
 */

public class ParamPanel extends VPanel {

    /**
     * The localized resource bundle for the allocator.
     */
    private AllocatorResource bundle;

    /**
     * The selected capability.
     */
    private SelectedCapability selCap;

    /**
     * A list of parameters for the selected capability.
     */
    private HashMap paramList;

    /**
     * A map of displayName, component that will display a table editor for a given capability parameter.
     */
    private HashMap paramTextList;

    /**
     * The text area which will display the parameters description if a row is selected in the param table.
     */
    private VTextArea descr;

    /**
     * The label which will display the parameters display name if a row is selected in the param table.
     */
    private VLabel paramDisName;

    /**
     * The table which will display the parameter values.
     */
    private JTable paramTable;

    /**
     * The table model that will store the data that JTable will display
     */
    private ParameterTableModel model;

    /**
     * The label which will display the name of the displayed capability.
     */
    private VLabel capName;

    /**
     * The restore defaults button.
     */
    private VButton cancelBtn;

    /**
     * The label which displays a warning icon.
     */
    private VLabel warnCapLbl;

    /**
     * Allows a table editor component to be displayed for each parameter listed in the parameters list.  The controls
     * are placed in a mapped list, where the display name of the parameter will be the key and the component
     * will be the value.  If the parameter mapping file cannot be loaded, a plain text field is used instead.
     *
     * @see JTable
     * @see Parameter
     * @see ParameterComponentMap
     * @see HashMap
     */
    private final void initParamPanel() {
        // Set to false when the component map cannot be loaded; every parameter then gets a plain
        // text field instead of a mapped editor.
        boolean worked = true;
        paramTextList = new HashMap();


        // With no capability, or a capability with no parameters, the table is emptied rather than
        // left showing the previous capability's rows.
        if (selCap == null) {
            model.setParams(new ArrayList());
            return;
        }

        // Row order follows the HashMap's key iteration order, so it is neither sorted nor
        // guaranteed stable across different maps.
        Set keys = paramList.keySet();
        if (keys.size() == 0) {
            model.setParams(new ArrayList());
            return;
        }
        String key = null;
        Iterator it = keys.iterator();
        ParameterComponentMap compMap = null;
        try {
            compMap = new ParameterComponentMap(selCap.getCapabilityName());
        }
        catch (IOException e) {
            worked = false;
        }
        int row = 0;
        Component comp;
        Parameter param;
        String value;
        String clean;
        ArrayList paramArrList = new ArrayList();

        while (it.hasNext()) {
            key = it.next().toString();
            value = null;
            clean = null;
            param = ((Parameter)paramList.get(key));
            // compMap is non-null only when worked is true. Whatever it returns must implement
            // ParameterComponentInterface, because the cell editor casts it.
            if (worked) {
                comp = (Component)compMap.getComponent(param);
            }
            else {
                // Lets homebrew our own component.
                //
                comp = new ParameterTextField(10);

                value = param.getValue();
                clean = param.getDefaultValue();

                // The current value takes precedence over the default. If both are null, the field
                // is left blank.
                String textValue = value;
                if (textValue == null) {
                    textValue = clean;
                }
                if (textValue != null) {
                    ((ParameterTextField)comp).setText(textValue);
                }
            }

            AccessibleContext ctx = comp.getAccessibleContext();
            ctx.setAccessibleDescription(param.getDescription());
            ctx.setAccessibleName(param.getDisplayName());

            // The editor finds the component by display name. Two parameters sharing a display
            // name end up sharing the component added last.
            paramTextList.put(param.getDisplayName(), comp);

            paramArrList.add(param);
            ++row;
        }
        // The row list is built only here; the cell editor and the restore button index into it by
        // row.
        model.setParams(paramArrList);
    }

    /**

      Initialize and layout user interface components for this panel
     */
    private final void initUI() {
        capName = new VLabel();
        paramDisName = new VLabel();
        paramDisName.setFont(AllocatorHelper.getLabelFont());

        descr = new VTextArea(2, 20);
        descr.setBackground(getBackground());
        descr.setEditable(false);
        descr.setWrapStyleWord(true);
        descr.setCaretPosition(0);
        descr.setLineWrap(true);
        VScrollPane scDesc = new VScrollPane(descr);
        scDesc.setBorder(VBorderFactory.createEmptyBorder());
        paramDisName.setLabelFor(descr);
        VPanel pdPanel = new VPanel(new BorderLayout());

        VPanel pnlTitle = new VPanel(new BorderLayout());
        pnlTitle.add(paramDisName, BorderLayout.CENTER);
        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        pnlTitle.add(sep, BorderLayout.NORTH);
        pdPanel.add(pnlTitle, BorderLayout.NORTH);
        pdPanel.add(new VPanel(), BorderLayout.WEST);
        pdPanel.add(scDesc, BorderLayout.CENTER);
        pdPanel.setBorder(VBorderFactory.createEmptyBorder(2, 3, 2, 3));

        // The model must already exist, which is why the constructor creates it before initUI
        // runs.
        paramTable = new JTable(model);
        paramTable.getAccessibleContext().setAccessibleName(bundle.getString("PARAMETER_TABLE"));
        paramTable.setRowHeight(20);
        ListSelectionModel selModel = paramTable.getSelectionModel();
        paramTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selModel.addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                // getSelectedRow is -1 after clearSelection. The row-count check skips a selection
                // index left over after the model shrank.
                int row = paramTable.getSelectedRow();
                if ((row != -1) && (row < paramTable.getRowCount())) {

                    Parameter param = model.getParameter(row);

                    String desc = param.getDescription();
                    paramDisName.setText(param.getDisplayName());
                    descr.setText(desc);

                    // Lets set the accessible name and accessible description.
                    //
                    AccessibleContext text = descr.getAccessibleContext();
                    text.setAccessibleName(param.getDisplayName());
                    text.setAccessibleDescription(desc);
                }
            }
        });


        TableColumnModel colModel = paramTable.getColumnModel();

        // Column indexes come from the model's constants, so renderer and editor stay bound to the
        // right columns.
        TableColumn valColumn = colModel.getColumn(ParameterTableModel.PARAM_VALUE);

        ParameterCellRenderer pRend = new ParameterCellRenderer();

        ParameterValueCellEditor valueEditor = new ParameterValueCellEditor();
        valColumn.setCellEditor(valueEditor);
        valColumn.setCellRenderer(pRend);

        TableColumn col = colModel.getColumn(ParameterTableModel.PARAM_NAME);

        col.setCellRenderer(pRend);


        // Scroll pane for the parameter table, with the table header as column header.
        //
        VScrollPane se = new VScrollPane(paramTable);
        JViewport viewport = new JViewport();
        viewport.setView(paramTable.getTableHeader());

        se.setColumnHeader(viewport);
        se.setBorder(VBorderFactory.createEmptyBorder());

        VPanel paramPnl = new VPanel(new BorderLayout(5,5));
        paramPnl.add(capName, BorderLayout.NORTH);
        paramPnl.add(se, BorderLayout.CENTER);
        if (selCap != null) {
            capName.setText(selCap.getDisplayName());
        }
        paramPnl.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

        VPanel etchPnl = new VPanel(new BorderLayout());
        etchPnl.add(paramPnl, BorderLayout.CENTER);
        Border etched = VBorderFactory.createEtchedBorder();
        etchPnl.setBorder(etched);

        VPanel buttonPnl = getButtonPanel();

        VPanel etchAndBtnPnl = new VPanel(new BorderLayout());
        etchAndBtnPnl.add(etchPnl, BorderLayout.CENTER);
        etchAndBtnPnl.add(buttonPnl, BorderLayout.SOUTH);

        VPanel up = new VPanel(new BorderLayout(2,2));
        up.add(etchAndBtnPnl, BorderLayout.CENTER);
        up.add(pdPanel, BorderLayout.SOUTH);

        // Lets create the warning panel for implementation.
        //
        VPanel warnPnl = new VPanel(new BorderLayout());
        VPanel msgComp = new VPanel(new GridLayout(2, 1));

        // Lets create the warn caption icon and display it.
        //
        warnCapLbl = new VLabel();
        warnCapLbl.setBackground(Color.white);
        // The icon path comes from the bundle and is resolved relative to this class's package on
        // the classpath.
        warnCapLbl.setIcon(new ImageIcon(getClass().getResource(bundle.getString("WARNING_GIF"))));
        warnCapLbl.setHorizontalAlignment(SwingConstants.LEFT);
        warnCapLbl.setHorizontalTextPosition(SwingConstants.RIGHT);

        VLabel impWarn = new VLabel(bundle.getString("SEL_CAP_NOT_IMPLEMENTED_WARNING"));
        impWarn.setBackground(Color.white);

        msgComp.add(warnCapLbl);
        msgComp.add(impWarn);
        msgComp.setBackground(Color.white);
        msgComp.setBorder(VBorderFactory.createEmptyBorder(5,5,5,5));
        warnPnl.add(msgComp, BorderLayout.NORTH);

        warnPnl.setBackground(Color.white);
        warnPnl.setBorder(VBorderFactory.createEtchedBorder());

        // The cards are switched with first() and last(), not by name, so the parameter view must
        // be added before the warning view.
        setLayout(new CardLayout());

        add(up, "first");
        add(warnPnl, "last");

        setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Only the preferred height matters in practice; the width of 100 is expected to be
        // overridden by the enclosing layout.
        setPreferredSize(new Dimension(100,300));
    }

    /**
      *  Setup a button panel for this screen, which has a single restore defaults button
      */
    private final VPanel getButtonPanel() {
        cancelBtn = new VButton(bundle.getString("RESTORE_DEFAULTS"));
        AccessibleContext ctx = cancelBtn.getAccessibleContext();
        ctx.setAccessibleDescription(bundle.getString("RESTORE_DEFAULTS"));
        ctx.setAccessibleName(bundle.getString("RESTORE_DEFAULTS"));
        cancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("RESTORE_DEFAULTS_MNEMONIC")));

        cancelBtn.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // If we have a component being edited then lets stop editing it first.
                //
                if (paramTable.isEditing()) {
                    CellEditor cellEditor = paramTable.getCellEditor();
                    cellEditor.stopCellEditing();
                }

                ArrayList paramList = model.getParams();
                int count = 0;
                Iterator it = paramList.iterator();
                while (it.hasNext()) {
                    Parameter param = (Parameter)it.next();
                    String paramName = param.getParameterName();
                    // Every row's parameter name must exist in the selected capability, because
                    // its parameter is updated directly.
                    Parameter lParam = selCap.getParam(paramName);

                    Object paramValue = param.getDefaultValueObject();
                    // The default is written twice: to the row's parameter through the model and
                    // to the capability's parameter. The capability therefore holds the defaults
                    // even if saveParameterValues never runs.
                    model.setValueAt(paramValue, count, ParameterTableModel.PARAM_VALUE);
                    lParam.setValueObject(paramValue);

                    // count stays in step with the row index because the iterator walks the same
                    // list the model displays.
                    ++count;
                }

                // validate and repaint are needed because setValueAt here does not fire a table
                // event.
                validate();
                repaint();
            }
        });

        VPanel leftPnl = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        leftPnl.add(cancelBtn);

        VPanel buttonPnl = new VPanel(new BorderLayout());
        buttonPnl.add(leftPnl, BorderLayout.CENTER);
        buttonPnl.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
        return buttonPnl;
    }

    /**
     * This method can be called to allow the user to save the current set of parameter values
     * for this capability.  Each value in the table will be stored in the selected capabilities
     * parameter map.
     */
    public void saveParameterValues() {
        // Nothing is saved for a missing or unimplemented capability, or while the table is
        // disabled via enableAll.
        if (selCap == null) {
            return;
        }

        // allow the user to save the parameters when the selected capability is implemented and
        // the parameter table is enabled.
        if (!selCap.isIsImplemented()) {
            return;
        }

        if (!paramTable.isEnabled()) {
            return;
        }

        // If we have a component being edited then lets stop editing it first.
        //
        if (paramTable.isEditing()) {
            // Committing the active edit pushes the typed value into the row's parameter before
            // the values are copied.
            CellEditor cellEditor = paramTable.getCellEditor();
            cellEditor.stopCellEditing();
        }
        // Values are copied by parameter name from the displayed rows into the capability's own
        // parameter objects.
        ArrayList list = model.getParams();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Parameter origParam = (Parameter)it.next();
            String paramName = origParam.getParameterName();
            Object value = origParam.getValueObject();
            Parameter aParam = selCap.getParam(paramName);
            aParam.setValueObject(value);
          }
    }

    /**
    * Set the capability that this panel should display. The parameters associated with
    * the capability will also be displayed if they exist.
    *<P><code>parentCap</code> - The capability to display information for.
    *<P><code>params</code> - The parameters to display for this capability.
    */
    public void setSelectedCapability(SelectedCapability parentCap, HashMap params) {
        // Before we do anything else (because updating the model occurs here) lets save the set parameters if they were modified.
        saveParameterValues();
        selCap = parentCap;

        CardLayout layout = (CardLayout)getLayout();
        // parentCap must not be null, because it is dereferenced here.
        if (!selCap.isIsImplemented()) {
            warnCapLbl.setText(selCap.getDisplayName());
            // An unimplemented capability shows only the warning card. The model and paramList
            // keep the previous capability's rows.
            layout.last(this);
            return;
        }
        layout.first(this);

        if (params == null) {
            paramList = new HashMap();
        }
        else {
            paramList = params;
        }
        // If we have a component being edited then lets stop editing it first.
        //
        if (paramTable.isEditing()) {
            // The editor is looked up for the value column because that is the only editable
            // column.
            int editRow = paramTable.getEditingRow();
            TableCellEditor cellEditor = paramTable.getCellEditor(editRow, ParameterTableModel.PARAM_VALUE);
            cellEditor.stopCellEditing();
        }
        initParamPanel();

        if (parentCap != null) {
            capName.setText(parentCap.getDisplayName());
        }
        // Clearing first guarantees that selecting row 0 fires the listener and refreshes the
        // description, even if row 0 was already selected.
        paramTable.clearSelection();
        validate();
        repaint();
        if (model.getRowCount() > 0) {
            paramTable.setRowSelectionInterval(0,0);
        } else {
            // With no rows the listener never fires, so the old description is cleared by hand.
            descr.setText("");
            paramDisName.setText("");
        }
    }

    /**
     * Enables or disables all components on this panel.
     *
     * @param enabled  Set this false to disable input on the whole panel, and true to reenable it.
     */
    public void enableAll(boolean enabled)
    {
        // The null checks let this run even before initUI has created the table and button.
        if (paramTable != null) {
            paramTable.setEnabled(enabled);
            if (!enabled) {
                // Clearing the selection on disable keeps a stale row from looking active while
                // input is blocked.
                paramTable.clearSelection();
            }
        }
        if (cancelBtn != null) {
            cancelBtn.setEnabled(enabled);
        }
    }

    /**
     * This method is used by the constructors to initialize the resource bundle for this class.
     */
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Constructor for the parameter panel.  We will instantiate the parameter panel, layout the user
     * interface components, and initialize the selected capability and parameter list values.
     *
     *<P><code>selCap</code> - The selected capability.
     *<P><code>params</code> - The list of parameters for the selected capability.  If there are no parameters then we should pass null.
     */
    public ParamPanel(SelectedCapability selCap, HashMap params) {
        // The bundle must be loaded before the model is created, because the model's constructor
        // reads column names from it.
        initBundle();
        if (params == null) {
            paramList = new HashMap();
        }
        else {
            paramList = params;
        }
        this.selCap = selCap;

        // The model is created before both init steps: initParamPanel fills it and initUI builds
        // the table on it.
        model = new ParameterTableModel();

        initParamPanel();
        initUI();

        // Focus lands on the parameter table first.
        setFocusTraversalPolicy(new TraversalPolicy());
    }

    class ParameterValueCellEditor extends AbstractCellEditor implements TableCellEditor {
        private ParameterComponentInterface paramComp;

        /**
         * This returns the value of the component handed out by the last
         * getTableCellEditorComponent call. JTable passes that value to setValueAt.
         */
        public Object getCellEditorValue() {
            return paramComp.getEnteredValue();
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // What we need to do is setup this component the correct value which will be in the table (same as value)
            //
            Parameter param = model.getParameter(row);
            // The component is reused across edits. It is reloaded from the parameter's current
            // value each time, not from the passed-in value.
            Component comp = (Component)paramTextList.get(param.getDisplayName());
            paramComp = (ParameterComponentInterface)comp;
            // For a ParameterCheckBox this also fires a value change event.
            paramComp.setValue(param.getValueObject());
            return comp;
        }
    }

    class ParameterCellRenderer extends DefaultTableCellRenderer {
        /**
          Returns the required renderer
        */
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // Just set the enabled state according to it's parent enable state.
            //
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Cells are greyed out together with the table when enableAll(false) disables it.
            boolean enabled = table.isEnabled();
            comp.setEnabled(enabled);

            return comp;
        }
  }


    /**
     * Table model for the parameter table.  It displays two columns: the parameter name and the parameter value.
     */
    class ParameterTableModel extends AbstractTableModel {

        public static final int PARAM_NAME = 0;
        public static final int PARAM_VALUE = 1;

        /**
        * The parameters displayed by the table, one per row.
        */
        private ArrayList params;

        /**
         * The column names for the table model.
         */
        private Vector columnNames;

        public int getColumnCount() {
            // The column count is fixed; it does not depend on columnNames.
            return 2;
        }

        // The number of rows is the number of parameters.
        //
        public int getRowCount() {
            // params is never null: both the constructors and setParams replace null with an empty
            // list.
            return params.size();
        }


        // setValueAt - Sets the value object of the parameter in the given row when the value column is edited.
        //
        public void setValueAt(Object value, int rowIndex, int colIndex) {
            Parameter param = (Parameter)params.get(rowIndex);
            if (param == null) {
                return;
            }
            // Edits to the name column are ignored.
            switch(colIndex) {
                case PARAM_VALUE: {
                    param.setValueObject(value);
                    break;
                }
            }
        }

        // getValueAt - Returns the display name for the name column and the value object for any other column.
        //
        public Object getValueAt(int rowIndex, int colIndex)
        {
            Object obj = null;
            Parameter param = (Parameter)params.get(rowIndex);
            if (param == null) {
                return obj;
            }
            switch(colIndex) {
                case PARAM_NAME: {
                    obj = param.getDisplayName();
                    break;
                }

                // Any column other than the name column returns the value object.
                default: {
                    obj = param.getValueObject();
                    break;
                }
            }
            return obj;
        }

        /**
        * Provides human-readable column names for the screen
        * @param col the column to provide the name for
        */
        public String getColumnName(int col) {
            // Missing or null names fall back to AbstractTableModel's default letters, such as "A"
            // or "B".
            if (columnNames != null && col < columnNames.size()) {
                Object columnName = columnNames.elementAt(col);
                if (columnName == null) {
                    return super.getColumnName(col);
                }

                return columnName.toString();
            }
            else {
                return super.getColumnName(col);
            }
        }

        /**
        * Get the underlying ArrayList
        * @return this model's underlying ArrayList
        */
        public ArrayList getParams() {
            // This returns the live list, not a copy, so changes made through it affect the table
            // rows directly.
            return params;
        }

        /**
         * Sets the list of parameters that this table model must display.
         *
         * @param list the rows that represent the parameters for the current capability.
         */
        public void setParams(ArrayList list) {
            if (list != null) {
                // The caller's list is kept by reference.
                params = list;
            }
            else {
                params = new ArrayList();
            }
            // The whole table is reported as changed so the row count is re-read.
            fireTableChanged(new TableModelEvent(this));
        }

        /**
         * Returns the specified parameter as listed by rowIndex.
         */
        public Parameter getParameter(int rowIndex) {
            Parameter param = (Parameter)params.get(rowIndex);
            return param;
        }

        public boolean isCellEditable(int ri, int ci) {
            if (ci == ParameterTableModel.PARAM_VALUE) {
                // Only the value column is editable.
                return true;
            }
            return false;
        }

        /**
         * ParameterTableModel - Constructor that starts with an empty list.
         */
        ParameterTableModel() {
            this(new ArrayList());
        }

        /**
         * ParameterTableModel - Constructor that takes the input parameter list.
         */
        ParameterTableModel(ArrayList values) {
            super();
            if (values != null) {
                params = values;
            }
            else {
                params = new ArrayList();
            }

            columnNames = new Vector();

            columnNames.add(bundle.getString("PARAM_NAME"));
            columnNames.add(bundle.getString("PARAM_VALUE"));
        }

    }

    class TraversalPolicy extends LayoutFocusTraversalPolicy {
        public Component getFirstComponent(Container container) {
            return paramTable;
        }

        public Component getDefaultComponent(Container container) {
            return paramTable;
        }
    }
}
