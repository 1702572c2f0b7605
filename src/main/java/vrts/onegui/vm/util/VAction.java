/*
 * Six button constants, each made once by the private constructor of this final class, so == tells
 * buttons apart; toString returns the name given.
 */
package vrts.onegui.vm.util;

/**
 * The buttons of an action panel; compare with ==.
 */
public final class VAction {

    public static final VAction OK = new VAction("OK");
    public static final VAction APPLY = new VAction("APPLY");
    public static final VAction RESET = new VAction("RESET");
    public static final VAction CANCEL = new VAction("CANCEL");
    public static final VAction CLOSE = new VAction("CLOSE");
    public static final VAction HELP = new VAction("HELP");

    private final String name;

    private VAction(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
