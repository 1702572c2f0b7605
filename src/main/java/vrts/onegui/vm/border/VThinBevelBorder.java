package vrts.onegui.vm.border;

/**
 * One-pixel bevel border (raised or lowered). It is the shared vrts.common.ui.border border under
 * the library's name.
 */
public class VThinBevelBorder extends vrts.common.ui.border.VThinBevelBorder {

    /**
     * A lowered bevel.
     */
    public VThinBevelBorder() {
        super();
    }

    /**
     * @param bevelType BevelBorder.RAISED or BevelBorder.LOWERED
     */
    public VThinBevelBorder(int bevelType) {
        super(bevelType);
    }
}
