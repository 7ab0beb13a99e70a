/*
 * A chainable writer for names and boolean values, where each call may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StructuredWriter {
    StructuredWriter name(final String name)
            throws IOException;

    StructuredWriter value(final boolean value)
            throws IOException;
}
