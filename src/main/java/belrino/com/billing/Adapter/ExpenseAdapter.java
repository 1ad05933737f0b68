/*
 * Lists Expense records in a RecyclerView using expense_row cards and narrows them by the name
 * field. ExpenseList is the list being shown, and ExpensefilterList is the full list from the
 * constructor; both start as the same object. The Filter from getFilter searches the full list,
 * and publishResults replaces ExpenseList, so binding and item count follow the latest search.
 * Rows only display data and have no click handling.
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

import belrino.com.billing.Model.Expense;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.Customviewholder> implements Filterable {

    List<Expense> ExpenseList = new ArrayList<>();
    List<Expense> ExpensefilterList = new ArrayList<>();
    Activity app;

    /**
     * Both fields hold the caller's list itself, not a copy. The full set a search scans is
     * whatever that list contains when the search runs.
     */
    public ExpenseAdapter(Activity activity, List<Expense> list){
        this.ExpenseList = list;
        this.ExpensefilterList = list;
        this.app = activity;
    }

    @Override
    public Customviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.expense_row,parent,false);
        return new Customviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Customviewholder holder, int position) {
        // Seven fields are copied into text views. position indexes into the current list, which
        // may be a filtered one.
        holder.id.setText(ExpenseList.get(position).getId());
        holder.date.setText(ExpenseList.get(position).getDate());
        holder.headers.setText(ExpenseList.get(position).getHeaders());
        holder.purpose.setText(ExpenseList.get(position).getPurpose());
        holder.name.setText(ExpenseList.get(position).getName());
        holder.paymentdetails.setText(ExpenseList.get(position).getPaymentdetails());
        holder.overallamount.setText(ExpenseList.get(position).getOverallamount());



    }

    @Override
    public int getItemCount() {
        return ExpenseList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // With an empty query the full list object is returned, so every expense
                    // reappears.
                    filterResults.values = ExpensefilterList;
                }else{

                    List<Expense> filterlist = new ArrayList<>();
                    for (Expense expense :ExpensefilterList){
                        // Keeps expenses whose name contains the query, ignoring case, in the
                        // order of the full list. For example, "fuel" matches both "Fuel Bills"
                        // and "FUEL" but not "Rent".
                        if ((expense.getName().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(expense);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread once filtering has finished. The whole view is refreshed
                // because only a new list is known, not which items changed.
                ExpenseList = (ArrayList<Expense>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Caches the row's text views and card when the row is inflated, so each bind only sets text.
     */
    public class Customviewholder extends RecyclerView.ViewHolder{
        TextView id, date, headers, purpose, name, paymentdetails,overallamount;
        CardView layout;

        public Customviewholder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            date = itemView.findViewById(R.id.date);
            headers = itemView.findViewById(R.id.headers);
            purpose = itemView.findViewById(R.id.purpose);
            name = itemView.findViewById(R.id.name);
            paymentdetails = itemView.findViewById(R.id.paymentdetails);
            overallamount = itemView.findViewById(R.id.overallamount);

            layout = itemView.findViewById(R.id.layout);
        }
    }
}
