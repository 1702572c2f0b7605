package vrts.onegui.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Sets keyboard mnemonics on buttons, menu items and labels. A space (the resource's value for
 * "no mnemonic") or a zero sets none.
 */
public class MnemonicUtil {

    /**
     * @param mnemonic the mnemonic character
     * @param control a button, menu item or label; anything else is left alone
     */
    public static void setMnemonicToControl(int mnemonic, Component control) {
        if (control == null || mnemonic == 0 || mnemonic == ' ') {
            return;
        }
        if (control instanceof AbstractButton) {
            ((AbstractButton)control).setMnemonic((char)mnemonic);
        } else if (control instanceof JLabel) {
            ((JLabel)control).setDisplayedMnemonic((char)mnemonic);
        }
    }

    /**
     * @param mnemonic a text whose first character is the mnemonic
     * @param control a button, menu item or label
     */
    public static void setMnemonicToControl(String mnemonic, Component control) {
        if (mnemonic == null || mnemonic.length() == 0) {
            return;
        }
        setMnemonicToControl(mnemonic.charAt(0), control);
    }
}
