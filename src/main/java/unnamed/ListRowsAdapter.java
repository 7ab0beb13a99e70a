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
 * Rows of a list panel (request items, searches, successful bids): exhibit number, vehicle name,
 * model year and amount; a tap highlights the row and hands its exhibit number and amount text on.
 */
public abstract class ListRowsAdapter<T> extends RecyclerView.Adapter<ListRowsAdapter.ViewHolder> {

    public final List<T> items = new ArrayList<T>();
    public int selectedPosition = -1;
    private final int layout;
    private final int amountId;

    protected ListRowsAdapter(List<T> _items, int layout, int amountId) {
        items.addAll(_items);
        this.layout = layout;
        this.amountId = amountId;
    }

    /** The row's exhibit number, vehicle name, model year and amount in 만원. */
    protected abstract String[] columns(T item);

    /** A tapped row's exhibit number and amount text. */
    protected abstract void picked(String exhibitNo, String amount);

    // A null list empties the adapter; any replacement clears the selection
    public void replaceItems(ArrayList<T> _items, int _page) {
        items.clear();
        selectedPosition = -1;
        if (_items != null) {
            items.addAll(_items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view, amountId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String[] columns = columns(items.get(position));
        holder.itemNoView.setText(columns[0]);
        holder.vehicleNameView.setText(columns[1]);
        holder.modelYearView.setText(columns[2]);
        holder.amountView.setText(columns[3] + " 만원");

        // The selected row is light with dark text, the others dark with white text
        int bg = Color.parseColor(selectedPosition == position ? "#FCEFF6" : "#595D70");
        int fg = Color.parseColor(selectedPosition == position ? "#000000" : "#FFFFFF");
        for (TextView view : new TextView[] {holder.itemNoView, holder.vehicleNameView, holder.modelYearView, holder.amountView}) {
            view.setBackgroundColor(bg);
            view.setTextColor(fg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                picked(String.valueOf(holder.itemNoView.getText()), String.valueOf(holder.amountView.getText()));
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
        public final TextView amountView;

        public ViewHolder(View view, int amountId) {
            super(view);
            itemNoView = (TextView) view.findViewById(R.id.itemNo);
            vehicleNameView = (TextView) view.findViewById(R.id.vehicleName);
            modelYearView = (TextView) view.findViewById(R.id.modelYear);
            amountView = (TextView) view.findViewById(amountId);
        }
    }
}
