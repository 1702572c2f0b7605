/*
 * Event carrying an int type code meant to match LIST_EMPTY (0) or LIST_NOT_EMPTY (1); the
 * constructor stores any int without checking, and toString gives the class name followed by
 * "[type=1]".
 */
package vrts.salloc.common.ui.event;

import java.util.EventObject;

public class Tree2ListEvent extends EventObject
{
    public static int LIST_EMPTY     = 0;
    public static int LIST_NOT_EMPTY = 1;

    private int type;

    public int getType()
    {
        return type;
    }

    public String toString()
    {
        StringBuffer buffy = new StringBuffer();
        buffy.append(this.getClass().getName());
        buffy.append("[type=").append(type).append("]");
        return buffy.toString();
    }

    public Tree2ListEvent(Object source, int type)
    {
        super(source);
        this.type = type;
    }
}
