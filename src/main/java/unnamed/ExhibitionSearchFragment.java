/*
 * Four-digit entry for an exhibit number, spread across four TextViews. onCreateView binds the
 * views, appendDigit shifts digits in from the right as they are typed, getSearchNumber joins the
 * four texts left to right, and close resets the count so the next digit starts a fresh entry.
 * inputCount is the only state these calls share, and the views exist only after onCreateView has
 * run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ExhibitionSearchFragment extends Fragment {
    public TextView searchExhiNo1View, searchExhiNo2View, searchExhiNo3View, searchExhiNo4View;
    public ExhibitionSearchListener listener;
    /**
     * Digits typed since the last reset, from 0 to 4 when appendDigit is called; 4 sends the next
     * digit to the restart case.
     */
    public int inputCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ExhibitionSearchListener, listener stays null.
        if (context instanceof ExhibitionSearchListener) {
            listener = (ExhibitionSearchListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void clickExHiNo(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.sybezo.R.layout.fragment_item_search, container, false);
        searchExhiNo1View = (TextView) view.findViewById(com.sybezo.R.id.searchesExhiNo1);
        searchExhiNo2View = (TextView) view.findViewById(com.sybezo.R.id.searchesExhiNo2);
        searchExhiNo3View = (TextView) view.findViewById(com.sybezo.R.id.searchesExhiNo3);
        searchExhiNo4View = (TextView) view.findViewById(com.sybezo.R.id.searchesExhiNo4);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getSearchNumber() {
        // The leading empty string makes + concatenate the four CharSequence texts; calling this
        // before onCreateView throws NullPointerException.
        return "" + searchExhiNo1View.getText() + searchExhiNo2View.getText() + searchExhiNo3View.getText() + searchExhiNo4View.getText();
    }

    // Shifts the shown digits left and puts the new one last; the fifth input starts over
    public void appendDigit(String num) {
        // Example, starting from a count of 0: typing 1, 2, 3, 4 shows 1234 across views 1 to 4,
        // and a fifth digit 7 hits the default case and shows 0007. With fewer than four digits
        // typed, the left views keep whatever they held before.
        switch (inputCount) {
            case 0:
                searchExhiNo4View.setText(num);
                break;
            case 1:
                searchExhiNo3View.setText(searchExhiNo4View.getText());
                searchExhiNo4View.setText(num);
                break;
            case 2:
                searchExhiNo2View.setText(searchExhiNo3View.getText());
                searchExhiNo3View.setText(searchExhiNo4View.getText());
                searchExhiNo4View.setText(num);
                break;
            case 3:
                searchExhiNo1View.setText(searchExhiNo2View.getText());
                searchExhiNo2View.setText(searchExhiNo3View.getText());
                searchExhiNo3View.setText(searchExhiNo4View.getText());
                searchExhiNo4View.setText(num);
                break;
            default:
                inputCount = 0;
                searchExhiNo4View.setText(num);
                searchExhiNo3View.setText("0");
                searchExhiNo2View.setText("0");
                searchExhiNo1View.setText("0");
                break;

        }

        // Runs after every case, so the default case's reset to 0 leaves the count at 1, and the
        // next digit shifts the 7 left as a second input would.
        inputCount++;
    }

    // Ends the input (OK or Cancel); the shown number stays readable, the next digit starts anew
    public void close() {
        inputCount = 0;
    }
}
