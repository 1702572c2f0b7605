// Stand-in for the web console host's factory of typed cell/link values: only the members the web plug-in calls.
package vrts.ob.web.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the WebString values a plug-in hands to the host.
 */
public class TypeUtility {

   private TypeUtility() {
   }

   /** Plain text. */
   public static WebString getStringType(String text) {
      return new WebString(WebString.STRING, text, null, null, null, 0, 0, false);
   }

   /** A link with the given text to a detail page; params carry the page's context (e.g. "ContextInfo"). */
   public static WebString getViewIDType(String pageId, String text, Map params) {
      return new WebString(WebString.VIEW_ID, text, pageId, null, copy(params), 0, 0, false);
   }

   /** An image of the given size. */
   public static WebString getImageType(String url, int width, int height) {
      return new WebString(WebString.IMAGE, url, url, null, null, width, height, false);
   }

   /** A link with the given text starting the wizard of an operation handler class, with a context. */
   public static WebString getWizardOperationType(String title, String operationHandlerClass, Map params,
                                                  String text) {
      return new WebString(WebString.WIZARD_OPERATION, text, operationHandlerClass, title, copy(params), 0, 0,
                           false);
   }

   /** A link with the given text starting the wizard of an operation handler class, without a context. */
   public static WebString getWizardOperationType(String title, String operationHandlerClass, String text) {
      return getWizardOperationType(title, operationHandlerClass, null, text);
   }

   /** A link with the given text running a single-click action (a WebActionAdapter class) with a context. */
   public static WebString getSingleClickOperationType(String actionHandlerClass, Map params, String text,
                                                       boolean flag) {
      return new WebString(WebString.SINGLE_CLICK_OPERATION, text, actionHandlerClass, null, copy(params), 0, 0,
                           flag);
   }

   private static Map copy(Map params) {
      return params == null ? null : new HashMap(params);
   }
}
