package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * This class allows one to define a standard action which will operate
 * in the same way as the DefaultTaskAction used, except it will work
 * with VM-specific data objects. 
 */
public class VmDefaultTaskAction 
	extends DefaultTaskAction
	implements VmIAction {

    //
    //  Local data.  Include local copies of the dispatch object, and
    //  extra parameters for the operation.
    //
    
    /**
     * The object to dispatch. 
     */
    protected VmObject dispatchObject;

    /**
     * Input arguments.
     */
    protected PropertySet extraParams;    

    //
    //  Constructors. 
    //
    
    /**
     * Constructor with name and image. 
     */
    public VmDefaultTaskAction(String name, ImageIcon image)
	    {
		// initialize runs after the superclass constructor, so dispatchObject and extraParams
		// start as null whichever constructor is used.
		super(name, image);
		initialize();
	    }
    
    /**
     * Constructor with no image. 
     */
    public VmDefaultTaskAction (String name)
	    {
		this(name, null);
	    }
    
    /**
     * Constructor with no name or image. 
     */
    public VmDefaultTaskAction ()
	    {
		// Both the name and the image passed up are null.
		this(null, null);
	    }

    /**
     * Handle an action event. 
     */
    public void actionPerformed (ActionEvent event)
	    {
	    }

    /**
     * Carry out the operation.  The base implementation does nothing
     * and returns null.
     * @return The response from the operation. 
     * @exception XError Exception from an operation.
     */
    public OperationResponse doOperation()
	    throws XError
	    {
		// Subclasses that do not override this yield a null response, so callers must accept null.
		return null;
	    }

    /**
     * Set the dispatch object.  This is used in configureOperation. 
     * @param dispatchObject The object on which the operation will be
     * performed.
     */
    public void setDispatchObject(VmObject dispatchObject)
	    {
		this.dispatchObject = dispatchObject;
	    }

    
    /**
     * Set any extra parameters.  Extra parameters are defined as those
     * which can apply to an operation, but have not explicitly been
     * parsed out into separate setWhatever methods. 
     * @param extraParams The PropertySet of extra parameters. 
     */
    public void setExtraParams(PropertySet extraParams)
	    {
		this.extraParams = extraParams;
	    }

    /**
     * Return the interface name. 
     * @return The name of the interface that an operation will use. 
     */
    public String getInterface()
	    {
		return iinterface;
	    }
    
    /**
     * Return the dispatch object. 
     * @return The VmObject on which an operation will be performed. 
     */
    public VmObject getDispatchObject()
	    {
		return dispatchObject;
	    }
    
    /**
     * Get any extra parameters. 
     * @return The PropertySet of extra parameters. 
     */
    public PropertySet getExtraParams()
	    {
		return extraParams;
	    }
    
    /**
     * Configure an operation. 
     * Set the interface, dispatch object and extra parameters of the
     * action on the operation. 
     * @param op The operation to be configured. 
     */
    public void configureOperation (VmOperation op)
	    {
		// iinterface must not be null here. An empty name leaves the operation's own interface
		// unchanged.
		if (iinterface.length() > 0)
		    {
			op.setInterface(iinterface);
		    }
		if (dispatchObject != null)
		    {
			// The operation receives the object's IData, not the VmObject itself. Without a
			// dispatch object the operation keeps its own.
			op.setDispatchObject(dispatchObject.getIData());
		    }
		if (extraParams != null)
		    {
			// A failure to attach ExtraParams is swallowed, so the operation proceeds without them
			// rather than aborting.
			try
			    {
				op.setParameter("ExtraParams",
						extraParams);
			    }
			catch (XError error)
			    {
				// if we can't set parameter, just ignore it.
			    }
		    }
		return;
	    }

    /**
     * Initialize all variables. 
     */
    private final void initialize()
	    {
		dispatchObject = null;
		extraParams = null;
	    }
}
