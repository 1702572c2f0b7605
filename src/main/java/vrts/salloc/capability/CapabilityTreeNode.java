package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Class definition for Capability Tree Node, which defines the node for
 * capability tree.
 */
public class CapabilityTreeNode extends DefaultMutableTreeNode {


  /** Localized Resource Bundle for the Allocator ADT Package. */
  private AllocatorResource bundle;

  private Object userData;

  private ArrayList childNodeList;

  public Object getUserData() {
    return userData;
  }

  public void setUserData(Object userData) {
    this.userData = userData;
  }

  public ArrayList getChildNodeList() {
    return childNodeList;
  }

  /**
   * Sets the child nodes; every element must be a CapabilityTreeNode.
   *
   * @param childNodeList the child nodes
   */
  public void setChildNodeList(ArrayList childNodeList) {
    // The whole list is checked before anything is stored, so a bad list leaves the node
    // unchanged. The list itself must not be null.
    Iterator iter = childNodeList.iterator();

    while (iter.hasNext()) {
      Object nextNode = iter.next();

      if ( !(nextNode instanceof CapabilityTreeNode)) {
        throw new IllegalArgumentException(
          bundle.getString("NODES_NOT_OF_TYPE") + bundle.getString("CAPABILITY_TREE_NODE"));
      }
    }

    this.childNodeList = childNodeList;
    removeAllChildren();

    Iterator childNodeItr = childNodeList.iterator();

    while (childNodeItr.hasNext()) {
      add((CapabilityTreeNode) childNodeItr.next());
    }
  }

  public void addChildNode(CapabilityTreeNode childNode) {
    if (childNode != null) {
      if ( !childNodeList.contains(childNode)) {
        childNodeList.add(childNode);
        add(childNode);
      }
    }
  }

  public void removeChildNode(CapabilityTreeNode childNode) {
    if (childNode != null) {
      int nodeLoc = childNodeList.indexOf(childNode);

      if (nodeLoc != -1) {
        childNodeList.remove(nodeLoc);
        // This relies on childNodeList and the Swing children having the same order. That holds
        // only while children are changed through these methods.
        remove(nodeLoc);
      }
    }
  }

  /**
   * Returns the String for the node. returns the name provided for the node.
   *
   * @return the string for node.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    // A null user object prints as "null".
    buffer.append(userData);

    return buffer.toString();
  }

  /**
   * Initializes the localized resource bundle.
   */
  private final void initBundle() {
    bundle =
      AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }

  public CapabilityTreeNode(Object theUserData) {
    this(theUserData, new ArrayList());
  }

  public CapabilityTreeNode(Object theUserData, ArrayList theChildNodeList) {

    super(theUserData);
    // The bundle must be loaded before setChildNodeList, which uses it for its error message.
    this.initBundle();
    this.setUserData(theUserData);
    this.setChildNodeList(theChildNodeList);
  }
}
