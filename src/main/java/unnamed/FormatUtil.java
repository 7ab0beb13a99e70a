package unnamed;

import java.text.DecimalFormat;

public final class FormatUtil {
    /**
     * Formats a number with a DecimalFormat pattern, e.g. 1998 with "#,##0" gives "1,998".
     */
    public static String format(int value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
