/*
 * Holds the client-side state for user templates: a capability tree and a name-keyed map of
 * template details, both loaded from the server by the constructor through
 * AllocatorRequestHandler. Capability lookups walk the tree depth-first, and
 * getAllCapabilityParameters follows extension names back through that same search. The attribute
 * model is passed between threads: getAttributeModel blocks until setAttributeModel or
 * setIsAttributeModelAvailable(true) marks it available. The template map changes through
 * addUserTemplate and deleteUserTemplate, which the notification listener calls when add and
 * delete events arrive.
 */
package vrts.salloc.usertemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.VolumeCreationData;

public class UserTemplateModel
    implements CapabilityInterface
{
    private AllocatorResource bundle;
    private AllocatorRequestHandler allocatorReqHandler;
    private CapabilityTreeNode capabilityRoot;
    /**
     * Maps template name to VolumeCreationData; a second entry with the same name replaces the
     * first.
     */
    private HashMap userTemplateDetails;
    private AttributeModel attributeModel;
    /**
     * Read and written under this object's monitor in the synchronized methods; getAttributeModel
     * waits on it.
     */
    private boolean isAvailable;


    public CapabilityTreeNode getCapabilityRoot() {
	return capabilityRoot;
    }


    public void setCapabilityRoot(CapabilityTreeNode capabilityRoot) {
	this.capabilityRoot = capabilityRoot;
    }


    /**
     * Returns a new list of the map's keys, in HashMap order, so callers can change it without
     * touching the map; empty when no map is set.
     */
    public ArrayList getUserTemplateNames() {
	ArrayList templateNames = new ArrayList();

	if (userTemplateDetails != null)
	    templateNames.addAll(userTemplateDetails.keySet());

	return templateNames;
    }


    public void setUserTemplateDetails(HashMap hm) {
	userTemplateDetails = hm;
    }


    public boolean isValidUserTemplateName(String name) {
	return userTemplateDetails.containsKey(name);
    }


    /**
     * For each top-level child of the root, searches that child's whole subtree for the name and,
     * on a hit, adds the top-level child's capability, not the matching one. Example: top nodes A
     * (children B, C) and D, with name "C", give [A].
     */
    public ArrayList getRootCapabilities(String rootCapabilityName) {
	ArrayList capabilities = new ArrayList();
	ArrayList childNodeList = capabilityRoot.getChildNodeList();
	
	for (int i = 0; childNodeList != null && i < childNodeList.size(); i++) {
	    CapabilityTreeNode capabilityNode =
		(CapabilityTreeNode)childNodeList.get(i);
	    Capability capability = this.getCapability(rootCapabilityName,
						       capabilityNode);
	    if (capability != null)
		capabilities.add(capabilityNode.getUserData());
	}
	    
	return capabilities;
    }


    /**
     * Pre-order depth-first search: checks the node's own capability name, then each child in list
     * order, and returns the first match. Each node's user data must be a Capability.
     */
    private final Capability getCapability(String parentName,
					   CapabilityTreeNode node) {
	Capability capability = (Capability)node.getUserData();
	    
	if (capability.getCapabilityName().equals(parentName))
	    return (Capability)node.getUserData();

	ArrayList childNodeList = node.getChildNodeList();
	if (childNodeList.size() == 0)
	    return null;
	Capability cap = null;		
	    
	Iterator itr = childNodeList.iterator();	
	while (itr.hasNext()) {
	    cap = this.getCapability(parentName,
				     (CapabilityTreeNode)itr.next());

	    if (cap != null)
		return cap;
	}

	return null;
    }


    /**
     * Only forwards to the server and returns its id; the local map is not updated here but
     * through addUserTemplate when the add event arrives.
     */
    public long createUserTemplate(VolumeCreationData volDetails)
	throws XError {
	long buUID = allocatorReqHandler.createUserTemplate(volDetails);
	
	return buUID;
    }

    
    public VolumeCreationData getUserTemplateDetails(String templateName) {
	return (VolumeCreationData)userTemplateDetails.get(templateName);
    }


    /**
     * Searches each top-level subtree in turn and returns the first capability with that name, or
     * null when none matches or the root has no children.
     */
    public Capability getCapability(String capName) {
	ArrayList childNodeList = capabilityRoot.getChildNodeList();
	Capability capability = null;

	if (childNodeList != null) {	    

	    Iterator itr = childNodeList.iterator();	
	    while (itr.hasNext()) {
		CapabilityTreeNode node = (CapabilityTreeNode)itr.next();
		capability = this.getCapability(capName, node);

		if (capability != null)
		    return capability;
	    }
	}
	return capability;
    }


    /**
     * Blocks until the model is marked available; an interrupt is ignored and waiting resumes. The
     * notifyAll wakes other waiters, which then also see the flag set.
     */
    public synchronized AttributeModel getAttributeModel() {
	while (isAvailable == false)
	    try {
		wait();
	    } catch (InterruptedException ie) {
	    }
	notifyAll();
	return attributeModel;
    }


    /**
     * Does not wait for availability; returns an empty list while no attribute model is set.
     */
    public synchronized ArrayList getLunNames() {
	if (attributeModel != null)
	    return attributeModel.getLunNames();
	else
	    return new ArrayList();
    }

    
    public synchronized ArrayList getLunIDs() {
	if (attributeModel != null)
	    return attributeModel.getLunIDs();
	else
	    return new ArrayList();
    }


    public ArrayList getRootCapability(String rootCapabilityName) {
	return this.getRootCapabilities(rootCapabilityName);
    }
    

    /**
     * Starts from a copy of the capability's own parameters, then merges in the full parameters of
     * each extended capability found by name, recursively. putAll lets extended values win over
     * the root's, and later extensions over earlier ones: root {a=1} extending X {a=2, b=3} gives
     * {a=2, b=3}. Names with no matching capability are skipped.
     */
    public HashMap getAllCapabilityParameters(Capability rootCapability) {
	HashMap capabilityParams = new HashMap(rootCapability.getCapabilityParameterList());
	ArrayList extendedNames = rootCapability.getExtendedCapabilityList();
	
	if (extendedNames == null)
	    return capabilityParams;

	Iterator iter = extendedNames.iterator();
	Capability capability = null;
	String extendName = null;
	
	while(iter.hasNext()) {
	    extendName = iter.next().toString();
	    capability = this.getCapability(extendName);
	    
	    if (capability != null) {
		capabilityParams.putAll(this.getAllCapabilityParameters(capability));
	    }
	}

	return capabilityParams;
    }


    /**
     * Marks the model available even when attrModel is null, so callers blocked in
     * getAttributeModel are released and receive null.
     */
    public synchronized void setAttributeModel(AttributeModel attrModel) {
	this.attributeModel = attrModel;
	isAvailable = true;
	notifyAll();
    }

    
    public boolean isAttributeModelAvailable() {
	return isAvailable;
    }


    public boolean isCapabilityPresent() {
	ArrayList childNodeList = capabilityRoot.getChildNodeList();
	
	if ((childNodeList == null) || (childNodeList.size() == 0))
	    return false;
	else
	    return true;
    }
   

    /**
     * Setting false makes later getAttributeModel calls block until the flag is set true again.
     */
    public synchronized void setIsAttributeModelAvailable(boolean isAvailable) {
	this.isAvailable = isAvailable;
	notifyAll();
    }

    
    public void addUserTemplate(VolumeCreationData volDetails) {
	String name = volDetails.getUserTemplateName();
	userTemplateDetails.put(name, volDetails);
    }
    
   
    public void deleteUserTemplate(String templateName) {
	userTemplateDetails.remove(templateName);
    }


    private final void initBundle() {
 	bundle = AllocatorLocalizedResource.getBundle(
	    "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    
    /**
     * Calls the server in order, capability tree first and then the template list; an XError from
     * either leaves the object unconstructed.
     */
    public UserTemplateModel(IContainer domainContainer) throws XError {
	initBundle();
	allocatorReqHandler = new AllocatorRequestHandler(domainContainer);
	capabilityRoot = allocatorReqHandler.getCapabilityTree();

	Vector utDetails = allocatorReqHandler.getUserTemplateDetails(this);
	userTemplateDetails = new HashMap();
	VolumeCreationData vcs = null;
	String templateName = null;

	// Keys by template name, so a repeated name keeps only the last entry.
	for (int i = 0; i < utDetails.size(); i++) {
	    vcs = (VolumeCreationData)utDetails.get(i);
	    templateName = vcs.getUserTemplateName();
	    userTemplateDetails.put(templateName, vcs);
	}
    }
}
