package vrts.salloc.annotation.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class represents LUN properties in the form of a list containing
 * a set of Java beans - PropertyObject. It also provides the basic logic
 * to maintain and access the set of properties. In addition, the model
 * also stores the column names of a table that uses it and supports
 * read access to the column names.
 *
 */

public class AttributeTableModel extends AbstractTableModel implements Serializable{
    /** Indicates the name column */
    public static final int PROPERTY_NAME = 0;
    /** Indicates the value column */
    public static final int PROPERTY_VALUE = 1;
    
    private ArrayList lunProperties;
    private Vector columnNames;
    
    private AllocatorResource bundle;
	
    private final void initBundle(){
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /**
     * No cell reports as editable, so a JTable will not start an editor. Values change only
     * through setValueAt or the row methods.
     */
    public boolean isCellEditable(int row, int col){
	return false;
    }

    /** Sets the LUN properties to a new set of properties. Does not remove
     * natural properties if any. They have to be part of properties passed
     * on. 
     * @param properties A non null set of LUN properties expressed as a list
     * of PropertyObjects.
     * @throws IllegalArgumentException if the properties parameter is null.
     */
    public void setLUNProperties(ArrayList properties){
	if(properties != null){
	    // A fresh list of new PropertyObject instances replaces the old one, so the caller's list
	    // is not held by the model.
	    lunProperties = new ArrayList();
	    for ( Iterator propItr = properties.iterator();propItr.hasNext();)
	    {
		PropertyObject tmpObj = (PropertyObject)propItr.next();
		PropertyObject propCon = new PropertyObject(tmpObj);
		lunProperties.add(propCon);
	    }
	    // For 3 properties the event covers rows 0 to 2. An empty list still reports row 0.
	    int end = getRowCount() - 1;
	    if(end < 0)
		end = 0;
	    fireTableChanged(new TableModelEvent(this, 0, end,
	    			       TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}else{
	    throw new IllegalArgumentException(bundle.getString("NULL_VALUE"));
	}
    }

    /** Gets the set of logical unit properties
     * @return list of Java beans containing LUN properties.
     */
    public ArrayList getLUNProperties(){
	// Returns the model's own list. Changes made through it fire no table events.
	return lunProperties;
    }

    /** Appends a row to the table/model.
     * @param propObj A non null PropertyObject representing a logical unit property.
     */
    public void addRow(PropertyObject propObj){
	if(propObj != null){
	    // Stores the given object itself, unlike setLUNProperties, which builds new instances.
	    lunProperties.add(propObj);
	    fireTableChanged(new TableModelEvent(this, getRowCount() - 1, getRowCount() - 1, 
				       TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}else{
	    throw new IllegalArgumentException(bundle.getString("INVALID_DATA"));
	}
    }
    
    /** Removes a row from the model or the attribute table. 
     * @param row The index of the row to be removed.
     */
    public void removeRow(int row){
	// row must be a valid model index, or ArrayList.remove throws before any event fires.
	lunProperties.remove(row);
	fireTableRowsDeleted(row, row);
    }

    /** Inserts a property into the model. 
     * @param row The index where the property is to be inserted.
     * @param propObj A non null PropertObject instance representing a property.
     */
    public void insertRow(int row, PropertyObject propObj){
	if(propObj != null){
	    lunProperties.add(row, propObj);
	    fireTableChanged(new TableModelEvent(this, row, row, 
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}else{
	    throw new IllegalArgumentException(bundle.getString("INVALID_DATA"));
	}
    }
    
    public int getRowCount(){
	return lunProperties.size();
    }
    public int getColumnCount(){
	return 2;
    }
    
    public Object getValueAt(int row, int col){
	// A row past the end yields null instead of throwing. A negative row still throws.
	if(row >= lunProperties.size()){
	    return null;
	}
	PropertyObject prop = (PropertyObject)lunProperties.get(row);
	if(col == PROPERTY_NAME){
	    return prop.getPropertyName();
	}else{
	    return prop.getPropertyValuesString();
	}
    }

    public void setValueAt(Object value, int row, int col){
	PropertyObject prop = (PropertyObject)lunProperties.get(row);
	
	// Set it only for values that exist
	if(prop == null)
	    return;
	
	if(col == PROPERTY_NAME){
	    // value must be non-null because toString() is called on it.
	    prop.setPropertyName(value.toString());
	}else{
	    prop.setPropertyValues(value.toString());
	}
    }
    
    /** Returns the column name associated with the column specified by 
     * the col parameter.
     * @param col index of the column.
     * @return column name if set else the default column name.
     */
    public String getColumnName(int col){
	// Falls back to the AbstractTableModel default names (A, B, ...) when no name is set for the
	// column.
	if((columnNames == null) || (col >= columnNames.size()))
	    return super.getColumnName(col);
	
	Object columnName = columnNames.elementAt(col);
	if(columnName == null)
	    return super.getColumnName(col);
	
	return columnName.toString();
    }

    /** Returns the property object at the row indicated.
     * @param row index of the row whose property is being queried for.
     * @return PropertyObject
     */
    public PropertyObject getProperty(int row){
	return (PropertyObject)lunProperties.get(row);
    }
    
   /** Indicates whether a the property at the indicated row is a user property.
     * @param row index of the row of interest.
     * @return boolean indicating if the property at the indicated row is 
     * a user property. Natural properties are false.
     */
    public boolean isUserProperty(int row){
	PropertyObject propObj = ((PropertyObject)lunProperties.get(row));
	return propObj.isIsUserProperty();
    }
    
   /** Indicates whether a the property with the indicated name exists.
     * @param propName name of the property being queried for.
     * @return boolean true if the property exists else false.
     */
   
    public boolean exists(String propName){
	int count = lunProperties.size();
	for(int i=0; i<count; i++){
	    // propName must be non-null. The match is exact and case-sensitive.
	    if(propName.equals(((PropertyObject)(lunProperties.get(i))).getPropertyName())){
		return true;
	    }
	}
	return false;
    }
    
    /** Creates the model with the set of properties and column names passed.
     * @param properties - the set of properties that have to be stored
     * @param cNames the set of column names for the table.
     */
    public AttributeTableModel(ArrayList properties, Vector cNames){
		// The bundle must be loaded before setLUNProperties, which reads its message when the list
		// is null.
		initBundle();
	if(cNames != null){
	    columnNames = cNames;
	}else{
	    columnNames = new Vector();
	}
	setLUNProperties(properties);
    }
}
