// Stand-in for the web console host's data handler type: a marker; the host calls the update method of the
// adapter kind the handler extends.
package vrts.ob.web.schema.datahandler;

/**
 * A data handler for one view component: a DetailWebDataHandlerAdapter, SummaryWebDataHandlerAdapter or
 * TaskWebDataHandlerAdapter.
 */
public interface IWebDataHandler {
}
