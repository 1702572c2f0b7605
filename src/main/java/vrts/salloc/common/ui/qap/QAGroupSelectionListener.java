package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/** QAGroupSelectionListener class is a listner to the QAGroupSelection events.
 *<br>
 */
public interface QAGroupSelectionListener extends EventListener {
    /**
     * This is called once for each combo box action while the box holds items.
     */
    public void groupSelectionPerformed(QAGroupSelectionEvent qagroupSelectionEvent);
}
