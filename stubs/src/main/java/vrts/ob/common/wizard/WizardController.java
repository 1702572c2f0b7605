// Stand-in for the host framework's wizard controller, shared by the desktop and web hosts: the
// members this program calls, plus the navigation the hosts drive.
package vrts.ob.common.wizard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import vrts.ob.common.utils.CommonEnvironment;

/**
 * Holds what the wizard handlers register (pages by id and class name, transitions (page, code) to
 * page, the first page, config data) and runs the wizard over it: pages are created by class name
 * on first use and initialised once, showing(session) on every entry, commit(button) picks the
 * transition (-1 or no transition stays, without a new entry), Previous goes back through the
 * history, and Finish hands the session to the operation handler's actOnFinish.
 * <p>
 * Pages that are not IControllerPage (e.g. the web pages) are driven through the same methods by
 * name.
 */
public class WizardController {
    public static final String NEXT = "NextButton";
    public static final String PREVIOUS = "PreviousButton";
    public static final String FINISH = "FinishButton";
    public static final String CANCEL = "CancelButton";
    public static final String HELP = "HelpButton";

    private final Map pageClasses = new LinkedHashMap();
    private final Map transitions = new HashMap();
    private final HashMap configData = new HashMap();
    private final Map pages = new HashMap();
    private final LinkedList history = new LinkedList();
    private String firstPage;
    private String currentPage;
    private HashMap sessionData = new HashMap();
    private List containers;
    private List selection;
    private CommonEnvironment env;
    private OperationHandlerAdapter operation;
    private List handlers = new ArrayList();
    private java.util.function.Consumer pageBuilder;

    public WizardController() {
        this(new ArrayList(), new ArrayList(), null);
    }

    public WizardController(List containers, List selection, CommonEnvironment env) {
        this.containers = containers == null ? new ArrayList() : containers;
        this.selection = selection == null ? new ArrayList() : selection;
        this.env = env;
    }

    // ---- registration (called by the wizard handlers) ----

    public void addConfigData(HashMap data) {
        if (data != null) {
            configData.putAll(data);
        }
    }

    public HashMap getConfigData() {
        return configData;
    }

    public void addPage(String pageId, String className) throws PageExistsException {
        if (pageClasses.containsKey(pageId)) {
            throw new PageExistsException(pageId);
        }
        pageClasses.put(pageId, className);
    }

    public void addPageTransition(String fromPage, int code, String toPage) throws PageTransitionExists {
        String key = fromPage + "#" + code;
        if (transitions.containsKey(key)) {
            throw new PageTransitionExists(key);
        }
        transitions.put(key, toPage);
    }

    public void setFirstPage(String pageId) {
        firstPage = pageId;
    }

    public String getFirstPage() {
        return firstPage;
    }

    public List getPageIds() {
        return new ArrayList(pageClasses.keySet());
    }

    public String getTransition(String fromPage, int code) {
        return (String) transitions.get(fromPage + "#" + code);
    }

    public void setEnvironment(List containers, List selection, CommonEnvironment env) {
        this.containers = containers;
        this.selection = selection;
        this.env = env;
    }

    /** The operation handler and wizard handlers that finish() uses. */
    public void setOperation(OperationHandlerAdapter operation, List handlers) {
        this.operation = operation;
        this.handlers = handlers == null ? new ArrayList() : handlers;
    }

    public OperationHandlerAdapter getOperation() {
        return operation;
    }

    public List getHandlers() {
        return handlers;
    }

    // ---- navigation (called by the host) ----

    /**
     * Shows the first page (the first added one when none was set); null when there is none. The
     * session starts as a copy of the config data (pages and handlers read the handler's entries from it).
     */
    public Object start() {
        history.clear();
        sessionData = new HashMap(configData);
        String first = firstPage != null ? firstPage
                : (pageClasses.isEmpty() ? null : (String) pageClasses.keySet().iterator().next());
        currentPage = null;
        return first == null ? null : enter(first);
    }

    public String getCurrentPageId() {
        return currentPage;
    }

    public Object getCurrentPage() {
        return currentPage == null ? null : getPage(currentPage);
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    /** The page of the id, created by its class name and initialised on first use. */
    public Object getPage(String pageId) {
        Object page = pages.get(pageId);
        if (page == null) {
            String cls = (String) pageClasses.get(pageId);
            if (cls == null) {
                throw new IllegalArgumentException("no wizard page " + pageId);
            }
            try {
                page = Class.forName(cls).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create wizard page " + cls, e);
            }
            pages.put(pageId, page);
            if (pageBuilder != null) {
                pageBuilder.accept(page);
            }
            if (page instanceof IControllerPage) {
                ((IControllerPage) page).init(containers, selection, configData, env);
            } else {
                call(page, "init", new Class[] {List.class, List.class, HashMap.class, CommonEnvironment.class},
                        new Object[] {containers, selection, configData, env});
            }
        }
        return page;
    }

    /** A wizard window takes each new page with builder before its init (pages use their window in init). */
    public void setPageBuilder(java.util.function.Consumer builder) {
        pageBuilder = builder;
    }

    /** The status of a button on the current page: 1 enabled, 4 disabled. */
    public long getButtonStatus(String button) {
        Object page = getCurrentPage();
        if (page == null) {
            return IControllerPage.DISABLED;
        }
        if (page instanceof IControllerPage) {
            return ((IControllerPage) page).getButtonStatus(button);
        }
        Object r = call(page, "getButtonStatus", new Class[] {String.class}, new Object[] {button});
        return r instanceof Number ? ((Number) r).longValue() : IControllerPage.DISABLED;
    }

    public boolean isEnabled(String button) {
        return getButtonStatus(button) == IControllerPage.ENABLED;
    }

    /**
     * Commits the current page for the button (Next or a page's own action) and follows the
     * transition of the code it answers; -1 or a code without a transition stays on the page,
     * which is shown again as it is (no showing: a page seeds its session on entry, e.g. the tag
     * pages while their tag maps are empty). Answers the page now current.
     */
    public Object commit(String button) {
        Object page = getCurrentPage();
        if (page == null) {
            return null;
        }
        int code = commitPage(page, button);
        String next = code == -1 ? null : getTransition(currentPage, code);
        if (next == null) {
            return page;
        }
        history.addLast(currentPage);
        return enter(next);
    }

    /** Web form submit: the page takes the form, then commits the HIDDENACTION or the button. */
    public Object submit(Map form, String button) {
        Object page = getCurrentPage();
        if (page == null) {
            return null;
        }
        call(page, "setParameters", new Class[] {Map.class}, new Object[] {form});
        Object hidden = form == null ? null : form.get("HIDDENACTION");
        if (hidden instanceof String[] && ((String[]) hidden).length > 0 && ((String[]) hidden)[0].length() > 0) {
            button = ((String[]) hidden)[0];
        }
        return commit(button);
    }

    /** Goes back to the page shown before this one (no commit); stays on the first page. */
    public Object previous() {
        return previous(false);
    }

    /**
     * Goes back to the page shown before this one; with commit the current page first commits
     * with PreviousButton (its answer does not change where Previous goes).
     */
    public Object previous(boolean commit) {
        Object page = getCurrentPage();
        if (commit && page != null) {
            commitPage(page, PREVIOUS);
        }
        if (history.isEmpty()) {
            return currentPage == null ? null : enter(currentPage);
        }
        return enter((String) history.removeLast());
    }

    public boolean hasPrevious() {
        return !history.isEmpty();
    }

    /**
     * Commits the current page with FinishButton, then the operation handler finishes the
     * operation with the session and the wizard handlers (each one's doOperation), and the wizard
     * has no current page. A page that answers -1 refuses: the wizard stays on it (null).
     */
    public IOperationResult finish(OperationHandlerAdapter operation, List handlers) {
        Object page = getCurrentPage();
        if (page != null && commitPage(page, FINISH) == -1) {
            return null;
        }
        IOperationResult result = operation.actOnFinish(sessionData, handlers == null ? new ArrayList() : handlers);
        currentPage = null;
        return result;
    }

    /** Finishes with the operation handler and wizard handlers given by setOperation. */
    public IOperationResult finish() {
        return finish(operation, handlers);
    }

    /** Web finish: the page takes the form first. */
    public IOperationResult finish(Map form, OperationHandlerAdapter operation, List handlers) {
        Object page = getCurrentPage();
        if (page != null && form != null) {
            call(page, "setParameters", new Class[] {Map.class}, new Object[] {form});
        }
        return finish(operation, handlers);
    }

    public void cancel() {
        currentPage = null;
        history.clear();
    }

    private Object enter(String pageId) {
        Object page = getPage(pageId);
        currentPage = pageId;
        if (page instanceof IControllerPage) {
            ((IControllerPage) page).showing(sessionData);
        } else {
            call(page, "showing", new Class[] {HashMap.class}, new Object[] {sessionData});
        }
        return page;
    }

    private int commitPage(Object page, String button) {
        int code;
        HashMap s;
        if (page instanceof IControllerPage) {
            code = ((IControllerPage) page).commit(button);
            s = ((IControllerPage) page).getSessionData();
        } else {
            Object r = call(page, "commit", new Class[] {String.class}, new Object[] {button});
            code = r instanceof Number ? ((Number) r).intValue() : 0;
            s = (HashMap) call(page, "getSessionData", new Class[0], new Object[0]);
        }
        if (s != null) {
            sessionData = s;
        }
        return code;
    }

    /** Calls a public method of a page by name; null when the page has none. */
    private static Object call(Object page, String name, Class[] types, Object[] args) {
        Method m;
        try {
            m = page.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
        try {
            return m.invoke(page, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new IllegalStateException(t);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        StringBuilder b = new StringBuilder("WizardController[first=").append(firstPage).append(", pages=");
        b.append(pageClasses).append(", transitions=").append(transitions).append(", current=").append(currentPage);
        return b.append(", history=").append(history).append(']').toString();
    }
}
