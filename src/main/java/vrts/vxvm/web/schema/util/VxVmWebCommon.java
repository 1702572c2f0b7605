package vrts.vxvm.web.schema.util;

import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.utils.ConnectionUtility;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Shared helpers for finding VxVM storage agent containers and objects.
 */
public class VxVmWebCommon {
    private static VxVmWebCommon m_instance;
    /**
     * setPal and isPal are static. The first getParentContainer call without a host name decides,
     * from its container's version, which lookup all later such calls use.
     */
    private static boolean setPal =  false;  
    private static boolean isPal =  false;  
    /*****************************************************************************
    /*****************************************************************************
    //
    // Start of API methods
    //
    /*****************************************************************************
    *****************************************************************************/
    /**
     * Method getInstance
     * 
     * @return VxVmWebCommon
     */

    public static VxVmWebCommon getInstance() {
        // Created lazily on the first call and reused afterward.
        if (m_instance == null)
            m_instance = new VxVmWebCommon();
        return m_instance;
    }
    /**
     * This method returns the objects of the given type from the storage agent
     * containers of the host named in the context.
     * 
     * @param pContainers
     * @param pContext
     * @param pClassID
     */
    public static Vector getObjectsByTypeFromContainers(List pContainers, Map pContext,
            String pClassID) {
        // With no "HostContext" entry, this empty vector is returned.
        Vector objects = new Vector();
        IContainer cont = null;
        outer:
        for (ListIterator it = pContainers.listIterator(); it.hasNext();) {
            cont = (IContainer) it.next();
            String agentcontext = (String) pContext.get("HostContext");
            if (agentcontext != null) {
                Vector v = ConnectionUtility.getContainersForHost(cont, agentcontext);
                // Containers with no matching host containers are skipped.
                if ((v == null) || (v.size() == 0)) {
                    continue;
                }
                for (Enumeration e = v.elements(); e.hasMoreElements();) {
                    cont = (IContainer) e.nextElement();
                    // Only StorageAgent and vxsvc32 containers are queried.
                    if (!cont.getServerName().equals("StorageAgent")
                            && !cont.getServerName().equals("vxsvc32")) {
                        continue;
                    }
                    try {
                        // Each query replaces objects. The break keeps the first non-empty result
                        // among all the host containers of all outer containers.
                        objects = cont.getObjects(pClassID);
                        if (objects != null && objects.size() > 0) {
                            break outer;
                        }
                    } catch (XError err) {
                        Debug.write("VxVmWebCommon", new StringBuffer("err = ").append(
                                err).toString());
                    }
                }
            }
        }
        return objects;
    }
    /**
     * This method returns the Parent Container from the children Containers
     * passed. The parent container that is returned corresponds to the Storage
     * Agent Container.
     * 
     * @param pContainerList
     * @param context host name of the wanted agent
     */
    public static IContainer getParentContainer(List pContainerList, String context) {
        IContainer result = null;
        // Only the first container's domain is searched. Returns null when no StorageAgent or
        // vxsvc32 agent matches the host name.
        IContainer pContainer = (IContainer)pContainerList.get(0);
        Object ids[] = pContainer.getAgentIdsInDomain();
        for (int i = 0; i < ids.length; i++) {
            try {
                IContainer child = pContainer.getAgentContainerFromDomain((GUID) ids[i]);
                if (context.equals(child.getHostName())) {
                    if (child.getServerName().equals("StorageAgent")
                            || child.getServerName().equals("vxsvc32")) {
                        result = child;
                        break;
                    }
                }
            } catch (Exception e) {
                Debug.write("VxVmWebCommon", new StringBuffer("err = ").append(
                        e).toString());
            }
        }
        return result;
    }
    /**
     * This method returns the Storage Agent Container of the domain for version
     * 33 containers, otherwise the first non-null container of the list.
     * 
     * @param pContainerList
     */
    public static IContainer getParentContainer(List pContainerList) {
        IContainer result = null;
        // On the first call only, a version 33 first container switches to domain lookup.
        // List.get(0) throws on an empty list at that point.
        if(setPal == false){
          if( ((IContainer)pContainerList.get(0)).getVersion() == 33) 
            isPal = true;
          setPal = true;
        }
        if(isPal)    {
        IContainer pContainer = (IContainer)pContainerList.get(0);
        Object ids[] = pContainer.getAgentIdsInDomain();
        for (int i = 0; i < ids.length; i++) {
            try {
                IContainer child = pContainer.getAgentContainerFromDomain((GUID) ids[i]);
                if (child.getServerName().equals("StorageAgent")
                        || child.getServerName().equals("vxsvc32")) {
                    result = child;
                    break;
                }
            } catch (Exception e) {
                Debug.write("VxVmWebCommon", new StringBuffer("err = ").append(
                        e).toString());
            }
        }
    } else {
        // Without domain lookup, the first non-null container is returned, or null if there is
        // none.
        for (ListIterator it = pContainerList.listIterator(); it.hasNext();) {
            IContainer cont = (IContainer) it.next();
            if(cont != null )
               return cont;
          }
        }
        return result;
    }
       
  /**
     * This method returns the Parent Container from the children Containers
     * passed. The parent container that is returned corresponds to the Storage
     * Agent Container.
     * 
     * @param pContainer
     */
    

    public static IContainer getParentContainer(IContainer pContainer) {
       IContainer result = null;
        // This shares the cached mode with the list overload, so whichever overload runs first
        // decides it.
        if (setPal == false) {
            if (pContainer.getVersion() == 33)
                isPal = true;
            setPal = true;
        }
        if (isPal) {
            Object ids[] = pContainer.getAgentIdsInDomain();
            for (int i = 0; i < ids.length; i++) {
                try {
                    IContainer child = pContainer.getAgentContainerFromDomain((GUID) ids[i]);
                    // As in the list overloads, a StorageAgent or vxsvc32 agent matches. Returns
                    // null if no agent matches.
                    if (child.getServerName().equals("StorageAgent")
                            || child.getServerName().equals("vxsvc32")) {

                        result = child;
                        break;
                    }

                } catch (Exception e) {
                    Debug.write("VxVmWebCommon", new StringBuffer("err = ").append(
                            e).toString());
                }
            }
        } else {
            // Without domain lookup, the given container is returned unchanged.
            result = pContainer;
        }
        return result;
    }
    /**
     * This method returns the VmMisc object from Container passed.
     * 
     * @param cont
     */
    public static VmMisc getVmMiscObject(IContainer cont) {
        VmMisc misc = null;
        try {
            if (cont != null) {
                // Only the first misc object is used. A null container, an empty result or an
                // XError gives null.
                Vector v = cont.getObjects(Codes.vrts_vxvm_misc);
                if (v != null && v.size() > 0) {
                    misc = VmObjectFactory.getMiscObject((IData) v.elementAt(0));
                }
            }
        } catch (XError xe) {
            Debug.write("VxVmWebCommon", new StringBuffer("xe = ").append(xe).toString());
        }
        return misc;
    }
    /**
     * Method joinStringVector
     * 
     * @param pVector
     * @param sep
     * 
     * @return String
     */
    public static String joinStringVector(Vector pVector, String sep) {
        String retStr = "";
        // Null or empty input gives "".
        if (pVector == null || pVector.size() == 0) return retStr;
        for (int i = 0; i < pVector.size(); i++) {
            retStr += pVector.elementAt(i).toString() + sep;
        }
        // Removes the trailing separator added by the loop. For example, ["a","b"] with "," builds
        // "a,b," and returns "a,b".
        int index = retStr.lastIndexOf(sep);
        if (index == -1) {
            return retStr;
        }
        return retStr.substring(0, index);
    }
    /*****************************************************************************
    /*****************************************************************************
    //
    // Start of implementation methods
    //
    /*****************************************************************************
    *****************************************************************************/
    /**
     * This is the default constructor.
     */
    public VxVmWebCommon() {
        Debug.write(this, "Constructor");
    }

  
}
