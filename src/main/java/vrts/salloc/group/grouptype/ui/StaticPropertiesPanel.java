/*
 * Shows a PropertySet as a read-only key/value table on a white background, with no buttons. It
 * follows the same flow as the editable panel. The constructor loads the bundle and builds the
 * model, setItemProperty or setMemberItemProperty swap in a model built from another set, and
 * getProperties turns the current rows into a new PropertySet.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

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

public class StaticPropertiesPanel extends JPanel 
{
    private ResourceBundle bundle;
    private JTable properties;
	private PropertySet itemProperty;
	private DefaultTableModel propertyTableModel;
    private Vector columnNames;
    
    private final void init()
	{
		Color bgColor = Color.white;
		columnNames = new Vector();
        columnNames.add(bundle.getString("PROPERTY_NAME"));
        columnNames.add(bundle.getString("PROPERTY_VALUE"));
		
		constructTableModel();
		// With no set, the table starts empty, showing only its two column headers.
		if (propertyTableModel == null)
			propertyTableModel = new DefaultTableModel(columnNames, 0);
		
		properties = new JTable(propertyTableModel);
		properties.setBackground(bgColor);
		// Disabling the table stops selection and editing, so the rows change only when a new set
		// is loaded.
		properties.setEnabled(false);
		JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(properties, BorderLayout.CENTER);
		
		// Because the table is wrapped in a panel, its header is placed into the scroll pane's
		// column header viewport by hand here.
		JScrollPane propertyTablePane = new JScrollPane(contentPane);
		JViewport headerViewPort = new JViewport();
		headerViewPort.setView(properties.getTableHeader());
		propertyTablePane.setColumnHeader(headerViewPort);
        setLayout(new BorderLayout());
		this.setBackground(bgColor);
        add(propertyTablePane,BorderLayout.CENTER);
	}
	
    /**
     * Builds one row per property, with the key and value as stored. A null itemProperty leaves
     * the existing model in place.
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
     * Same rows as constructTableModel, but each value's text loses its first and last characters,
     * e.g. {abc} shows as abc. Text shorter than two characters makes substring throw.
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
	     
    /**
     * Skips rows that lack a name or a value, and stores each value as a SimpleString of its text.
     * A failed insert is reported in a dialog, and the remaining rows are still copied.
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
				(propertyValue != null ? 
				 new SimpleString(propertyValue.toString()) : null);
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
	 * Passing null keeps the rows already shown, since no new model is built for it.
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
    
    public StaticPropertiesPanel()
    {
        this(null);
    }
	
	/**
	 * loadBundle runs first because init reads the column titles from the bundle.
	 */
	public StaticPropertiesPanel(PropertySet itemProperty)
	{
		loadBundle();
		this.itemProperty = itemProperty;
		init();
	}
}
