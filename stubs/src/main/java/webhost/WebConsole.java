// Stand-in web console host (not part of the program): starts the in-memory server and the web plug-in's
// schema handler, renders views and search results, runs wizards, single-click actions and property pages the
// way a web console host drives them, writing the HTML to standard output.
package webhost;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.search.SearchProperty;
import vrts.ob.common.search.SearchType;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.wizard.IControllerPage;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.operation.OperationInfo;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.operation.WebDialog;
import vrts.ob.web.operation.wizard.DefaultWizardPage;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.ob.web.schema.datahandler.WebViewComponentCustomizerAdapter;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.ob.web.schema.property.IPropertyPages;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.utils.WebString;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Usage:
 * <pre>
 *   WebConsole                                   the all-volumes and all-controllers tables
 *   WebConsole table COMP_ID ... [object=NAME]   views (detail tables, summaries, task lists), on NAME's page
 *   WebConsole base COMP_ID ... [object=NAME]    the same views of the base schema
 *   WebConsole search TYPE PROPERTY == VALUE     a search by a search type's property
 *   WebConsole wizard OP OBJECT [[PAGE_ID:]field=value ...] [@FILE]
 *   WebConsole action OP OBJECT ... [field=value ...] [button=OK|Cancel]
 *   WebConsole properties PAGE_ID OBJECT [field=value ...]
 * </pre>
 * OP is an operation id or handler class name (looked up in what the object's task lists, table rows
 * and cells offer) or a full class name; OBJECT is the Name of the selected object. Each form is
 * posted as a browser posts it: the page's fields with their shown values, then the given field
 * values (PAGE_ID: gives one to that wizard page only; @FILE reads them from a file, one a line). A
 * wizard presses a page's own button (HIDDENACTION=Add) once on that page, else Next while it is
 * enabled, then Finish; an action presses the dialog's button (OK by default). The server's data file
 * is chosen with -Dsim.data (see SimServer).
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

    // ---- views ----

    /**
     * The columns of a table by its rows' type (the first that the row is): the keys the renderers draw,
     * those with + only the unix schema's.
     */
    private static final String VOLUME = "GROUP STATUS SIZE LAYOUT LOG COPIES SUS COLUMNS SHARED +POOL_NAME";
    private static final String[][] COLUMNS = {
        {"vrts_vxvm_vset_volume", "Name SET_NAME " + VOLUME},
        {"vrts_vxvm_cache_volume", "Name +USAGE " + VOLUME},
        {"vrts_vxvm_base_volume", "Name " + VOLUME},
        {"vrts_vxvm_volume_set", "Name " + VOLUME},
        {"vrts_vxvm_dco_log", "Name " + VOLUME},
        {"vrts_vxvm_disk",
            "Name DMNAME GROUP STATUS SIZE UNALLOCATED USAGE RESERVED HOT_USE +SPARE +CDS +POOL_NAME +UDID +WWN"},
        {"vrts_vxvm_diskgroup", "Name STATUS SIZE UNALLOCATED NUM_DISKS NUM_VOLUMES VERSION CURRENT_VERSION TYPE +CDS"},
        {"vrts_vxvm_alert", "Name CONDITION TIMESTAMP"},
        {"vrts_ddl_controller", "Name ENCLOSURE PHYSICAL_NAME ENABLED"},
        {"vrts_ddl_enclosure", "Name SERIAL_NUMBER TYPE CONNECTED"},
        {"vrts_ddl_path", "Name TYPE ENABLED"},
        {"vrts_vxvm_storage_pool", "Name TYPE AUTOGROW_POLICY SELF_POLICY"},
    };

    /** The HTML of a view component of the whole host (see renderView). */
    public String renderTable(String componentId) throws Exception {
        return renderView(componentId, null, false);
    }

    /**
     * The HTML of a view component on the object's page (the host's when null) as its data handler
     * fills it: a detail table, a summary or a task list; base renders with the base schema alone.
     */
    public String renderView(String componentId, IData object, boolean base) throws Exception {
        StringBuffer html = new StringBuffer("<h2>" + componentId + "</h2>\n");
        List rows = rows(componentId, object, base);
        if (rows != null) {
            return html.append(table(rows, base ? VxVmSchemaHandler.getBaseSchema() : schema)).toString();
        }
        List values = summary(componentId, object, base);
        if (values != null) {
            html.append("<table border='1'>\n");
            for (Iterator it = values.iterator(); it.hasNext();) {
                Property p = (Property) it.next();
                if (p.getKey() != null) {
                    html.append("<tr><th>").append(p.getKey()).append("</th><td>").append(text(p))
                        .append("</td></tr>\n");
                }
            }
            return html.append("</table>\n").toString();
        }
        List tasks = tasks(componentId, object, base);
        if (tasks != null) {
            html.append("<ul>\n");
            for (Iterator it = tasks.iterator(); it.hasNext();) {
                TaskData task = (TaskData) it.next();
                html.append("<li>").append(task.getOperation() == null ? "" : task.getOperation().toHtml())
                    .append(" ").append(task.getDescription()).append("</li>\n");
            }
            return html.append("</ul>\n").toString();
        }
        return html.append("<p>no data handler</p>\n").toString();
    }

    /** The data handler of a component for the request's context, of the unix or the base schema. */
    private IWebDataHandler handler(String componentId, Map context, boolean base) throws UnknownHostException {
        request(null);
        return (base ? VxVmSchemaHandler.getBaseSchema() : schema).getDataHandler(componentId, context, env);
    }

    /**
     * The rows of a detail component on the object's page (the host's when null): the unix schema's
     * handler adds to the rows its parent, the base schema, lists (e.g. the volume sets to a disk
     * group's volumes). Null when the component has no detail handler.
     */
    public List rows(String componentId, IData object, boolean base) throws UnknownHostException {
        Map context = context(object);
        IWebDataHandler handler = handler(componentId, context, base);
        if (!(handler instanceof DetailWebDataHandlerAdapter)) {
            return null;
        }
        List rows = new ArrayList();
        IWebDataHandler parent = base ? null : handler(componentId, context, true);
        if (parent instanceof DetailWebDataHandlerAdapter) {
            ((DetailWebDataHandlerAdapter) parent).updateDetailDataForComponent(componentId, containers, rows,
                    context, env);
        }
        ((DetailWebDataHandlerAdapter) handler).updateDetailDataForComponent(componentId, containers, rows,
                context, env);
        return rows;
    }

    /**
     * The Property lines of a summary component on the object's page (the host's when null): the host's
     * own first line (no key) as the handler edits it. Null when the component has no summary handler.
     */
    public List summary(String componentId, IData object, boolean base) throws UnknownHostException {
        Map context = context(object);
        IWebDataHandler handler = handler(componentId, context, base);
        if (!(handler instanceof SummaryWebDataHandlerAdapter)) {
            return null;
        }
        final List values = new ArrayList();
        values.add(new Property());
        ((SummaryWebDataHandlerAdapter) handler).updateSummaryDataForComponent(componentId, containers,
                new HashSet(), new ISummaryWebViewData() {
                    public List getValue() {
                        return values;
                    }
                }, context, env);
        return values;
    }

    /** The TaskData of a task list component for the object; null when it has no task handler. */
    public List tasks(String componentId, IData object, boolean base) throws UnknownHostException {
        Map context = context(object);
        IWebDataHandler handler = handler(componentId, context, base);
        if (!(handler instanceof TaskWebDataHandlerAdapter)) {
            return null;
        }
        List tasks = new ArrayList();
        ((TaskWebDataHandlerAdapter) handler).updateTaskDataForComponent(componentId, containers, context, tasks,
                env);
        return tasks;
    }

    /** The HTML table of the rows: one cell per column key of the first row's type, drawn by the schema. */
    private String table(List rows, SchemaHandlerAdapter s) {
        String[] columns = rows.isEmpty() ? new String[] {"Name"} : columns((IData) rows.get(0), s);
        StringBuffer html = new StringBuffer("<table border='1'>\n<tr><th></th>");
        for (int i = 0; i < columns.length; i++) {
            html.append("<th>").append(columns[i]).append("</th>");
        }
        html.append("</tr>\n");
        for (Iterator it = rows.iterator(); it.hasNext();) {
            IData row = (IData) it.next();
            html.append("<tr><td>").append(icon(row, s)).append("</td>");
            IRenderer renderer = s.getRenderer(row);
            for (int i = 0; i < columns.length; i++) {
                WebString value = renderer.getRenderedWebValue(column(row, columns[i]), row, env);
                html.append("<td>").append(value == null ? text(row.getProperty(columns[i])) : value.toHtml())
                    .append("</td>");
            }
            html.append("</tr>\n");
        }
        return html.append("</table>\n").toString();
    }

    /** The columns of a table of the row's type, of those the schema's renderer draws. */
    private String[] columns(IData row, SchemaHandlerAdapter s) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (row.isA(COLUMNS[i][0])) {
                return COLUMNS[i][1].replaceAll(s == schema ? "\\+" : " \\+\\w+", "").split(" ");
            }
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

    private String icon(IData row, SchemaHandlerAdapter s) {
        IWebIcon icon = s.getObjectIcon(row, env);
        if (icon == null || icon.getIcon() == null) {
            return "";
        }
        return "<img src='" + icon.getIcon().getDescription() + "'>";
    }

    // ---- search ----

    /**
     * Searches as the host's search page does: among the schema's search types the one of the given
     * type code or label, a query on its property of the given attribute or label (one of the object's
     * own). Answers the HTML table of the objects found.
     */
    public String search(String type, String property, String operator, String value) {
        request(null);
        List types = new ArrayList();
        schema.updateSearchTypes(types, containers, env);
        for (Iterator it = types.iterator(); it.hasNext();) {
            SearchType t = (SearchType) it.next();
            if (!type.equals(t.getTypeCode()) && !type.equals(t.getLabel())) {
                continue;
            }
            for (Iterator p = t.getProperties().iterator(); p.hasNext();) {
                SearchProperty sp = (SearchProperty) p.next();
                // a property matched through a related object (its query clause) is not offered here
                if (sp.getQueryClause() == null
                        && (property.equals(sp.getAttribute()) || property.equals(sp.getLabel()))) {
                    List results = new ArrayList();
                    schema.getSearchHandler(env, t).performSearch(containers, "SELECT FROM " + t.getTypeCode()
                            + " WHERE " + sp.getAttribute() + " " + operator + " " + value, results);
                    return "<h2>" + t.getLabel() + ": " + sp.getLabel() + " " + operator + " " + value + "</h2>\n"
                            + table(results, schema);
                }
            }
            throw new IllegalArgumentException(type + " has no search property " + property + ": "
                    + t.getProperties());
        }
        throw new IllegalArgumentException("no search type " + type + ": " + types);
    }

    // ---- task lists ----

    /** The operations (wizard and single-click links) the unix task list component offers for the object. */
    public List tasks(String component, IData object) throws Exception {
        List ops = new ArrayList();
        List tasks = tasks(component, object, false);
        for (Iterator it = tasks == null ? ops.iterator() : tasks.iterator(); it.hasNext();) {
            WebString op = ((TaskData) it.next()).getOperation();
            if (op != null) {
                ops.add(op);
            }
        }
        return ops;
    }

    /** The tables whose row operations the host offers for a selected object. */
    private static final String[] ROW_TABLES = {"COMP_DETAIL_ALL_VOLUMES", "COMP_DETAIL_ALL_DISKS",
            "COMP_DETAIL_ALL_DISKGROUPS"};

    /**
     * The operations offered for the object, as wizard and single-click links: those of its task lists,
     * the row operations of the tables it is a row of, and the links of its cells.
     */
    public List operations(IData object) throws Exception {
        List ops = new ArrayList();
        for (int i = 0; i < TASK_LISTS.length; i++) {
            ops.addAll(tasks(TASK_LISTS[i], object));
        }
        if (object == null) {
            return ops;
        }
        List rows = new ArrayList();
        rows.add(object);
        for (int i = 0; i < ROW_TABLES.length; i++) {
            List infos = new ArrayList();
            Object c = schema.getCustomizer(SchemaHandlerAdapter.VIEW_COMPONENT_CUSTOMIZER, ROW_TABLES[i]);
            ((WebViewComponentCustomizerAdapter) c).updateOperationsForViewComponent(ROW_TABLES[i], infos, rows,
                    context(object), containers, env);
            for (Iterator it = infos.iterator(); it.hasNext();) {
                OperationInfo info = (OperationInfo) it.next();
                ops.add(OperationInfo.WIZARD.equals(info.getKind())
                        ? TypeUtility.getWizardOperationType(info.getLabel(), info.getHandlerClass(), info.getLabel())
                        : TypeUtility.getSingleClickOperationType(info.getHandlerClass(), null, info.getLabel(),
                                info.getFlag()));
            }
        }
        String[] columns = columns(object, schema);
        for (int i = 0; i < columns.length; i++) {
            WebString link = schema.getRenderer(object).getRenderedWebValue(column(object, columns[i]), object, env);
            if (link != null && link.getKind() >= WebString.WIZARD_OPERATION) {
                ops.add(link);
            }
        }
        return ops;
    }

    /**
     * The handler class of an operation of the given kind (WebString.WIZARD_OPERATION or
     * SINGLE_CLICK_OPERATION) offered for the object, by full or simple class name or operation id;
     * null when none is offered. The ids of those offered are appended to offered.
     */
    private String find(int kind, String op, IData object, StringBuffer offered) throws Exception {
        if (op.indexOf('.') >= 0) {
            return op;
        }
        for (Iterator it = operations(object).iterator(); it.hasNext();) {
            WebString link = (WebString) it.next();
            if (link.getKind() != kind) {
                continue;
            }
            String cls = link.getTarget();
            Object handler = Class.forName(cls).getDeclaredConstructor().newInstance();
            String id = handler instanceof OperationHandlerAdapter
                    ? ((OperationHandlerAdapter) handler).getOperationID()
                    : ((WebActionAdapter) handler).getOperationID();
            offered.append(' ').append(id);
            if (op.equals(id) || cls.endsWith("." + op)) {
                return cls;
            }
        }
        return null;
    }

    // ---- wizards ----

    /** A wizard the host runs: its controller, operation handler and wizard handlers, the page shown. */
    public static final class Wizard {
        public final WizardController controller;
        final OperationHandlerAdapter handler;
        final List handlers = new ArrayList();
        /** The page shown and its HTML. */
        public Object page;
        public String html;
        final Set pressed = new HashSet();

        Wizard(WizardController controller, OperationHandlerAdapter handler) {
            this.controller = controller;
            this.handler = handler;
        }

        public String pageId() {
            return controller.getCurrentPageId();
        }

        private Wizard show(Object page) throws IOException {
            this.page = page;
            html = page == null ? null : renderPage(page, controller);
            return this;
        }
    }

    /** Starts the wizard of an operation handler class on the selected objects and shows its first page. */
    public Wizard startWizard(String handlerClass, List objects) throws Exception {
        request(null);
        OperationHandlerAdapter handler = (OperationHandlerAdapter) Class.forName(handlerClass)
                .getDeclaredConstructor().newInstance();
        IWizardHandler wizard = schema.getWizardHandler(handler.getOperationID(),
                context(objects.isEmpty() ? null : (IData) objects.get(0)));
        if (wizard == null) {
            throw new IllegalArgumentException("no wizard for " + handler.getOperationID());
        }
        List selection = new ArrayList();
        for (Iterator it = objects.iterator(); it.hasNext();) {
            selection.add(ContextUtility.getContextInfo((IData) it.next()));
        }
        Wizard w = new Wizard(new WizardController(containers, selection, env), handler);
        wizard.init(containers, selection, env);
        wizard.updateWizardData(w.controller);
        List handlerIds = new ArrayList();
        handlerIds.add(wizard.getHandlerId());
        handler.init(handlerIds, env);
        w.handlers.add(wizard);
        return w.show(w.controller.start());
    }

    /**
     * Posts the shown page's form with the given fields and presses Next, or the page's own button
     * when the fields hold its HIDDENACTION (pressed once on a page); shows the page that follows.
     */
    public Wizard next(Wizard w, Map fields) throws Exception {
        Map form = form(w.html, fields);
        String[] own = (String[]) form.get("HIDDENACTION");
        if (own != null && own[0].length() > 0 && !w.pressed.add(w.pageId())) {
            form.remove("HIDDENACTION");
        }
        return w.show(w.controller.submit(form, WizardController.NEXT));
    }

    /** Posts the shown page's form with the given fields and presses Finish: the operation's result. */
    public IOperationResult finish(Wizard w, Map fields) {
        return w.controller.finish(form(w.html, fields), w.handler, w.handlers);
    }

    /**
     * Runs a wizard offered for the object (see operations), posting each page's form with the given
     * fields: those named "PAGE_ID:field" on that page only; writes each page's HTML to out. Answers
     * the operation's result, null when the wizard did not finish.
     */
    public IOperationResult runWizard(String operation, IData object, Map fields, PrintStream out)
            throws Exception {
        StringBuffer offered = new StringBuffer();
        String cls = find(WebString.WIZARD_OPERATION, operation, object, offered);
        if (cls == null) {
            // the object's state leaves out what it does not allow (e.g. renaming a volume whose file
            // system is mounted)
            throw new IllegalArgumentException("nothing offered for " + object + " starts " + operation
                    + "; its wizards:" + offered);
        }
        List objects = new ArrayList();
        objects.add(object);
        Wizard w = startWizard(cls, objects);
        for (int step = 0; w.page != null && step < 50; step++) {
            out.println(w.html);
            Map typed = new LinkedHashMap();
            for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String key = (String) e.getKey();
                if (key.indexOf(':') < 0 || key.startsWith(w.pageId() + ":")) {
                    typed.put(key.substring(key.indexOf(':') + 1), e.getValue());
                }
            }
            if (w.controller.isEnabled(WizardController.NEXT)) {
                String id = w.pageId();
                boolean own = typed.containsKey("HIDDENACTION") && !w.pressed.contains(id);
                next(w, typed);
                if (!own && id.equals(w.pageId())) {
                    out.println(w.html);
                    out.println("<p>The wizard stays on page " + id + ".</p>");
                    return null;
                }
            } else if (w.controller.isEnabled(WizardController.FINISH)) {
                return finish(w, typed);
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
     * Only a dialog that asks (OK and Cancel) performs a button; the OK of a message closes it. An
     * action named by id is looked up in what is offered for the first object. Answers the action's
     * result, null when nothing was performed.
     */
    public IOperationResult runAction(String operation, List objects, Map fields, String button,
            PrintStream out) throws Exception {
        IData first = objects.isEmpty() ? null : (IData) objects.get(0);
        StringBuffer offered = new StringBuffer();
        String cls = find(WebString.SINGLE_CLICK_OPERATION, operation, first, offered);
        if (cls == null) {
            throw new IllegalArgumentException("nothing offered for " + first + " is " + operation + "; its actions:"
                    + offered);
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
            html.append("<p class='bodyText'>").append(dialog.getMessage().replaceAll("\n", "<br>"))
                .append("</p>\n");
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

    /**
     * The field=value arguments from index from on, those of a value file @FILE too (a field=value a
     * line; # starts a comment); the other arguments are collected in rest.
     */
    private static Map fields(String[] args, int from, List rest) throws IOException {
        Map form = new LinkedHashMap();
        for (int i = from; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (args[i].startsWith("@")) {
                List lines = new ArrayList(Files.readAllLines(Paths.get(args[i].substring(1))));
                lines.removeIf(line -> ((String) line).trim().isEmpty() || ((String) line).startsWith("#"));
                form.putAll(fields((String[]) lines.toArray(new String[0]), 0, rest));
            } else if (eq < 0) {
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
        if (mode.equals("table") || mode.equals("base")) {
            List ids = new ArrayList();
            String name = (String) fields(args, 1, ids).get("object");
            if (ids.isEmpty()) {
                ids = Arrays.asList("COMP_DETAIL_ALL_VOLUMES", "COMP_DETAIL_ALL_CONTROLLERS");
            }
            out.println("<html><body>");
            for (Iterator it = ids.iterator(); it.hasNext();) {
                out.println(console.renderView((String) it.next(), name == null ? null : console.object(name),
                        mode.equals("base")));
            }
            out.println("</body></html>");
        } else if (mode.equals("search") && args.length == 5) {
            out.println(console.search(args[1], args[2], args[3], args[4]));
        } else if (mode.equals("wizard") && args.length >= 3) {
            IOperationResult r = console.runWizard(args[1], console.object(args[2]),
                    fields(args, 3, new ArrayList()), out);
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
            String refused = console.runPropertyPage(args[1], console.object(args[2]),
                    fields(args, 3, new ArrayList()), out);
            out.println("<!-- result -->\n<p>" + (refused == null ? "OK" : refused) + "</p>");
            printOperations(out);
        } else {
            System.err.println("usage: WebConsole [table|base COMP_ID ... [object=NAME]]"
                    + " | search TYPE PROPERTY == VALUE | wizard OP OBJECT [[PAGE_ID:]field=value ...] [@FILE]"
                    + " | action OP OBJECT ... [field=value ...] [button=OK|Cancel]"
                    + " | properties PAGE_ID OBJECT [field=value ...]");
            System.exit(2);
        }
    }
}
