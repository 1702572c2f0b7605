/*
 * Event passed to shutdown listeners; toString returns only the class name, without the source.
 */
package vrts.salloc.common.event;

import java.util.EventObject;

public class VShutdownEvent extends EventObject {
    public String toString() {
        StringBuffer strbuffer = new StringBuffer();
        strbuffer.append(getClass().getName());
        return strbuffer.toString();
    }

    public VShutdownEvent(Object obj) {
        super(obj);
    }
}
