package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sybezo.ref.AppManager;

/**
 * Price keypad of an item request (만원). The host's clickPrice feeds the digits; OK asks the host
 * to confirm through onDialogResult.
 */
public class PriceKeypad extends Fragment {
    public TextView priceView;
    /**
     * Typed digits, at most five as on the price display (99,999).
     */
    public String digits = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.sybezo.R.layout.fragment_price_keypad, container, false);
        priceView = (TextView) view.findViewById(com.sybezo.R.id.requestPrice);
        // each request starts from an empty price
        clear();
        return view;
    }

    // A leading zero is dropped; a sixth digit is ignored
    public void append(String num) {
        if (digits.length() < 5) {
            digits = "0".equals(digits) ? num : digits + num;
        }
        show();
    }

    /**
     * The typed price with thousands separators, e.g. "1,200"; "" when nothing is typed.
     */
    public String getPrice() {
        return digits.isEmpty() ? "" : AppManager.numberFormat.format(Integer.parseInt(digits));
    }

    public void clear() {
        digits = "";
        show();
    }

    public void show() {
        if (priceView != null) {
            priceView.setText(getPrice());
        }
    }
}
