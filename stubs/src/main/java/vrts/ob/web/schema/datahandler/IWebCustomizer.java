// Stand-in for the web console host's customizer type: a marker for the customizer adapters.
package vrts.ob.web.schema.datahandler;

/**
 * A customizer: a WebViewComponentCustomizerAdapter (type 1), NavigationGraphCustomizerAdapter (type 2) or
 * WebViewCustomizerAdapter (type 3).
 */
public interface IWebCustomizer {
}
