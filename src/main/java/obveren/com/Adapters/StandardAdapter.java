/*
 * Shows a list of standards under a header row. The header creates a new standard, and each other
 * row edits or deletes an existing one through REST calls. Position 0 is the header and position p
 * shows list entry p-1, so the adapter reports one more row than the list holds. The header's icon
 * picker opens a dialog whose SubjectAdapter reports back to this adapter. onClickSubjectItem then
 * stores the chosen icon id in the header holder that openSubject saved. Each request shows the
 * activity's progress bar, so context must be a BaseActivity.
 */
package obveren.com.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.MyViewHolder> implements CallBackSubjectItemListener {
    /**
     * Other rows use their position (1 or more) as the view type, so this minimum int never
     * matches an item row.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    Context context;
    List<SubjectResponse> list;
    /**
     * A single dialog is built in the constructor without a title and reused for every icon pick.
     */
    Dialog customDialog;
    CallBackRefreshAdapter listener;
    /**
     * This is the holder that last opened the picker. onClickSubjectItem writes into it, so
     * openSubject must run before a pick arrives.
     */
    MyViewHolder headerHolder;
    /**
     * Holds the id of the last icon picked and is sent with createStandard. The create button only
     * sends once tvSelectIcon is hidden, and that happens in the same callback that sets this
     * field.
     */
    private String postSubjectIconId = "";

    /**
     * The list is kept by reference, so a successful delete removes the entry from the caller's
     * list too.
     */
    public StandardAdapter(Context context, List<SubjectResponse> list,CallBackRefreshAdapter listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_header_card, null);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_card, null);
        }

        // The holder binds its views and sets the tvName label as it is constructed.
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Header card: pick an icon and create a new standard
        if (holder.getItemViewType() == TYPE_HEADER) {
            // Tapping either the "select icon" text or the icon image opens the same picker.
            holder.tvSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubject(holder);
                }
            });
            holder.imgSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubject(holder);
                }
            });

            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility of tvSelectIcon serves as the "no icon chosen yet" flag,
                    // because onClickSubjectItem hides it.
                    if (holder.tvSelectIcon.getVisibility() == View.VISIBLE){
                        Toast.makeText(context, context.getString(R.string.errorIcon), Toast.LENGTH_SHORT).show();
                    }else if (holder.etSubjectName.getText().toString().trim().length()<=0){
                        holder.etSubjectName.setError(context.getString(R.string.errorTitle));
                    }else {
                        ((BaseActivity)context).showProgressbar();
                        // The title is trimmed only for the empty check above. The text is sent
                        // untrimmed, together with the user, school and picked icon ids.
                        RestClient.get().createStandard(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getCurrentUserId(),
                                CreativeApp.getInstance().getSchoolId(),postSubjectIconId,holder.etSubjectName.getText().toString()).enqueue(new Callback<PostResponse>() {
                            @Override
                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                // When the body is null, as Retrofit gives for an error status, no
                                // toast appears and only the progress bar is hidden.
                                if (response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        Toast.makeText(context, context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                                        // The header is always bound at position 0, so the
                                        // listener always receives 0 here.
                                        listener.onRefresh(position);
                                    }else {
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
        } else { // Existing standards: edit or delete
            // Maps the adapter position back to the list, skipping the header. Position 1 reads
            // list entry 0, and position 3 reads entry 2.
            SubjectResponse item = list.get(position - 1);
            // A holder that showed another standard before the list shifted leaves update mode.
            if (holder.itemView.getTag() != item) holder.btnEdit.setText(context.getString(R.string.edit));
            holder.itemView.setTag(item);
            // The button label holds the row's mode. Image and title are filled only in edit mode,
            // so rebinding a row in update mode keeps the unsaved text the user typed.
            if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                Utils.picasso(context, item.getIconPath(), holder.imgSubject);
                holder.etSubjectName.setText(item.getStandardTitle());
            }
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an "edit" click the field becomes editable with the cursor at the end and
                    // the label switches to "update". On an "update" click the new title is sent.
                    if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                        holder.etSubjectName.setFocusableInTouchMode(true);
                        holder.etSubjectName.setCursorVisible(true);
                        holder.etSubjectName.setSelection(holder.etSubjectName.getText().toString().length());
                        holder.btnEdit.setText(context.getString(R.string.update));
                    } else {
                        if (holder.etSubjectName.getText().toString().trim().length() <= 0) {
                            holder.etSubjectName.setError(context.getString(R.string.errorTitle));
                        } else {
                            ((BaseActivity) context).showProgressbar();
                            // The item's current icon id is sent back unchanged, so this request
                            // changes only the title.
                            RestClient.get().editStandard(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(),item.getIconID(),holder.etSubjectName.getText().toString(),item.getStandardID()).enqueue(new Callback<PostResponse>() {
                                @Override
                                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                    if (response.body() != null) {
                                        if (response.body().isSuccess()) {
                                            Toast.makeText(context, context.getString(R.string.updated), Toast.LENGTH_SHORT).show();
                                            // On success the row returns to read-only edit mode.
                                            // The typed title is stored in the item so that later
                                            // binds show the saved text.
                                            holder.btnEdit.setText(context.getString(R.string.edit));
                                            holder.etSubjectName.setFocusableInTouchMode(false);
                                            holder.etSubjectName.setFocusable(false);
                                            holder.etSubjectName.setCursorVisible(false);
                                            item.setStandardTitle(holder.etSubjectName.getText().toString());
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
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs only when the dialog reports that its delete button was
                    // clicked.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean isBtnDeleteClick) {
                            if (isBtnDeleteClick)
                            {
                                ((BaseActivity) context).showProgressbar();
                                RestClient.get().deleteStandard(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(),item.getStandardID()).enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        if (response.body() != null){
                                            if (response.body().isSuccess()){
                                                Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                // position was captured when this row was bound.
                                                // Deleting at position 3 removes list entry 2, and
                                                // notifyDataSetChanged rebinds every row so each
                                                // handler captures its new position and item.
                                                list.remove(position-1);
                                                notifyDataSetChanged();
                                            }else {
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
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item row has its own view type equal to its position, so RecyclerView reuses a
        // holder only for the same position.
        return position == 0 ? TYPE_HEADER : position;
    }

    /**
     * Opens the icon picker. The dialog is shown at once, and its 10-column grid fills only when
     * getAllIcons answers. On a null body or a failure the grid stays empty and a toast is shown.
     */
    void openSubject(MyViewHolder holder) {
        headerHolder = holder;
        customDialog.setContentView(R.layout.daily_report_subject);
        // A transparent window, so only the layout's own background shows.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        // Copies the window's current attributes, then widens the dialog to full width while
        // keeping its height to its content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        RecyclerView recyclerSubject = customDialog.findViewById(R.id.recyclerSubject);
        recyclerSubject.setLayoutManager(new GridLayoutManager(context, 10));
        RestClient.get().getAllIcons(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (response.body() != null) {
                    // false hides the icon names in the picker, and this adapter receives the
                    // click through onClickSubjectItem.
                    recyclerSubject.setAdapter(new SubjectAdapter(context, response.body().getSubjectList(), StandardAdapter.this,false));
                } else {
                    Toast.makeText(context, context.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        customDialog.show();
    }

    @Override
    public void onClickSubjectItem(SubjectResponse subject) {
        // Picking an icon records its id, swaps the "select icon" text for the image in the saved
        // header holder, and closes the dialog.
        postSubjectIconId = subject.getIconID();
        headerHolder.imgSubject.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the text's space in the layout, and the create button checks this
        // visibility.
        headerHolder.tvSelectIcon.setVisibility(View.INVISIBLE);
        Picasso.with(context).load(subject.getIconPath()).into(headerHolder.imgSubject);
        customDialog.dismiss();
    }

    /**
     * Holds the views of both the header card and the item card. The binding fills these fields,
     * and some stay null when a layout lacks their id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSelectIcon;
        EditText etSubjectName;
        ImageView imgSubject;
        ImageView imgDelete;
        Button btnEdit;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each row's tvName gets the same levelTitle text when the holder is created.
            tvName.setText(context.getString(R.string.levelTitle));
        }
    }
}
