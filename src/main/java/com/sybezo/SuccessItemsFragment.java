/*
 * Shows a paged list of successful items, 8 rows per page, with a search word, count and amount
 * totals, and previous and next controls. Each load runs a LoadItemsTask that fixes its page
 * number when it is created. The task fetches rows through DataService in the background, turns
 * them into items and posts the adapter update, totals and button states to the UI thread. page,
 * hasNext and searchWord are shared between the button handlers and the tasks, and hasNext changes
 * only through setNextEnabled. Row taps are forwarded to the host activity when it implements
 * OnListInteractionListener.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybezo.ref.AppManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.DataService;
import unnamed.Logger;
import unnamed.OnListInteractionListener;
import unnamed.SuccessItemsAdapter;
import unnamed.SuccessItemsContent;

public class SuccessItemsFragment extends Fragment implements OnListInteractionListener {

    public String searchWord = "";
    public Button searchButton;
    public OnListInteractionListener listener;
    public TextView totalCountText;
    public TextView totalPriceText;

    public ImageButton prevButton;
    public TextView prevText;

    public ImageButton nextButton;
    public TextView nextText;

    /**
     * One-based page number; page n covers rows (n-1)*8+1 through n*8.
     */
    public int page = 1;
    public boolean hasNext = true;
    public SuccessItemsAdapter adapter;

    public HashMap summaryMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // When the host does not implement the interface, listener stays null and
        // onListInteraction drops taps.
        if (context instanceof OnListInteractionListener) {
            this.listener = (OnListInteractionListener) context;
        }
    }

    @Override
    public void onListInteraction(Constants.RequestKind kind, String exhibitNo, String amount) {
        // The host shows the vehicle detail of the selected row.
        if (listener != null) {
            listener.onListInteraction(kind, exhibitNo, amount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchWord = "";
        page = 1;
        // The first page loads as soon as the fragment is created, with the search word and page
        // reset.
        new LoadItemsTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_successitems_list, container, false);


        searchButton = (Button) view.findViewById(R.id.successItemsSearch);
        TextView tbcLabel = (TextView) view.findViewById(R.id.tbcLabel);
        TextView tbpLabel = (TextView) view.findViewById(R.id.tbpLabel);

        // For any language but US, both total labels get a fixed width of 75 px, or 175 px when
        // screenSizeDp is at least 750; US keeps the layout's widths.
        if (! "US".equals(AppManager.languageCode)) {
            int labelWidth = 75;
            if (AppManager.screenSizeDp >= 750) {
                labelWidth = 175;
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tbcLabel.getLayoutParams();
            layoutParams.width = labelWidth;

            tbcLabel.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) tbpLabel.getLayoutParams();
            layoutParams.width = labelWidth;

            tbpLabel.setLayoutParams(layoutParams);
        }

        totalCountText = (TextView) view.findViewById(R.id.totalBidCounts);
        totalPriceText = (TextView) view.findViewById(R.id.totalBidPrices);

        prevButton = (ImageButton) view.findViewById(R.id.prevButton);
        prevText = (TextView) view.findViewById(R.id.prevText);
        // On page 1 the previous control starts disabled; only loadNextPage turns it on.
        if (page ==1 ) {
            setPrevEnabled(false);
        }

        nextButton = (ImageButton) view.findViewById(R.id.nextButton);
        nextText = (TextView) view.findViewById(R.id.nextText);
        if (page == 1) {
            // Also clears hasNext; a load that returns a full page of 8 rows turns next back on.
            setNextEnabled(false);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager layout = new LinearLayoutManager(this.getActivity());

        recyclerView.setLayoutManager(layout);
        // The adapter starts from SuccessItemsContent.ITEMS, and this fragment receives its row
        // interactions.
        adapter = new SuccessItemsAdapter(SuccessItemsContent.ITEMS, this);

        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadNextPage() {
        // Advances only while hasNext is true; once past page 1, previous becomes usable.
        if (this.hasNext) {
            this.page++;
            setPrevEnabled(true);
            new LoadItemsTask().execute();
        }
    }

    public void loadPrevPage() {
        // Stops at page 1; e.g. going back from page 2 to 1 disables previous, and next is
        // re-enabled because the page just left was reachable.
        if (this.page > 1) {
            this.page--;
            if (this.page == 1) {
                setPrevEnabled(false);
            }
            setNextEnabled(true);
            new LoadItemsTask().execute();
        }
    }

    public final void setNextEnabled(boolean enabled) {
        // Keeps hasNext in step with the next control, which loadNextPage depends on.
        this.hasNext = enabled;
        this.nextButton.setEnabled(enabled);
        this.nextText.setEnabled(enabled);
    }

    public final void setPrevEnabled(boolean enabled) {
        this.prevButton.setEnabled(enabled);
        this.prevText.setEnabled(enabled);
    }

    // reset search conditions and refresh list
    public void resetSearch() {
        // Clears the search word and the button text and returns to page 1; next keeps its state
        // until the load sets it.
        this.searchWord = "";
        this.page = 1;
        setPrevEnabled(false);
        this.searchButton.setText("");
        // refresh list
        new LoadItemsTask().execute();
    }

    // refresh list with conditions
    public void search() {
        // Empty button text falls back to AuctionStateManager's default keyword; otherwise the
        // button text is the search word, and the page goes back to 1.
        this.searchWord = ("".equals(String.valueOf(searchButton.getText()))) ? AuctionStateManager.getInstance().getDefaultKeyword() : String.valueOf(searchButton.getText());
        this.page = 1;
        setPrevEnabled(false);

        // refresh list
        new LoadItemsTask().execute();
    }

    public class LoadItemsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The page asked for when the load starts; a later tap changes page, not this load.
         */
        final int loadPage = page;

        @Override
        public Void doInBackground(final Void... args) {
            // Each load fills lists of its own and hands them to the UI thread, so rows from
            // another load never mix into the ones shown.
            final Vector<Object> rawRows = new Vector<>();
            final ArrayList<SuccessItemsContent.Item> items = new ArrayList<>();

            // For loadPage 3 this asks for rows 17 through 24.
            rawRows.addAll(DataService.getSuccessItems(searchWord, (loadPage - 1) * 8 + 1, loadPage * 8));

            // A fragment left before its rows came has no activity to show them.
            final Activity activity = getActivity();
            // A fragment detached before its rows arrived has no activity to post to, so the load
            // ends quietly.
            if (activity == null) return null;
            // An empty first page clears the adapter with null and turns next off. An empty later
            // page leaves the previous rows on screen, turns next off and takes page back to the
            // last page shown.
            if (rawRows.isEmpty() && loadPage == 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setNextEnabled(false);
                        adapter.updateItems(null, loadPage);
                    }
                });
            }
            else if (! rawRows.isEmpty())  {
                try {
                    SuccessItemsContent.Item item;
                    // Each raw row must be a Vector whose first four elements are Strings; any
                    // other shape throws, the error is logged, and this load changes nothing on
                    // screen.
                    for (final Enumeration e = rawRows.elements(); e.hasMoreElements() ;){
                        Vector listViewItem = (Vector) e.nextElement();
                        item = new SuccessItemsContent.Item(
                                (String) listViewItem.get(0),
                                (String) listViewItem.get(1),
                                (String) listViewItem.get(2),
                                (String) listViewItem.get(3)
                        );

                        items.add(item);
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 한 페이지가 8건으로 꽉 차면 다음 페이지가 있는 것으로 간주한다.
                            setNextEnabled(rawRows.size() == 8);

                            // load summary data
                            summaryMap = DataService.getSuccessSummary();

                            // 입찰 대수
                            totalCountText.setText(summaryMap.get("TOTAL_SUCCESS_CNT").toString() + " 대");
                            // 입찰 금액
                            totalPriceText.setText(summaryMap.get("TOTAL_SUCCESS_AMT").toString() + " 만원");

                            // The adapter is given loadPage along with the items.
                            adapter.updateItems(items, loadPage);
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
                        // E.g. next from page 2 to 3 finds page 3 empty: page becomes min(3, 2) =
                        // 2 and previous stays on. If the user had gone back to 1 meanwhile, min
                        // keeps 1.
                        page = Math.min(page, loadPage - 1);
                        setPrevEnabled(page > 1);
                    }
                });
            }

            return null;
        }
    }
}
