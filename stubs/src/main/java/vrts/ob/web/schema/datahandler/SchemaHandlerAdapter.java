// Stand-in for the web console host's schema handler base (a web plug-in's entry point): only the members the
// web plug-in overrides, with no-op defaults.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.search.SearchType;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.schema.property.IPropertyPages;
import vrts.ob.web.schema.search.ISearchHandler;
import vrts.ob.web.view.ISummaryView;
import vrts.ob.web.view.TabCollection;

/**
 * A web plug-in. The host creates it (no-arg constructor), calls init once, then per request asks it for the
 * handlers, customizers, renderers and icons of what it shows.
 */
public abstract class SchemaHandlerAdapter {

   /** getCustomizer type: a WebViewComponentCustomizerAdapter for a view component. */
   public static final int VIEW_COMPONENT_CUSTOMIZER = 1;

   /** getCustomizer type: a NavigationGraphCustomizerAdapter. */
   public static final int NAVIGATION_GRAPH_CUSTOMIZER = 2;

   /** getCustomizer type: a WebViewCustomizerAdapter for a detail page. */
   public static final int DETAIL_PAGE_CUSTOMIZER = 3;

   public void init() {
   }

   public IWebDataHandler getDataHandler(String componentId, Map contextInfo, Environment env)
         throws UnknownHostException {
      return null;
   }

   public IWizardHandler getWizardHandler(String operationId, Map contextInfo) {
      return null;
   }

   public IRenderer getRenderer(IData data) {
      return null;
   }

   public IWebIcon getObjectIcon(IData data, Environment env) {
      return null;
   }

   public void updateSearchTypes(List searchTypes, List containers, Environment env) {
   }

   public ISearchHandler getSearchHandler(Environment env, SearchType searchType) {
      return null;
   }

   public IWebCustomizer getCustomizer(int customizerType, String componentId) {
      return null;
   }

   public void updatePropertyPages(IPropertyPages pages, Map contextInfo, List contextObjects, Environment env) {
   }

   public void updateTabs(TabCollection tabs, Environment env, Map contextInfo) {
   }

   public void updateSummaryView(ISummaryView summaryView, Environment env, Map contextInfo) {
   }

   public void setResource(Locale locale) {
   }

   public String getHelpContextId() {
      return null;
   }

   public String getHelpTopicId(String pageId, String panelId) {
      return null;
   }
}
