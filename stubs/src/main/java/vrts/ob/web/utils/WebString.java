// Stand-in for the web console host's typed cell/link value: the plug-in only passes it on; the host reads it
// through the getters and toHtml.
package vrts.ob.web.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A value the host shows: plain text, an image, a link to a detail page, or a link starting a wizard or a
 * single-click action. Made by TypeUtility.
 */
public class WebString {

   public static final int STRING = 0;

   public static final int IMAGE = 1;

   public static final int VIEW_ID = 2;

   public static final int WIZARD_OPERATION = 3;

   public static final int SINGLE_CLICK_OPERATION = 4;

   private int kind;

   private String text;

   private String target;

   private String title;

   private Map parameters;

   private int width;

   private int height;

   private boolean flag;

   WebString(int kind, String text, String target, String title, Map parameters, int width, int height,
             boolean flag) {
      this.kind = kind;
      this.text = text;
      this.target = target;
      this.title = title;
      this.parameters = parameters;
      this.width = width;
      this.height = height;
      this.flag = flag;
   }

   /** STRING, IMAGE, VIEW_ID, WIZARD_OPERATION or SINGLE_CLICK_OPERATION. */
   public int getKind() {
      return kind;
   }

   /** The text shown (the link label for links). */
   public String getText() {
      return text;
   }

   /** The image URL, the detail page id, or the operation/action handler class name. */
   public String getTarget() {
      return target;
   }

   /** The wizard title of a WIZARD_OPERATION. */
   public String getTitle() {
      return title;
   }

   /** The context parameters of a link (e.g. "ContextInfo"); may be null. */
   public Map getParameters() {
      return parameters;
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   /** The flag given to a single-click operation. */
   public boolean getFlag() {
      return flag;
   }

   public String toString() {
      return text;
   }

   /**
    * The HTML for the value. Links point at the host page with query parameters: view=pageId, wizard=class
    * (with title), or action=class, followed by the link's own parameters.
    */
   public String toHtml() {
      switch (kind) {
         case IMAGE:
            return "<img src='" + escape(target) + "' width='" + width + "' height='" + height + "'>";
         case VIEW_ID:
            return link("view=" + encode(target));
         case WIZARD_OPERATION:
            return link("wizard=" + encode(target) + (title == null ? "" : "&title=" + encode(title)));
         case SINGLE_CLICK_OPERATION:
            return link("action=" + encode(target));
         default:
            return escape(text);
      }
   }

   private String link(String query) {
      StringBuffer href = new StringBuffer("?").append(query);
      if (parameters != null) {
         for (Iterator it = new TreeMap(parameters).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            href.append('&').append(encode(String.valueOf(e.getKey())))
                .append('=').append(encode(String.valueOf(e.getValue())));
         }
      }
      return "<a href='" + escape(href.toString()) + "'>" + escape(text) + "</a>";
   }

   private static String encode(String s) {
      try {
         return URLEncoder.encode(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         return s;
      }
   }

   static String escape(String s) {
      if (s == null) {
         return "";
      }
      StringBuffer out = new StringBuffer();
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '&': out.append("&amp;"); break;
            case '\'': out.append("&#39;"); break;
            case '"': out.append("&quot;"); break;
            default: out.append(c);
         }
      }
      return out.toString();
   }
}
