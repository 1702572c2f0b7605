// Stand-in web console host (not part of the program): a JspWriter that collects the page's HTML in a
// StringWriter.
package webhost;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspWriter;

/**
 * Unbuffered JspWriter into a StringWriter; toString gives what was written.
 */
public class StringJspWriter extends JspWriter {
    private final StringWriter out = new StringWriter();

    public StringJspWriter() {
        super(NO_BUFFER, true);
    }

    public void write(char[] buf, int off, int len) {
        out.write(buf, off, len);
    }

    public void newLine() {
        out.write(System.lineSeparator());
    }

    public void print(boolean b) {
        out.write(String.valueOf(b));
    }

    public void print(char c) {
        out.write(c);
    }

    public void print(int i) {
        out.write(String.valueOf(i));
    }

    public void print(long l) {
        out.write(String.valueOf(l));
    }

    public void print(float f) {
        out.write(String.valueOf(f));
    }

    public void print(double d) {
        out.write(String.valueOf(d));
    }

    public void print(char[] s) {
        out.write(s, 0, s.length);
    }

    public void print(String s) {
        out.write(String.valueOf(s));
    }

    public void print(Object o) {
        out.write(String.valueOf(o));
    }

    public void println() {
        newLine();
    }

    public void println(boolean b) {
        print(b);
        newLine();
    }

    public void println(char c) {
        print(c);
        newLine();
    }

    public void println(int i) {
        print(i);
        newLine();
    }

    public void println(long l) {
        print(l);
        newLine();
    }

    public void println(float f) {
        print(f);
        newLine();
    }

    public void println(double d) {
        print(d);
        newLine();
    }

    public void println(char[] s) {
        print(s);
        newLine();
    }

    public void println(String s) {
        print(s);
        newLine();
    }

    public void println(Object o) {
        print(o);
        newLine();
    }

    /** Nothing is buffered, so there is nothing to clear. */
    public void clear() throws IOException {
        throw new IOException("unbuffered writer");
    }

    public void clearBuffer() {
    }

    public void flush() {
    }

    /**
     * close does nothing in this stub, so text written after it still lands in toString, unlike a
     * JspWriter, which flushes on close and throws IOException on later writes.
     */
    public void close() {
    }

    public int getRemaining() {
        return 0;
    }

    /** The text written so far. */
    public String toString() {
        return out.toString();
    }
}
