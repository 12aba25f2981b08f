/*
 * Output stream used only to measure how many bytes an encoding would take. The count field is
 * public so a caller can zero it, write through the stream, then read the total.
 */
package proto;

import java.io.OutputStream;

// Discards written bytes and only counts them.
public final class CountingOutputStream extends OutputStream {
    /**
     * A long, so totals past Integer.MAX_VALUE do not wrap.
     */
    public long count;
    public final int mode;

    public CountingOutputStream(int mode) {
        this.mode = mode;
    }

    @Override
    public void write(int value) {
        // Adds 1 whatever the byte value is.
        this.count++;
    }

    @Override
    public void write(byte[] bytes) {
        // A null array throws NullPointerException here, because of bytes.length.
        this.count += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // The last test catches int overflow. For example, offset 1 with length Integer.MAX_VALUE
        // sums to a negative number, which would pass the "> bytes.length" test.
        if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }
}
