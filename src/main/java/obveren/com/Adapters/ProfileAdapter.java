/*
 * Shows a student's guardians under a header card used to add a new guardian, and sends add, edit,
 * delete and send-code requests through RestClient. Row 0 is the header, and row n shows
 * guardianList entry n-1. The button text also stores each row's state: "edit" means read-only,
 * and "update" means editable, so the next tap validates with isValid and posts through
 * updateGuardian. A photo tap records selectedPos and opens the album; the host must pass the
 * result to onActivityResult, which keeps the URI for the next updateGuardian call.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Fragments.ProfileFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.GuardianListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {
    /**
     * Integer.MIN_VALUE can never equal another view type, because getItemViewType returns the
     * position itself, 1 or more, for guardian rows.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Stored in ProfileFragment.imageType before the album opens, so onActivityResult handles only
     * picks made from this adapter's guardian rows.
     */
    public static final int GUARDIAN_TYPE = 109;
    List<GuardianListResponse> guardianList = new ArrayList<>();
    /**
     * Filled by onActivityResult from the album result; updateGuardian and the preview read only
     * index 0.
     */
    ArrayList<Uri> uriSingleImg = new ArrayList<>();
    Context context;
    ArrayAdapter<String> spinnerAdapter;

    CallBackRefreshAdapter listener;
    /**
     * normalHolder is set on a guardian-row photo tap, and headerHolder on every header bind;
     * onActivityResult picks between them to show the chosen photo.
     */
    MyViewHolder normalHolder, headerHolder;
    String postStudentId;
    /**
     * Position of the row whose photo was last tapped, with 0 meaning the header; updateGuardian
     * attaches the picked image only when this equals the row being saved.
     */
    int selectedPos;
    /**
     * Spinner entries in spinner order: index 0 is the select prompt, and indexes 1 to 3 are the
     * guardian types that updateGuardian sends by selected position.
     */
    String[] arrGuardian;

    public ProfileAdapter(Context context, List<GuardianListResponse> listResponses, String postStudentId, CallBackRefreshAdapter listener) {
        this.context = context;
        this.guardianList = listResponses;
        this.listener = listener;
        this.postStudentId = postStudentId;
        // Filled in the constructor because every MyViewHolder constructor builds its spinner
        // adapter from this array.
        arrGuardian = new String[]{
                context.getString(R.string.select),
                context.getString(R.string.dad),
                context.getString(R.string.mom),
                context.getString(R.string.other),
        };

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The header gets the add-guardian card, and every other view type gets the profile card;
        // the two use different view sets, which is why all holder fields are optional.
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_header_card, null);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_card, null);
        }
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            // Kept so onActivityResult can show a picked photo in the header image when
            // selectedPos is 0.
            headerHolder = holder;
            headerHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValid(holder.etFullName,
                            holder.etPhoneNum,
                            holder.etEmail,
                            holder.spinner)) {
                        // A null guardianID is sent as an empty guardianID field, and position is
                        // 0 here, so a photo picked from the header image is attached.
                        updateGuardian(null, holder.etFullName, holder.etPhoneNum, holder.etEmail, holder.spinner, null, position);
                    }
                }
            });
            headerHolder.imgChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileFragment.imageType = GUARDIAN_TYPE;
                    // The header's position is 0, which onActivityResult reads as "show the pick
                    // in headerHolder".
                    selectedPos = position;
                    openGallery(1, new ArrayList<>());
                }
            });
        } else {
            // Position 0 is the header, so guardians are offset by one
            GuardianListResponse guardian = guardianList.get(position - 1);
            // The tint and the icon both follow whether the guardian has a child code: non-null
            // gives a green unlocked icon, and null gives a red locked one.
            ImageViewCompat.setImageTintList(holder.imgUnlock,
                    guardian.getGuardianChildCode() != null ?
                            ContextCompat.getColorStateList(context, R.color.green) :
                            ContextCompat.getColorStateList(context, R.color.red));


            holder.imgUnlock.setImageDrawable(
                    guardian.getGuardianChildCode() != null ?
                            ContextCompat.getDrawable(context, R.drawable.ic_unlock) :
                            ContextCompat.getDrawable(context, R.drawable.ic_locked));


            holder.imgChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The photo can change only while the row is in update mode; in edit mode this
                    // tap does nothing.
                    if (holder.btnAdd.getText().toString().equals(context.getString(R.string.update))) {
                        // Remembered so onActivityResult, seeing selectedPos above 0, loads the
                        // pick into this row's image.
                        normalHolder = holder;
                        ProfileFragment.imageType = GUARDIAN_TYPE;
                        selectedPos = position;
                        openGallery(1, new ArrayList<>());
                    }
                }
            });

            // A holder that showed another guardian before the list shifted leaves update mode.
            if (holder.itemView.getTag() != guardian) holder.btnAdd.setText(context.getString(R.string.edit));
            // The tag holds the guardian object this holder last showed, and the identity check
            // above compares against it on the next bind.
            holder.itemView.setTag(guardian);
            // Fields are refilled from the guardian only in edit mode, so a rebind during update
            // mode keeps what the user has typed.
            if (holder.btnAdd.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                holder.spinner.setEnabled(false);
                holder.etFullName.setText(guardian.getGuardianName());
                holder.etPhoneNum.setText(guardian.getGuardianContact());
                holder.etEmail.setText(guardian.getGuardianEmail());
                // Lower-casing makes the match ignore case, so "Mom" becomes "mom" and selects
                // spinner position 2; any unmatched value falls back to 0, the prompt.
                String parentType = guardian.getGuardianParentingType().toLowerCase();
                Utils.picasso(context, guardian.getGuardianImage(), holder.imgChild);
                holder.spinner.setSelection(
                        parentType.equals("Dad".toLowerCase()) ? 1 :
                                parentType.equals("Mom".toLowerCase()) ? 2 :
                                        parentType.equals("Other".toLowerCase()) ? 3 : 0);
            }

            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap switches edit to update, enables the spinner and makes each
                    // field editable with the cursor at the end of its text. A tap in update mode
                    // validates and saves.
                    if (holder.btnAdd.getText().toString().equals(context.getString(R.string.edit))) {
                        holder.btnAdd.setText(context.getString(R.string.update));
                        holder.spinner.setEnabled(true);
                        holder.etFullName.setFocusableInTouchMode(true);
                        holder.etFullName.setCursorVisible(true);
                        holder.etFullName.setSelection(holder.etFullName.getText().toString().length());

                        holder.etPhoneNum.setFocusableInTouchMode(true);
                        holder.etPhoneNum.setCursorVisible(true);
                        holder.etPhoneNum.setSelection(holder.etPhoneNum.getText().toString().length());

                        holder.etEmail.setFocusableInTouchMode(true);
                        holder.etEmail.setCursorVisible(true);
                        holder.etEmail.setSelection(holder.etEmail.getText().toString().length());
                    } else if (isValid(holder.etFullName,
                            holder.etPhoneNum,
                            holder.etEmail,
                            holder.spinner)) {
                        // Passing the existing guardian ID makes this an edit of that record,
                        // unlike the header's null ID.
                        updateGuardian(guardian.getGuardianID(),
                                holder.etFullName,
                                holder.etPhoneNum,
                                holder.etEmail,
                                holder.spinner,
                                null, position);
                    }
                }
            });

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent only when the dialog callback reports isClicked
                    // as true.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean isClicked) {
                            if (isClicked) {
                                ((BaseActivity) context).showProgressbar();
                                RestClient.get().deleteGuardian(CreativeApp.getInstance().AUTH_KEY,
                                        CreativeApp.getInstance().getCurrentUserId(),
                                        CreativeApp.getInstance().getSchoolId(),
                                        guardian.getGuardianID())
                                        .enqueue(new Callback<PostResponse>() {
                                            @Override
                                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                                // Retrofit leaves body() null for an unsuccessful
                                                // HTTP response, so then no toast appears but the
                                                // progress bar is still hidden.
                                                if (response.body() != null) {
                                                    if (response.body().isSuccess()) {
                                                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                        // position - 1 maps the row back to its list index,
                                                        // so row 3 removes guardianList entry 2.
                                                        // notifyDataSetChanged rebinds every row, so the
                                                        // listeners of later rows capture their new
                                                        // positions.
                                                        guardianList.remove(position - 1);
                                                        notifyDataSetChanged();
                                                    } else {
                                                        Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                ((BaseActivity) context).hideProgressBar();
                                            }

                                            @Override
                                            public void onFailure(Call<PostResponse> call, Throwable t) {
                                                ((BaseActivity) context).hideProgressBar();
                                                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }
                    });
                }
            });
            // Sends the guardian code for this student and guardian; on success the lock icon here
            // turns green and unlocked without reloading the list.
            holder.layoutSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) context).showProgressbar();
                    RestClient.get().sendGuardianCode(CreativeApp.getInstance().AUTH_KEY,
                            CreativeApp.getInstance().getCurrentUserId(),
                            CreativeApp.getInstance().getSchoolId(),
                            postStudentId,
                            guardian.getGuardianID()).enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    ImageViewCompat.setImageTintList(holder.imgUnlock, ContextCompat.getColorStateList(context, R.color.green));
                                    holder.imgUnlock.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unlock));

                                    Toast.makeText(context, context.getString(R.string.successSendCode), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                            ((BaseActivity) context).hideProgressBar();
                        }

                        @Override
                        public void onFailure(Call<PostResponse> call, Throwable t) {
                            ((BaseActivity) context).hideProgressBar();
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a multipart form from the row's fields and posts it with editGuardian; it serves both
     * the header's add and a row's edit. On success it calls listener.onRefresh(0) so the owner
     * can reload. A failed call shows the error message, and a false success flag shows the
     * failure toast.
     */
    private void updateGuardian(String guardianID,
                                EditText etFullName,
                                EditText etPhoneNum,
                                EditText etEmail,
                                Spinner spinner,
                                Uri uri, int position) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
        map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        map.put("studentID", requestBody(postStudentId));
        // A null ID becomes an empty value, so the guardianID key is present in the form on every
        // call.
        map.put("guardianID", requestBody(guardianID == null ? "" : guardianID));
        map.put("guardianName", requestBody(etFullName.getText().toString()));
        map.put("guardianContact", requestBody(etPhoneNum.getText().toString()));
        map.put("guardianEmail", requestBody(etEmail.getText().toString()));
        // The spinner position indexes arrGuardian directly, so position 1 sends the dad string;
        // isValid has already rejected position 0.
        map.put("guardianParentingType", requestBody(arrGuardian[spinner.getSelectedItemPosition()]));

        List<MultipartBody.Part> parentList = new ArrayList<>();

        // Attach the picked image only if it was chosen for this row
        if (uriSingleImg.size() > 0 && selectedPos == position) {
            // The file path comes from CreativeApp.getPath for the picked URI, and the file is
            // sent under the form field upload_file with its own file name.
            File file = new File(CreativeApp.getInstance().getPath(uriSingleImg.get(0), context));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parentList.add(MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody));
        }

        ((BaseActivity) context).showProgressbar();
        RestClient.get().editGuardian(CreativeApp.getInstance().AUTH_KEY,
                parentList,
                map).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(context, context.getString(R.string.updated), Toast.LENGTH_SHORT).show();
                        // Called only when the server reports success; this adapter leaves its own
                        // guardianList unchanged here.
                        listener.onRefresh(0);
                    } else {
                        Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                }
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ((BaseActivity) context).hideProgressBar();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the name, phone and email for being non-empty, then the email format, then the
     * spinner, and stops at the first failure. A failing text field is focused and shows an error,
     * while the spinner shows a toast. For example, an empty name plus a bad email reports only
     * the name.
     */
    private boolean isValid(EditText etFullName, EditText etPhoneNum, EditText etEmail, Spinner spinner) {
        if (etFullName.getText().toString().length() <= 0) {
            etFullName.setFocusableInTouchMode(true);
            etFullName.requestFocus();
            etFullName.setError(context.getResources().getString(R.string.errorFullName));
            return false;
        } else if (etPhoneNum.getText().toString().length() <= 0) {
            etPhoneNum.setFocusableInTouchMode(true);
            etPhoneNum.requestFocus();
            etPhoneNum.setError(context.getResources().getString(R.string.errorPhoneNum));
            return false;
        } else if (etEmail.getText().toString().length() <= 0) {
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
            etEmail.setError(context.getResources().getString(R.string.errorEmail));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setFocusableInTouchMode(true);
            etEmail.requestFocus();
            etEmail.setError(context.getResources().getString(R.string.errorEmailValid));
            return false;
        } else if (spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(context, context.getResources().getString(R.string.errorSelectGuardian), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 guardians give 4 rows, and an empty list still shows the
        // header.
        return guardianList.size() + 1;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each guardian row gets a view type equal to its position, so a holder is only reused for
        // the same position.
        return (position == 0) ? TYPE_HEADER : position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.layoutSendCode)
        LinearLayout layoutSendCode;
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
        @Nullable
        @BindView(R.id.imgUnlock)
        ImageView imgUnlock;


        /**
         * ButterKnife.bind must run first because it fills the spinner field. getSpinner then
         * replaces spinnerAdapter, and this holder's spinner gets that new adapter.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            getSpinner(arrGuardian);
            spinner.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Opens the album for at most pickerCount images. An empty selected list means nothing is
     * preselected. Requires context to be an Activity.
     */
    private void openGallery(int pickerCount, ArrayList<Uri> selected) {
        // The album result goes to the Activity, which must pass it to this adapter's
        // onActivityResult; the album stays open after the picker count is reached.
        FishBun.with((Activity) context)
                .MultiPageMode()
                .setPickerCount(pickerCount)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(selected)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(true)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp))
                .setAllViewTitle(context.getString(R.string.allPhotos))
                .setActionBarTitle(context.getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(context.getString(R.string.validationPhoto))
                .textOnNothingSelected(context.getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Handled only for request code 27, a RESULT_OK result and a guardian pick; in every other
        // case uriSingleImg stays as it was.
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK) {
                if (ProfileFragment.imageType == GUARDIAN_TYPE) {
                    uriSingleImg = intent.getParcelableArrayListExtra("intent_path");
                    // selectedPos 0 means the header image was tapped, so the preview goes to
                    // headerHolder; any position above 0 uses normalHolder from the last row tap.
                    if (selectedPos > 0) {
                        Picasso.with(context).load(uriSingleImg.get(0) + "").into(normalHolder.imgChild);
                    } else {
                        Picasso.with(context).load(uriSingleImg.get(0) + "").into(headerHolder.imgChild);
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new adapter over list and stores it in spinnerAdapter; every holder
     * constructor calls it, so each spinner gets its own adapter while the field keeps the latest
     * one.
     */
    public void getSpinner(String[] list) {

        // First entry is the "select" prompt and cannot be picked
        spinnerAdapter= new ArrayAdapter<String>(context, R.layout.spinner_item, list) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
    }

    public RequestBody requestBody(String value) {
        // Every form field built in updateGuardian is sent with the text/plain media type.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
