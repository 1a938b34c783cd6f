/*
 * Helpers that drain an HTTP entity's content stream. consume closes the stream without reading
 * it, and only when the entity streams. toByteArray reads the whole stream into memory and closes
 * it afterwards. Both get the stream from getContent, so a stream that was already read or closed
 * elsewhere is what they see.
 */
package cz.msebera.android.httpclient.util;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 提供使用 {@link HttpEntity} 实例的方法。
 */
public final class EntityUtils {

    /**
     * 如果实体是流式的，关闭通过 {@link HttpEntity#getContent()} 取得的内容流。
     *
     * @param entity 要处理的实体，可以为 {@code null}。
     */
    public static void consume(final HttpEntity entity) throws IOException {
        // A null entity does nothing, and the stream is only fetched and closed when isStreaming()
        // returns true.
        if (entity != null) {
            if (entity.isStreaming()) {
                final InputStream instream = entity.getContent();
                if (instream != null) {
                    instream.close();
                }
            }
        }
    }

    /**
     * 把 {@link HttpEntity} 的内容读入字节数组，读完后关闭内容流。
     *
     * <p>实体长度不能超过 {@link Integer#MAX_VALUE}。
     * 如果 {@link HttpEntity#getContentLength()} 小于0，使用 {@code 4096} 字节的初始缓冲区。
     *
     * @param entity 要转换的 {@link HttpEntity}
     * @return 包含实体内容的字节数组；实体没有内容流时为 {@code null}
     */
    public static byte[] toByteArray(final HttpEntity entity)
            throws IOException {
        // A null entity fails here, unlike consume, which accepts null.
        Args.notNull(entity, "Entity");
        final InputStream instream = entity.getContent();
        if (instream == null) {
            return null;
        }
        // The finally block closes the stream even when the size check or a read throws.
        try {
            // The check must come before the int cast below; a longer length would lose its high
            // bits, e.g. 4294967297 casts to 1.
            Args.check(entity.getContentLength() <= Integer.MAX_VALUE,
                    "HTTP entity too large to be buffered in memory");
            int i = (int) entity.getContentLength();
            // A negative length such as -1 falls back to 4096 bytes, while zero is passed on
            // unchanged.
            if (i < 0) {
                i = 4096;
            }
            final ByteArrayBuffer buffer = new ByteArrayBuffer(i);
            // Reads go through a fixed 4096-byte chunk whatever the initial capacity, so a wrong
            // content length only changes how often the buffer grows; a length of 10 with 5000
            // bytes in the stream still reads all 5000.
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = instream.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toByteArray();
        } finally {
            instream.close();
        }
    }
}
