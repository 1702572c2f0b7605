// Stand-in for the desktop host framework's IMultiSelectActionMenuCustomizer (the actions for several
// selected objects): the interface as the program implements it.
package vrts.ob.gui.extension;

import java.util.List;

public interface IMultiSelectActionMenuCustomizer {
    void updateActions(List selected, List toolBarActions, List menuActions);
}
