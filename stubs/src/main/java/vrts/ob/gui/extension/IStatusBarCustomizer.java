// Stand-in for the desktop host framework's IStatusBarCustomizer: the program implements it and calls no
// member of it.
package vrts.ob.gui.extension;

public interface IStatusBarCustomizer {
}
