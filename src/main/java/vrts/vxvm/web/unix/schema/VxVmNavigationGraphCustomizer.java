package vrts.vxvm.web.unix.schema;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.core.utils.NavTreeNode;

/**
 * Class updates the NavigationGraph by updating the name of the first 
 * matching detail page navNode.
 */ 
public class VxVmNavigationGraphCustomizer extends vrts.vxvm.web.schema.VxVmNavigationGraphCustomizer {

    /** 
     * This method modifies the list of NavTreeNodes, by overloading 
     * the base schema implementation for setting the name of the node.
     * @param objList list of NavTreeNodes
     * @param environment environment object
     * @param pageID String holding the page details type of the page 
     * @param keyMap map containing additional attributes like storageObjectType
     * @param paramList List of available page args from the current page.
     *
     **/  
    public void updateNavigationGraph(List objList,Environment environment, String pageID ,Map  keyMap, List paramList) {
        // The base update runs first, so the name set below replaces any name it gave the matching
        // node.
        super.updateNavigationGraph(objList,environment,pageID,keyMap,paramList);
        String contextInfo = (String)keyMap.get("ContextInfo");
        NavTreeNode volumeSetNod = null;
        Iterator j = objList.iterator();
        while (j.hasNext()) {
            NavTreeNode nod = null;
            nod = (NavTreeNode)j.next();
            // Any node whose detail page ID is null throws NullPointerException here.
            if (nod.getDetailPageID().equals(
                "PAGE.SO_VOLUME_SET.DETAILS") || 
                nod.getDetailPageID().equals(
                "PAGE.VOLUME_SET.DETAILS") || 
                    nod.getDetailPageID().equals(
                    "PAGE.SO_VSET_VOLUME.DETAILS") || 
                        nod.getDetailPageID().equals(
                        "PAGE.CACHE.DETAILS") || 
                            nod.getDetailPageID().equals(
                            "PAGE.VSET_VOLUME.DETAILS") || 
                                nod.getDetailPageID().equals(
                                "PAGE.SO_VOLUME.DETAILS") || 
                                    nod.getDetailPageID().equals(
                                    "PAGE.DCO.DETAILS") ||
                                        nod.getDetailPageID().equals(
                                        "PAGE.CONTROLLER.DETAILS") ||
                                            nod.getDetailPageID().equals(
                                            "PAGE.ENCLOSURE.DETAILS")) {
                // The name comes from the inherited getName, built from keyMap and paramList.
                nod.setNodeName(getName(keyMap,paramList));
                // Only the first matching node is renamed; later matches keep the names the base
                // update gave them.
                break;
            }
        }
        
        
    }


    
}
