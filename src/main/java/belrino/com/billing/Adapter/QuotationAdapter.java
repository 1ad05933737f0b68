/*
 * Lists Quotation records in a RecyclerView, reusing the salesreport_row layout, and opens
 * QuotationbillActivity when a card is tapped. Quotationlist is the displayed list, and
 * Quotationfilterlist is the full list from the constructor. The Filter from getFilter searches
 * the full list by customer name, and publishResults swaps the result into Quotationlist and
 * redraws. Positions, counts and clicks all follow the latest search.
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

import belrino.com.billing.Model.Quotation;
import belrino.com.billing.QuotationbillActivity;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class QuotationAdapter extends RecyclerView.Adapter<QuotationAdapter.Customviewholder> implements Filterable {

    List<Quotation> Quotationlist = new ArrayList<>();
    List<Quotation> Quotationfilterlist = new ArrayList<>();
    Activity app;

    /**
     * Both fields start as the caller's list object, so the displayed list and the search source
     * are the same until the first non-empty search.
     */
    public QuotationAdapter(Activity activity, List<Quotation> quotationList){
        this.Quotationlist = quotationList;
        this.Quotationfilterlist = quotationList;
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
        holder.id.setText(Quotationlist.get(position).getId());
        // The row's invoiceno and invoicedate views carry the quotation number and date here, and
        // grandtotal carries getTotal.
        holder.invoiceno.setText(Quotationlist.get(position).getQuotationno());
        holder.invoicedate.setText(Quotationlist.get(position).getQuotationdate());
        holder.customername.setText(Quotationlist.get(position).getCustomername());
        holder.grandtotal.setText(Quotationlist.get(position).getTotal());
        // Set on each bind, replacing any listener left over from the holder's earlier record.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(app, QuotationbillActivity.class);
                // Passes the id shown in the row at click time to QuotationbillActivity as the
                // string extra "id".
                i.putExtra("id",holder.id.getText().toString());
                app.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Quotationlist.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // An empty query returns the full list object unchanged, so all quotations
                    // show again.
                    filterResults.values = Quotationfilterlist;
                }else{

                    List<Quotation> filterlist = new ArrayList<>();
                    for (Quotation quotation :Quotationfilterlist){
                        // Matches the query anywhere in the customer name, ignoring case. For
                        // example, "Mohan" matches "mohan enterprises" since both sides become
                        // lowercase before contains is checked.
                        if ((quotation.getCustomername().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(quotation);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering completes in the background. It
                // replaces the shown list and redraws every row.
                Quotationlist = (ArrayList<Quotation>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Finds the row's views once, so that binding only sets text and the click listener can target
     * the card.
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
