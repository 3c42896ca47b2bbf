/*
 * Lists nursery history entries, one row per day. Each row shows a reformatted date, plus a
 * message and validation switch taken from the day's first detail record, above a nested
 * RecyclerView of every item group that AdapterNurseryHistoryItems renders. Directors can delete a
 * day and toggle its validation. Both actions call the REST API with the auth key and current user
 * id, show a toast, and on success ask the fragment to reload the history for its child id, which
 * is how the list refreshes. Other user types get a hidden delete icon and a disabled switch. All
 * nested lists share one view pool.
 */
package obveren.com.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;

import iglookids.com.director.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import obveren.com.Fragments.NurseryFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.Models.NurseryHistoryItem;
import obveren.com.Responses.PostResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterNurseryHistory extends RecyclerView.Adapter<AdapterNurseryHistory.MyViewHolder> {

    List<NurseryHistoryItem> itemsList;
    Context context;
    NurseryFragment fragment;
    /**
     * Every row's nested RecyclerView gets this pool, so item views can be reused across rows.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public AdapterNurseryHistory(NurseryFragment fragment, RecyclerView recyclerView, final Context context, List<NurseryHistoryItem> itemsList) {
        this.context = context;
        this.fragment = fragment;
        this.itemsList = itemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nursery_history, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NurseryHistoryItem item = itemsList.get(position);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
        Date convertedDate = null;
        try {
            convertedDate = dateFormat.parse(item.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("dd/mm/yyyy");
        String dateRequiredFormat = format.format(convertedDate);
        holder.tvHistoryDate.setText(dateRequiredFormat);

        // The items field is treated as a map whose values are lists, and each value becomes one
        // group in the map's iteration order.
        List<Object> itemDetailsList = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) item.items).entrySet()) {
            itemDetailsList.add((ArrayList) entry.getValue());
        }

        // The first record of the first group supplies message, studentId and valide for the whole
        // row, so every day needs at least one group with one record.
        final LinkedTreeMap detail = (LinkedTreeMap) ((ArrayList) itemDetailsList.get(0)).get(0);
        holder.etMessage.setText(detail.get("message").toString());

        // User type is trimmed and compared case-insensitively. Non-directors get an invisible
        // icon that still keeps its space.
        if (!UserPreferences.getInstance().getUserType().trim().equalsIgnoreCase("director")) {
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }else {
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Supprimer entrée")
                            .setMessage("Etes-vous sur de vouloir supprimer cet élement ?")
                            .setPositiveButton("Oui", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete uses the student id stored in the record together
                                    // with the day's date.
                                    deleteNurseryHistoryItem(item, detail.get("studentId").toString());
                                }
                            })
                            .setNegativeButton("Non", null)
                            .show();
                }
            });
        }

        // A parsed value of 1 checks the switch, and any other integer unchecks it. Both branches
        // are set, because the holder may be recycled from another row.
        if (Integer.parseInt(detail.get("valide").toString()) == 1) {
            holder.switchValide.setChecked(true);
        }else{
            holder.switchValide.setChecked(false);
        }
        // Only directors get a click handler, and everyone else sees the switch disabled.
        if (UserPreferences.getInstance().getUserType().trim().equalsIgnoreCase("director")) {
            holder.switchValide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchHistoryValide(item.date, holder.switchValide);
                }
            });
        }else{
            holder.switchValide.setEnabled(false);
        }

        // create a new LinearLayoutManager with initial prefetch item count
        holder.mLayoutManager = new LinearLayoutManager(holder.rvNurseryItems.getContext(), LinearLayoutManager.VERTICAL, false);
        // Prefetching as many entries as there are groups lets the nested list lay out its rows
        // ahead of scrolling.
        holder.mLayoutManager.setInitialPrefetchItemCount(itemDetailsList.size());
        holder.rvNurseryItems.setLayoutManager(holder.mLayoutManager);
        // A new adapter is built on every bind, so the nested list always shows the current row's
        // groups.
        holder.itemsAdapter = new AdapterNurseryHistoryItems(holder.rvNurseryItems.getContext(), itemDetailsList);
        holder.rvNurseryItems.setAdapter(holder.itemsAdapter);
        holder.rvNurseryItems.setRecycledViewPool(viewPool);
    }

    private void deleteNurseryHistoryItem(NurseryHistoryItem item, String studentId) {
        String date = item.date;
        RestClient.get().apiDeleteNurseryHistoryItem(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), studentId,
                date).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // A body that reports success counts as a deletion.
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(context, "Supprimé avec succès", Toast.LENGTH_SHORT).show();
                    // Reloading from the fragment rebuilds the list rather than removing the row
                    // locally.
                    fragment.getNurseryHistory(Integer.parseInt(fragment.postChildId));
                } else {
                    Toast.makeText(context, "Erreur lors de la suppression", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                Toast.makeText(context, "Erreur lors de la suppression", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * By the time the click listener runs, ToggleButton has already flipped its checked state, so
     * valide is the new state: switching on sends 1.
     */
    private void switchHistoryValide(String date, ToggleButton switchValide) {
        String childId = fragment.postChildId;
        Integer valide = switchValide.isChecked() ? 1 : 0;

        // A non-positive child id or a missing date ends the call before any request is made.
        if (Integer.parseInt(childId) <= 0 || date == null)
            return;

        RestClient.get().apiChangeNurseryDayValide(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), childId,
                date, valide).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(context, "Modifié avec succès",
                            Toast.LENGTH_SHORT).show();
                    fragment.getNurseryHistory(Integer.parseInt(fragment.postChildId));
                } else {
                    // Toggling back restores the state the switch had before the user's click,
                    // whenever the server does not report success.
                    switchValide.toggle();
                    Toast.makeText(context, "Erreur lors de l'enregistrement",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                switchValide.toggle();
                Toast.makeText(context, "Erreur lors de l'enregistrement",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemsList == null ? 0 : itemsList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHistoryDate) TextView tvHistoryDate;
        @BindView(R.id.rvNurseryItems) RecyclerView rvNurseryItems;
        @BindView(R.id.etMessage) TextView etMessage;
        @BindView(R.id.switchValide) ToggleButton switchValide;
        @Nullable @BindView(R.id.imgDelete) ImageView ivDelete;
        /**
         * Both fields are replaced on every bind, so they always belong to the row last bound.
         */
        LinearLayoutManager mLayoutManager;
        AdapterNurseryHistoryItems itemsAdapter;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
