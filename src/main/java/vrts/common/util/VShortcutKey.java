/*
 * Holds a fixed table of keyboard shortcuts, each pairing an integer key code, a lowercase key
 * name and a modifier flag. Instances exist only as the public static fields below: one plain and
 * one modified variant for each letter a to z and each function key f1 to f12. Callers take keys
 * from these fields and read them back through the two getters. The class defines no equals, so
 * two keys match only when they are the same object.
 */
package vrts.common.util;

import java.io.Serializable;

/**
 *
 * <p>Description: Holds shortcut key information.
 * </p>
 *
 */
public class VShortcutKey 
	implements Serializable
{
	/**
	 * Joins the key name and the modifier flag, so V_A_SHIFT prints as a,true; the key code is not
	 * included.
	 */
	public String toString() {
		return new String(keyChar+','+modifier);
    }
	/**
	 * Letters use 65 to 90 for a to z, and function keys use 112 to 123 for f1 to f12.
	 */
	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * True for each _SHIFT field and false for its plain twin; both share the same key code and
	 * name.
	 */
	public boolean getModifier() {
		return modifier;
	}

    /**
     * Private, so the fields below are the only instances; the key name has no getter and is
     * visible only through toString.
     */
    private VShortcutKey(int _keyCode, String _keyChar, boolean _modifier) {
		keyCode  = _keyCode;
		keyChar  = _keyChar;
		modifier = _modifier;
	}

	/**
	 * Letter codes rise by one from 65 for a, so V_Z gets 65 + 25 = 90.
	 */
	static public VShortcutKey V_A = new VShortcutKey(65,"a",false);
	/**
	 * The _SHIFT twin repeats the code and name and sets only the modifier flag.
	 */
	static public VShortcutKey V_A_SHIFT = new VShortcutKey(65,"a",true);
	static public VShortcutKey V_B = new VShortcutKey(66,"b",false);
	static public VShortcutKey V_B_SHIFT = new VShortcutKey(66,"b",true);
	static public VShortcutKey V_C = new VShortcutKey(67,"c",false);
	static public VShortcutKey V_C_SHIFT = new VShortcutKey(67,"c",true);
	static public VShortcutKey V_D = new VShortcutKey(68,"d",false);
	static public VShortcutKey V_D_SHIFT = new VShortcutKey(68,"d",true);
	static public VShortcutKey V_E = new VShortcutKey(69,"e",false);
	static public VShortcutKey V_E_SHIFT = new VShortcutKey(69,"e",true);
	static public VShortcutKey V_F = new VShortcutKey(70,"f",false);
	static public VShortcutKey V_F_SHIFT = new VShortcutKey(70,"f",true);
	static public VShortcutKey V_G = new VShortcutKey(71,"g",false);
	static public VShortcutKey V_G_SHIFT = new VShortcutKey(71,"g",true);
	static public VShortcutKey V_H = new VShortcutKey(72,"h",false);
	static public VShortcutKey V_H_SHIFT = new VShortcutKey(72,"h",true);
	static public VShortcutKey V_I = new VShortcutKey(73,"i",false);
	static public VShortcutKey V_I_SHIFT = new VShortcutKey(73,"i",true);
	static public VShortcutKey V_J = new VShortcutKey(74,"j",false);
	static public VShortcutKey V_J_SHIFT = new VShortcutKey(74,"j",true);
	static public VShortcutKey V_K = new VShortcutKey(75,"k",false);
	static public VShortcutKey V_K_SHIFT = new VShortcutKey(75,"k",true);
	static public VShortcutKey V_L = new VShortcutKey(76,"l",false);
	static public VShortcutKey V_L_SHIFT = new VShortcutKey(76,"l",true);
	static public VShortcutKey V_M = new VShortcutKey(77,"m",false);
	static public VShortcutKey V_M_SHIFT = new VShortcutKey(77,"m",true);
	static public VShortcutKey V_N = new VShortcutKey(78,"n",false);
	static public VShortcutKey V_N_SHIFT = new VShortcutKey(78,"n",true);
	static public VShortcutKey V_O = new VShortcutKey(79,"o",false);
	static public VShortcutKey V_O_SHIFT = new VShortcutKey(79,"o",true);
	static public VShortcutKey V_P = new VShortcutKey(80,"p",false);
	static public VShortcutKey V_P_SHIFT = new VShortcutKey(80,"p",true);
	static public VShortcutKey V_Q = new VShortcutKey(81,"q",false);
	static public VShortcutKey V_Q_SHIFT = new VShortcutKey(81,"q",true);
	static public VShortcutKey V_R = new VShortcutKey(82,"r",false);
	static public VShortcutKey V_R_SHIFT = new VShortcutKey(82,"r",true);
	static public VShortcutKey V_S = new VShortcutKey(83,"s",false);
	static public VShortcutKey V_S_SHIFT = new VShortcutKey(83,"s",true);
	static public VShortcutKey V_T = new VShortcutKey(84,"t",false);
	static public VShortcutKey V_T_SHIFT = new VShortcutKey(84,"t",true);
	static public VShortcutKey V_U = new VShortcutKey(85,"u",false);
	static public VShortcutKey V_U_SHIFT = new VShortcutKey(85,"u",true);
	static public VShortcutKey V_V = new VShortcutKey(86,"v",false);
	static public VShortcutKey V_V_SHIFT = new VShortcutKey(86,"v",true);
	static public VShortcutKey V_W = new VShortcutKey(87,"w",false);
	static public VShortcutKey V_W_SHIFT = new VShortcutKey(87,"w",true);
	static public VShortcutKey V_X = new VShortcutKey(88,"x",false);
	static public VShortcutKey V_X_SHIFT = new VShortcutKey(88,"x",true);
	static public VShortcutKey V_Y = new VShortcutKey(89,"y",false);
	static public VShortcutKey V_Y_SHIFT = new VShortcutKey(89,"y",true);
	static public VShortcutKey V_Z = new VShortcutKey(90,"z",false);
	static public VShortcutKey V_Z_SHIFT = new VShortcutKey(90,"z",true);
	/**
	 * Function key codes continue from 112 for f1, so f12 gets 112 + 11 = 123.
	 */
	static public VShortcutKey V_F1 = new VShortcutKey(112,"f1",false);
	static public VShortcutKey V_F1_SHIFT = new VShortcutKey(112,"f1",true);
	static public VShortcutKey V_F2 = new VShortcutKey(113,"f2",false);
	static public VShortcutKey V_F2_SHIFT = new VShortcutKey(113,"f2",true);
	static public VShortcutKey V_F3 = new VShortcutKey(114,"f3",false);
	static public VShortcutKey V_F3_SHIFT = new VShortcutKey(114,"f3",true);
	static public VShortcutKey V_F4 = new VShortcutKey(115,"f4",false);
	static public VShortcutKey V_F4_SHIFT = new VShortcutKey(115,"f4",true);
	static public VShortcutKey V_F5 = new VShortcutKey(116,"f5",false);
	static public VShortcutKey V_F5_SHIFT = new VShortcutKey(116,"f5",true);
	static public VShortcutKey V_F6 = new VShortcutKey(117,"f6",false);
	static public VShortcutKey V_F6_SHIFT = new VShortcutKey(117,"f6",true);
	static public VShortcutKey V_F7 = new VShortcutKey(118,"f7",false);
	static public VShortcutKey V_F7_SHIFT = new VShortcutKey(118,"f7",true);
	static public VShortcutKey V_F8 = new VShortcutKey(119,"f8",false);
	static public VShortcutKey V_F8_SHIFT = new VShortcutKey(119,"f8",true);
	static public VShortcutKey V_F9 = new VShortcutKey(120,"f9",false);
	static public VShortcutKey V_F9_SHIFT = new VShortcutKey(120,"f9",true);
	static public VShortcutKey V_F10 = new VShortcutKey(121,"f10",false);
	static public VShortcutKey V_F10_SHIFT = new VShortcutKey(121,"f10",true);
	static public VShortcutKey V_F11 = new VShortcutKey(122,"f11",false);
	static public VShortcutKey V_F11_SHIFT = new VShortcutKey(122,"f11",true);
	static public VShortcutKey V_F12 = new VShortcutKey(123,"f12",false);
	static public VShortcutKey V_F12_SHIFT = new VShortcutKey(123,"f12",true);

	/**
	 * Numeric code returned by getKeyCode; the plain and modified variants of a key share it.
	 */
	private int keyCode;
	/**
	 * Distinguishes each _SHIFT field from its plain twin.
	 */
	private boolean modifier;
	/**
	 * Lowercase name such as a or f10, used only by toString.
	 */
	private String keyChar;
}
