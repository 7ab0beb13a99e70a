/*
 * Feeds a RecyclerView with request rows showing item number, vehicle name, model year and amount,
 * and tracks one selected row. The adapter keeps its own copy of the item list. Binding paints the
 * selected row's four cells light with black text and every other row dark with white text. A tap
 * stores the row position, reports the item number and amount text to the listener, and rebinds
 * all rows so the highlight moves.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybezo.R;

import java.util.ArrayList;
import java.util.List;

public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.RequestViewHolder> {

    public final FragmentListener listener;
    public final List<RequestModel.Item> items = new ArrayList<RequestModel.Item>();


    /**
     * Index of the highlighted row. The value -1 means none, because it never equals a bind
     * position.
     */
    public int selectedPosition = -1;

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list throws a NullPointerException.
     */
    public RequestListAdapter(List<RequestModel.Item> _items, FragmentListener _listener){

        for(int i = 0; i < _items.size(); i++) {
            items.add(i,_items.get(i));
        }

        listener = _listener;
    }


    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_request, parent, false);
        return new RequestViewHolder(view);
    }

    /**
     * Replaces all rows and resets the selection to -1, and a null list leaves the adapter empty.
     * The full data-set change makes every visible row rebind.
     */
    public void replaceItems(ArrayList<RequestModel.Item> _items, int _selectedPosition) {
        items.clear();
        selectedPosition = -1;
        if (_items != null) {
            items.addAll(_items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RequestViewHolder holder, final int position) {
        holder.item = items.get(position);

        holder.itemNoView.setText(items.get(position).itemNo);
        holder.vehicleNameView.setText(items.get(position).vehicleName);
        holder.modelYearView.setText(items.get(position).modelYear);
        // The amount is shown with a fixed unit suffix. A tap reports this displayed text, suffix
        // included, to the listener.
        holder.successAmtView.setText(items.get(position).successAmt + " 만원");

        String bgColor = "#595D70";
        String fgColor = "#FFFFFF";

        // Both colours are set on every bind, so a recycled view that was last highlighted goes
        // back to the dark style.
        if (selectedPosition == position) {
            bgColor = "#FCEFF6";
            fgColor = "#000000";
        }
        holder.itemNoView.setBackgroundColor(Color.parseColor(bgColor));
        holder.itemNoView.setTextColor(Color.parseColor(fgColor));
        holder.vehicleNameView.setBackgroundColor(Color.parseColor(bgColor));
        holder.vehicleNameView.setTextColor(Color.parseColor(fgColor));
        holder.modelYearView.setBackgroundColor(Color.parseColor(bgColor));
        holder.modelYearView.setTextColor(Color.parseColor(fgColor));
        holder.successAmtView.setBackgroundColor(Color.parseColor(bgColor));
        holder.successAmtView.setTextColor(Color.parseColor(fgColor));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped row's bind-time position so the next bind highlights that row.
                selectedPosition = position;

                if (null != listener) {
                    // Passes the texts as displayed. With no listener, the tap still moves the
                    // highlight.
                    listener.onSelectionChanged(Constants.RequestKind.Request, String.valueOf(holder.itemNoView.getText())
                            , String.valueOf(holder.successAmtView.getText()));
                }

                // Rebinding every row clears the old highlight and paints the new one, because
                // colours change only during bind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row view and its four text cells, which are looked up once at creation so binding
     * does not search the layout again.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView itemNoView;
        public final TextView vehicleNameView;
        public final TextView modelYearView;
        public final TextView successAmtView;
        public RequestModel.Item item;

        public RequestViewHolder(View view) {
            super(view);
            itemView = view;
            itemNoView = (TextView) view.findViewById(R.id.itemNo);
            vehicleNameView = (TextView) view.findViewById(R.id.vehicleName);
            modelYearView = (TextView) view.findViewById(R.id.modelYear);
            successAmtView = (TextView) view.findViewById(R.id.successAmt);
        }

        @Override
        public String toString() {
            return super.toString() + " '";
        }
    }
}
