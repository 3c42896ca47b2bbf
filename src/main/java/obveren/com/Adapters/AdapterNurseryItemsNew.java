/*
 * Lists nursery items for a form, with one row per NurseryItemsResponse, and lets the user attach
 * timed options to each item. Tapping a row's add button opens a popup where the user picks one of
 * the item's first three options and types a time. Saving appends a new entry carrying that time
 * to fragment.selectedOptions and calls saveClicked on mCallback. onBindViewHolder then fills each
 * row's three slots from the saved entries with the same id, showing only options that are
 * selected and not marked toremove. Each slot's delete icon either marks its option for removal or
 * unselects it, then redraws all rows.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Fragments.NurseryFragment;
import obveren.com.Responses.NurseryItemsResponse;
import obveren.com.helperclasses.MaskWatcher;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

public class AdapterNurseryItemsNew extends RecyclerView.Adapter<AdapterNurseryItemsNew.MyViewHolder> implements View.OnClickListener{

    /**
     * Used to inflate the popup, load images, show toasts and read drawables.
     */
    Context context;
    List<NurseryItemsResponse> itemsList;
    /**
     * Only setOnSaveClickedListener assigns this field, and saveOptions calls it, so the listener
     * must be set before the first save.
     */
    NurseryFragment mCallback;
    /**
     * Supplies the shared selectedOptions list that rows are drawn from and the isUpdate flag read
     * on delete.
     */
    NurseryFragment fragment;

    public AdapterNurseryItemsNew(NurseryFragment fragment, RecyclerView list, Context context, List<NurseryItemsResponse> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_nursery_new, viewGroup, false);
        return new MyViewHolder(v);
    }

    /**
     * saveOptions calls saveClicked on mCallback once for each save accepted by the popup.
     */
    public interface OnSaveClickedListener {
        public void saveClicked();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NurseryItemsResponse item = itemsList.get(position);
        holder.tvItemNurseryNewTitle.setText(item.getName());

        Utils.picasso(context, RestClient.BASE_URL + item.getIconPath(), holder.ivItemNurseryNewIcon);
        // The listener captures position, so the popup edits whichever item sat at this position
        // when the row was bound.
        holder.itemNurseryNewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAddNew(v, position);
            }
        });

        //Used to hold different views per item
        List<ImageView> tempIvItemIcon = new ArrayList<>();
        List<TextView> tempTvItemTitle = new ArrayList<>();
        List<TextView> tempTvItemTime = new ArrayList<>();
        List<ImageView> tempIvItemDelete = new ArrayList<>();

        // Index n-1 of each list is slot n, which lets the loop below fill slots with a single
        // counter.
        tempIvItemIcon.add(holder.ivToAddOption1);
        tempIvItemIcon.add(holder.ivToAddOption2);
        tempIvItemIcon.add(holder.ivToAddOption3);

        tempTvItemTitle.add(holder.tvToAddOption1);
        tempTvItemTitle.add(holder.tvToAddOption2);
        tempTvItemTitle.add(holder.tvToAddOption3);

        tempTvItemTime.add(holder.tvTimeToAddOption1);
        tempTvItemTime.add(holder.tvTimeToAddOption2);
        tempTvItemTime.add(holder.tvTimeToAddOption3);

        tempIvItemDelete.add(holder.ivToAddDelete1);
        tempIvItemDelete.add(holder.ivToAddDelete2);
        tempIvItemDelete.add(holder.ivToAddDelete3);

        // All slots are blanked first so a reused holder keeps none of another row's options.
        resetItemView(tempIvItemIcon, tempTvItemTitle, tempTvItemTime, tempIvItemDelete);

        // i is the next free slot, counted across every saved entry that matches this item.
        int i = 0;
        for(NurseryItemsResponse savedItem : fragment.selectedOptions){
            // Ids are compared as numbers, so 7 and 07 match, and a non-numeric id throws
            // NumberFormatException.
            if(Integer.parseInt(savedItem.getId())==Integer.parseInt(item.getId())){
                for(NurseryItemsResponse.NurseryItemsOptions option : savedItem.getOptions()){
                    // An option marked toremove stays selected but is not drawn, which is how
                    // removeOptionFromForm hides an option that is already stored.
                    if(option.getSelected() && !option.getToremove()){
                        tempTvItemTitle.get(i).setText(option.getName());
                        tempTvItemTitle.get(i).setVisibility(View.VISIBLE);
                        Utils.picasso(context, RestClient.BASE_URL + option.getIconPath(), tempIvItemIcon.get(i));
                        tempIvItemIcon.get(i).setVisibility(View.VISIBLE);

                        tempTvItemTime.get(i).setText(option.getHeure());
                        tempTvItemTime.get(i).setVisibility(View.VISIBLE);

                        tempIvItemDelete.get(i).setVisibility(View.VISIBLE);
                        tempIvItemDelete.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener holds the option object itself, so the delete acts
                                // on the option inside the saved entry.
                                removeOptionFromForm(option);
                            }
                        });
                        i = i+1;
                    }
                }
            }
            // Scanning of saved entries stops once three slots are used, but the count is checked
            // only after a whole entry has been processed.
            if(i==3)
                break;
        }
    }

    private void removeOptionFromForm(NurseryItemsResponse.NurseryItemsOptions option) {

        // In update mode, an option with a positive saveId is kept and marked toremove. Otherwise
        // it is unselected, and onBindViewHolder skips it either way. For example, saveId 12 in
        // update mode is marked, while saveId 0 is unselected.
        if(fragment.isUpdate && Integer.parseInt(option.getSaveId())>0){
            option.setToremove(true);
        } else {
            option.setSelected(false);
        }

        // The row holding option is not tracked here, so every row is redrawn.
        notifyDataSetChanged();

    }

    private void resetItemView(List<ImageView> tempIvItemIcon, List<TextView> tempTvItemTitle,
                               List<TextView> tempTvItemTime, List<ImageView> tempIvItemDelete){
        // Expects each list to hold exactly the three slot views built in onBindViewHolder.
        for(int i=0; i<3; i++){
            tempTvItemTitle.get(i).setText("");
            tempTvItemTitle.get(i).setVisibility(View.INVISIBLE);
            // Removing the drawable keeps an old image from showing in a reused slot.
            tempIvItemIcon.get(i).setImageDrawable(null);
            tempIvItemIcon.get(i).setVisibility(View.INVISIBLE);
            tempTvItemTime.get(i).setText("");
            tempTvItemTime.get(i).setVisibility(View.INVISIBLE);
            tempIvItemDelete.get(i).setVisibility(View.INVISIBLE);
        }
    }


    //This is the primary popup used to create the Nursery item
    //with the required details that can be added
    private void popupAddNew(View view, final int position) {
        NurseryItemsResponse item = itemsList.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so its size comes from the WRAP_CONTENT window
        // parameters.
        final View popupView = layoutInflater.inflate(R.layout.popupaddnew, null);

        final TextView popuptitle = popupView.findViewById(R.id.popuptitle);
        final TextView popupOptionTitle = popupView.findViewById(R.id.popupOptionTitle);
        final RelativeLayout rlContainer = popupView.findViewById(R.id.rlContainer);
        final LinearLayout lyOption1 = popupView.findViewById(R.id.lyOption1);
        final LinearLayout lyOption2 = popupView.findViewById(R.id.lyOption2);
        final LinearLayout lyOption3 = popupView.findViewById(R.id.lyOption3);
        final TextView tvOption1 = popupView.findViewById(R.id.tvOption1);
        final TextView tvOption2 = popupView.findViewById(R.id.tvOption2);
        final TextView tvOption3 = popupView.findViewById(R.id.tvOption3);
        ImageView ivOption1 = popupView.findViewById(R.id.ivOption1);
        ImageView ivOption2 = popupView.findViewById(R.id.ivOption2);
        ImageView ivOption3 = popupView.findViewById(R.id.ivOption3);
        // The true argument makes the window focusable, which lets the time field take typed
        // input.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true );
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        // setElevation exists only from API 21, so older devices show the popup without that
        // shadow.
        if (Build.VERSION.SDK_INT >= 21)
            popupWindow.setElevation(20);

        popuptitle.setText("Ajouter : " + item.getName());
        popupOptionTitle.setText(item.getContent());
        ArrayList<NurseryItemsResponse.NurseryItemsOptions> options = item.getOptions();

        // Each of the first three options fills its slot and gets a tap handler that passes its
        // 1-based number. Further options are not offered, and slots beyond the option count get
        // no handler.
        if(options!=null && options.size()>0){
            tvOption1.setText(options.get(0).getName());

            Utils.picasso(context, RestClient.BASE_URL + options.get(0).getIconPath(), ivOption1);
            tvOption1.setVisibility(View.VISIBLE);
            ivOption1.setVisibility(View.VISIBLE);
            lyOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNurseryItem(rlContainer, lyOption1, lyOption2, lyOption3, 1, position);
                }
            });
        }

        if(options!=null && options.size()>1){
            tvOption2.setText(options.get(1).getName());
            Utils.picasso(context, RestClient.BASE_URL + options.get(1).getIconPath(), ivOption2);
            tvOption2.setVisibility(View.VISIBLE);
            ivOption2.setVisibility(View.VISIBLE);
            lyOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNurseryItem(rlContainer, lyOption1, lyOption2, lyOption3, 2, position);
                }
            });
        }

        if(options!=null && options.size()>2){
            tvOption3.setText(options.get(2).getName());
            Utils.picasso(context, RestClient.BASE_URL + options.get(2).getIconPath(), ivOption3);
            tvOption3.setVisibility(View.VISIBLE);
            ivOption3.setVisibility(View.VISIBLE);
            lyOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNurseryItem(rlContainer, lyOption1, lyOption2, lyOption3, 3, position);
                }
            });
        }

        //If the close button is clicked, dismiss
        ImageView close = popupView.findViewById(R.id.popupClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        EditText et = popupView.findViewById(R.id.etTime);
        // Typed input is formatted against the ##:## pattern.
        et.addTextChangedListener(new MaskWatcher("##:##"));

        //Popup Window Click Listeners
        Button add = popupView.findViewById(R.id.buttonAddNew);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = popupView.findViewById(R.id.etTime);
                // Only emptiness is checked here, and the time is stored as typed.
                if(tv.getText().length() == 0){
                    Toast.makeText(context, "Merci de saisir l'heure", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean hasSelection = false;
                // The selection is read from the itemsList entry, which selectNurseryItem toggles.
                // An item without options has nothing to select.
                List<NurseryItemsResponse.NurseryItemsOptions> itemOptions = itemsList.get(position).getOptions();
                if(itemOptions != null) {
                    for(NurseryItemsResponse.NurseryItemsOptions option : itemOptions){
                        if(option.getSelected()) {
                            hasSelection = true;
                            break;
                        }
                    }
                }

                if(!hasSelection){
                    Toast.makeText(context, "Merci de choisir une option.", Toast.LENGTH_SHORT).show();
                    return;
                }

                //Keep the chosen option with its time and notify the listener
                saveOptions(position, tv.getText().toString());
                // The popup is dismissed only after a save; after either toast it stays open for
                // correction.
                popupWindow.dismiss();
            }
        });
    }

    //This is to highlight the selected Nursery event
    private void selectNurseryItem(RelativeLayout rlContainer, LinearLayout lyOption1, LinearLayout lyOption2,
                                   LinearLayout lyOption3, int i, int position) {
        // Converts the 1-based slot number into an index into the item's options.
        i=i-1;
        // All highlights are cleared first so that afterwards at most the tapped slot is grey.
        lyOption1.setBackgroundColor(Color.WHITE);
        lyOption2.setBackgroundColor(Color.WHITE);
        lyOption3.setBackgroundColor(Color.WHITE);

        // Tapping the option that is already selected unselects it and leaves all three slots
        // white.
        if(itemsList.get(position).options.get(i).getSelected()){
            itemsList.get(position).options.get(i).setSelected(false);
            rlContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_round_outline_orange));
            return;
        }

        //Selects only one item from a NurseryItem
        itemsList.get(position).deselect();
        itemsList.get(position).options.get(i).setSelected(true);

        // Highlights the tapped slot; for example, number 2 becomes index 1 and lyOption2 turns
        // light grey.
        switch (i){
            case 0:
                lyOption1.setBackgroundColor(Color.LTGRAY);
                break;
            case 1:
                lyOption2.setBackgroundColor(Color.LTGRAY);
                break;
            case 2:
                lyOption3.setBackgroundColor(Color.LTGRAY);
                break;
        }
        rlContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_round_outline_orange));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemsList == null ? 0 : itemsList.size();
    }

    @Override
    public void onClick(View v) {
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

        ImageView ivToAddDelete1;

        ImageView ivToAddDelete2;

        ImageView ivToAddDelete3;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnSaveClickedListener(NurseryFragment fragment){
        mCallback = fragment;
    }

    private void saveOptions(int position, String time){
        NurseryItemsResponse item = itemsList.get(position);
        // The new entry takes the item's id, which onBindViewHolder matches against, along with
        // the list returned by getOptions and the typed time.
        fragment.selectedOptions.add(new NurseryItemsResponse(item.getId(), item.getName(), item.getContent(), item.getIcon(),
                item.getIconPath(), item.getOptions(), time));
        itemsList.get(position).deselect();
        // The fragment is notified only after the entry is in selectedOptions, so the new option
        // is already there when saveClicked runs.
        mCallback.saveClicked();
    }
}
