/*
 * Opens a dialog for adding and removing attributes on one selected disk, once that disk's LUN
 * record has been looked up on the server. When run, the action checks that the annotation
 * provider is loaded on the data object's container. It reads the disk's dmname and dgname
 * properties and asks the request handler for that disk's LUN info. It then passes the matching
 * LUNObject and the same handler to AddRemoveAttributesDialog. Every path that leaves the try
 * block hides the wait cursor first, so it never stays busy behind a message or the dialog.
 */
package vrts.salloc.annotation.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.ui.AddRemoveAttributesDialog;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/**
  * This class implements the functionality for the Add/Remove Attributes
  * action.
  */
public class AddRemoveAttributesAction extends AbstractAction
{
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	private IData data;
	private Frame parentFrame;
	private IContainer container ;

	/**
	* Method to implement action performed.
	*/
	public void actionPerformed( ActionEvent e)
	{
		// With no data object there are no names to read, so the action does nothing and shows no
		// wait cursor.
		if (data == null)
			return;

		WaitCursorUtility.showWaitCursor(parentFrame);

		LUNObject lunObg = null;
		
		try 
		{
			// One handler, bound to the container holding the selected object, serves the provider
			// check and the lookup, and is passed to the dialog.
			AllocatorRequestHandler allocReqHandler =
				new AllocatorRequestHandler( data.getParentContainer());
			
			//check if annotation is present
			if( !allocReqHandler.isAnnotationProviderLoaded())
			{
				WaitCursorUtility.hideWaitCursor(parentFrame);

				VOptionPane.showMessageDialog(parentFrame,
				AllocatorUMIResource.getUMIMessage("ERRMSG.NO_ANNOTATION_PROVIDER"),
				AllocatorUMIResource.getProductName(),
				JOptionPane.ERROR_MESSAGE);

				return;
			}

			String dmName = null;

			// A missing property or a null value leaves the name null, which skips the lookup and
			// leads to the error message below.
			Property property = data.getProperty("dmname");
			if( property != null )
			{
				Object value = property.getValue();
				if( value != null )
					dmName = value.toString();
			} 
			
			String dgName = null;

			property = data.getProperty("dgname");
			if( property != null )
			{
				Object value = property.getValue();
				if( value != null )
					dgName = value.toString();
			} 


			if(dmName != null && dgName != null )
			{
				// A one-element list asks getLunsInfo about this disk only within its disk group.
				ArrayList dmNameList = new ArrayList();
				dmNameList.add(dmName);

				ArrayList lunObjects = allocReqHandler.getLunsInfo(dgName, dmNameList);		
				if( lunObjects != null && lunObjects.size() > 0)
				{
					Iterator it = lunObjects.iterator();
					while( it.hasNext())
					{
						LUNObject lunObject = (LUNObject) it.next();
						// The result is still filtered by exact name, and the first match wins. If
						// the list holds "disk01" and "disk02" and dmName is "disk02", the second
						// entry is chosen.
						if( lunObject.getDmName().equals( dmName))
						{
							lunObg = lunObject;
							break;
						}
					}
				}
			}
			if( lunObg != null )
			{
				AddRemoveAttributesDialog addRemoveDialog =
					new AddRemoveAttributesDialog(parentFrame,allocReqHandler,lunObg);

				WaitCursorUtility.hideWaitCursor(parentFrame);
				addRemoveDialog.show();


			} else
			{
				WaitCursorUtility.hideWaitCursor(parentFrame);

				// Reached when either name is missing, the lookup returns null or an empty list,
				// or no entry matches.
				VOptionPane.showMessageDialog(parentFrame,
					AllocatorUMIResource.getUMIMessage(
					"ERRMSG.CANNOT_GET_ATTRIBUTES_FOR_THIS_DISK"),
					AllocatorUMIResource.getProductName(),
					JOptionPane.ERROR_MESSAGE); 
			}


		}
		catch( XError xe )
		{
			WaitCursorUtility.hideWaitCursor(parentFrame);

			VOptionPane.showMessageDialog(parentFrame,
				AllocatorRequestHandler.getFormattedString(xe),
				AllocatorRequestHandler.getProductName(xe),
				JOptionPane.ERROR_MESSAGE);
		}
		catch( Exception exp )
		{
			WaitCursorUtility.hideWaitCursor(parentFrame);
			// Other exceptions are only printed to standard output; the user sees no message.
			exp.printStackTrace(System.out);
		}
	}

	
	/**
	* Constructor
	*/
	public AddRemoveAttributesAction( IData data, Frame parentFrame)
	{
		super(bundle.getString("ADD_REMOVE_ATTRIBUTES"));

		this.data = data;
		this.parentFrame = parentFrame;

		putValue(Action.NAME, bundle.getString("ADD_REMOVE_ATTRIBUTES"));

    	// Both the label and the icon's resource path come from the bundle, and the icon path is
    	// resolved relative to this class.
    	putValue(Action.SMALL_ICON,
    		new ImageIcon(getClass().getResource(bundle.getString("ATTRIBUTE_GIF"))));
	}
}
