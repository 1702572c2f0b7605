// Stand-in for the host framework's dialog wizard page-switch listener: only the members this
// program implements.
package vrts.ob.gui.widgets.wizard;

/** A Wizard implementing this is told the id of each page it switches to. */
public interface IPageShowing {
    void showingPage(String pageId);
}
