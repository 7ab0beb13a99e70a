/*
 * Shows a paged list of request items, nine rows a page, loaded on an AsyncTask from
 * ListRepository and handed to RequestItemsAdapter on the UI thread. onCreate starts the first
 * load, onCreateView binds the views and turns both paging controls off, and search, resetSearch,
 * loadNextPage and loadPrevPage move the shared page field and start a new task. Each task takes
 * page as it stands when the task is built. Its result sets hasNext and the next controls, and can
 * pull page back when a later page comes back empty. Row taps come back through onSelectionChanged
 * and go on to the host.
 */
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
import unnamed.RequestItemsAdapter;
import unnamed.RequestItemsModel;

public class RequestItemsFragment extends Fragment implements FragmentListener {

    /**
     * Set only when the host context implements FragmentListener; otherwise it stays null and
     * selections are not passed on.
     */
    public FragmentListener listener;
    public Button searchButton;
    public ImageButton prevButton;
    public TextView prevText;
    public ImageButton nextButton;
    public TextView nextText;
    public RequestItemsAdapter adapter;

    /**
     * One-based page shared by the paging methods and the load tasks; page n covers rows (n-1)*9+1
     * to n*9, so page 3 asks for rows 19 to 27.
     */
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
        // The host shows the vehicle detail of the selected row.
        if (listener != null) {
            listener.onSelectionChanged(kind, exhibitNo, amount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        // The load starts before onCreateView has built the views and adapter; its result reaches
        // them through runOnUiThread.
        new RequestItemsLoadTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requestitems_list, container, false);
        searchButton = view.findViewById(R.id.requestItemsSearch);
        prevButton = view.findViewById(R.id.prevButton);
        prevText = view.findViewById(R.id.prevText);
        // setPrevEnabled uses prevButton and prevText, so both must be found before this call; the
        // same holds for the next pair below.
        if (page == 1) {
            setPrevEnabled(false);
        }
        nextButton = view.findViewById(R.id.nextButton);
        nextText = view.findViewById(R.id.nextText);
        if (page == 1) {
            // hasNext starts out false here, so loadNextPage is ignored until a load returns a
            // full page of nine rows.
            setNextEnabled(false);
        }
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RequestItemsAdapter(RequestItemsModel.DEFAULT_ITEM, this);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the search field, goes back to page 1 and reloads; next stays as it is until the
     * load's result sets it.
     */
    public void resetSearch() {
        page = 1;
        setPrevEnabled(false);
        searchButton.setText("");
        new RequestItemsLoadTask().execute();
    }

    /**
     * Starts over from page 1: prev is turned off at once, and next waits for the load's row
     * count.
     */
    public void search() {
        String keyword = "".equals(String.valueOf(searchButton.getText())) ?
                AuctionStateManager.getInstance().getDefaultKeyword() :
                String.valueOf(searchButton.getText());
        page = 1;
        setPrevEnabled(false);
        new RequestItemsLoadTask().execute();
    }

    public void loadNextPage() {
        // Page is at least 2 after the step, so prev is turned on.
        if (hasNext) {
            ++page;
            setPrevEnabled(true);
            new RequestItemsLoadTask().execute();
        }
    }

    public void loadPrevPage() {
        // Page 1 has no previous page. Next is turned on because the page just left lies beyond
        // this one.
        if (page > 1) {
            --page;
            if (page == 1) {
                setPrevEnabled(false);
            }
            setNextEnabled(true);
            new RequestItemsLoadTask().execute();
        }
    }

    /**
     * Build and execute the task only after page has been changed, since the task keeps the page
     * it saw when it was built.
     */
    public class RequestItemsLoadTask extends AsyncTask<Void, Void, Void> {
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
            final ArrayList<RequestItemsModel.Item> items = new ArrayList<>();
            // For loadPage 2 this asks for rows 10 to 18.
            rawRows.addAll(ListRepository.fetchRequestItems((loadPage - 1) * 9 + 1, loadPage * 9));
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
                // A row that isn't a Vector, holds fewer than four entries or has a non-String in
                // them ends this load here: the error is logged and the shown list and controls
                // stay as they were.
                try {
                    Enumeration<Object> elements = rawRows.elements();
                    while (elements.hasMoreElements()) {
                        @SuppressWarnings("unchecked")
                        Vector<Object> row = (Vector<Object>) elements.nextElement();
                        RequestItemsModel.Item element = new RequestItemsModel.Item(
                                (String) row.get(0),
                                (String) row.get(1),
                                (String) row.get(2),
                                (String) row.get(3));
                        items.add(element);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly nine rows turn next on; eight or fewer mark the last page.
                            // With 18 rows in all, next stays on after page 2, and page 3 then
                            // comes back empty.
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
                        // Going on with that example: loadPage 3 and page 3 give page 2, and prev
                        // stays on; if the user has meanwhile gone back to page 1, min keeps 1.
                        page = Math.min(page, loadPage - 1);
                        setPrevEnabled(page > 1);
                    }
                });
            }
            return null;
        }
    }

    /**
     * The only place hasNext changes after it is set up, so the flag and the next button always
     * agree.
     */
    public final void setNextEnabled(boolean enabled) {
        hasNext = enabled;
        nextButton.setEnabled(enabled);
        nextText.setEnabled(enabled);
    }

    /**
     * This sets no flag. loadPrevPage checks page instead.
     */
    public final void setPrevEnabled(boolean enabled) {
        prevButton.setEnabled(enabled);
        prevText.setEnabled(enabled);
    }
}
