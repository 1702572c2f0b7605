// Stand-in for the desktop host framework's IActionMenuCustomizer (the actions an extension offers for a
// selected object): the interface as the program implements it.
package vrts.ob.gui.extension;

import java.util.List;

import vrts.ob.ci.dom.IData;

/**
 * updateActions adds the extension's actions for selected to actions (marked through
 * vrts.ob.gui.utils.ActionMenuUtility with their containers); disabledIds is the host's list of
 * action ids to show disabled.
 */
public interface IActionMenuCustomizer {
    void updateActions(IData selected, List actions, List disabledIds);
}
