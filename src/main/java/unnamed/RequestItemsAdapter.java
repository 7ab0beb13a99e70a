package unnamed;

import com.sybezo.R;

import java.util.List;

/**
 * Rows of the request items list; a tap hands its exhibit number and amount text to the listener.
 */
public class RequestItemsAdapter extends ListRowsAdapter<RequestItemsModel.Item> {

    public final FragmentListener listener;

    public RequestItemsAdapter(List<RequestItemsModel.Item> _items, FragmentListener _listener) {
        super(_items, R.layout.fragment_requestitems, R.id.requestAmt);
        listener = _listener;
    }

    @Override
    protected String[] columns(RequestItemsModel.Item item) {
        return new String[] {item.itemNo, item.vehicleName, item.modelYear, item.requestAmt};
    }

    @Override
    protected void picked(String exhibitNo, String amount) {
        if (listener != null) {
            listener.onSelectionChanged(Constants.RequestKind.RequestItems, exhibitNo, amount);
        }
    }
}
