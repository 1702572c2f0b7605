package vrts.vxvm.ce.gui.wizards.multivol;

/**
 * Whether the volume dialog defines one volume or a series of volumes. The two instances are
 * compared by identity.
 */
public final class DialogMode
{
    public static final DialogMode SINGLE_VOLUME = new DialogMode("SINGLE_VOLUME");
    public static final DialogMode MULTIPLE_VOLUME = new DialogMode("MULTIPLE_VOLUME");

    private final String name;

    private DialogMode(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
