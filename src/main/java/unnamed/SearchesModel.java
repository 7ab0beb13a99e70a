package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the searches list, filled page by page from ListRepository.
 */
public class SearchesModel {

    // The adapter starts from this empty list; the first page replaces it.
    public static final List<Item> DEFAULT_ITEM = new ArrayList<Item>();

    public static class Item {
        public final String itemNo;
        public final String vehicleName;
        public final String modelYear;
        // start price in 만원
        public final String startAmt;

        public Item(String itemNo, String vehicleName, String modelYear, String startAmt) {
            this.itemNo = itemNo;
            this.vehicleName = vehicleName;
            this.modelYear = modelYear;
            this.startAmt = startAmt;
        }
    }
}
