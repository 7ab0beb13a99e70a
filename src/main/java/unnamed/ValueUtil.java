package unnamed;

/**
 * Reads values of the exhibit maps, where a key may be missing or hold a number or text.
 */
public final class ValueUtil {
    /**
     * null gives "".
     */
    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * null, blank or non-numeric text gives defaultValue; "1,998" and "1998.0" give 1998.
     */
    public static int asInteger(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = asString(value).replace(",", "").trim();
        try {
            return text.isEmpty() ? defaultValue : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
