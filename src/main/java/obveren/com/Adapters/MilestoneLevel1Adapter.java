/*
 * Drives a list of two kinds for one standard: a create form at position 0, then one card per
 * first-level milestone, both bound into MilestoneAdapter.MyViewHolder. The form's image opens an
 * icon dialog whose SubjectAdapter calls back onClickSubjectItem on this adapter, which stores the
 * picked icon ID for create(). The server calls and listener methods are named only in create,
 * delete, reload and open, so overriding those four retargets the same form and cards. A
 * successful create hands control to the listener, while a successful delete removes the entry
 * from the shared list in place. The context must be a BaseActivity.
 */
package obveren.com.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackMilestone;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First-level milestones of a standard. Position 0 is a header card that creates a level with an
 * icon, a title and a description; each later position shows list entry position - 1, which a tap
 * opens and the delete button removes. MilestoneLevel2Adapter reuses all of this one level down.
 */
public class MilestoneLevel1Adapter extends RecyclerView.Adapter<MilestoneAdapter.MyViewHolder> implements CallBackSubjectItemListener {
    /**
     * Integer.MIN_VALUE cannot clash with the other view types, which are positions of 1 or more.
     */
    static final int TYPE_HEADER = Integer.MIN_VALUE;
    Context context;
    List<MilestoneResponse> list;
    SubjectResponse standard;
    CallBackMilestone listener;
    /**
     * Holds the icon picker from the most recent openIcons call; onClickSubjectItem dismisses this
     * dialog.
     */
    Dialog customDialog;
    /**
     * The header row, whose icon onClickSubjectItem sets.
     */
    MilestoneAdapter.MyViewHolder header;
    /**
     * Stays "" until an icon is picked.
     */
    String postIconId = "";

    /**
     * The list is kept by reference, so deletions also change the caller's list.
     */
    public MilestoneLevel1Adapter(Context context, List<MilestoneResponse> list, SubjectResponse standard, CallBackMilestone listener) {
        this.context = context;
        this.list = list;
        this.standard = standard;
        this.listener = listener;
    }

    @Override
    public MilestoneAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view type gets the form layout; every other view type gets the card layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_HEADER ? R.layout.milestone_level_header : R.layout.milestone_level_card, null);
        return new MilestoneAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MilestoneAdapter.MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            // Kept so that onClickSubjectItem can show the chosen icon in the form. It is
            // reassigned on every header bind, so it follows whichever holder currently shows
            // position 0.
            header = holder;
            holder.imgSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIcons();
                }
            });
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title made only of spaces counts as empty. For example, "  " has length 0
                    // after trim(), so it shows the error instead of sending.
                    if (holder.etTitle.getText().toString().trim().length() <= 0) {
                        holder.etTitle.setError(context.getString(R.string.errorTitle));
                        return;
                    }
                    ((BaseActivity) context).showProgressbar();
                    // The title is sent untrimmed. create() reads postIconId when the call is
                    // built, so an icon picked after tapping add does not join this request.
                    create(holder.etTitle.getText().toString(), holder.etDesc.getText().toString()).enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                            ((BaseActivity) context).hideProgressBar();
                            if (response.body() != null && response.body().isSuccess()) {
                                Toast.makeText(context, context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                                // The owner reloads this level, which builds a new adapter.
                                reload();
                            } else {
                                Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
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
            // Rows are shifted by one for the header. Row 1 shows list entry 0.
            final MilestoneResponse item = list.get(position - 1);
            Utils.picasso(context, item.getIconPath(), holder.imgSubject);
            holder.tvTitle.setText(item.getLevelTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean yesClicked) {
                            if (!yesClicked)
                                return;
                            ((BaseActivity) context).showProgressbar();
                            delete(item).enqueue(new Callback<PostResponse>() {
                                @Override
                                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                    if (response.body() != null && response.body().isSuccess()) {
                                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                        // The entry is removed from the list shared with the
                                        // caller, then the whole list is redrawn. The header stays
                                        // at 0 and the later rows shift up by one.
                                        list.remove(item);
                                        notifyDataSetChanged();
                                    } else {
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
                }
            });
        }
    }

    /**
     * Builds the create call without sending it; the caller enqueues it. The call carries the
     * standard's ID, the picked icon ID, and the title and description as typed.
     */
    Call<PostResponse> create(String title, String description) {
        return RestClient.get().createLevel1(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), standard.getStandardID(), postIconId, title, description);
    }

    /**
     * Like create, this returns an unsent call. The entry is identified by the standard's ID
     * together with its own level ID.
     */
    Call<PostResponse> delete(MilestoneResponse item) {
        return RestClient.get().deleteLevel1(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), standard.getStandardID(), item.getLevelID());
    }

    /**
     * Calls the same listener method that a standard tap in MilestoneAdapter calls, passing this
     * adapter's standard.
     */
    void reload() {
        listener.onClickAddLevel1(standard);
    }

    void open(MilestoneResponse item) {
        // False: the second-level items come from the entry itself, without a new request.
        listener.onClickAddLevel2(standard, item, false);
    }

    /**
     * Opens the icon picker, as the standards screen does. The icons fill in when the request
     * returns.
     */
    void openIcons() {
        // A new dialog is created on each call and overwrites the field, so onClickSubjectItem
        // only dismisses the latest one.
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final RecyclerView recyclerSubject = customDialog.findViewById(R.id.recyclerSubject);
        recyclerSubject.setLayoutManager(new GridLayoutManager(context, 10));
        // The dialog is shown straight away, below, and stays empty until this reply arrives. On a
        // null body or a failure it stays open and empty, and only a toast is shown.
        RestClient.get().getAllIcons(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (response.body() != null) {
                    // This adapter is passed as the item listener, so a tap on an icon comes back
                    // to onClickSubjectItem.
                    recyclerSubject.setAdapter(new SubjectAdapter(context, response.body().getSubjectList(), MilestoneLevel1Adapter.this, false));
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
        // Relies on header and customDialog both being set. The icon grid exists only after
        // openIcons, which is reached only from the image of a bound header.
        postIconId = subject.getIconID();
        Utils.picasso(context, subject.getIconPath(), header.imgSubject);
        customDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. An empty list still shows the create form.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row gets a distinct view type, so holders are only reused for the same
        // position.
        return position == 0 ? TYPE_HEADER : position;
    }
}
