/*
 * Orders strings naturally by walking both in step, comparing each pair of digit runs by numeric
 * value and other characters by char code, with null counting as empty. Digit runs that differ
 * only in leading zeros tie, so "a01" and "a1" compare equal.
 */
package vrts.onegui.comparators;

import java.util.Comparator;

/**
 * Compares names by their text and the number in them, so that "disk9" comes before
 * "disk10". Names are compared piece by piece: text pieces as text, digit pieces as numbers.
 */
public class VmCompareNumberInString implements Comparator {

    public int compare(Object obj1, Object obj2) {
        String s1 = (obj1 == null) ? "" : obj1.toString();
        String s2 = (obj2 == null) ? "" : obj2.toString();
        int i = 0, j = 0;
        while (i < s1.length() && j < s2.length()) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int e1 = i, e2 = j;
                while (e1 < s1.length() && Character.isDigit(s1.charAt(e1))) {
                    e1++;
                }
                while (e2 < s2.length() && Character.isDigit(s2.charAt(e2))) {
                    e2++;
                }
                String n1 = stripZeros(s1.substring(i, e1));
                String n2 = stripZeros(s2.substring(j, e2));
                // Comparing the lengths of the zero-stripped runs orders numbers of any size
                // without parsing them, so nothing overflows: "9" (length 1) sorts before "10"
                // (length 2).
                if (n1.length() != n2.length()) {
                    return n1.length() < n2.length() ? -1 : 1;
                }
                int c = n1.compareTo(n2);
                if (c != 0) {
                    return c;
                }
                i = e1;
                j = e2;
            } else {
                if (c1 != c2) {
                    return c1 < c2 ? -1 : 1;
                }
                i++;
                j++;
            }
        }
        // Once one string runs out, the one with more characters left sorts later: "disk" against
        // "disk1" gives 0 - 1 = -1.
        return (s1.length() - i) - (s2.length() - j);
    }

    private static String stripZeros(String n) {
        int k = 0;
        // Stops before the last digit so that "000" becomes "0" rather than an empty string.
        while (k < n.length() - 1 && n.charAt(k) == '0') {
            k++;
        }
        return n.substring(k);
    }
}
