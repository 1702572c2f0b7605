// Stand-in (host side) for the page protocol the host framework's WizardController drives; desktop
// and web wizard pages implement it. Not named by the program.
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * A wizard page as the controller sees it. Button ids: PreviousButton, NextButton, FinishButton,
 * CancelButton, HelpButton; a status of 1 is enabled, 4 disabled. commit answers a transition code,
 * -1 to stay on the page.
 */
public interface IControllerPage {
    long ENABLED = 1;
    long DISABLED = 4;

    void init(List containers, List selection, HashMap configData, CommonEnvironment env);

    void showing(HashMap sessionData);

    int commit(String button);

    HashMap getSessionData();

    long getButtonStatus(String button);

    String getTitle();
}
