// Stand-in for the host framework's dialog wizard page contract: only the members this program
// calls or implements.
package vrts.ob.gui.widgets.wizard;

import javax.swing.Icon;

/**
 * A page of a Wizard. The wizard calls showing() when the page becomes current and hiding() when
 * it is replaced; the act* methods answer the buttons (actOnNext/Previous/Skip the id of the page to
 * go to, null to stay).
 */
public interface IWizardPage {
    boolean showing();

    boolean hiding();

    String actOnNext();

    String actOnPrevious();

    String actOnSkip();

    void actOnCancel();

    void actOnFinish();

    void actOnHelp();

    void actOnFocus();

    void actOnCustomAction(Object actionObject);

    void setWaterMark(Icon icon);

    void setDescription(String description);

    void layoutComponents();
}
