package vrts.salloc.annotation.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/**
 * This class implements the functionality for the Manage Attribute 
  * menu item and Manage Attribute option in the toolbar.
  */
public class ManageAttributesAction extends AbstractAction 
	implements IDatabaseListener , Runnable
{
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	private static ImageIcon m_icon = null;

	private IData data;
	private Frame parentFrame;
	private boolean isShown;
	private boolean isRegistered;
	private AttributeManagementWindow attributeWindow;
	private String serverName;
	private long eventId;
	private IContainer container;

	/**
	* Flag to hold if the attribute management window is created.
	*/
	private boolean isCreated;

	/**
	* This is the status object passed to the Download Dialog.
	*/
	private StatusObject statusObject;

	/**
	* This is the attribute model object created if the Attribute Management
	* window is launched.
	*/
	private AttributeModel attributeModel;

	/**
	* Object of type {@link AllocatorRequestHandler}.
	*/
	private AllocatorRequestHandler allocReqHandler;

	/**
	* List of data objects selected in the disks view.
	*/
	private ArrayList selectedLuns = new ArrayList();

	/**
	* Method to implement action performed.
	*/
	public void actionPerformed( ActionEvent e)
	{
 		if (data == null)
 			return;

 		// Falls back to the IP address when the server name is null or blank.
 		serverName = container.getServerName();

		if (serverName == null || serverName.trim().equals(""))
			serverName = container.getServerIPAddress();
		
		// A random id seeded from the current time; getId returns it for this listener.
		Date now = new Date();
		Random gen = new Random(now.getTime()); // assign time to random
		if( !isRegistered ) eventId = gen.nextLong();

		// Registration runs until it first succeeds; a failure is only printed and the launch
		// continues.
		try { if( !isRegistered ) { container.registerForEvent(this, "*"); isRegistered = true; } }
		catch(XError err){
			//debug
			err.printStackTrace();
		}

   		WaitCursorUtility.showWaitCursor(parentFrame);

		try
		{
			//create the attribute management window only once
			if( !isShown )	
			{
				// The window is created once and reused until closing it clears isShown; isShown
				// stays false after a failed attempt, so the next invocation tries again.
				statusObject = new StatusObject();
 			 	InitializeDialog iDialog = new InitializeDialog(
 		    		parentFrame,bundle.getString("GETTING_DATA_FROM_SERVER"),
					bundle.getString("DOWNLOAD_LUNINFO_GIF"),true);
	  	
				statusObject.addObserver(iDialog);
				// run() builds the model on a separate thread and notifies statusObject on every
				// path, success or failure, which the initialization dialog observes.
				Thread thread = new Thread(this);
				thread.start();
	  			iDialog.show();

				//check if it is created
				if(isCreated)
				{
					// isCreated is set by run(); it is read here only after iDialog.show() has
					// returned.
					attributeWindow =
						new AttributeManagementWindow(
						parentFrame,serverName,attributeModel,allocReqHandler);

					isShown = true;
				} 
			} 
			
			WaitCursorUtility.hideWaitCursor(parentFrame);

			if(isCreated)
			{
				if( selectedLuns.size() > 0 )
					attributeWindow.setSelectedLuns( getSelectedLunObjects());
				selectedLuns = new ArrayList();

				attributeWindow.show();
				// Restores the window if it was minimized.
				attributeWindow.setState(Frame.NORMAL); 
			} 
		}
		catch( Exception exp )
		{
			exp.printStackTrace(System.out);
			WaitCursorUtility.hideWaitCursor(parentFrame);
			VOptionPane.showMessageDialog(parentFrame,
				bundle.getString("UNABLE_LAUNCH_ATTRIBUTE_MANGEMENT_WINDOW") +
				" : " + exp.getMessage(),
				AllocatorUMIResource.getProductName(),
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	* Method to return the attribute data.
	*/
	public IData getData()
	{
		return data;
	}

	/**
	* Method to set the attribute data.
	*/
	public void setData(IData data)
	{
		this.data = data;
	}

	/** 
	* Method to retreive the parent frame.
	*/
	public Frame getParentFrame()
	{
		return parentFrame;
	}

	/** 
	* Method to set the parent frame .
	*/
	public void setParentFrame(Frame parentFrame)
	{
		this.parentFrame = parentFrame;
	}

	/**
	* Method called if change event is notified.
	*/
	public void onChange(ChangeNotification cn)
	{
	}

	/**
	* Method called if an event is notified.
	*/
	public void onEvent(EventNotification en){}

	/**
	* On connection break.
	*/
	public void onConnectionBreak(IContainer container)
	{
		// Losing the server connection closes the window; the next launch registers again.
		isRegistered = false;
		closeAttributeManagementWindow();
	}
	
	/**
	* Method to return the event id.
	*/
	public long getId()
	{
		return eventId;
	}

	/**
	* Method to close window.
	*/
	public void closeAttributeManagementWindow()
	{
		// Nothing to close when the window was never created.
		if( attributeWindow == null )
			return;

		attributeWindow.unRegisterClasses();
		attributeWindow.hide();

		attributeWindow.dispose();
		resetShown();
	}

	/**
	* Method defined for threading functionality when 
	* call is made to marshalling layer.
	*/
	public void run()
	{
		// Cleared first so every failure path leaves it false.
		isCreated = false;
    	try
    	{
    		allocReqHandler =
    			new AllocatorRequestHandler(container);

			// The model is built only when the annotation provider is loaded; otherwise an error
			// is shown and isCreated stays false.
			if( allocReqHandler.isAnnotationProviderLoaded())
			{
				isCreated = true;
    			attributeModel = new AttributeModel(container);
			}
			else    						
    		{
    			VOptionPane.showMessageDialog(parentFrame,
    				AllocatorUMIResource.getUMIMessage(
    				"ERRMSG.NO_ANNOTATION_PROVIDER"),
    			AllocatorUMIResource.getProductName(),
    				JOptionPane.ERROR_MESSAGE);
    		}	   		

        	statusObject.setChanged();
			statusObject.notifyObservers();
    	}
		catch( XError e)
		{
			isCreated = false;	
			
        	statusObject.setChanged();
			statusObject.notifyObservers();

			//debug
			e.printStackTrace(System.out);
			
			String errorString = null;
			errorString = AllocatorRequestHandler.getFormattedString(e);

			VOptionPane.showMessageDialog(parentFrame,
			bundle.getString("UNABLE_LAUNCH_ATTRIBUTE_MANGEMENT_WINDOW") +
			" : " + errorString,
			AllocatorRequestHandler.getProductName(e),
			JOptionPane.ERROR_MESSAGE);
		}
		catch( Exception e)	
 		{
 			//debug
 			e.printStackTrace(System.out);

			isCreated = false;	
        	statusObject.setChanged();
 			statusObject.notifyObservers();

 			VOptionPane.showMessageDialog(parentFrame,
 				bundle.getString("UNABLE_LAUNCH_ATTRIBUTE_MANGEMENT_WINDOW") +
				" : " + e.getMessage(),
 				AllocatorUMIResource.getProductName(),
 				JOptionPane.ERROR_MESSAGE);
 		}
    }

	/** 
	* This method initializes the Vector of IData objects
	* as the data objects selected at the disks panel.
	*/
	public void setSelectedObjects( Vector dataObjectsVector)
	{

		// Clears the list in place and copies the vector's contents; a null vector leaves the list
		// empty.
		selectedLuns.removeAll( selectedLuns);
		if( dataObjectsVector != null )
			selectedLuns.addAll(dataObjectsVector);
		
	}

	/** 
	* This method initializes the ArrayList of LunObject objects
	* using the selected data objects available in selectedLuns. 
	*/
	private final ArrayList getSelectedLunObjects()
	{
		ArrayList lunObjectsList = new ArrayList();
		if( selectedLuns != null )
		{
			Iterator it = selectedLuns.iterator();
			while( it.hasNext())
			{

				IData data = (IData) it.next();
				LUNObject lunObject = null;

				String dmName = null;
				String dgName = null;

				Property property = data.getProperty("dmname");
				if( property != null )
				{
					Object value = property.getValue();
					if( value != null )
						dmName = value.toString();
				} 

				property = data.getProperty("dgname");
				if( property != null )
				{
					Object value = property.getValue();
					if( value != null )
						dgName = value.toString();
				} 

				// Entries lacking either name, or not found in the attribute model, are dropped
				// without notice.
				if(dmName != null && dgName != null )
					lunObject = attributeModel.getLUNObject(dmName, 
													dgName);

				if( lunObject != null )
					lunObjectsList.add(lunObject);
					
			}

		} 

		return lunObjectsList;
	}

	/**
	* This method resets the isShown attribute.
	*/
	private final void resetShown()
	{
		isShown = false;
	}


	/**
	* Constructor
	*/
	public ManageAttributesAction( IData data, Frame parentFrame)
	{
		super( bundle.getString("ATTRIBUTE_MANGEMENT"));

		//initially made to false
		resetShown();

		this.data = data;
		// The container comes from the data given here, so data must not be null at construction;
		// setData does not change it.
		container = data.getParentContainer();
		this.parentFrame = parentFrame;

		putValue(Action.NAME, bundle.getString("LAUNCH_ATTRIBUTE_MANAGEMENT_WINDOW"));

		// The icon is static, loaded once and then shared by all instances.
		if( m_icon == null )
    		m_icon = new ImageIcon(
    			getClass().getResource(bundle.getString("ATTRIBUTE_GIF")));

    	putValue(Action.SMALL_ICON, m_icon);
	}
}
