/*
 * Shows a read-only history of nursery entries, with one row per element of itemsList, where each
 * element is a list of Gson LinkedTreeMap entries. onCreateViewHolder inflates the
 * item_nursery_new layout, and ButterKnife fills its holder fields. onBindViewHolder then writes
 * up to three entries into the row's option slots, loading each icon through Utils.picasso from
 * RestClient.BASE_URL plus the entry's iconPath. The add button and item icon of that layout are
 * hidden on every row.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

public class AdapterNurseryHistoryItems extends RecyclerView.Adapter<AdapterNurseryHistoryItems.MyViewHolder> {

    Context context;
    /**
     * Each element must be an ArrayList of LinkedTreeMap with the keys itemName, optionName,
     * iconPath and heure, because onBindViewHolder casts and reads them without checks.
     */
    List<Object> itemsList;

    public AdapterNurseryHistoryItems(Context context, List<Object> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_nursery_new, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry list must hold at least one map, because the row title and the first slot
        // always come from index 0.
        ArrayList entries = (ArrayList) itemsList.get(position);

        LinkedTreeMap entry1 = (LinkedTreeMap) entries.get(0);
        holder.tvItemNurseryNewTitle.setText(entry1.get("itemName").toString());
        holder.tvToAddOption1.setText(entry1.get("optionName").toString());
        Utils.picasso(context, RestClient.BASE_URL + entry1.get("iconPath").toString(), holder.ivToAddOption1);
        String time1 = entry1.get("heure").toString();
        // Drops the last three characters, so a heure of 08:30:00 shows as 08:30; the second and
        // third slots cut their times the same way.
        time1 = time1.substring(0,(time1.length()-3));
        holder.tvTimeToAddOption1.setText(time1);
        holder.tvToAddOption1.setVisibility(View.VISIBLE);
        holder.ivToAddOption1.setVisibility(View.VISIBLE);
        // The add button and item icon are made INVISIBLE rather than GONE, so history rows keep
        // the same spacing as editable rows.
        holder.itemNurseryNewAdd.setVisibility(View.INVISIBLE);
        holder.tvTimeToAddOption1.setVisibility(View.VISIBLE);
        holder.ivItemNurseryNewIcon.setVisibility(View.INVISIBLE);

        // The second and third slots are filled only when the list has that many entries, and
        // hidden otherwise, as a recycled holder may show another row's. Entries past the third
        // are never shown.
        if(entries.size()>1){
            LinkedTreeMap entry2 = (LinkedTreeMap) entries.get(1);
            holder.tvToAddOption2.setText(entry2.get("optionName").toString());
            Utils.picasso(context, RestClient.BASE_URL + entry2.get("iconPath").toString(), holder.ivToAddOption2);
            String time2 = entry2.get("heure").toString();
            time2 = time2.substring(0,(time2.length()-3));
            holder.tvTimeToAddOption2.setText(time2);
            holder.tvToAddOption2.setVisibility(View.VISIBLE);
            holder.ivToAddOption2.setVisibility(View.VISIBLE);
            holder.tvTimeToAddOption2.setVisibility(View.VISIBLE);
        } else {
            holder.tvToAddOption2.setVisibility(View.INVISIBLE);
            holder.ivToAddOption2.setVisibility(View.INVISIBLE);
            holder.tvTimeToAddOption2.setVisibility(View.INVISIBLE);
        }

        if(entries.size()>2){
            LinkedTreeMap entry3 = (LinkedTreeMap) entries.get(2);
            holder.tvToAddOption3.setText(entry3.get("optionName").toString());
            Utils.picasso(context, RestClient.BASE_URL + entry3.get("iconPath").toString(), holder.ivToAddOption3);
            String time3 = entry3.get("heure").toString();
            time3 = time3.substring(0,(time3.length()-3));
            holder.tvTimeToAddOption3.setText(time3);
            holder.tvToAddOption3.setVisibility(View.VISIBLE);
            holder.ivToAddOption3.setVisibility(View.VISIBLE);
            holder.tvTimeToAddOption3.setVisibility(View.VISIBLE);
        } else {
            holder.tvToAddOption3.setVisibility(View.INVISIBLE);
            holder.ivToAddOption3.setVisibility(View.INVISIBLE);
            holder.tvTimeToAddOption3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return itemsList == null ? 0 : itemsList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivItemNurseryNewIcon;

        TextView tvItemNurseryNewTitle;

        ImageView itemNurseryNewAdd;

        ImageView ivToAddOption1;

        ImageView ivToAddOption2;

        ImageView ivToAddOption3;

        TextView tvToAddOption1;

        TextView tvToAddOption2;

        TextView tvToAddOption3;

        TextView tvTimeToAddOption1;

        TextView tvTimeToAddOption2;

        TextView tvTimeToAddOption3;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The fields above stay null until this call fills them through the binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
