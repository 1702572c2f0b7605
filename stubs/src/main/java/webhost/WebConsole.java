// Stand-in web console host (not part of the program): starts the in-memory server and the web plug-in's
// schema handler, renders detail tables and runs wizards the way a web console host drives them, writing
// the HTML to standard output.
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

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.wizard.IControllerPage;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.operation.wizard.DefaultWizardPage;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.WebString;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Usage:
 * <pre>
 *   WebConsole                                   the all-volumes and all-controllers tables
 *   WebConsole table COMP_ID ...                 the detail tables of the given component ids
 *   WebConsole wizard OP OBJECT [field=value ...]
 * </pre>
 * OP is an operation id (looked up in the object's task lists) or an OperationHandler class name; OBJECT
 * is the Name of the selected object. The field values are posted with every page; Next is pressed while
 * it is enabled, then Finish. The server's data file is chosen with -Dsim.data (see SimServer).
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

    // ---- tables ----

    /** The HTML table of a detail component: one row per object, one cell per column key. */
    public String renderTable(String componentId) throws UnknownHostException {
        Map context = new HashMap();
        context.put("HostContext", host);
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

    // ---- wizards ----

    /**
     * Runs a wizard on the object of the given name, posting the form with every page; writes each page's
     * HTML to out. Answers the operation's result, null when the wizard did not finish.
     */
    public IOperationResult runWizard(String operation, String objectName, Map form, PrintStream out)
            throws Exception {
        IData object = findObject(objectName);
        if (object == null) {
            throw new IllegalArgumentException("no object named " + objectName);
        }
        String contextId = ContextUtility.getContextInfo(object);
        Map context = new HashMap();
        context.put("HostContext", host);
        context.put("ContextInfo", contextId);
        StringBuffer offered = new StringBuffer();
        String cls = operation.indexOf('.') >= 0 ? operation : findOperationHandler(operation, context, offered);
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
            out.println(renderPage(page, controller));
            if (controller.isEnabled(WizardController.NEXT)) {
                String id = controller.getCurrentPageId();
                Object next = controller.submit(form, WizardController.NEXT);
                if (next == page && id.equals(controller.getCurrentPageId())) {
                    out.println(renderPage(page, controller));
                    out.println("<p>The wizard stays on page " + id + ".</p>");
                    return null;
                }
                page = next;
            } else if (controller.isEnabled(WizardController.FINISH)) {
                return controller.finish(form, handler, wizards);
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

    /** The OperationHandler class of a wizard task offered for the context whose operation id is opId. */
    private String findOperationHandler(String opId, Map context, StringBuffer offered) throws Exception {
        for (int i = 0; i < TASK_LISTS.length; i++) {
            IWebDataHandler h = schema.getDataHandler(TASK_LISTS[i], context, env);
            if (!(h instanceof TaskWebDataHandlerAdapter)) {
                continue;
            }
            List tasks = new ArrayList();
            ((TaskWebDataHandlerAdapter) h).updateTaskDataForComponent(TASK_LISTS[i], containers, context, tasks,
                    env);
            for (Iterator it = tasks.iterator(); it.hasNext();) {
                WebString op = ((TaskData) it.next()).getOperation();
                if (op == null || op.getKind() != WebString.WIZARD_OPERATION) {
                    continue;
                }
                Object handler = Class.forName(op.getTarget()).getDeclaredConstructor().newInstance();
                offered.append(' ').append(((OperationHandlerAdapter) handler).getOperationID());
                if (opId.equals(((OperationHandlerAdapter) handler).getOperationID())) {
                    return op.getTarget();
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        WebConsole console = new WebConsole();
        PrintStream out = System.out;
        if (args.length == 0 || args[0].equals("table")) {
            List ids = args.length <= 1 ? Arrays.asList("COMP_DETAIL_ALL_VOLUMES", "COMP_DETAIL_ALL_CONTROLLERS")
                    : Arrays.asList(args).subList(1, args.length);
            out.println("<html><body>");
            for (Iterator it = ids.iterator(); it.hasNext();) {
                out.println(console.renderTable((String) it.next()));
            }
            out.println("</body></html>");
        } else if (args[0].equals("wizard") && args.length >= 3) {
            Map form = new LinkedHashMap();
            for (int i = 3; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                form.put(args[i].substring(0, eq), new String[] {args[i].substring(eq + 1)});
            }
            IOperationResult r = console.runWizard(args[1], args[2], form, out);
            out.println("<!-- result -->");
            if (r == null) {
                out.println("<p>The wizard did not finish.</p>");
            } else {
                out.println("<p>" + r.getResult() + "</p>");
                out.println("<p>error: " + r.getError() + "</p>");
            }
            out.println("<!-- server operations -->");
            for (Iterator it = SimServer.operations().iterator(); it.hasNext();) {
                out.println("<p>" + it.next() + "</p>");
            }
        } else {
            System.err.println("usage: WebConsole [table COMP_ID ...] | wizard OP OBJECT [field=value ...]");
            System.exit(2);
        }
    }
}
