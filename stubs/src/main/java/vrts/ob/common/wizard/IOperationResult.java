// Stand-in for the host framework's wizard operation result: only the members this program calls.
package vrts.ob.common.wizard;

import java.util.Locale;

import javax.swing.ImageIcon;

import vrts.ob.ci.utils.XError;

/**
 * What a finished wizard operation reports: a result text (may be HTML), the error when it failed
 * (null on success), and an icon for the host to show with it.
 */
public interface IOperationResult {
    XError getError();

    String getResult();

    void setResult(String result);

    ImageIcon getIcon();

    void setLocale(Locale locale);
}
