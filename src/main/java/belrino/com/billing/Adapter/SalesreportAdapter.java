/*
 * Lists Sales records in a RecyclerView as salesreport_row cards and opens BillActivity when a
 * card is tapped. Saleslist is the list on screen, and Salesfilterlist is the full list from the
 * constructor. Filtering scans the full list for customer names that contain the query.
 * publishResults then swaps the matches into Saleslist and calls notifyDataSetChanged, so binding,
 * counts and clicks follow the latest search.
 */
package belrino.com.billing.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import belrino.com.billing.BillActivity;
import belrino.com.billing.Model.Sales;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class SalesreportAdapter extends RecyclerView.Adapter<SalesreportAdapter.Customviewholder> implements Filterable {

    List<Sales> Saleslist = new ArrayList<>();
    List<Sales> Salesfilterlist = new ArrayList<>();
    Activity app;

    /**
     * The caller's list is shared, not copied, and both fields point to it until a search replaces
     * Saleslist.
     */
    public SalesreportAdapter(Activity activity, List<Sales> saleslist){
        this.Saleslist = saleslist;
        this.Salesfilterlist = saleslist;
        this.app = activity;
    }

    @Override
    public Customviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.salesreport_row,parent,false);
        return new Customviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Customviewholder holder, int position) {
        // Binds id, invoice number, invoice date, customer and grand total from the current
        // displayed list.
        holder.id.setText(Saleslist.get(position).getId());
        holder.invoiceno.setText(Saleslist.get(position).getInvoiceno());
        holder.invoicedate.setText(Saleslist.get(position).getInvoicedate());
        holder.customername.setText(Saleslist.get(position).getCustomername());
        holder.grandtotal.setText(Saleslist.get(position).getGrandtotal());
        // A fresh listener is attached every bind, replacing the one from any record this holder
        // showed earlier.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(app, BillActivity.class);
                // Reads the id from the row's TextView when tapped, so it matches the record bound
                // at that moment, and sends it as the string extra "id" to BillActivity.
                i.putExtra("id",holder.id.getText().toString());
                app.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Saleslist.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // An empty query returns the full list itself, which restores every sale.
                    filterResults.values = Salesfilterlist;
                }else{

                    List<Sales> filterlist = new ArrayList<>();
                    for (Sales sales :Salesfilterlist){
                        // Case-insensitive substring match on the customer name, with order kept
                        // from the full list. For example, "traders" keeps "Ravi Traders" and
                        // "TRADERS & CO".
                        if ((sales.getCustomername().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(sales);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after the background filtering step. It swaps in the new
                // list and redraws all rows.
                Saleslist = (ArrayList<Sales>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Caches the row's views when the row is inflated. layout is the card that takes clicks.
     */
    public class Customviewholder extends RecyclerView.ViewHolder{
        TextView id, invoiceno, invoicedate, customername, grandtotal;
        CardView layout;

        public Customviewholder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            invoiceno = itemView.findViewById(R.id.invoiceno);
            invoicedate = itemView.findViewById(R.id.invoicedate);
            customername = itemView.findViewById(R.id.customername);
            grandtotal = itemView.findViewById(R.id.grandtotal);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
