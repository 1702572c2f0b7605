// Part of the stand-in for the Jazz zoomable-UI library (a small Java2D replacement): the editor of a node,
// which puts a layout group above it on request.
package edu.umd.cs.jazz;

public class ZNodeEditor {

    private final ZNode node;
    private ZLayoutGroup layoutGroup;

    ZNodeEditor(ZNode node) {
        this.node = node;
    }

    /** The top-most node of the node's decorations: its layout group once made, else the node. */
    public ZNode getTop() {
        return layoutGroup != null ? layoutGroup : node;
    }

    /**
     * The layout group above the node, made on first request and put in the node's place under
     * its parent.
     */
    public ZLayoutGroup getLayoutGroup() {
        if (layoutGroup == null) {
            ZLayoutGroup lg = new ZLayoutGroup();
            ZNode parent = node.getParent();
            if (parent != null) {
                parent.removeChild(node);
                parent.addChild(lg);
            }
            lg.addChild(node);
            lg.setLayoutChild(node);
            layoutGroup = lg;
        }
        return layoutGroup;
    }
}
