/*
 * Shows a PropertySet as an editable two-column key/value table, with Add and Remove buttons on
 * the right, and turns the edited rows back into a new PropertySet. The constructor loads the
 * resource bundle, stores the initial set, and builds the model and components. setItemProperty or
 * setMemberItemProperty later rebuild the model from another set and swap it into the same table.
 * The table model is the shared state: the buttons edit it, and getProperties and
 * getPropertyVector read it.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;

public class PropertiesPanel extends JPanel 
{
    private ResourceBundle bundle;
    private JTable properties;
	/**
	 * Source set for the rows. getProperties builds a fresh set and never writes back here, so
	 * getItemProperty returns what was last passed in, not the user's edits.
	 */
	private PropertySet itemProperty;
	/**
	 * Replaced wholesale each time a non-null set is loaded, so anything holding an older model
	 * sees none of the later edits.
	 */
	private DefaultTableModel propertyTableModel;
    private Vector columnNames;
    

    private final void init()
	{
		columnNames = new Vector();
        columnNames.add(bundle.getString("PROPERTY_NAME"));
        columnNames.add(bundle.getString("PROPERTY_VALUE"));
		
		constructTableModel();
		
		// With no initial set, the table starts with one blank row so a property can be typed in
		// straight away.
		if (propertyTableModel == null)
		{
			propertyTableModel = new DefaultTableModel(1,2);
			propertyTableModel.setColumnIdentifiers(columnNames.toArray());
		}
		
		// The table sits inside a plain panel rather than directly in the scroll pane, so the
		// scroll pane does not install the header itself. The header is put into the column header
		// viewport by hand below.
		properties = new JTable(propertyTableModel);
		JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(properties, BorderLayout.CENTER);
		JPanel buttonPanel = constructBtnPropetyPanel();
		
        setLayout(new BorderLayout());
		JScrollPane propertyTablePane = new JScrollPane(contentPane);
		JViewport headerViewPort = new JViewport();
		headerViewPort.setView(properties.getTableHeader());
		propertyTablePane.setColumnHeader(headerViewPort);
        add(propertyTablePane,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.EAST);
	}
	
    /**
     * Builds one row per property, with the key and then the value as stored. When itemProperty is
     * null it leaves the current model untouched, so whatever was shown before stays.
     */
    private final void constructTableModel()
	{
		if (itemProperty != null)
		{
			Vector properties = itemProperty.getProperties();
			Vector dataVector = new Vector();
			
			for (Iterator itr = properties.iterator() ; itr.hasNext();)
			{
				Vector row = new Vector();
				Property property = (Property)itr.next();
				row.add(property.getKey());
				row.add(property.getValue());
				dataVector.add(row);
			}
			propertyTableModel = new DefaultTableModel(dataVector, columnNames);
		}
	}
	
    /**
     * Like constructTableModel, but shows each value's text with its first and last characters cut
     * off, e.g. a value printing as {abc} becomes abc. A value whose text is shorter than two
     * characters makes substring throw.
     */
    private final void constructMemberTableModel()
	{
		if (itemProperty != null)
		{
			Vector properties = itemProperty.getProperties();
			Vector dataVector = new Vector();
			
			for (Iterator itr = properties.iterator() ; itr.hasNext();)
			{
				Vector row = new Vector();
				Property property = (Property)itr.next();
				row.add(property.getKey());
				String referenceNoBraces = property.getValue().toString();
				referenceNoBraces = referenceNoBraces.substring(1,referenceNoBraces.length() - 1);
				row.add(referenceNoBraces);
				dataVector.add(row);
			}
			propertyTableModel = new DefaultTableModel(dataVector, columnNames);
		}
	}
	
    private final JPanel constructBtnPropetyPanel()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        JPanel propertyPanel = new JPanel(new GridLayout(2,1,0,2));
        JButton addPropertyBtn = new JButton(bundle.getString("ADD"));
        JButton removePropertyBtn = new JButton(bundle.getString("REMOVE"));
        addPropertyBtn.setMargin(new Insets(0,0,0,0));
        removePropertyBtn.setMargin(new Insets(0,0,0,0));
        addPropertyBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				// New rows hold two nulls, and getProperties skips them until both cells are
				// filled in.
				propertyTableModel.addRow(new Object[2]);
			}
		});
         
        removePropertyBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				// A result of -1 means no row is selected, so the user is asked to pick one
				// instead of a row being removed.
				int selectedRow = properties.getSelectedRow();
				if (selectedRow == -1)
					JOptionPane.showMessageDialog(properties, bundle.getString("SELECT_PROPERTY_TO_BE_REMOVED"));
				else
					propertyTableModel.removeRow(selectedRow);
			}
		});
         
        propertyPanel.add(addPropertyBtn);
        propertyPanel.add(removePropertyBtn);                
        buttonPanel.add(propertyPanel,BorderLayout.NORTH);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,0,0));
        return buttonPanel;
    }
     
    /**
     * Returns the model's own row vector rather than a copy, so changes to it alter the table's
     * data directly.
     */
    public Vector getPropertyVector()
	{
		return propertyTableModel.getDataVector();
	}
	
    /**
     * Rows with a null name or value are left out, and every value is stored as a SimpleString of
     * its text. A failed insert shows the error and the loop goes on, so the returned set may hold
     * fewer entries than the table.
     */
    public PropertySet getProperties()
    {
        PropertySet properties = new PropertySet();
        for (Iterator itr = propertyTableModel.getDataVector().iterator();
			 itr.hasNext(); )
        {
            Vector row = (Vector)itr.next();
            Object propertyName = row.elementAt(0);
            Object propertyValue = row.elementAt(1);
            SimpleString propObject = 
				(propertyValue == null ? null :
				 new SimpleString(propertyValue.toString()));
			try 
			{
				if (propertyName != null && propertyValue != null)
					properties.insert(propertyName.toString(), propObject, 0L);
			}
			catch(XError e) 
			{
				JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_INSERTING") + 
											  e.getErrorDescription());
			}            
        }
        return properties;
    }

	public PropertySet getItemProperty()
	{
		return itemProperty;
	}
	
	/**
	 * A null set leaves the previous rows in the table, because constructTableModel only replaces
	 * the model for a non-null set.
	 */
	public void setItemProperty(PropertySet itemProperty)
	{
		this.itemProperty = itemProperty;
		constructTableModel();
		properties.setModel(propertyTableModel);
	}
	
	public void setMemberItemProperty(PropertySet itemProperty)
	{
		this.itemProperty = itemProperty;
		constructMemberTableModel();
		properties.setModel(propertyTableModel);
	}
    
	private final void loadBundle()
	{
		bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
	}
    
    public PropertiesPanel()
    {
        this(null);
    }
	
	/**
	 * The bundle must be loaded and the set stored before init, which reads both to label the
	 * columns and fill the first model.
	 */
	public PropertiesPanel(PropertySet itemProperty)
	{
		loadBundle();
		this.itemProperty = itemProperty;
		init();
	}
}
