// Stand-in for the Jazz zoomable-UI library's ZLayoutGroup (a small Java2D replacement): only the members this
// program calls.
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * A node that lets a layout manager place its layout child's subtree, and draws the links the
 * manager routes between that child and its own children.
 */
public class ZLayoutGroup extends ZNode {

    private ZNode layoutChild;
    private ZTreeLayoutManager layoutManager;

    public void setLayoutChild(ZNode child) {
        layoutChild = child;
    }

    public ZNode getLayoutChild() {
        return layoutChild;
    }

    public void setLayoutManager(ZTreeLayoutManager manager) {
        layoutManager = manager;
    }

    public ZTreeLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Lays the whole tree this group belongs to out again, from its top-most layout group, and repaints it. */
    public void invalidate() {
        ZLayoutGroup top = this;
        for (ZNode n = getParent(); n != null; n = n.getParent()) {
            if (n instanceof ZLayoutGroup && ((ZLayoutGroup) n).layoutManager != null) {
                top = (ZLayoutGroup) n;
            }
        }
        if (top.layoutManager != null) {
            top.layoutManager.doLayout(top);
        }
        repaint();
    }

    /** Takes this group (and the subtree under it) out of the scene. */
    public void remove() {
        ZNode parent = getParent();
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    protected void renderContent(ZRenderContext context) {
        if (layoutManager != null) {
            layoutManager.drawLinks(this, context.getGraphics2D());
        }
    }
}
