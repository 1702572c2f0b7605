/*
 * Supplies a user name, a password and fixed connection settings through IAuthorisable, with the
 * defaults set in the constructor before the credentials are stored.
 */
package vrts.salloc.common;

import vrts.ob.ci.net.IAuthorisable;

public class AllocatorAuthorization implements IAuthorisable {
    private String userName;
    private String password;

    protected int port;
    protected String domain;
    protected Boolean isDCOMAuth;
    protected Integer retryCount;
    protected Long timeOut;

    /**
     * Keys must match exactly; an unknown key returns null, and a null key throws
     * NullPointerException because equals is called on it.
     */
    public Object getValue(String property) {
        if(property.equals("PORT"))
            return new Integer(port);
        else if (property.equals("DOMAIN"))
            return domain;
        else if (property.equals("DCOMAUTH"))
            return isDCOMAuth;
        else if (property.equals("RETRY_COUNT"))
            return retryCount;
        else if(property.equals("TIME_OUT"))
            return timeOut;
        else
        return null;
    }
    public String getUserName() {
        return userName;
    }

    public String getPasswd() {
        return password;
    }

    public Object getProperty(Object obj) {
        return null;
    }

    /**
     * Leaves every field unchanged, so getValue keeps returning the values set by initDefaults.
     */
    public void setValue(String property, Object value) {
        ;
    }
    /**
     * Called before the credentials are assigned, so getValue has a value for each of its five
     * keys.
     */
    private final void initDefaults() {
        this.port = 2148;
        this.domain = "WORKGROUP";
        this.isDCOMAuth = new Boolean(false);
        this.retryCount = new Integer(3);
        this.timeOut = new Long(10000);
     }

    public AllocatorAuthorization(String userName, String password) {
        initDefaults();
        this.userName = userName;
        this.password = password;
    }
}
