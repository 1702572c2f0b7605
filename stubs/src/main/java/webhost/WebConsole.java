// Stand-in web console host (not part of the program): starts the in-memory server and the web plug-in's
// schema handler, renders detail tables, runs wizards, single-click actions and property pages the way a
// web console host drives them, writing the HTML to standard output.
package webhost;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.wizard.IControllerPage;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.operation.WebDialog;
import vrts.ob.web.operation.wizard.DefaultWizardPage;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.ob.web.schema.property.IPropertyPages;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.WebString;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Usage:
 * <pre>
 *   WebConsole                                   the all-volumes and all-controllers tables
 *   WebConsole table COMP_ID ...                 the detail tables of the given component ids
 *   WebConsole wizard OP OBJECT [field=value ...]
 *   WebConsole action OP OBJECT ... [field=value ...] [button=OK|Cancel]
 *   WebConsole properties PAGE_ID OBJECT [field=value ...]
 * </pre>
 * OP is an operation id or handler class name (looked up in the object's task lists) or a full class
 * name; OBJECT is the Name of the selected object. Each form is posted as a browser posts it: the
 * page's fields with their shown values, then the given field values. A wizard presses Next while it
 * is enabled, then Finish; an action presses the dialog's button (OK by default). The server's data
 * file is chosen with -Dsim.data (see SimServer).
 */
public class WebConsole {
    private static final String[] BUTTONS = {WizardController.PREVIOUS, WizardController.NEXT,
            WizardController.FINISH, WizardController.CANCEL, WizardController.HELP};

    private static final String[] TASK_LISTS = {"COMP_ALL_TASKS", "COMP_VOLUME_TASKS", "COMP_DISK_TASKS",
            "COMP_DISKGROUP_TASKS", "COMP_CONTROLLER_TASKS"};

    private final Database database;
    private final String host;
    private final List containers = new ArrayList();
    private final Environment env;
    private final VxVmSchemaHandler schema;

    /** Opens the server and starts the plug-in. */
    public WebConsole() throws Exception {
        database = SimServer.getDatabase();
        host = database.getHostName();
        containers.add(database);
        env = new Environment(Locale.ENGLISH);
        env.setSelectedConnection(() -> database);
        schema = new VxVmSchemaHandler();
        schema.init();
    }

    public Environment getEnvironment() {
        return env;
    }

    public VxVmSchemaHandler getSchema() {
        return schema;
    }

    /** Starts a request on the given page (null for none): the user's locale selects the plug-in's texts. */
    private void request(String pageId) {
        env.setCurrentPageID(pageId);
        schema.setResource(env.getCurrentLocaleID());
    }

    /** The context of a request on the selected object (none when null): the host and the object's id. */
    public Map context(IData selected) {
        Map context = new HashMap();
        context.put("HostContext", host);
        if (selected != null) {
            context.put("ContextInfo", ContextUtility.getContextInfo(selected));
        }
        return context;
    }

    // ---- tables ----

    /** The HTML table of a detail component: one row per object, one cell per column key. */
    public String renderTable(String componentId) throws UnknownHostException {
        request(null);
        Map context = context(null);
        StringBuffer html = new StringBuffer("<h2>" + componentId + "</h2>\n");
        IWebDataHandler handler = schema.getDataHandler(componentId, context, env);
        if (!(handler instanceof DetailWebDataHandlerAdapter)) {
            return html.append("<p>no detail data handler</p>\n").toString();
        }
        List rows = new ArrayList(prefill(componentId));
        ((DetailWebDataHandlerAdapter) handler).updateDetailDataForComponent(componentId, containers, rows,
                context, env);
        String[] columns = columns(componentId);
        html.append("<table border='1'>\n<tr><th></th>");
        for (int i = 0; i < columns.length; i++) {
            html.append("<th>").append(columns[i]).append("</th>");
        }
        html.append("</tr>\n");
        for (Iterator it = rows.iterator(); it.hasNext();) {
            IData row = (IData) it.next();
            html.append("<tr><td>").append(icon(row)).append("</td>");
            IRenderer renderer = schema.getRenderer(row);
            for (int i = 0; i < columns.length; i++) {
                WebString value = renderer.getRenderedWebValue(column(row, columns[i]), row, env);
                html.append("<td>").append(value == null ? text(row.getProperty(columns[i])) : value.toHtml())
                    .append("</td>");
            }
            html.append("</tr>\n");
        }
        return html.append("</table>\n").toString();
    }

    /** The rows the host lists itself for a table (from its own view definition). */
    private Vector prefill(String componentId) {
        try {
            if (componentId.equals("COMP_DETAIL_ALL_VOLUMES")) {
                return database.getObjects("vrts_vxvm_volume");
            }
        } catch (Exception e) {
            System.err.println("cannot list volumes: " + e);
        }
        return new Vector();
    }

    private static String[] columns(String componentId) {
        if (componentId.equals("COMP_DETAIL_ALL_VOLUMES")) {
            return new String[] {"Name", "GROUP", "STATUS", "SIZE", "LAYOUT", "COPIES"};
        }
        if (componentId.equals("COMP_DETAIL_ALL_CONTROLLERS")) {
            return new String[] {"Name", "ENCLOSURE", "PHYSICAL_NAME", "ENABLED"};
        }
        return new String[] {"Name"};
    }

    /** The object's property of a column, or an empty one of that key when the object has none. */
    private static Property column(IData row, String key) {
        Property p = row.getProperty(key);
        if (p == null) {
            p = new Property();
            p.setKey(key);
        }
        return p;
    }

    private static String text(Property p) {
        return p == null || p.getValue() == null ? "" : String.valueOf(p.getValue());
    }

    private String icon(IData row) {
        IWebIcon icon = schema.getObjectIcon(row, env);
        if (icon == null || icon.getIcon() == null) {
            return "";
        }
        return "<img src='" + icon.getIcon().getDescription() + "'>";
    }

    // ---- task lists ----

    /** The operations (wizard and single-click links) the task list component offers for the object. */
    public List tasks(String component, IData object) throws Exception {
        request(null);
        Map context = context(object);
        List tasks = new ArrayList();
        IWebDataHandler h = schema.getDataHandler(component, context, env);
        if (h instanceof TaskWebDataHandlerAdapter) {
            ((TaskWebDataHandlerAdapter) h).updateTaskDataForComponent(component, containers, context, tasks, env);
        }
        List ops = new ArrayList();
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            WebString op = ((TaskData) it.next()).getOperation();
            if (op != null) {
                ops.add(op);
            }
        }
        return ops;
    }

    /**
     * The handler class of an operation of the given kind (WebString.WIZARD_OPERATION or
     * SINGLE_CLICK_OPERATION) the object's task lists offer, by full or simple class name or operation
     * id; null when none is offered. The ids of those offered are appended to offered.
     */
    private String find(int kind, String op, IData object, StringBuffer offered) throws Exception {
        if (op.indexOf('.') >= 0) {
            return op;
        }
        for (int i = 0; i < TASK_LISTS.length; i++) {
            for (Iterator it = tasks(TASK_LISTS[i], object).iterator(); it.hasNext();) {
                WebString task = (WebString) it.next();
                if (task.getKind() != kind) {
                    continue;
                }
                String cls = task.getTarget();
                Object handler = Class.forName(cls).getDeclaredConstructor().newInstance();
                String id = handler instanceof OperationHandlerAdapter
                        ? ((OperationHandlerAdapter) handler).getOperationID()
                        : ((WebActionAdapter) handler).getOperationID();
                offered.append(' ').append(id);
                if (op.equals(id) || cls.endsWith("." + op)) {
                    return cls;
                }
            }
        }
        return null;
    }

    // ---- wizards ----

    /**
     * Runs a wizard on the object of the given name, posting each page's form with the given fields;
     * writes each page's HTML to out. Answers the operation's result, null when the wizard did not finish.
     */
    public IOperationResult runWizard(String operation, String objectName, Map form, PrintStream out)
            throws Exception {
        IData object = object(objectName);
        request(null);
        String contextId = ContextUtility.getContextInfo(object);
        Map context = context(object);
        StringBuffer offered = new StringBuffer();
        String cls = find(WebString.WIZARD_OPERATION, operation, object, offered);
        if (cls == null) {
            // the task lists leave out what the object's state does not allow (e.g. renaming a
            // volume whose file system is mounted)
            throw new IllegalArgumentException("no task of " + objectName + " starts " + operation
                    + "; its wizard tasks:" + offered);
        }
        OperationHandlerAdapter handler = (OperationHandlerAdapter) Class.forName(cls).getDeclaredConstructor()
                .newInstance();
        IWizardHandler wizard = schema.getWizardHandler(handler.getOperationID(), context);
        if (wizard == null) {
            throw new IllegalArgumentException("no wizard for " + handler.getOperationID());
        }
        List selection = new ArrayList();
        selection.add(contextId);
        WizardController controller = new WizardController(containers, selection, env);
        wizard.init(containers, selection, env);
        wizard.updateWizardData(controller);
        List handlerIds = new ArrayList();
        handlerIds.add(wizard.getHandlerId());
        handler.init(handlerIds, env);
        List wizards = new ArrayList();
        wizards.add(wizard);

        Object page = controller.start();
        for (int step = 0; page != null && step < 50; step++) {
            String html = renderPage(page, controller);
            out.println(html);
            if (controller.isEnabled(WizardController.NEXT)) {
                String id = controller.getCurrentPageId();
                Object next = controller.submit(form(html, form), WizardController.NEXT);
                if (next == page && id.equals(controller.getCurrentPageId())) {
                    out.println(renderPage(page, controller));
                    out.println("<p>The wizard stays on page " + id + ".</p>");
                    return null;
                }
                page = next;
            } else if (controller.isEnabled(WizardController.FINISH)) {
                return controller.finish(form(html, form), handler, wizards);
            } else {
                out.println("<p>Neither Next nor Finish is enabled.</p>");
                return null;
            }
        }
        return null;
    }

    /** The HTML of a wizard page as the host shows it: title, description, body and buttons. */
    public static String renderPage(Object page, WizardController controller) throws IOException {
        StringJspWriter body = new StringJspWriter();
        String description = "";
        if (page instanceof HTMLWizardPage) {
            HTMLWizardPage p = (HTMLWizardPage) page;
            p.setPageContext(new HostPageContext(body));
            description = p.getDescription();
            p.toString(body);
        } else if (page instanceof DefaultWizardPage) {
            DefaultWizardPage p = (DefaultWizardPage) page;
            p.setPageContext(new HostPageContext(body));
            description = p.getDescription();
            p.toString(body);
        }
        StringBuffer html = new StringBuffer();
        html.append("<!-- page ").append(controller.getCurrentPageId()).append(" -->\n");
        html.append("<h2>").append(((IControllerPage) page).getTitle()).append("</h2>\n");
        html.append("<p>").append(description).append("</p>\n");
        html.append("<form>\n").append(body).append("\n");
        for (int i = 0; i < BUTTONS.length; i++) {
            html.append("<input type='submit' name='").append(BUTTONS[i]).append("'")
                .append(controller.isEnabled(BUTTONS[i]) ? "" : " disabled").append(">");
        }
        return html.append("\n</form>").toString();
    }

    // ---- single-click actions ----

    /**
     * Runs a single-click action on the given objects as the host does: init with the selection, the
     * dialog shown (written to out), its form posted with the given fields, then the button pressed.
     * Only a dialog that asks (OK and Cancel) performs a button; the OK of a message closes it. The
     * first object's task lists find an action named by id. Answers the action's result, null when
     * nothing was performed.
     */
    public IOperationResult runAction(String operation, List objects, Map fields, String button,
            PrintStream out) throws Exception {
        IData first = objects.isEmpty() ? null : (IData) objects.get(0);
        StringBuffer offered = new StringBuffer();
        String cls = find(WebString.SINGLE_CLICK_OPERATION, operation, first, offered);
        if (cls == null) {
            throw new IllegalArgumentException("no task offers " + operation + "; its actions:" + offered);
        }
        request(null);
        WebActionAdapter action = (WebActionAdapter) Class.forName(cls).getDeclaredConstructor().newInstance();
        Map params = context(first);
        List ids = new ArrayList();
        for (Iterator it = objects.iterator(); it.hasNext();) {
            ids.add(ContextUtility.getContextInfo((IData) it.next()));
        }
        params.put(WebActionAdapter.CONTEXT_INFO_LIST, ids);
        action.init(containers, params, env);
        WebDialog dialog = action.getDialog();
        if (dialog == null) {
            return action.actionPerformed(WebActionAdapter.OK_BUTTON);
        }
        String html = renderDialog(dialog);
        out.println(html);
        dialog.setParameters(form(html, fields));
        if (dialog.getOptions() != WebDialog.OK_CANCEL_OPTION) {
            out.println("<p>The message is closed.</p>");
            return null;
        }
        return action.actionPerformed("Cancel".equalsIgnoreCase(button) ? WebActionAdapter.CANCEL_BUTTON
                : WebActionAdapter.OK_BUTTON);
    }

    /** The HTML of an action's dialog as the host shows it: title, message, the dialog's body and buttons. */
    public static String renderDialog(WebDialog dialog) throws IOException {
        StringJspWriter body = new StringJspWriter();
        dialog.toString(new HostPageContext(body));
        StringBuffer html = new StringBuffer("<h2>" + dialog.getTitle() + "</h2>\n");
        if (dialog.getMessage() != null) {
            html.append("<p class='bodyText'>").append(dialog.getMessage().replaceAll("\n", "<br>")).append("</p>\n");
        }
        html.append("<form>\n").append(body).append("\n<input type='submit' name='OK'>");
        if (dialog.getOptions() == WebDialog.OK_CANCEL_OPTION) {
            html.append("<input type='submit' name='Cancel'>");
        }
        return html.append("\n</form>").toString();
    }

    // ---- property pages ----

    /** The property page the schema shows for the object on the given detail page; null when none. */
    public HTMLPropertyPage propertyPage(String pageId, IData object) {
        request(pageId);
        final List shown = new ArrayList();
        schema.updatePropertyPages(new IPropertyPages() {
            public void addPropertyPage(HTMLPropertyPage page) {
                shown.add(page);
            }

            public void showPropertyPage(HTMLPropertyPage page) {
                shown.remove(page);
                shown.add(0, page);
            }

            public void setButtonState(String button, int state) {
            }
        }, context(object), containers, env);
        return shown.isEmpty() ? null : (HTMLPropertyPage) shown.get(0);
    }

    /**
     * Shows the object's property page on the detail page (written to out), posts its form with the
     * given fields and presses OK. Answers the message of a refusal, null when the page took it.
     */
    public String runPropertyPage(String pageId, IData object, Map fields, PrintStream out) throws Exception {
        HTMLPropertyPage page = propertyPage(pageId, object);
        if (page == null) {
            throw new IllegalArgumentException("no property page of " + object + " on " + pageId);
        }
        StringJspWriter body = new StringJspWriter();
        page.toString(body);
        out.println("<h2>" + page.getTitle() + "</h2>\n<form>\n" + body + "\n<input type='submit' name='Ok'>"
                + "<input type='submit' name='Apply'>\n</form>");
        page.setParameters(form(body.toString(), fields));
        try {
            page.onConfirm();
            return null;
        } catch (UMIException e) {
            return e.getMessage();
        }
    }

    // ---- objects and forms ----

    /** The first object (in the server's order) whose Name is the given one. */
    public IData findObject(String name) throws Exception {
        Vector all = database.getObjects("VRTS_Object");
        for (Iterator it = all.iterator(); it.hasNext();) {
            IData d = (IData) it.next();
            if (name.equals(text(d.getProperty("Name")))) {
                return d;
            }
        }
        return null;
    }

    private IData object(String name) throws Exception {
        IData object = findObject(name);
        if (object == null) {
            throw new IllegalArgumentException("no object named " + name);
        }
        return object;
    }

    private static final Pattern INPUT = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SELECT = Pattern.compile("<select\\b([^>]*)>(.*?)(?=</select>|<select\\b|</td>|$)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option\\b([^>]*)>([^<]*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TEXTAREA = Pattern.compile("<textarea\\b([^>]*)>(.*?)</textarea>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * The form a browser posts for the page's HTML: text/hidden values, checked boxes and radios, the
     * selected (or first) option; then the given fields (a null value unchecks/removes the field).
     */
    public static Map form(String html, Map fields) {
        Map form = new LinkedHashMap();
        Matcher m = INPUT.matcher(html);
        while (m.find()) {
            String a = m.group(1);
            String name = attr(a, "name");
            String type = attr(a, "type");
            type = type == null ? "text" : type.toLowerCase();
            if (name == null || type.equals("submit") || type.equals("button")) {
                continue;
            }
            String value = attr(a, "value");
            // flags outside quoted values (a script such as "x.checked=false" is not the flag)
            String flags = a.replaceAll("=\\s*('[^']*'|\"[^\"]*\")", "=");
            if (Pattern.compile("\\bdisabled\\b", Pattern.CASE_INSENSITIVE).matcher(flags).find()) {
                continue;
            }
            boolean checked = Pattern.compile("\\bchecked\\b", Pattern.CASE_INSENSITIVE).matcher(flags).find();
            if (type.equals("checkbox") || type.equals("radio")) {
                if (checked) {
                    add(form, name, value == null ? "on" : value);
                }
            } else {
                add(form, name, value == null ? "" : value);
            }
        }
        m = SELECT.matcher(html);
        while (m.find()) {
            String name = attr(m.group(1), "name");
            Matcher o = OPTION.matcher(m.group(2));
            String first = null;
            String selected = null;
            while (o.find()) {
                String v = attr(o.group(1), "value");
                if (v == null) {
                    v = o.group(2).trim();
                }
                if (first == null) {
                    first = v;
                }
                if (selected == null && Pattern.compile("\\bselected\\b", Pattern.CASE_INSENSITIVE)
                        .matcher(o.group(1)).find()) {
                    selected = v;
                }
            }
            if (name != null && (selected != null || first != null)) {
                add(form, name, selected != null ? selected : first);
            }
        }
        m = TEXTAREA.matcher(html);
        while (m.find()) {
            String name = attr(m.group(1), "name");
            if (name != null) {
                add(form, name, m.group(2));
            }
        }
        if (fields != null) {
            for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() == null) {
                    form.remove(e.getKey());
                } else if (e.getValue() instanceof String[]) {
                    form.put(e.getKey(), e.getValue());
                } else {
                    form.put(e.getKey(), new String[] {String.valueOf(e.getValue())});
                }
            }
        }
        return form;
    }

    private static void add(Map form, String name, String value) {
        String[] old = (String[]) form.get(name);
        if (old == null) {
            form.put(name, new String[] {value});
        } else {
            String[] n = new String[old.length + 1];
            System.arraycopy(old, 0, n, 0, old.length);
            n[old.length] = value;
            form.put(name, n);
        }
    }

    private static String attr(String attrs, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\"|([^\\s>]+))",
                Pattern.CASE_INSENSITIVE).matcher(attrs);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
    }

    // ---- command line ----

    /** The field=value arguments from index from on; the others are collected in rest when given. */
    private static Map fields(String[] args, int from, List rest) {
        Map form = new LinkedHashMap();
        for (int i = from; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0 && rest != null) {
                rest.add(args[i]);
            } else {
                form.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        return form;
    }

    private static void printResult(IOperationResult r, String none, PrintStream out) {
        out.println("<!-- result -->");
        if (r == null) {
            out.println("<p>" + none + "</p>");
        } else {
            out.println("<p>" + r.getResult() + "</p>");
            out.println("<p>error: " + r.getError() + "</p>");
        }
        printOperations(out);
    }

    private static void printOperations(PrintStream out) {
        out.println("<!-- server operations -->");
        for (Iterator it = SimServer.operations().iterator(); it.hasNext();) {
            out.println("<p>" + it.next() + "</p>");
        }
    }

    public static void main(String[] args) throws Exception {
        WebConsole console = new WebConsole();
        PrintStream out = System.out;
        String mode = args.length == 0 ? "table" : args[0];
        if (mode.equals("table")) {
            List ids = args.length <= 1 ? Arrays.asList("COMP_DETAIL_ALL_VOLUMES", "COMP_DETAIL_ALL_CONTROLLERS")
                    : Arrays.asList(args).subList(1, args.length);
            out.println("<html><body>");
            for (Iterator it = ids.iterator(); it.hasNext();) {
                out.println(console.renderTable((String) it.next()));
            }
            out.println("</body></html>");
        } else if (mode.equals("wizard") && args.length >= 3) {
            IOperationResult r = console.runWizard(args[1], args[2], fields(args, 3, null), out);
            printResult(r, "The wizard did not finish.", out);
        } else if (mode.equals("action") && args.length >= 3) {
            List names = new ArrayList();
            Map form = fields(args, 2, names);
            List objects = new ArrayList();
            for (Iterator it = names.iterator(); it.hasNext();) {
                objects.add(console.object((String) it.next()));
            }
            IOperationResult r = console.runAction(args[1], objects, form, (String) form.remove("button"), out);
            printResult(r, "Nothing was performed.", out);
        } else if (mode.equals("properties") && args.length >= 3) {
            String refused = console.runPropertyPage(args[1], console.object(args[2]), fields(args, 3, null),
                    out);
            out.println("<!-- result -->\n<p>" + (refused == null ? "OK" : refused) + "</p>");
            printOperations(out);
        } else {
            System.err.println("usage: WebConsole [table COMP_ID ...] | wizard OP OBJECT [field=value ...]"
                    + " | action OP OBJECT ... [field=value ...] [button=OK|Cancel]"
                    + " | properties PAGE_ID OBJECT [field=value ...]");
            System.exit(2);
        }
    }
}
