/*
 * Orders strings that mix text and numbers by comparing the digit runs by value, so disk9 sorts
 * before disk10. Only the text before the first space is parsed. It is split into up to four
 * pairs, each a text part followed by a digit run. compare stores both parses in instance fields
 * and then calls compareStrings, so every call overwrites the previous parse. Trace: disk10
 * against disk9 gives one pair each, with texts equal and 10 > 9, so the result is 1.
 */
package vrts.onegui.comparators;

import java.util.Comparator;

import vrts.util.Bug;

/**
 *
 * This class is used to compare strings containing numbers.
 */
public class VmCompareMultiNumbersInString implements Comparator
{

    /**
     * Filled by compare: alpha1[i] holds the text before the i-th digit run and number1[i] holds
     * that run; unused slots stay empty.
     */
    private String alpha1[];
    private String number1[];
    private String alpha2[];
    private String number2[];
    /**
     * Number of pairs found, at most four; for a1b2c3d4e5 the count is four and e5 is ignored.
     */
    private int partCount1;
    private int partCount2;
    private String text1;
    private String text2;

    public int compare(Object obj1, Object obj2)
    {
        // Resets the arrays so parts from the previous call can't carry into this one.
        initFields();
        partCount1 = 4;
        partCount2 = 4;
        text1 = obj1.toString();
        text2 = obj2.toString();
        // A space at index 0 cuts nothing, because only x > 0 truncates.
        int x = text1.indexOf(' ');
        if(x > 0)
            text1 = text1.substring(0, x);
        x = text2.indexOf(' ');
        if(x > 0)
            text2 = text2.substring(0, x);
        String temp_text = text1;
        for(int i = 0; i < 4; i++)
        {
            int j;
            for(j = 0; j < temp_text.length() && !Character.isDigit(temp_text.charAt(j)); j++);
            alpha1[i] = temp_text.substring(0, j);
            String temp = temp_text.substring(j);
            // No digits remain; for disk the text part is disk, the number stays empty, and the
            // count is one.
            if(temp.length() == 0)
            {
                partCount1 = i + 1;
                break;
            }
            int k;
            for(k = 0; k < temp.length() && Character.isDigit(temp.charAt(k)); k++);
            number1[i] = temp.substring(0, k);
            temp_text = temp.substring(k);
            if(temp_text.length() == 0)
            {
                partCount1 = i + 1;
                break;
            }
        }

        temp_text = text2;
        for(int i = 0; i < 4; i++)
        {
            int j;
            for(j = 0; j < temp_text.length() && !Character.isDigit(temp_text.charAt(j)); j++);
            alpha2[i] = temp_text.substring(0, j);
            String temp = temp_text.substring(j);
            if(temp.length() == 0)
            {
                partCount2 = i + 1;
                break;
            }
            int k;
            for(k = 0; k < temp.length() && Character.isDigit(temp.charAt(k)); k++);
            number2[i] = temp.substring(0, k);
            temp_text = temp.substring(k);
            if(temp_text.length() == 0)
            {
                partCount2 = i + 1;
                break;
            }
        }

        return compareStrings();
    }

    /**
     * Reads the parts left by the last compare call rather than parsing anything itself.
     */
    public int compareStrings()
    {
        int value = 0;
        int count = partCount1;
        if(partCount1 > partCount2)
            count = partCount2;
        for(int i = 0; i < count; i++)
        {
            boolean DEB = false;
            // When the texts are equal and the numbers tie, the loop moves on to the next pair.
            // When the texts differ, or a number fails to parse (value -2), the result is a
            // case-insensitive comparison of the cut strings.
            if(alpha1[i].length() == alpha2[i].length())
            {
                value = -2;
                if(alpha1[i].equals(alpha2[i]))
                    value = compareNumbers(number1[i], number2[i]);
                if(value != 0)
                {
                    if(value == -2)
                    {
                        DEB = true;
                    } else
                    {
                        return value;
                    }
                }
            } else
            {
                DEB = true;
            }
            if(DEB)
                if(text1.compareToIgnoreCase(text2) < 0)
                    return -1;
                else
                    if(text1.compareToIgnoreCase(text2) > 0)
                        return 1;
                    else
                        return 0;
        }
        // Every shared pair tied, so the string with fewer pairs sorts first.
        if(partCount1 > partCount2)
            return 1;
        if(partCount1 < partCount2)
            return -1;
        else
            return 0;
    }

    /**
     * Returns -2 when either side is not a valid int, as with an empty number or one too large for
     * int.
     */
    public int compareNumbers(String num1, String num2)
    {
        try
        {
            int numA = Integer.parseInt(num1.trim());
            int numB = Integer.parseInt(num2.trim());
            if(numA > numB)
                return 1;
            if(numA < numB)
                return -1;
            else
                return 0;
        }
        catch(NumberFormatException nfe)
        {
            Bug.log("VmCompareMultiNumbersInString: NumberFormatException");
        }
        catch(Exception e)
        {
            Bug.log((new StringBuffer()).append("VmCompareMultiNumbersInString: ").append(e).toString());
        }
        return -2;
    }

    private final void initFields()
    {
        alpha1 = (new String[] {
            "", "", "", ""
        });
        number1 = (new String[] {
            "", "", "", ""
        });
        alpha2 = (new String[] {
            "", "", "", ""
        });
        number2 = (new String[] {
            "", "", "", ""
        });
    }

    public VmCompareMultiNumbersInString()
    {
        initFields();
    }
}
