package unnamed;

import com.sybezo.R;

import java.util.List;

/**
 * Rows of the searches list; a tap hands its exhibit number and amount text to the listener.
 */
public class SearchesAdapter extends ListRowsAdapter<SearchesModel.Item> {

    public final FragmentListener listener;

    public SearchesAdapter(List<SearchesModel.Item> _items, FragmentListener _listener) {
        super(_items, R.layout.fragment_searches, R.id.startAmt);
        listener = _listener;
    }

    @Override
    protected String[] columns(SearchesModel.Item item) {
        return new String[] {item.itemNo, item.vehicleName, item.modelYear, item.startAmt};
    }

    @Override
    protected void picked(String exhibitNo, String amount) {
        if (listener != null) {
            listener.onSelectionChanged(Constants.RequestKind.Searches, exhibitNo, amount);
        }
    }
}
