// Stand-in for the desktop host framework's PrefTypeHandlerAdapter: converts one registered value type to and
// from a form the preferences file can hold. Only the members this program calls or overrides.
package vrts.common.preferences.handler;

import vrts.common.preferences.PreferenceException;

public abstract class PrefTypeHandlerAdapter {

    public PrefTypeHandlerAdapter() {
    }

    /** Returns the storable form of object; by default the object itself. */
    public Object convertToSimple(Object object) throws PreferenceException {
        return object;
    }

    /** Rebuilds a value of type t from its storable form; by default the form itself. */
    public Object convertFromSimple(Class t, Object simple) throws PreferenceException {
        return simple;
    }
}
