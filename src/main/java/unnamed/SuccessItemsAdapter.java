/*
 * Binds successful-bid rows to the shared list adapter, giving it four columns per item, and
 * forwards a row tap to the listener as a SuccessItems selection; updateItems swaps in a new page
 * of rows.
 */
package unnamed;

import com.sybezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the successful bids list; a tap hands its exhibit number and amount text to the listener.
 */
public class SuccessItemsAdapter extends ListRowsAdapter<SuccessItemsContent.Item> {

    public final OnListInteractionListener listener;

    public SuccessItemsAdapter(List<SuccessItemsContent.Item> _items, OnListInteractionListener _listener) {
        // The row layout and the successAmt view id go to the base adapter, which builds the rows.
        super(_items, R.layout.fragment_successitems, R.id.successAmt);
        listener = _listener;
    }

    public void updateItems(ArrayList<SuccessItemsContent.Item> _items, int _page) {
        replaceItems(_items, _page);
    }

    @Override
    protected String[] columns(SuccessItemsContent.Item item) {
        return new String[] {item.itemNo, item.vehicleName, item.modelYear, item.successAmt};
    }

    @Override
    protected void picked(String exhibitNo, String amount) {
        // With no listener a tap is ignored rather than failing.
        if (listener != null) {
            listener.onListInteraction(Constants.RequestKind.SuccessItems, exhibitNo, amount);
        }
    }
}
