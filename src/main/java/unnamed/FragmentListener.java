package unnamed;

/**
 * Row selection in the request, request items and searches lists: the adapter tells its fragment,
 * and the fragment tells its host, which shows the vehicle detail.
 */
public interface FragmentListener {
    void onSelectionChanged(Constants.RequestKind kind, String exhibitNo, String amount);
}
