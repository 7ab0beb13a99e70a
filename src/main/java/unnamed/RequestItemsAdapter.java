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
 * Rows of the request items list; a tap highlights the row and hands its exhibit number and amount
 * text to the listener.
 */
public class RequestItemsAdapter extends RecyclerView.Adapter<RequestItemsAdapter.ViewHolder> {

    public final FragmentListener listener;
    public final List<RequestItemsModel.Item> items = new ArrayList<RequestItemsModel.Item>();
    public int selectedPosition = -1;

    public RequestItemsAdapter(List<RequestItemsModel.Item> _items, FragmentListener _listener) {
        items.addAll(_items);
        listener = _listener;
    }

    // A null list empties the adapter; any replacement clears the selection
    public void replaceItems(ArrayList<RequestItemsModel.Item> _items, int _page) {
        items.clear();
        selectedPosition = -1;
        if (_items != null) {
            items.addAll(_items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_requestitems, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RequestItemsModel.Item item = items.get(position);
        holder.itemNoView.setText(item.itemNo);
        holder.vehicleNameView.setText(item.vehicleName);
        holder.modelYearView.setText(item.modelYear);
        holder.requestAmtView.setText(item.requestAmt + " 만원");

        // The selected row is light with dark text, the others dark with white text
        int bg = Color.parseColor(selectedPosition == position ? "#FCEFF6" : "#595D70");
        int fg = Color.parseColor(selectedPosition == position ? "#000000" : "#FFFFFF");
        for (TextView view : new TextView[] {holder.itemNoView, holder.vehicleNameView, holder.modelYearView, holder.requestAmtView}) {
            view.setBackgroundColor(bg);
            view.setTextColor(fg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onSelectionChanged(Constants.RequestKind.RequestItems, String.valueOf(holder.itemNoView.getText()),
                            String.valueOf(holder.requestAmtView.getText()));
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
        public final TextView requestAmtView;

        public ViewHolder(View view) {
            super(view);
            itemNoView = (TextView) view.findViewById(R.id.itemNo);
            vehicleNameView = (TextView) view.findViewById(R.id.vehicleName);
            modelYearView = (TextView) view.findViewById(R.id.modelYear);
            requestAmtView = (TextView) view.findViewById(R.id.requestAmt);
        }
    }
}
