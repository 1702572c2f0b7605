package vrts.salloc.common;

import java.util.Observable;

/**
 * Tells its observers (such as InitializeDialog) that a background load has finished. The loader
 * calls setChanged() and then notifyObservers().
 */
public class StatusObject extends Observable {

    public StatusObject() {
        super();
    }

    /**
     * Marks this object as changed; public so that the loader can call it.
     */
    public synchronized void setChanged() {
        super.setChanged();
    }
}
