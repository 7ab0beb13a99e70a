package unnamed;

/**
 * Row selection in the successful bids list: the adapter tells its fragment, and the fragment
 * tells its host, which shows the vehicle detail.
 */
public interface OnListInteractionListener {
    void onListInteraction(Constants.RequestKind kind, String exhibitNo, String amount);
}
