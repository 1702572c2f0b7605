package vrts.vxvm;

/**
 * Supplies the help ID of the volume manager extension. VxVmCommon and AllocatorHelper probe for
 * this class by name and prefix every help document name with the ID it returns.
 */
public class VxVmHelpEntryPoint {
    private static final String HELP_ID = "sol_vxvm_4.1_";

    /**
     * Get the help ID of the extension.
     */
    public static String getHelpID()
    {
        return HELP_ID;
    }
}
