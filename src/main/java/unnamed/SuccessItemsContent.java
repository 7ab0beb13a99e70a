package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the successful bids list, filled page by page from DataService.
 */
public class SuccessItemsContent {

    // The adapter starts from this empty list; the first page replaces it.
    public static final List<Item> ITEMS = new ArrayList<Item>();

    public static class Item {
        public final String itemNo;
        public final String vehicleName;
        public final String modelYear;
        // winning price in 만원
        public final String successAmt;

        public Item(String itemNo, String vehicleName, String modelYear, String successAmt) {
            this.itemNo = itemNo;
            this.vehicleName = vehicleName;
            this.modelYear = modelYear;
            this.successAmt = successAmt;
        }
    }
}
