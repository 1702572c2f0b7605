package vrts.vxvm.ce.gui.widgets;

/**
 * Receives the activation mode chosen in the activation-mode dialog, for a disk group that is
 * still being defined.
 */
public interface ActivateDGImplementer
{
    public void setActivationMode(String mode);
}
