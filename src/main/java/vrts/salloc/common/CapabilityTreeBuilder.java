/*
 * Arranges a flat list of capabilities into a tree under a localized root, placing each capability
 * beneath every capability named in its extended list. Capabilities are keyed by name, so a later
 * duplicate replaces an earlier one. createTreePath creates parents on demand before the child is
 * attached. getTreeNodes searches existing nodes before each insertion so a capability already
 * placed there is not added again. HashMap iteration order decides the order of children.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class CapabilityTreeBuilder
{

    private static AllocatorResource bundle;

    /**
     * A capability with no extended list goes directly under the root unless it already appears
     * anywhere in the tree. Otherwise it is added under each parent node returned by
     * createTreePath that does not already contain it. Example: A; B extends A; C extends B. If C
     * is handled first, the chain A, B, C is built below the root, and later visits of A and B add
     * nothing.
     */
    public static CapabilityTreeNode buildCapabilityTree(ArrayList capabilityList)
    {
        CapabilityTreeNode rootNode = new CapabilityTreeNode(new Capability(bundle.getString("Capabilities"), ""));
        int size = capabilityList.size();
        HashMap capabilityMap = new HashMap();
        for(int i = 0; i < size; i++)
        {
            Capability aCap = (Capability)capabilityList.get(i);
            capabilityMap.put(aCap.getCapabilityName(), aCap);
        }

        Capability aCap;
        for(Iterator iter = capabilityMap.keySet().iterator(); iter.hasNext(); aCap = null)
        {
            String key = iter.next().toString();
            aCap = (Capability)capabilityMap.get(key);
            ArrayList extendedList = aCap.getExtendedCapabilityList();
            if(extendedList == null || extendedList.size() == 0)
            {
                ArrayList nodeList = getTreeNodes(aCap, rootNode);
                if(nodeList == null || nodeList.size() == 0)
                    rootNode.addChildNode(new CapabilityTreeNode(aCap));
            } else
            {
                ArrayList pathList = createTreePath(capabilityMap, extendedList, rootNode);
                if(pathList != null && pathList.size() != 0)
                {
                    CapabilityTreeNode pathNode;
                    for(Iterator iterator = pathList.iterator(); iterator.hasNext(); pathNode = null)
                    {
                        pathNode = (CapabilityTreeNode)iterator.next();
                        ArrayList pathArrayList = getTreeNodes(aCap, pathNode);
                        if(pathArrayList == null || pathArrayList.size() == 0)
                            pathNode.addChildNode(new CapabilityTreeNode(aCap));
                    }

                }
            }
        }

        return rootNode;
    }

    /**
     * Returns every node standing for a capability named in extendedList, creating missing ones. A
     * parentless capability is added under node, which is always the root here. One with parents
     * gets a new node under each node returned by recursing on its own extended list. Names not in
     * the map are skipped, so the result can be empty.
     */
    private static final ArrayList createTreePath(HashMap capabilityMap, ArrayList extendedList, CapabilityTreeNode node)
    {
        ArrayList pathList = new ArrayList();
        if(extendedList == null || extendedList.size() == 0)
            return pathList;
        Capability aCap;
        for(Iterator iter = extendedList.iterator(); iter.hasNext(); aCap = null)
        {
            String capStr = iter.next().toString();
            aCap = (Capability)capabilityMap.get(capStr);
            if(aCap == null)
                continue;
            ArrayList nodesList = getTreeNodes(aCap, node);
            if(nodesList == null || nodesList.size() == 0)
            {
                ArrayList capabilityList = aCap.getExtendedCapabilityList();
                if(capabilityList == null || capabilityList.size() == 0)
                {
                    CapabilityTreeNode capNode = new CapabilityTreeNode(aCap);
                    node.addChildNode(capNode);
                    nodesList.add(capNode);
                } else
                {
                    ArrayList newPathList = createTreePath(capabilityMap, capabilityList, node);
                    if(newPathList == null || newPathList.size() == 0)
                        continue;
                    for(Iterator iterator2 = newPathList.iterator(); iterator2.hasNext();)
                    {
                        CapabilityTreeNode capNode = (CapabilityTreeNode)iterator2.next();
                        CapabilityTreeNode cNode = new CapabilityTreeNode(aCap);
                        capNode.addChildNode(cNode);
                        nodesList.add(cNode);
                    }
                }
            }
            pathList.addAll(nodesList);
        }

        return pathList;
    }

    /**
     * Depth-first collection of tNode and its descendants whose user data equals the capability;
     * returns an empty list, not null, when nothing matches.
     */
    private static final ArrayList getTreeNodes(Capability aCapability, CapabilityTreeNode tNode)
    {
        ArrayList returnArrayList = new ArrayList();
        if(tNode.getUserData().equals(aCapability))
            returnArrayList.add(tNode);
        ArrayList childNodeList = tNode.getChildNodeList();
        if(childNodeList == null)
            return returnArrayList;
        CapabilityTreeNode childNode;
        for(Iterator iter = childNodeList.iterator(); iter.hasNext(); returnArrayList.addAll(getTreeNodes(aCapability, childNode)))
            childNode = (CapabilityTreeNode)iter.next();

        return returnArrayList;
    }

    /**
     * Loads the bundle that supplies the root label when the class is initialized.
     */
    static 
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
}
