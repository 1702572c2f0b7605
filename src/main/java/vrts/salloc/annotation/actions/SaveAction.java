/*
 * Validates the attribute rows being edited in the management window, then writes the window's
 * properties to the currently selected LUNs through the model. Validation runs in a fixed order,
 * and any failure warns the user and returns before anything is sent. First, any open cell edit is
 * committed. Next, user properties are checked for blank names and values. Then every name is
 * checked for a comma, and finally for duplicates. Only a completed setLUNProperties call resets
 * the window's change count and sets the flag that isIsSuccess reports afterwards.
 */
package vrts.salloc.annotation.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.AnnotationModel;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.annotation.ui.AttributeTableModel;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/**
  * This class defines the action which will be 
  * performed if the Save button is pressed on the attribute
  * management window
  */
public class SaveAction extends AbstractAction 
{ 
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	/**
	* Attribute to hold the attribute window.
	*/
	private AttributeManagementWindow attributeWindow;

	/**
	* Attribute to hold the attribute model.
	*/
	private AnnotationModel attributeModel;

	/**
	* This attribute denotes whether the operation was successfully
	* over or not.
	*/
	private boolean isSuccess;

	/**
	* Method to implement action performed.
	*/
	public void actionPerformed(ActionEvent e)
 	{
	 	// Cleared first so that every early return leaves the flag false for callers that check
	 	// isIsSuccess.
	 	isSuccess = false;

 		WaitCursorUtility.showWaitCursor(attributeWindow);

		//retrieve the list of lun currently seleted
		ArrayList luns = new ArrayList(attributeWindow.getSelectedLunList());
		JTable propertiesTable = attributeWindow.getPropertiesTable();

    	// Stopping the editor pushes the value still being typed into the table model; without
    	// this, that value would escape validation.
    	if(propertiesTable.isEditing())
    		propertiesTable.getCellEditor().stopCellEditing();

		//get list of properties
		ArrayList properties =
			((AttributeTableModel)propertiesTable.getModel()).getLUNProperties();

		//check if empty entries exist
		if( properties != null && properties.size() > 0 )
		{
			int numAttributes = properties.size();
			for( int index = 0; index < numAttributes; index++)
			{
				PropertyObject ps = (PropertyObject) properties.get(index);  

				String name = ps.getPropertyName();
				String value = ps.getPropertyValuesString();

				// Blank checks apply only to user properties; trimming means a name of "  " counts
				// as empty.
				if( ps.isIsUserProperty() )
				{
					if( name == null || name.trim().equals(""))
					{
						WaitCursorUtility.hideWaitCursor(attributeWindow);

						VOptionPane.showMessageDialog(attributeWindow,
							AllocatorUMIResource.getUMIMessage("WARNING.EMPTY_ATTRIBUTE_NAME"),
							AllocatorUMIResource.getProductName(),
						JOptionPane.WARNING_MESSAGE);
			
						// Selecting the offending row shows the user which entry to correct.
						propertiesTable.setRowSelectionInterval(index,index);

						return ;
					}

					if( value == null || value.trim().equals(""))
					{
						WaitCursorUtility.hideWaitCursor(attributeWindow);

						VOptionPane.showMessageDialog(attributeWindow,
							AllocatorUMIResource.getUMIMessage("WARNING.EMPTY_ATTRIBUTE_VALUE"),
							AllocatorUMIResource.getProductName(),
						JOptionPane.WARNING_MESSAGE);
				
						propertiesTable.setRowSelectionInterval(index,index);

						return ;
					}

				
				} //end if user property
					
			}
		}

		//check if duplicate values exist
		boolean existDuplicates = false;
		if( properties != null)
		{
			int numAttributes = properties.size();
			for( int index = 0; index < numAttributes; index++)
			{
				String propName = 
					((PropertyObject)properties.get(index)).getPropertyName();

				// Unlike the blank checks, this comma test covers every row, user property or not.
				if( propName.indexOf(bundle.getString("COMMA")) != -1 )
				{
					VOptionPane.showMessageDialog(attributeWindow,
						AllocatorUMIResource.getUMIMessage("WARNING.COMMA_NOT_ALLOWED_IN_NAME"),
						AllocatorUMIResource.getProductName(),
						JOptionPane.WARNING_MESSAGE);

					WaitCursorUtility.hideWaitCursor(attributeWindow);

					return ;
				}

				// Each name is compared with all later names using exact, case-sensitive equals.
				// For names "a", "b", "a", index 0 matches i = 2.
				for(int i = index+1; i < numAttributes ; i++)
				{
					if( propName.equals(((PropertyObject)properties.get(i)).getPropertyName()))
					{
						existDuplicates = true;
						break;
					}
				}	
				
				// The first duplicate ends the outer loop as well; one warning is enough.
				if(existDuplicates)
					break;
				
			}	
		}

		if(existDuplicates)
		{
			VOptionPane.showMessageDialog(attributeWindow,
				AllocatorUMIResource.getUMIMessage("WARNING.DUPLICATE_ATTRIBUTE"),
				AllocatorUMIResource.getProductName(),
			JOptionPane.WARNING_MESSAGE);
			
			WaitCursorUtility.hideWaitCursor(attributeWindow);

			return ;
		}

		//get properties
		ArrayList list = attributeWindow.getLUNProperties();

		try
		{
			// The selection was copied at the start; if it is empty, the method returns without
			// saving or showing a message, and isSuccess stays false.
			if(luns != null && luns.size() > 0 )
			{
		    	// What gets written is the list from the window's getLUNProperties, applied to
		    	// every selected LUN.
		    	attributeModel.setLUNProperties( list, luns);

				WaitCursorUtility.hideWaitCursor(attributeWindow);

				VOptionPane.showMessageDialog(attributeWindow,
					bundle.getString("PROPERTIES_SUCCESSFULLY_SET"));
			}
			else
			{
				WaitCursorUtility.hideWaitCursor(attributeWindow);

				return;
			}
		}
		catch(XError xe)
		{
			WaitCursorUtility.hideWaitCursor(attributeWindow);
			
			String errorString =
				AllocatorRequestHandler.getFormattedString(xe); 

			// The localized prefix is joined directly to the server's formatted error text.
			VOptionPane.showMessageDialog(attributeWindow,bundle.getString("ERROR_IN_SETTING_PROPERTY") +
				errorString,
				AllocatorRequestHandler.getProductName(xe),
				JOptionPane.ERROR_MESSAGE);

			return;
		}

		//reset change count 
		attributeWindow.setChangeCount(0);

		// Reached only after setLUNProperties returns without an XError and the change count is
		// reset.
		isSuccess = true;
	}

	/**
	* This method returns whether the operation was successfully
	* over or not.
	*/
	public boolean isIsSuccess()
	{
		// Reports the outcome of the most recent actionPerformed call only.
		return isSuccess;
	}

	/**
	* Constructor
	*/
	public SaveAction(AttributeManagementWindow attributeWindow,
						AnnotationModel attributeModel)
	{
		super(bundle.getString("SAVE"));

		this.attributeWindow = attributeWindow;
		this.attributeModel = attributeModel;
	}
}
