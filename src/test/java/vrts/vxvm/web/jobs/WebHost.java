package vrts.vxvm.web.jobs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.WebString;
import webhost.WebConsole;

/**
 * Test side of the web host: starts the plug-in once, lists an object's tasks, and drives a wizard the
 * way a browser does (each page's form posted with its shown values, plus the fields a test types).
 */
final class WebHost {

    private static WebConsole console;

    private WebHost() {
    }

    /** The started web console (plug-in initialised once per JVM); clears the server's operation log. */
    static synchronized WebConsole console() throws Exception {
        if (console == null) {
            console = new WebConsole();
        }
        SimServer.clearOperations();
        return console;
    }

    static IData object(String fileId) throws Exception {
        return SimServer.lookup(fileId);
    }

    static List containers() throws Exception {
        List l = new ArrayList();
        l.add(SimServer.getDatabase());
        return l;
    }

    static Map context(IData selected) throws Exception {
        return console().context(selected);
    }

    /** The operations (wizard and single-click links) the task list component offers for the object. */
    static List tasks(String component, IData selected) throws Exception {
        return console().tasks(component, selected);
    }

    /** The handler class of the offered task whose class's simple name is given; null when not offered. */
    static String offered(String component, IData selected, String simpleName) throws Exception {
        for (Iterator it = tasks(component, selected).iterator(); it.hasNext();) {
            String target = ((WebString) it.next()).getTarget();
            if (target.endsWith("." + simpleName)) {
                return target;
            }
        }
        return null;
    }

    /** A wizard run: its pages as shown and the operation's result. */
    static final class Run {
        final List pageIds = new ArrayList();
        final List html = new ArrayList();
        IOperationResult result;
        WizardController controller;

        String lastPage() {
            return (String) html.get(html.size() - 1);
        }
    }

    /** Runs the wizard of an operation handler class on the selected objects, typing the given fields. */
    static Run wizard(String handlerClass, Map typed, IData... selected) throws Exception {
        Session s = start(handlerClass, selected);
        for (int step = 0; s.page != null && step < 30; step++) {
            String id = s.pageId();
            if (s.controller.isEnabled(WizardController.NEXT)) {
                s.next(typed);
                if (id.equals(s.pageId())) {
                    return s.run;
                }
            } else {
                if (s.controller.isEnabled(WizardController.FINISH)) {
                    s.finish(typed);
                }
                return s.run;
            }
        }
        return s.run;
    }

    /** A wizard shown page by page: the host's controller, the operation handler and the run so far. */
    static final class Session {
        final Run run = new Run();
        WizardController controller;
        OperationHandlerAdapter handler;
        List handlers = new ArrayList();
        Object page;

        String pageId() {
            return controller.getCurrentPageId();
        }

        /** The HTML of the page now shown. */
        String html() {
            return run.lastPage();
        }

        private void show() throws Exception {
            if (page != null) {
                run.pageIds.add(pageId());
                run.html.add(WebConsole.renderPage(page, controller));
            }
        }

        /** Posts the shown page's form with the typed fields (HIDDENACTION for a page's own buttons). */
        Session next(Map typed) throws Exception {
            page = controller.submit(form(html(), typed), WizardController.NEXT);
            show();
            return this;
        }

        IOperationResult finish(Map typed) throws Exception {
            run.result = controller.finish(form(html(), typed), handler, handlers);
            return run.result;
        }
    }

    /** Starts the wizard of an operation handler class on the selected objects and shows its first page. */
    static Session start(String handlerClass, IData... selected) throws Exception {
        WebConsole c = console();
        List containers = containers();
        Map ctx = context(selected.length > 0 ? selected[0] : null);
        Session s = new Session();
        s.handler = (OperationHandlerAdapter) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
        IWizardHandler wh = c.getSchema().getWizardHandler(s.handler.getOperationID(), ctx);
        if (wh == null) {
            throw new AssertionError("no wizard handler for " + s.handler.getOperationID());
        }
        List selection = new ArrayList();
        for (int i = 0; i < selected.length; i++) {
            selection.add(ContextUtility.getContextInfo(selected[i]));
        }
        s.controller = new WizardController(containers, selection, c.getEnvironment());
        wh.init(containers, selection, c.getEnvironment());
        wh.updateWizardData(s.controller);
        List ids = new ArrayList();
        ids.add(wh.getHandlerId());
        s.handler.init(ids, c.getEnvironment());
        s.handlers.add(wh);
        s.run.controller = s.controller;
        s.page = s.controller.start();
        s.show();
        return s;
    }

    /** The form a browser posts for the page's HTML, with the typed fields (see WebConsole.form). */
    static Map form(String html, Map typed) {
        return WebConsole.form(html, typed);
    }

    /** Map of typed fields from "name=value" pairs. */
    static Map typed(String... pairs) {
        Map m = new LinkedHashMap();
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            m.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
        }
        return m;
    }

    /** A single-click action on the selected objects, as the host runs it: init, dialog shown, OK. */
    static IOperationResult action(String actionClass, Map form, IData... selected) throws Exception {
        return console().runAction(actionClass, java.util.Arrays.asList(selected), form, null,
                new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
    }

    /** The last operation the server received; fails when there is none. */
    static SimServer.OperationRecord last() {
        List ops = SimServer.operations();
        if (ops.isEmpty()) {
            throw new AssertionError("the server received no operation");
        }
        return (SimServer.OperationRecord) ops.get(ops.size() - 1);
    }
}
