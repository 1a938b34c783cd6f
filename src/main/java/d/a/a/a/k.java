package d.a.a.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * An entity with content, as read by {@link d.a.a.a.x0.g}.
 */
public interface k {
    /** Whether the content is a stream. */
    boolean k();

    /** The content stream, or null without content. */
    InputStream f() throws IOException;

    /** The content length, negative when unknown. */
    long p();
}
