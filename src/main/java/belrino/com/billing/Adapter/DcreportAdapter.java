/*
 * Shows a searchable list of Dc records in a RecyclerView, one dcreport_row card per record, and
 * opens DcbillActivity when a card is tapped. The adapter holds two list references. dcreportList
 * is what is on screen, and dcreportfilterList is the full set given to the constructor. The
 * Filter from getFilter narrows the full set by customer name and swaps the result into
 * dcreportList, and then the RecyclerView redraws. onBindViewHolder and getItemCount always read
 * the current dcreportList, so positions and counts follow the latest search.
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

import belrino.com.billing.DcbillActivity;
import belrino.com.billing.Model.Dc;
import belrino.com.billing.R;

import java.util.ArrayList;
import java.util.List;

public class DcreportAdapter extends RecyclerView.Adapter<DcreportAdapter.Customviewholder> implements Filterable {

    /**
     * Rows currently displayed. publishResults replaces this whole reference, so a position always
     * indexes into whichever list the last search produced.
     */
    List<Dc> dcreportList = new ArrayList<>();
    /**
     * Unfiltered source for every search. The filter only reads it and never adds to or removes
     * from it.
     */
    List<Dc> dcreportfilterList = new ArrayList<>();
    Activity app;

    /**
     * Both fields take the same list object passed in, not a copy, so dcreportfilterList stays the
     * full set the filter searches. The list should be an ArrayList, because publishResults casts
     * the result back to one.
     */
    public DcreportAdapter(Activity activity, List<Dc> dclist){
        this.dcreportList = dclist;
        this.app = activity;
        dcreportfilterList = dclist;
    }

    @Override
    public Customviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dcreport_row,parent,false);
        return new Customviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Customviewholder holder, int position) {
        // Every bind reads from dcreportList, so after a search position 0 is the first match, not
        // the first record overall.
        holder.id.setText(dcreportList.get(position).getId());
        holder.dctype.setText(dcreportList.get(position).getDctype());
        holder.dcno.setText(dcreportList.get(position).getDcno());
        holder.dcdate.setText(dcreportList.get(position).getDcdate());
        holder.cusname.setText(dcreportList.get(position).getCusname());
        holder.inwardno.setText(dcreportList.get(position).getInwardno());
        // A new listener is set on each bind and replaces the one left from the record this
        // recycled holder showed before.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(app, DcbillActivity.class);
                // The id is read from the TextView at click time, so it belongs to whatever record
                // the holder is bound to then. It is passed as the string extra "id".
                i.putExtra("id",holder.id.getText().toString());
                app.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dcreportList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query hands back the full list object itself, which restores every row.
                if (searchString.isEmpty()) {
                    filterResults.values = dcreportfilterList;
                }else{

                    List<Dc> filterlist = new ArrayList<>();
                    for (Dc dcreport :dcreportfilterList){
                        // This is a case-insensitive substring match on the customer name, and
                        // matches keep their source order. For example, the query "KUM" matches
                        // "Arun Kumar" because both sides are lowercased to "kum" and "arun
                        // kumar".
                        if ((dcreport.getCusname().toLowerCase()).contains(searchString.toLowerCase())){
                            filterlist.add(dcreport);
                        }
                    }
                    filterResults.values = filterlist;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter runs performFiltering on a background thread and this method on the
                // main thread, so the list swap and the redraw happen where views may be touched.
                // The whole list is redrawn because no per-item changes are computed.
                dcreportList = (ArrayList<Dc>)filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text. layout is the
     * card that receives clicks.
     */
    public class Customviewholder extends RecyclerView.ViewHolder{
        TextView id, dctype, dcno, dcdate,cusname,inwardno;
        CardView layout;

        public Customviewholder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            dctype = itemView.findViewById(R.id.dctype);
            dcno = itemView.findViewById(R.id.dcno);
            dcdate = itemView.findViewById(R.id.dcdate);
            cusname = itemView.findViewById(R.id.cusname);
            inwardno = itemView.findViewById(R.id.inwardno);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
