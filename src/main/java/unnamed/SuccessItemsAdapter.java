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

/**
 * Rows of the successful bids list; a tap highlights the row and hands its exhibit number and
 * amount text to the listener.
 */
public class SuccessItemsAdapter extends RecyclerView.Adapter<SuccessItemsAdapter.ViewHolder> {

    public final OnListInteractionListener listener;
    public final List<SuccessItemsContent.Item> items = new ArrayList<SuccessItemsContent.Item>();
    public int selectedPosition = -1;

    public SuccessItemsAdapter(List<SuccessItemsContent.Item> _items, OnListInteractionListener _listener) {
        items.addAll(_items);
        listener = _listener;
    }

    // A null list empties the adapter; any replacement clears the selection
    public void updateItems(ArrayList<SuccessItemsContent.Item> _items, int _page) {
        items.clear();
        selectedPosition = -1;
        if (_items != null) {
            items.addAll(_items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_successitems, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SuccessItemsContent.Item item = items.get(position);
        holder.itemNoView.setText(item.itemNo);
        holder.vehicleNameView.setText(item.vehicleName);
        holder.modelYearView.setText(item.modelYear);
        holder.successAmtView.setText(item.successAmt + " 만원");

        // The selected row is light with dark text, the others dark with white text
        int bg = Color.parseColor(selectedPosition == position ? "#FCEFF6" : "#595D70");
        int fg = Color.parseColor(selectedPosition == position ? "#000000" : "#FFFFFF");
        for (TextView view : new TextView[] {holder.itemNoView, holder.vehicleNameView, holder.modelYearView, holder.successAmtView}) {
            view.setBackgroundColor(bg);
            view.setTextColor(fg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onListInteraction(Constants.RequestKind.SuccessItems, String.valueOf(holder.itemNoView.getText()),
                            String.valueOf(holder.successAmtView.getText()));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView itemNoView;
        public final TextView vehicleNameView;
        public final TextView modelYearView;
        public final TextView successAmtView;

        public ViewHolder(View view) {
            super(view);
            itemNoView = (TextView) view.findViewById(R.id.itemNo);
            vehicleNameView = (TextView) view.findViewById(R.id.vehicleName);
            modelYearView = (TextView) view.findViewById(R.id.modelYear);
            successAmtView = (TextView) view.findViewById(R.id.successAmt);
        }
    }
}
