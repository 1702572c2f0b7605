/*
 * Event whose source is the Swing panel being reset. It carries no data beyond that source and
 * loads the allocator resource bundle when it is built.
 */
package vrts.salloc.annotation.event;

import java.util.EventObject;

import javax.swing.JPanel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ResetEvent extends EventObject {
    private AllocatorResource bundle;
	
    private final void initBundle(){
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public ResetEvent(JPanel panel){
	super (panel);
	initBundle();
    }
}
