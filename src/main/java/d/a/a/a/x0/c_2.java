package d.a.a.a.x0;

import java.util.Arrays;

/**
 * A growable byte buffer.
 */
public final class c_2 {
    private byte[] buffer;
    private int len;

    public c_2(final int capacity) {
        buffer = new byte[capacity];
    }

    /** Appends len bytes of b from off. */
    public void c(final byte[] b, final int off, final int len) {
        final int newLen = this.len + len;
        if (newLen > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, newLen));
        }
        System.arraycopy(b, off, buffer, this.len, len);
        this.len = newLen;
    }

    /** The bytes so far. */
    public byte[] l() {
        return Arrays.copyOf(buffer, len);
    }
}
