package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
    /**
     * Splits on the literal delimiter and keeps empty fields, so "SA||Y" gives three fields.
     */
    public static String[] split(String text, String delimiter) {
        List<String> fields = new ArrayList<>();
        int start = 0;
        int at;
        while ((at = text.indexOf(delimiter, start)) >= 0) {
            fields.add(text.substring(start, at));
            start = at + delimiter.length();
        }
        fields.add(text.substring(start));
        return fields.toArray(new String[0]);
    }
}
