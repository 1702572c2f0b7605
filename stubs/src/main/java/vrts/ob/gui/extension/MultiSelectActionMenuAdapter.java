// Stand-in for the desktop host framework's MultiSelectActionMenuAdapter: the multi-selection action
// customizer, adding nothing. It is also a MultiSelectCustomizerAdapter, because the program casts
// the view customizer it gets for a MultiSelectView to that type.
package vrts.ob.gui.extension;

import java.util.List;

public class MultiSelectActionMenuAdapter extends MultiSelectCustomizerAdapter
        implements IMultiSelectActionMenuCustomizer {
    public MultiSelectActionMenuAdapter() {
    }

    public void updateActions(List selected, List toolBarActions, List menuActions) {
    }
}
