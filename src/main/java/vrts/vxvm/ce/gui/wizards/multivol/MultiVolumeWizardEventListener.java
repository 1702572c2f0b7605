package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.EventListener;

/**
 * Hears of changes to the multiple-volumes wizard model.
 */
public interface MultiVolumeWizardEventListener extends EventListener
{
    public void volumeAdded(MultiVolWizardEvent evt);

    public void volumeRemoved(MultiVolWizardEvent evt);

    public void DGModified(MultiVolWizardEvent evt);
}
