package vrts.salloc.common;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * A StringTokenizer for rule text that keeps quoted values whole: a delimiter inside double
 * quotes does not split, so A="x,y)" stays one token. With returnDelims set, each delimiter is
 * returned as a token of its own.
 */
public class AllocatorStringTokenizer {

    private ArrayList tokens = new ArrayList();
    private int position = 0;

    public AllocatorStringTokenizer(String str, String delim, boolean returnDelims) {
        StringBuffer current = new StringBuffer();
        boolean inQuotes = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"') {
                inQuotes = !inQuotes;
            }
            if (!inQuotes && delim.indexOf(c) != -1) {
                if (current.length() > 0) {
                    tokens.add(current.toString());
                    current.setLength(0);
                }
                if (returnDelims) {
                    tokens.add(String.valueOf(c));
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            tokens.add(current.toString());
        }
    }

    public boolean hasMoreTokens() {
        return position < tokens.size();
    }

    public String nextToken() {
        if (position >= tokens.size()) {
            throw new NoSuchElementException();
        }
        return (String) tokens.get(position++);
    }

    /**
     * @return the number of tokens not yet returned
     */
    public int countTokens() {
        return tokens.size() - position;
    }
}
