package com.sybezo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.FragmentListener;
import unnamed.ListRepository;
import unnamed.Logger;
import unnamed.RequestListAdapter;
import unnamed.RequestModel;

/**
 * List screen for requests, paged nine rows at a time. The current keyword and page drive every
 * load.
 */
public class RequestFragment extends Fragment implements FragmentListener {

    public FragmentListener listener;
    public Button searchButton;
    public ImageButton prevButton;
    public TextView prevText;
    public ImageButton nextButton;
    public TextView nextText;
    public RequestListAdapter adapter;

    public String keyword = "";
    /**
     * Only onSelectionChanged sets this. Loads read keyword, not this field.
     */
    public String selectedExhibitNo = "";
    public int page = 1;

    /**
     * setNextEnabled keeps this in step with the next button. loadNextPage does nothing while it is
     * false.
     */
    public boolean hasNext = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        }
    }

    @Override
    public void onSelectionChanged(Constants.RequestKind kind, String exhibitNo, String amount) {
        // This records the exhibit number. The keyword and page stay as they are, and no load
        // starts.
        selectedExhibitNo = exhibitNo;
        // The host shows the vehicle detail of the selected row.
        if (listener != null) {
            listener.onSelectionChanged(kind, exhibitNo, amount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = "";
        page = 1;
        // The first load starts here, before the view and adapter exist.
        new RequestLoadTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_list, container, false);
        searchButton = view.findViewById(R.id.requestSearch);
        prevButton = view.findViewById(R.id.prevButton);
        prevText = view.findViewById(R.id.prevText);
        // A new view starts with both arrows off. A full first page turns next back on when its
        // rows arrive.
        if (page == 1) {
            setPrevEnabled(false);
        }
        nextButton = view.findViewById(R.id.nextButton);
        nextText = view.findViewById(R.id.nextText);
        if (page == 1) {
            setNextEnabled(false);
        }
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RequestListAdapter(RequestModel.DEFAULT_ITEM, this);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void resetSearch() {
        keyword = "";
        page = 1;
        setPrevEnabled(false);
        searchButton.setText("");
        new RequestLoadTask().execute();
    }

    public void search() {
        // If the search box is empty, the manager's default keyword is used.
        keyword = "".equals(String.valueOf(searchButton.getText())) ? AuctionStateManager.getInstance().getDefaultKeyword() :
                String.valueOf(searchButton.getText());
        // Every new search restarts at the first page.
        page = 1;
        setPrevEnabled(false);
        new RequestLoadTask().execute();
    }

    public void loadNextPage() {
        if (hasNext) {
            // Prev is enabled before loading, because any page past the first has one before it.
            ++page;
            setPrevEnabled(true);
            new RequestLoadTask().execute();
        }
    }

    public void loadPrevPage() {
        if (page > 1) {
            --page;
            if (page == 1) {
                setPrevEnabled(false);
            }
            // Stepping back always leaves a later page, so next is re-enabled without waiting for
            // the load.
            setNextEnabled(true);
            new RequestLoadTask().execute();
        }
    }

    public class RequestLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The page asked for when the load starts; a later tap changes page, not this load.
         */
        final int loadPage = page;

        @Override
        public Void doInBackground(Void... params) {
            // Each load fills lists of its own and hands them to the UI thread, so rows from
            // another load never mix into the ones shown. The raw rows' count decides whether a
            // next page is offered.
            final Vector<Object> rawRows = new Vector<>();
            final ArrayList<RequestModel.Item> items = new ArrayList<>();
            // Row bounds are inclusive, nine per page: page 1 asks for rows 1 to 9, page 3 for
            // rows 19 to 27.
            rawRows.addAll(ListRepository.fetchRequests(keyword, (loadPage - 1) * 9 + 1, loadPage * 9));
            // A fragment left before its rows came has no activity to show them.
            final Activity activity = getActivity();
            if (activity == null) return null;
            // An empty first page hands the adapter null and turns next off. An empty later page
            // keeps the shown list, turns next off and takes page back to the last page shown.
            if (rawRows.isEmpty() && loadPage == 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setNextEnabled(false);
                        adapter.replaceItems(null, loadPage);
                    }
                });
            } else if (!rawRows.isEmpty()) {
                try {
                    Enumeration<Object> elements = rawRows.elements();
                    while (elements.hasMoreElements()) {
                        @SuppressWarnings("unchecked")
                        Vector<Object> row = (Vector<Object>) elements.nextElement();
                        RequestModel.Item element = new RequestModel.Item(
                                (String) row.get(0),
                                (String) row.get(1),
                                (String) row.get(2),
                                (String) row.get(3));
                        items.add(element);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly nine rows means the page was full, so another may follow. A
                            // short page disables next: page 2 with 4 rows turns next off.
                            setNextEnabled(rawRows.size() == 9);
                            adapter.replaceItems(items, loadPage);
                        }
                    });
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setNextEnabled(false);
                        page = Math.min(page, loadPage - 1);
                        setPrevEnabled(page > 1);
                    }
                });
            }
            return null;
        }
    }

    public final void setNextEnabled(boolean enabled) {
        // hasNext is changed only here, so it always matches the next button.
        hasNext = enabled;
        nextButton.setEnabled(enabled);
        nextText.setEnabled(enabled);
    }

    /**
     * Unlike setNextEnabled, this sets no flag. loadPrevPage checks page instead.
     */
    public final void setPrevEnabled(boolean enabled) {
        prevButton.setEnabled(enabled);
        prevText.setEnabled(enabled);
    }
}
