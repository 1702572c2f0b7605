package vrts.onegui.vm.dialogs;

import vrts.onegui.vm.widgets.VContentPanel;

/**
 * Options of a dialog that stay hidden until the user expands them; the content is built the
 * first time.
 */
public abstract class VDetailPanel extends VContentPanel {

    /**
     * whether build() has run
     */
    protected boolean built = false;

    public boolean getBuilt() {
        return built;
    }

    public void setBuilt(boolean built) {
        this.built = built;
    }

    /**
     * Called before the panel is shown.
     */
    public void preExpand() {
    }

    /**
     * Called before the panel is hidden.
     */
    public void preCollapse() {
    }
}
