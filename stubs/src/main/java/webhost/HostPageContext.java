// Stand-in web console host (not part of the program): a PageContext of which only getOut is real.
package webhost;

import java.util.Collections;
import java.util.Enumeration;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * The page context handed to the plug-in's pages, tables and dialogs: they write through getOut.
 * There is no servlet, request, session or attribute behind it.
 */
public class HostPageContext extends PageContext {
    private final JspWriter out;

    public HostPageContext(JspWriter out) {
        this.out = out;
    }

    public JspWriter getOut() {
        return out;
    }

    public void initialize(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
            boolean needsSession, int bufferSize, boolean autoFlush) {
    }

    public void release() {
    }

    public HttpSession getSession() {
        return null;
    }

    public Object getPage() {
        return null;
    }

    public ServletRequest getRequest() {
        return null;
    }

    public ServletResponse getResponse() {
        return null;
    }

    public Exception getException() {
        return null;
    }

    public ServletConfig getServletConfig() {
        return null;
    }

    public ServletContext getServletContext() {
        return null;
    }

    public void forward(String relativeUrlPath) {
    }

    public void include(String relativeUrlPath) {
    }

    public void include(String relativeUrlPath, boolean flush) {
    }

    public void handlePageException(Exception e) {
    }

    public void handlePageException(Throwable t) {
    }

    /**
     * setAttribute keeps nothing in this stub, so getAttribute and findAttribute give null even
     * for a name just set, unlike a JSP container's page context, which gives back the value set
     * in that scope.
     */
    public void setAttribute(String name, Object value) {
    }

    public void setAttribute(String name, Object value, int scope) {
    }

    public Object getAttribute(String name) {
        return null;
    }

    public Object getAttribute(String name, int scope) {
        return null;
    }

    public Object findAttribute(String name) {
        return null;
    }

    public void removeAttribute(String name) {
    }

    public void removeAttribute(String name, int scope) {
    }

    public int getAttributesScope(String name) {
        return 0;
    }

    public Enumeration<String> getAttributeNamesInScope(int scope) {
        return Collections.emptyEnumeration();
    }

    public ExpressionEvaluator getExpressionEvaluator() {
        return null;
    }

    public VariableResolver getVariableResolver() {
        return null;
    }

    public ELContext getELContext() {
        return null;
    }
}
