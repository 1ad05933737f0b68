/*
 * Shows Purchase records as purchase_row cards in a RecyclerView, with a search over supplier
 * names. PurchaseList is what is displayed, and PurchasefilterList is the complete list given at
 * construction. A search builds a new list from the complete one, and publishResults swaps it in
 * and redraws. An empty search swaps the complete list back in. Rows are display only.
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

import belrino.com.billing.Model.Purchase;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.Customviewholder> implements Filterable {

    List<Purchase> PurchaseList = new ArrayList<>();
    List<Purchase> PurchasefilterList = new ArrayList<>();
    Activity app;

    /**
     * No copy is made, so the displayed list and the searchable list begin as the same object.
     */
    public PurchaseAdapter(Activity activity, List<Purchase> list){
        this.PurchaseList = list;
        this.PurchasefilterList = list;
        this.app = activity;
    }

    @Override
    public Customviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.purchase_row,parent,false);
        return new Customviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Customviewholder holder, int position) {
        // Binds id, purchase number, invoice date, supplier and grand total from the current
        // displayed list. After a search, position refers to the filtered list.
        holder.id.setText(PurchaseList.get(position).getId());
        holder.purchaseno.setText(PurchaseList.get(position).getPurchaseno());
        holder.invoicedate.setText(PurchaseList.get(position).getInvoicedate());
        holder.suppliername.setText(PurchaseList.get(position).getSuppliername());
        holder.grandtotal.setText(PurchaseList.get(position).getGrandtotal());


    }

    @Override
    public int getItemCount() {
        return PurchaseList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // An empty query returns the complete list object, which brings every purchase
                    // back.
                    filterResults.values = PurchasefilterList;
                }else{

                    List<Purchase> filterlist = new ArrayList<>();
                    for (Purchase purchase :PurchasefilterList){
                        // Case-insensitive substring test on the supplier name. For example, the
                        // query "steel" keeps "ABC Steel Works" and drops "Raja Traders"; kept
                        // rows stay in their original order.
                        if ((purchase.getSuppliername().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(purchase);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Called on the main thread after the background filtering step. The displayed
                // reference is replaced and every row is rebound.
                PurchaseList = (ArrayList<Purchase>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class Customviewholder extends RecyclerView.ViewHolder{
        CardView layout;
        TextView id, purchaseno, invoicedate, suppliername, grandtotal;

        public Customviewholder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            purchaseno = itemView.findViewById(R.id.purchaseno);
            invoicedate = itemView.findViewById(R.id.invoicedate);
            suppliername = itemView.findViewById(R.id.suppliername);
            grandtotal = itemView.findViewById(R.id.grandtotal);
        }
    }
}
