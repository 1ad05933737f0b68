/*
 * Shows Stock records as stock_row cards in a RecyclerView and filters them by item name.
 * stocklist is the list displayed, and stockfilterlist is the full list from the constructor. A
 * search builds a new list from the full set, and publishResults swaps it in and redraws the whole
 * view. Binding and item count always read the current stocklist. Rows only display data.
 */
package belrino.com.billing.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import belrino.com.billing.Model.Stock;
import belrino.com.billing.R;
import belrino.com.billing.StockActivity;

import java.util.ArrayList;
import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.Customviewholder> implements Filterable {

    List<Stock> stocklist = new ArrayList<>();
    List<Stock> stockfilterlist = new ArrayList<>();
    Activity app;

    /**
     * Keeps the activity and the list, and both list fields start as the caller's list object.
     */
    public StockAdapter(Activity activity, List<Stock> list, StockActivity stockActivity){
        this.stocklist = list;
        this.app = activity;
        this.stockfilterlist = list;
    }

    @Override
    public Customviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.stock_row,parent,false);
        return new Customviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Customviewholder holder, int position) {
        // Binds six fields from the current list. After a search, position refers to the filtered
        // list.
        holder.id.setText(stocklist.get(position).getId());
        holder.date.setText(stocklist.get(position).getDate());
        holder.itemname.setText(stocklist.get(position).getItemname());
        holder.rate.setText(stocklist.get(position).getRate());
        holder.hsnno.setText(stocklist.get(position).getHsnno());
        holder.balance.setText(stocklist.get(position).getBalance());

    }

    @Override
    public int getItemCount() {
        return stocklist.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // An empty query returns the full list object, so all stock rows come back.
                    filterResults.values = stockfilterlist;
                }else{
                    List<Stock> filterlist = new ArrayList<>();
                    for (Stock stock :stockfilterlist){
                        // Keeps items whose name contains the query, ignoring case, in their
                        // original order. For example, "bolt" matches "Hex Bolt 10mm" but not
                        // "Nut".
                        if ((stock.getItemname().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(stock);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Called on the main thread once filtering has finished. It replaces the displayed
                // list and rebinds every row.
                stocklist = (ArrayList<Stock>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Looks up the row's text views and card once per inflated row.
     */
    public class Customviewholder extends RecyclerView.ViewHolder{
        TextView id, date, itemname, rate, hsnno, balance;
        CardView layout;

        public Customviewholder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            date = itemView.findViewById(R.id.date);
            itemname = itemView.findViewById(R.id.itemname);
            rate = itemView.findViewById(R.id.rate);
            hsnno = itemView.findViewById(R.id.hsnno);
            balance = itemView.findViewById(R.id.balance);
            layout = itemView.findViewById(R.id.layout);


        }
    }
}
