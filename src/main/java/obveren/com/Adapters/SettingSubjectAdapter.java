/*
 * Shows a school's subjects in a RecyclerView with one extra first row for creating a subject;
 * every later row edits or deletes one entry of subjectList, with adapter position p mapped to
 * list index p - 1. The first row opens a dialog of uploadable icons fetched from the server, and
 * picking one calls onClickSubjectItem, which records the icon id in postSubjectIconId and shows
 * the icon in the remembered headerHolder. Create, edit and delete each go through RestClient,
 * show the host activity's progress bar while the call runs and report the outcome with a toast. A
 * subject row's edit state lives in the text of its btnEdit button.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.ArrayList;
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

public class SettingSubjectAdapter extends RecyclerView.Adapter<SettingSubjectAdapter.MyViewHolder> implements CallBackSubjectItemListener {
    /**
     * Used for toasts, strings and dialogs, and cast to BaseActivity for the progress bar, so it
     * must be a BaseActivity.
     */
    Context context;

    /**
     * Backs the rows from position 1 on; the constructor replaces this empty list with the
     * caller's list, and a successful delete removes from it directly.
     */
    List<SubjectResponse> subjectList = new ArrayList<>();

    // View type of the first row, used to create a new subject
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    /**
     * Icon id sent with the next subject created from the first row; empty until a pick is made in
     * the dialog.
     */
    private String postSubjectIconId = "";
    /**
     * Told to refresh after a subject is created, with the first row's position.
     */
    CallBackRefreshAdapter listener;
    /**
     * First-row holder whose picker is open; written by openSubject and read by
     * onClickSubjectItem.
     */
    MyViewHolder headerHolder;
    Dialog customDialog;

    public SettingSubjectAdapter(Context context, List<SubjectResponse> subjectList, CallBackRefreshAdapter listener) {
        this.context = context;
        this.subjectList = subjectList;
        this.listener = listener;
        // One dialog is reused for every picker; the no-title feature is requested here because
        // Android accepts it only before content is set.
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public SettingSubjectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Both layouts feed the same holder class.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_header_card, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_card, null);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SettingSubjectAdapter.MyViewHolder holder, final int position) {

        // First row: the label and the image both open the icon picker, and btnEdit creates a new
        // subject.
        if (holder.getItemViewType() == TYPE_HEADER) {
            holder.tvSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSubject(holder);
                }
            });

            holder.imgSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSubject(holder);
                }
            });

            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tvSelectIcon stays visible until onClickSubjectItem hides it, so a visible
                    // label means no icon was picked yet; a name of only spaces fails the
                    // trimmed-length check.
                    if (holder.tvSelectIcon.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, context.getString(R.string.errorIcon), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (holder.etSubjectName.getText().toString().trim().length() <= 0) {
                        holder.etSubjectName.setError(context.getString(R.string.errorSubject));
                        return;
                    }

                    ((BaseActivity) context).showProgressbar();
                    // The name is sent untrimmed, with whatever icon id the last pick stored.
                    RestClient.get().createSubject(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), postSubjectIconId, holder.etSubjectName.getText().toString()).enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                            // A null body shows no toast but still falls through to hiding the
                            // progress bar.
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    Toast.makeText(context, context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                                    // Only position 0 gets TYPE_HEADER, so the position passed
                                    // here is 0.
                                    listener.onRefresh(position);

                                } else
                                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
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
        } else {

            // Position 1 reads index 0, position 2 reads index 1, and so on.
            final SubjectResponse responseSubject = subjectList.get(position - 1);

            // A holder that showed another subject before the list shifted leaves update mode.
            if (holder.itemView.getTag() != responseSubject) holder.btnEdit.setText(context.getString(R.string.edit));
            holder.itemView.setTag(responseSubject);
            // While the button reads update, the row is mid-edit, so icon and name are not
            // reloaded and typed text survives a rebind.
            if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                Utils.picasso(context, responseSubject.getIconPath(), holder.imgSubject);
                holder.etSubjectName.setText(responseSubject.getIconSubject());
            }

            holder.btnEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // First click in edit mode only makes the name editable, puts the cursor at
                    // its end and relabels the button update; the next click validates and saves.
                    if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                        holder.etSubjectName.setFocusableInTouchMode(true);
                        holder.etSubjectName.setCursorVisible(true);
                        holder.etSubjectName.setSelection(holder.etSubjectName.getText().toString().length());
                        holder.btnEdit.setText(context.getString(R.string.update));
                        return;
                    } else if (holder.etSubjectName.getText().toString().trim().length() <= 0) {
                        holder.etSubjectName.setError(context.getString(R.string.errorSubject));
                        return;
                    }

                    ((BaseActivity) context).showProgressbar();
                    // The icon id stays the row's own; only the name changes.
                    RestClient.get().editSubject(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), responseSubject.getIconID(), holder.etSubjectName.getText().toString()).enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {

                            if (response.body() != null) {

                                if (response.body().isSuccess()) {
                                    Toast.makeText(context, context.getString(R.string.updated), Toast.LENGTH_SHORT).show();
                                    holder.btnEdit.setText(context.getString(R.string.edit));
                                    holder.etSubjectName.setFocusableInTouchMode(false);
                                    holder.etSubjectName.setFocusable(false);
                                    holder.etSubjectName.setCursorVisible(false);
                                    // Copying the saved name into the model keeps later rebinds,
                                    // which read getIconSubject, in step with the server.
                                    responseSubject.setIconSubject(holder.etSubjectName.getText().toString());
                                } else
                                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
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

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Nothing is sent unless the confirmation dialog reports yes.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean isYesClicked) {
                            if (isYesClicked) {
                                ((BaseActivity) context).showProgressbar();
                                RestClient.get().deleteSubject(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), responseSubject.getIconID()).enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        if (response.body() != null) {
                                            if (response.body().isSuccess()) {
                                                Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                // Removes by the position captured when this row was
                                                // bound, then redraws every row so later subjects
                                                // move up by one.
                                                subjectList.remove(position - 1);
                                                SettingSubjectAdapter.this.notifyDataSetChanged();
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
        }
    }

    /**
     * Builds and shows the icon picker for the first row; the content view is set again on each
     * call, so each opening inflates a fresh layout and RecyclerView.
     */
    void openSubject(MyViewHolder holder) {
        headerHolder = holder;
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        // Copying the current attributes means only the size changes: full width, height fit to
        // content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final RecyclerView recyclerView = customDialog.findViewById(R.id.recyclerSubject);
        // Icons are laid out ten per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 10));

        // The dialog is shown right after this call is queued, so it stays empty until the
        // response sets the adapter, which gets this adapter as its item listener.
        RestClient.get().getSubjectIconsForUpload(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (response.body() != null) {
                    recyclerView.setAdapter(new SubjectAdapter(context, response.body().getSubjectList(), SettingSubjectAdapter.this, true));
                } else
                    Toast.makeText(context, context.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        customDialog.show();
    }

    /**
     * Applies an icon picked in the dialog to the first row: stores its id for createSubject,
     * shows the image in place of the label, and closes the dialog; headerHolder must already be
     * set by openSubject.
     */
    @Override
    public void onClickSubjectItem(SubjectResponse responseSubject) {
        postSubjectIconId = responseSubject.getIconID();
        headerHolder.imgSubject.setVisibility(View.VISIBLE);
        headerHolder.tvSelectIcon.setVisibility(View.INVISIBLE);
        Picasso.with(context).load(responseSubject.getIconPath()).into(headerHolder.imgSubject);
        customDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        // One more than the list for the first row, so an empty list still shows the create row.
        return subjectList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are never negative, so Integer.MIN_VALUE cannot collide; every other row uses
        // its own position as view type, e.g. position 3 has type 3, so a holder is only reused at
        // the same position.
        if (position == 0)
            return TYPE_HEADER;
        return position;
    }

    /**
     * Serves both layouts; ButterKnife.bind fills the annotated fields, and a view missing from a
     * layout leaves its field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSelectIcon)
        TextView tvSelectIcon;
        @BindView(R.id.etSubjectName)
        EditText etSubjectName;
        @BindView(R.id.imgSubject)
        ImageView imgSubject;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.btnEdit)
        Button btnEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
