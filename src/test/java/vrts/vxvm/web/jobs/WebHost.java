package vrts.vxvm.web.jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.utils.WebString;
import webhost.WebConsole;

/**
 * Test side of the web host: one web host example (webhost.WebConsole) per JVM, through which the tests
 * list an object's tasks, run actions and show wizards page by page as a browser posts them.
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
        for (int step = 0; s.wizard.page != null && step < 30; step++) {
            String id = s.pageId();
            if (s.wizard.controller.isEnabled(WizardController.NEXT)) {
                s.next(typed);
                if (id.equals(s.pageId())) {
                    return s.run;
                }
            } else {
                if (s.wizard.controller.isEnabled(WizardController.FINISH)) {
                    s.finish(typed);
                }
                return s.run;
            }
        }
        return s.run;
    }

    /** A wizard the console shows page by page, and the run so far. */
    static final class Session {
        final Run run = new Run();
        WebConsole.Wizard wizard;

        String pageId() {
            return wizard.pageId();
        }

        /** The HTML of the page now shown. */
        String html() {
            return run.lastPage();
        }

        private void show() {
            if (wizard.page != null) {
                run.pageIds.add(pageId());
                run.html.add(wizard.html);
            }
        }

        /** Posts the shown page's form with the typed fields (HIDDENACTION for a page's own buttons). */
        Session next(Map typed) throws Exception {
            console.next(wizard, typed);
            show();
            return this;
        }

        /** Posts the shown page's form as a browser does: its own button (HIDDENACTION) however often pressed. */
        Session post(Map typed) throws Exception {
            wizard.page = wizard.controller.submit(WebConsole.form(wizard.html, typed), WizardController.NEXT);
            wizard.html = wizard.page == null ? null : WebConsole.renderPage(wizard.page, wizard.controller);
            show();
            return this;
        }

        IOperationResult finish(Map typed) throws Exception {
            run.result = console.finish(wizard, typed);
            return run.result;
        }
    }

    /** Starts the wizard of an operation handler class on the selected objects and shows its first page. */
    static Session start(String handlerClass, IData... selected) throws Exception {
        Session s = new Session();
        s.wizard = console().startWizard(handlerClass, Arrays.asList(selected));
        s.run.controller = s.wizard.controller;
        s.show();
        return s;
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
        return console().runAction(actionClass, Arrays.asList(selected), form, null,
                new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
    }

    /** From now on the server answers operation op of interface iface with the output out; see unreply. */
    static Object reply(int op, String iface, vrts.ob.ci.dom.Property... out) throws Exception {
        java.lang.reflect.Constructor c = Class.forName("vrts.ob.ci.sim.SimDatabase$Reply").getDeclaredConstructor();
        c.setAccessible(true);
        Object r = c.newInstance();
        field(r, "op").set(r, Integer.valueOf(op));
        field(r, "iface").set(r, iface);
        for (int i = 0; i < out.length; i++) {
            ((vrts.ob.ci.dom.PropertySet) field(r, "properties").get(r)).update(out[i]);
        }
        replies().add(0, r);
        return r;
    }

    static void unreply(Object r) throws Exception {
        replies().remove(r);
    }

    private static List replies() throws Exception {
        return (List) field(SimServer.getDatabase(), "replies").get(SimServer.getDatabase());
    }

    private static java.lang.reflect.Field field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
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
