/*
 * Arranges templates into a Swing tree by their extends lists: a template with no parents hangs
 * off a localized root, and one with parents gets a node under each node of each parent.
 * buildTemplateTree indexes the templates by name, then for each one calls createTreePath to place
 * its ancestors first, recursively, and uses getTreeNodes to find existing nodes so a template is
 * not added twice under the same node. Parents are resolved only through that name index, so a
 * template whose parents are all absent from the list gets no node.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.capability.TemplateObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class TemplateTreeBuilder{

	// Resource bundle
    private static AllocatorResource bundle =
		    AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	
	/**
	* Builds Template Tree from list of TemplateObjects.
	* @param objects ArrayList of TemplateObject objects
	*
	* @return root node of Tree constructed from list of TemplateObjects
	*/
	public static DefaultMutableTreeNode buildTemplateTree(ArrayList objects){
		
		DefaultMutableTreeNode root_of_Template_Tree = 
								new DefaultMutableTreeNode(
								bundle.getString("TEMPLATE"));
		int nodes = 0;
		nodes = objects.size();
		HashMap nodesMap = new HashMap(); 
		// Indexing by name means a later template with the same name replaces an earlier one.
		for(int i=0;i< nodes;i++){
			TemplateObject object_at_i = (TemplateObject)objects.get(i);
			nodesMap.put(object_at_i.getTemplateName(), object_at_i);
		}
		// Templates are processed in HashMap iteration order, which is unspecified, so sibling
		// order in the tree can vary between runs.
		Iterator nodesItr = nodesMap.keySet().iterator();
		while(nodesItr.hasNext()){
			TemplateObject tempObj = 
					(TemplateObject)nodesMap.get(nodesItr.next().toString());
			ArrayList parentObjList = tempObj.getExtendsList();
			// A parentless template goes directly under the root unless a search of the whole tree
			// already finds it, for example because it was placed earlier as another template's
			// ancestor.
			if(parentObjList == null || parentObjList.size() == 0)
			{
			    ArrayList alreadyAddedNodes = 
						getTreeNodes(tempObj, root_of_Template_Tree);
				if(alreadyAddedNodes == null || alreadyAddedNodes.size() == 0)
					root_of_Template_Tree.add
						(new DefaultMutableTreeNode(tempObj));
			}
			else {
			    // createTreePath returns every node of every listed parent, creating missing
			    // ancestors first; the template then gets one child under each returned node whose
			    // subtree does not already hold it.
			    ArrayList listOfPathNodes = 
				   createTreePath(nodesMap, parentObjList, root_of_Template_Tree);
				if(listOfPathNodes != null && listOfPathNodes.size() != 0){
					Iterator listOfPathNodesItr = listOfPathNodes.iterator();
					while(listOfPathNodesItr.hasNext()){
						DefaultMutableTreeNode currentPathNode = 
							(DefaultMutableTreeNode)listOfPathNodesItr.next();
					    ArrayList alreadyNodesAdded = 
							getTreeNodes(tempObj, currentPathNode);
						if(alreadyNodesAdded == null || alreadyNodesAdded.size() == 0){
							currentPathNode.add((new DefaultMutableTreeNode(tempObj)));
						}
					}
				}
			}
    	}   
    	return root_of_Template_Tree;
	}
	
	/**
	 * For each parent name, reuses all nodes of that template found under root, or creates them:
	 * under root when it has no parents, otherwise under each node returned by a recursive call
	 * for its own parents. Example: with A, B extends A and C extends B, processing C first calls
	 * this with [B], which recurses with [A], adds A under root, adds B under A, and returns B's
	 * node.
	 */
	private final static ArrayList createTreePath(HashMap nodesMap, ArrayList pathListOfNodes, 
										 DefaultMutableTreeNode root){
		ArrayList listOfTreePathEndNodes = new ArrayList(); 
		if(pathListOfNodes == null || pathListOfNodes.size() == 0)
			return listOfTreePathEndNodes;
			
		Iterator pathListOfNodesItr = pathListOfNodes.iterator();
		while(pathListOfNodesItr.hasNext()){
			TemplateObject pathObj = 
					(TemplateObject)nodesMap.get(pathListOfNodesItr.next().toString());
			// Names missing from the index are skipped, so that parent contributes no nodes.
			if(pathObj == null)
				continue;
			ArrayList alreadyAddedNodes = getTreeNodes(pathObj, root);
			if(alreadyAddedNodes == null || alreadyAddedNodes.size() == 0){
				ArrayList parentList = pathObj.getExtendsList();
				if(parentList == null || parentList.size() == 0){
					DefaultMutableTreeNode tempNode = 
						new DefaultMutableTreeNode(pathObj);
					root.add(tempNode);
					// New nodes are appended to the search result so that one list holds this
					// parent's nodes whether they were found or created.
					alreadyAddedNodes.add(tempNode);
				}
				else {
					ArrayList listOfParentPathNodes = 
							createTreePath(nodesMap, parentList, root);
					if(listOfParentPathNodes != null && (listOfParentPathNodes.size() != 0)){
						Iterator listOfEndNodesItr = listOfParentPathNodes.iterator();
						while(listOfEndNodesItr.hasNext()){
							DefaultMutableTreeNode currentEndNode = 
									(DefaultMutableTreeNode)listOfEndNodesItr.next();
							DefaultMutableTreeNode tempNode = 
									new DefaultMutableTreeNode(pathObj);
							currentEndNode.add(tempNode);
							alreadyAddedNodes.add(tempNode);
						}
					}
				}
			}
			// Nodes of all listed parents are collected together; a template with two parents
			// therefore ends up under both.
			listOfTreePathEndNodes.addAll(alreadyAddedNodes); 
		}
		return listOfTreePathEndNodes;	
	}
	
	/**
	 * Depth-first search that returns curParent and each descendant whose user object equals
	 * nodeObj; an empty list means the template is absent from that subtree. The root's user
	 * object is the label string, so it is compared as well.
	 */
	private final static ArrayList getTreeNodes(TemplateObject nodeObj, 
											   DefaultMutableTreeNode curParent)
	{
		ArrayList listOfChildNodes = new ArrayList();
		if(curParent.getUserObject().equals(nodeObj))
			listOfChildNodes.add(curParent);
		int childCount = curParent.getChildCount();
		for(int i=0;i<childCount;i++){
			DefaultMutableTreeNode currentNode = 
					(DefaultMutableTreeNode)curParent.getChildAt(i);
			listOfChildNodes.addAll(getTreeNodes(nodeObj, currentNode));
		}
		return listOfChildNodes;
    }
}
