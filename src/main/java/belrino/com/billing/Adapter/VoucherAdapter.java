/*
 * Binds a list of Voucher records into RecyclerView rows and filters them by name. The constructor
 * stores one list under both list fields. getFilter searches voucherfilterList, the full set, and
 * publishResults swaps VoucherList for the result, which is the list getItemCount and
 * onBindViewHolder read. Because of that split, a filter pass never narrows its own source.
 * Customviewholder looks up each row's TextViews once, and onBindViewHolder fills them from the
 * Voucher at that position.
 */
package belrino.com.billing.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import belrino.com.billing.Model.Voucher;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.Customviewholder>implements Filterable {
    /**
     * The list currently on screen: getItemCount and onBindViewHolder read it, and publishResults
     * replaces it after each filter pass.
     */
    List<Voucher> VoucherList=new ArrayList<>();
    /**
     * The unfiltered source every search runs against, so a shorter query after a longer one can
     * bring rows back.
     */
    List<Voucher> voucherfilterList=new ArrayList<>();
    Activity app;

    public VoucherAdapter(Activity app,List<Voucher> VoucherList) {
        // Both fields point at the same list object here, so until the first filter result arrives
        // the shown list and the source are one list.
        this.VoucherList = VoucherList;
        this.app = app;
        this.voucherfilterList = VoucherList;
    }

    @NonNull
    @Override
    public Customviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the row to parent.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_report_row,parent,false);
        return new Customviewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Customviewholder holder, final int position) {
        // Each row reads the Voucher at position from VoucherList, so after filtering, position
        // indexes the filtered list, not the source.
        holder.id.setText(VoucherList.get(position).getId());
        holder.date.setText(VoucherList.get(position).getDate());
        holder.vouchertype.setText(VoucherList.get(position).getVouchertype());
        holder.name.setText(VoucherList.get(position).getName());
        holder.voucheramount.setText(VoucherList.get(position).getVoucheramount());
        holder.paymentdetails.setText(VoucherList.get(position).getPaymentdetails());
    }


    @Override
    public int getItemCount() {
        return VoucherList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String searchString = constraint.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query hands back the source list itself, restoring every row.
                if (searchString.isEmpty()) {
                    filterResults.values = voucherfilterList;
                } else {
                    List<Voucher> filteredList = new ArrayList<>();
                    for (Voucher voucher : voucherfilterList) {
                        // Case-insensitive substring test on the name: the query "RA" lowercases
                        // to "ra" and matches the name "Ravi", which lowercases to "ravi".
                        if (voucher.getName().toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(voucher);
                        }
                    }
                    filterResults.values = filteredList;

                }
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                VoucherList = (ArrayList<Voucher>) filterResults.values;
                // A full data-set refresh, since both the row count and which Voucher sits at each
                // position may change.
                notifyDataSetChanged();
            }
        };
    }

    public class Customviewholder extends RecyclerView.ViewHolder{
        TextView id,date,vouchertype,name,voucheramount,paymentdetails;
        CardView layout;

        public Customviewholder(@NonNull View itemView) {
            super(itemView);
            // Looking the views up once per holder spares a findViewById call on every bind.
            id=itemView.findViewById(R.id.id);
            date=itemView.findViewById(R.id.date);
            vouchertype=itemView.findViewById(R.id.vouchertype);
            name=itemView.findViewById(R.id.name);
            voucheramount=itemView.findViewById(R.id.voucheramount);
            paymentdetails=itemView.findViewById(R.id.paymentdetails);
            layout=itemView.findViewById(R.id.layout);
        }
    }
}
