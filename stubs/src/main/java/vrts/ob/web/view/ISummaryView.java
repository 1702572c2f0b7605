// Stand-in for the web console host's summary view type: the plug-in only receives it; the host implements it.
package vrts.ob.web.view;

/**
 * The summary view of a page.
 */
public interface ISummaryView {
}
