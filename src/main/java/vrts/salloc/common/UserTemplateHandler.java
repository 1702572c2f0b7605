/*
 * Sends user-template requests to a remote service object and turns the replies into Java values.
 * Each public call builds an ISISOperation from the service object's id, an interface GUID, an
 * input PropertySet and a default Uint32 flag. It runs the operation through
 * serviceObject.callDispatch and then reads either the output PropertySet or the numeric result.
 * Every property key is looked up in the AllocatorProperties bundle, so those entries must match
 * the names the service uses.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.VolumeCreationData;

public class UserTemplateHandler {
	/**
	 * Shared by all instances; getString throws MissingResourceException for a missing key before
	 * anything is dispatched.
	 */
	private static ResourceBundle bundle =
		ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
		
	private IData serviceObject;
	private IContainer container;
	
	//Get User Template Names
	public ArrayList getUserTemplateNames() throws XError{
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{46dedfea-1dd2-11b2-ba83-080020feefc9}");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(3,2);//GET_TEMPLATES
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", interfaceId);
		op.setOperationValue("InputPropertySet", new PropertySet());
		op.setOperationValue("OperationFlag", new Uint32());
		
		PropertySet outPropertySet = 
			serviceObject.callDispatch(op).getPropertySet();
		
		// The Templates property is read as a Vector and each element becomes a String through
		// toString, so three entries give three names. A reply without the property gives an empty
		// list, not null.
		Property prop = outPropertySet.getProperty(bundle.getString("Templates"));
		ArrayList al = new ArrayList();
		if(prop != null) {
			Vector v = (Vector)(prop.getValue());
			for(Iterator itr = v.iterator(); itr.hasNext();) 
				al.add(itr.next().toString());
		}
			
		return al;
	}
	
	//Get details for a User Template
	public VolumeCreationData getUserTemplateDetails(String tName, CapabilityInterface capInt) 
																	throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{46dedfea-1dd2-11b2-ba83-080020feefc9}");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(3,1);//GET_TEMPLATE_DETAILS
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", interfaceId);
		PropertySet inPropertySet = new PropertySet();
		// The template is identified only by its name, sent as a UnicodeString under the Name key.
		inPropertySet.insert(bundle.getString("Name"),
					new UnicodeString(tName), 0L);
		
		op.setOperationValue("InputPropertySet", inPropertySet);
		op.setOperationValue("OperationFlag", new Uint32());
			
		PropertySet outPropertySet = serviceObject.callDispatch(op).getPropertySet();
		// Converting the reply is left to VolumeCreationData, which also receives the capability
		// interface.
		return VolumeCreationData.fromUserTemplatePropertySet(outPropertySet, capInt);
	}

	//Get Details of all User Templates
	public Vector getUserTemplateDetails(CapabilityInterface capInt) throws XError {
		// This makes one remote call for the names plus one per name, so five templates mean six
		// dispatches. Details come back in the order the names were returned.
		ArrayList al = getUserTemplateNames();
		Vector ret = new Vector();
		if(al != null) 
			for(Iterator itr = al.iterator(); itr.hasNext();) 
				ret.add(getUserTemplateDetails(itr.next().toString(), capInt));
				
		return ret;
	}
	
/**
 * Builds the template from structured fields rather than text: name, optional description, a
 * Capabilities vector, a Rules vector and ForceFlag true. It returns the dispatch result.
 */
public long createUserTemplateOld(VolumeCreationData vcData) throws XError{
	GUID interfaceId = null;
	try {
		interfaceId = new GUID("{3b6238ba-1dd2-11b2-ba83-080020feefc9}");			
	} catch(Exception ex) {
		ex.printStackTrace();
	}
	
	ISISOperation op = new ISISOperation(3,5);//OP_CREATE_TEMPLATE
	op.setOperationValue("ObjectId", serviceObject.getId());
	op.setOperationValue("InterfaceId", interfaceId);
	PropertySet inPropertySet = new PropertySet();
		inPropertySet.insert(bundle.getString("Name"), new UnicodeString(vcData.getUserTemplateName()), 0l);
			
		// A description that is null or only whitespace, such as "  ", is left out of the request.
		String tDesc = vcData.getUserTemplateDescription();
		
		//insert non-empty description as well
		if(tDesc != null && !tDesc.trim().equals("")) 
			inPropertySet.insert(bundle.getString("Description"),
						new UnicodeString(tDesc), 0L);
		
		//insert capability names and parameter values in the property set
		
		//Get the List of Capabilities
		ArrayList cList = vcData.getCapabilityList();
		// A null capability list counts as zero capabilities, so the loop below does not run.
		int capLength = 0;
		if(cList != null)
			capLength = cList.size();
		
		//For each Capability add the capability name, parameter name, parameter type
		// and parameter value to the propertyset
		Vector vec = new Vector();
		// Each capability becomes a PropertySet holding its Name and, when it has parameters, a
		// Parameters vector with one Name/Type/Value set per parameter. A capability with two
		// parameters yields two sets.
		for(int nCap = 0; nCap < capLength; nCap++) {
			PropertySet pSet = new PropertySet();
			SelectedCapability sCap = (SelectedCapability)cList.get(nCap);
			SimpleString sName = new SimpleString(sCap.getCapabilityName());
			pSet.insert(bundle.getString("Name"), sName, 0L);
			HashMap aParam = sCap.getAllParameters();
			if(aParam != null) {
				Set paramNames = aParam.keySet();
				Vector paramVec = new Vector();
				Iterator it = paramNames.iterator();
				while(it.hasNext()) {
					PropertySet paramSet = new PropertySet();
					String pName = (String)it.next();
					// Parameter order follows HashMap iteration, which is not guaranteed.
					Parameter param = (Parameter)aParam.get(pName); 
					Object pValue = param.getValueObject();
					paramSet.insert(bundle.getString("Name"), new SimpleString(pName), 0L);
					paramSet.insert(bundle.getString("Type"), 
								new Uint32(param.getType()), 0L);
					paramSet.insert(bundle.getString("Value"), pValue, 0L);
					paramVec.add(paramSet);
				}
				// An empty parameter map leaves the Parameters key out instead of sending an empty
				// vector.
				if(paramVec.size() > 0)
					pSet.insert(bundle.getString("Parameters"), paramVec, 0L);
			}
			vec.add(pSet);
		}
		// The Capabilities key appears only when at least one capability was selected.
		if(capLength > 0)
			inPropertySet.insert(bundle.getString("Capabilities"), vec, 0L);
		
		//Add selection rule as a vector
		Vector ruleVec = AllocatorHelper.getSelRulesVector(vcData.getRuleModel());
		// Selection rules are built from the rule model by AllocatorHelper and, like capabilities,
		// are sent only when there are some.
		if(ruleVec.size() > 0) 
			inPropertySet.insert(bundle.getString("Rules"), ruleVec, 0L);
	
	inPropertySet.insert(bundle.getString("ForceFlag"), new Bool(true), 0L);
	op.setOperationValue("InputPropertySet", inPropertySet);
	op.setOperationValue("OperationFlag", new Uint32());

	return serviceObject.callDispatch(op).getResult();
}
	/**
	 * Sends the whole template as one TemplateText string plus ForceFlag true, with no separate
	 * name, description or capability fields.
	 */
	public long createUserTemplate(VolumeCreationData vcData) throws XError{
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{3b6238ba-1dd2-11b2-ba83-080020feefc9}");			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(3,5);//OP_CREATE_TEMPLATE
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", interfaceId);
		PropertySet inPropertySet = new PropertySet();
			String templateText = vcData.getUserTemplateText();
			inPropertySet.insert(bundle.getString("TemplateText"), 
										new UnicodeString(templateText), 0L);
		
		inPropertySet.insert(bundle.getString("ForceFlag"), new Bool(true), 0L);
		op.setOperationValue("InputPropertySet", inPropertySet);
		op.setOperationValue("OperationFlag", new Uint32());

		return serviceObject.callDispatch(op).getResult();
	}	
	//Delete User Template
	public long deleteUserTemplate(String tName) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{3b6238ba-1dd2-11b2-ba83-080020feefc9}");			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// Deletion names the template only by its Name key and returns the raw dispatch result
		// without checking it.
		ISISOperation op = new ISISOperation(3,4);//OP_DELETE_TEMPLATE
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", interfaceId);
		PropertySet inPropertySet = new PropertySet();
		inPropertySet.insert(bundle.getString("Name"), new UnicodeString(tName), 0L);
		
		op.setOperationValue("InputPropertySet", inPropertySet);
		op.setOperationValue("OperationFlag", new Uint32());
	
		return serviceObject.callDispatch(op).getResult();
	}
	
	/**
	 * Fetching the parent container may throw XError, so construction can fail.
	 */
	public UserTemplateHandler(IData serviceObject) throws XError {
		this.serviceObject = serviceObject;
		container = this.serviceObject.getParentContainer();
	}
}
