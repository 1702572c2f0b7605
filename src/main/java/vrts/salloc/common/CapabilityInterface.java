/*
 * Contract used by AttributeModelBuilder, which calls setIsAttributeModelAvailable(false) before
 * building and then setAttributeModel from its worker thread.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;

import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.capability.Capability;

public interface CapabilityInterface
{

    public abstract Capability getCapability(String s);

    public abstract ArrayList getRootCapability(String s);

    public abstract AttributeModel getAttributeModel();

    public abstract void setAttributeModel(AttributeModel attributeModel);

    public abstract HashMap getAllCapabilityParameters(Capability capability);

    public abstract void setIsAttributeModelAvailable(boolean flag);

    public abstract boolean isAttributeModelAvailable();
}
