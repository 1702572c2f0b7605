/*
 * Builds an AttributeModel from a container on a thread that the constructor starts after marking
 * the model unavailable. The result reaches the CapabilityInterface only while the builder is
 * still active, and an XError delivers null.
 */
package vrts.salloc.common;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;

public class AttributeModelBuilder implements Runnable
{

    private CapabilityInterface model;
    private volatile boolean isActive;
    private Thread thread;
    private IContainer container;

    public void run()
    {
        try
        {
            AttributeModel aModel = new AttributeModel(container);
            if(isActive)
                model.setAttributeModel(aModel);
        }
        catch(XError e)
        {
            model.setAttributeModel(null);
            e.printStackTrace(System.out);
        }
    }

    /**
     * Clearing this before the build ends stops delivery of the finished model; volatile makes the
     * write visible to the worker.
     */
    public void setIsActive(boolean isActive)
    {
        this.isActive = isActive;
    }

    public Thread getThread()
    {
        return thread;
    }

    public AttributeModelBuilder(CapabilityInterface model, IContainer container)
    {
        this.model = model;
        isActive = true;
        this.container = container;
        model.setIsAttributeModelAvailable(false);
        thread = new Thread(this);
        thread.start();
    }
}
