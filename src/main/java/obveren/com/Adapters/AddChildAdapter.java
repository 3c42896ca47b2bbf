/*
 * Shows a header form for entering a guardian's name, phone, email, relation and photo, followed
 * by one card for each entry already in details. Pressing Add in the header validates the form,
 * inserts the new entry and its image Uri at index 0 of details and uriGuardianImageList, and
 * hands both lists to the listener. Tapping the header image opens the FishBun album picker, and
 * the host must pass the picker result to onActivityResult, which shows the picked photo in the
 * header. Adapter positions are one more than list indices because position 0 is the header.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackAddChild;
import obveren.com.Fragments.AddChildFragment;
import obveren.com.helperclasses.Utils;

public class AddChildAdapter extends RecyclerView.Adapter<AddChildAdapter.MyViewHolder> {
    Context context;
    /**
     * Each entry is {full name, phone, email, relation label, image Uri string or null}. The
     * constructor replaces this list with the caller's own list, so additions and removals here
     * are visible to the caller.
     */
    List<String[]> details = new ArrayList<>();
    ArrayAdapter<String> spinnerAdapter;
    /**
     * Relation labels in spinner order. Index 0 is the select prompt, which isValid rejects and
     * the spinner adapter disables.
     */
    String[] guardian;
    CallBackAddChild listener;
    // for Fish Bun image
    public static final int GUARDIAN_TYPE = 108;
    /**
     * Kept index-aligned with details, holding one Uri (or null) per entry, inserted and removed
     * at the same indices.
     */
    List<Uri> uriGuardianImageList = new ArrayList<>();
    /**
     * Photo picked for the header form; only its first element is read.
     */
    ArrayList<Uri> uriSingleImg = new ArrayList<>();
    /**
     * The header holder from its latest bind, kept so onActivityResult can reach its image view.
     */
    MyViewHolder headerHolder;
    /**
     * Integer.MIN_VALUE can never equal a position, and getItemViewType returns the position for
     * every other row, so only the header gets this type.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    public AddChildAdapter(Context context, List<String[]> details, List<Uri> uriGuardianImageList, CallBackAddChild listener) {
        this.context = context;
        this.details = details;
        this.uriGuardianImageList = uriGuardianImageList;
        this.listener = listener;
        guardian = new String[]{context.getString(R.string.select), context.getString(R.string.dad), context.getString(R.string.mom), context.getString(R.string.other)};
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_header_card, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_card, null);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            headerHolder = holder;

            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The relation label is looked up by spinner index in guardian. For example,
                    // selection 2 stores the mom string.
                    if (isValid(holder.etFullName, holder.etPhoneNum, holder.etEmail, holder.spinner)) {
                        String[] guardianDetails = new String[]{holder.etFullName.getText().toString(), holder.etPhoneNum.getText().toString(), holder.etEmail.getText().toString(), guardian[holder.spinner.getSelectedItemPosition()]
                                , (uriSingleImg.size() > 0 ? String.valueOf(uriSingleImg.get(0)) : null)
                        };
                        // A null placeholder is added when no photo was picked, so the image list
                        // stays aligned with details.
                        if (uriSingleImg.size() > 0)
                            uriGuardianImageList.add(0, uriSingleImg.get(0));
                        else
                            uriGuardianImageList.add(0, null);
                        // Inserting at 0 puts the new guardian first in both lists before the
                        // listener receives them.
                        details.add(0, guardianDetails);
                        listener.onClickAddChild(details, uriGuardianImageList);

                    }
                }
            });
            holder.imgChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the coming picker result as a guardian photo. The picker is opened
                    // with a limit of one image and nothing preselected.
                    AddChildFragment.imageType = GUARDIAN_TYPE;
                    openGallery(1, new ArrayList<Uri>());
                }
            });


        } else {
            // Existing entries show their relation in a disabled spinner, set from the stored
            // label.
            holder.spinner.setEnabled(false);
            // Position 1 maps to details index 0, since the header occupies position 0.
            String[] guardianDetails = details.get(position - 1);
            holder.etFullName.setText(guardianDetails[0]);
            holder.etPhoneNum.setText(guardianDetails[1]);
            holder.etEmail.setText(guardianDetails[2]);
            String spinnerSelected = guardianDetails[3].toLowerCase();
            // Skips loading when the entry was saved without a photo.
            if (guardianDetails[4] != null) {
                Picasso.with(context).load(guardianDetails[4]).into(holder.imgChild);
            }
            // The stored label is compared case-insensitively with the dad, mom and other strings
            // in turn. A label equal to the mom string in any letter case selects index 2, and a
            // label matching none of them selects 0, the prompt.
            holder.spinner.setSelection(spinnerSelected.equals(context.getString(R.string.dad).toLowerCase()) ? 1 : spinnerSelected.equals(context.getString(R.string.mom).toLowerCase()) ? 2 : spinnerSelected.equals(context
                    .getString(R.string.other).toLowerCase()) ? 3 : 0);
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {

                        @Override
                        public void sendCallBackOfButtonClicked(boolean yesClicked) {
                            if (yesClicked) {
                                // position is the value captured when this row was bound. The same
                                // index is removed from both lists to keep them aligned, and the
                                // full refresh then rebinds every row with its current position.
                                details.remove(position - 1);
                                uriGuardianImageList.remove(position - 1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }


    }

    /**
     * Checks, in order: name present, phone present, email present, email format, email not
     * already in details, and a relation chosen. The first failure focuses its field and sets an
     * error on it (or shows a toast for the relation), then returns false.
     */
    private boolean isValid(EditText etFullName, EditText etPhoneNum, EditText etEmail, Spinner spinner) {
        if (etFullName.getText().toString().length() > 0) {
            if (etPhoneNum.getText().toString().length() > 0) {
                if (etEmail.getText().toString().length() > 0) {
                    if (Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                        for (int i = 0; i < details.size(); i++) {
                            // The duplicate check is an exact, case-sensitive comparison against
                            // the email at index 2 of each stored entry.
                            if (details.get(i)[2].equals(etEmail.getText().toString())) {
                                etEmail.setFocusableInTouchMode(true);
                                etEmail.requestFocus();
                                etEmail.setError(context.getResources().getString(R.string.errorEmailDuplicate));
                                return false;
                            }
                        }
                    } else {
                        etEmail.setFocusableInTouchMode(true);
                        etEmail.requestFocus();
                        etEmail.setError(context.getResources().getString(R.string.errorEmailValid));
                        return false;
                    }
                } else {
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.requestFocus();
                    etEmail.setError(context.getResources().getString(R.string.errorEmail));
                    return false;
                }
            } else {
                etPhoneNum.setFocusableInTouchMode(true);
                etPhoneNum.requestFocus();
                etPhoneNum.setError(context.getResources().getString(R.string.errorPhoneNum));
                return false;
            }
        } else {
            etFullName.setFocusableInTouchMode(true);
            etFullName.requestFocus();
            etFullName.setError(context.getResources().getString(R.string.errorFullName));
            return false;
        }


        // Reached only when every text check has passed. Index 0 is the prompt, so a real relation
        // must be chosen.
        if (spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(context, context.getResources().getString(R.string.errorSelectGuardian), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty details list still shows the form.
        return details.size() + 1;
    }

    /**
     * Opens FishBun's album in multi-page mode with the camera off, the given maximum count and
     * the given preselected Uris. The host activity receives the result and must forward it to
     * onActivityResult below.
     */
    private void openGallery(int maxImages, ArrayList<Uri> selected) {
        FishBun.with((Activity) context)
                .MultiPageMode()
                .setMaxCount(maxImages)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(selected)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp))
                .setAllViewTitle(context.getString(R.string.allPhotos))
                .setActionBarTitle(context.getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(context.getString(R.string.validationPhoto))
                .textOnNothingSelected(context.getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 27 is the request code the album picker returns with
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            if (AddChildFragment.imageType == GUARDIAN_TYPE) {
                // The picked Uris arrive in the intent_path extra, and the first one replaces the
                // header preview. headerHolder is already set at this point, because the click
                // that opened the picker was installed during the header's bind.
                uriSingleImg = data.getParcelableArrayListExtra("intent_path");
                Picasso.with(context).load(String.valueOf(uriSingleImg.get(0))).into(headerHolder.imgChild);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow an entry when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header row uses its own position as its view type. RecyclerView therefore
        // reuses a holder only for the same position.
        return position == 0 ? TYPE_HEADER : position;
    }


    /**
     * One holder class serves both the header and the entry layouts. Its fields are bound
     * optionally, so a layout may omit some of them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.etFullName)
        EditText etFullName;
        @Nullable
        @BindView(R.id.etPhoneNum)
        EditText etPhoneNum;
        @Nullable
        @BindView(R.id.etEmail)
        EditText etEmail;
        @Nullable
        @BindView(R.id.btnAdd)
        Button btnAdd;
        @Nullable
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @Nullable
        @BindView(R.id.spinner)
        Spinner spinner;
        @Nullable
        @BindView(R.id.imgChild)
        ImageView imgChild;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because spinner is only assigned by ButterKnife. Each
            // holder then rebuilds spinnerAdapter from guardian and attaches it.
            ButterKnife.bind(this, itemView);
            getSpinner(guardian);
            spinner.setAdapter(spinnerAdapter);
        }

    }

    //builds the spinner adapter from the given items
    public void getSpinner(final String[] keys) {
        // Replaces the shared spinnerAdapter field. The holder constructor reads that field right
        // after calling this.
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, keys) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0; //Disable the first item from Spinner, First item will be select hint
            }

        };
    }
}
