package d.a.a.a.x0;

/**
 * Argument checks.
 */
public final class a_2 {

    /** Returns the argument, or throws IllegalArgumentException when it is null. */
    public static <T> T i(final T argument, final String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    /** Throws IllegalArgumentException with the message when the expression is false. */
    public static void a(final boolean expression, final String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
