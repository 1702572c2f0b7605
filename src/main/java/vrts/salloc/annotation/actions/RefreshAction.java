package vrts.salloc.annotation.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AnnotationModel;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
  * This class defines action which will be invoked if the
  * Refresh button is pressed on the attribute management window.
  */
public class RefreshAction extends AbstractAction 
{ 
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	/**
	* Attribute to hold the attribute model.
	*/
	private AnnotationModel attributeModel;

	/**
	* Attribute to hold the attribute window.
	*/
	private AttributeManagementWindow attributeMngrWindow;

	/**
	* Object of type {@link AllocatorRequestHandler}.
	*/
	private AllocatorRequestHandler allocReqHandler;

	/**
	* Method to implement action performed.
	*/
	public void actionPerformed(ActionEvent e )
 	{
 		// Reloads every LUN visible to the host and replaces the model's objects with that list.
 		try
		{
			ArrayList lunObjects = new ArrayList();
			lunObjects.addAll( allocReqHandler.getAllLunsVisibleToHost());

			attributeModel.setAnnotationObjects(lunObjects);
			
		}
 		catch( XError xe)	
 		{
			// If the fetch fails, setAnnotationObjects is not called; in either failing case the
			// formatted error is shown over the attribute window.
			String errorString = null;
			errorString = AllocatorRequestHandler.getFormattedString(xe);

			VOptionPane.showMessageDialog(attributeMngrWindow,
			errorString, 
			AllocatorRequestHandler.getProductName(xe),
			JOptionPane.ERROR_MESSAGE);
 		}
 	} 

	/**
	* Constructor
	*/
	public RefreshAction(AnnotationModel attributeModel,
		 					AttributeManagementWindow attributeMngrWindow,
		 					AllocatorRequestHandler allocReqHandler)
	{
		super(bundle.getString("REFRESH"));

		this.attributeModel	= attributeModel;
		this.attributeMngrWindow = attributeMngrWindow;
		this.allocReqHandler = allocReqHandler;
	}
}
