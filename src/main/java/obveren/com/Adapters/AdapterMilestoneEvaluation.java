/*
 * Shows the three evaluation levels of one milestone subject as cards in a RecyclerView, one card
 * per level, built from the subject's first, second and third marks. A null slot means that level
 * has no evaluation yet: its result is hidden and the add icon shows a plus. Each card offers add
 * or edit through GradeDialog, delete after confirmation, and a status toggle. Delete and status
 * changes post the fragment's class and child ids with the level as position + 1. A successful
 * delete, or a call back from GradeDialog, replaces the slot through onMarkEvaluation and redraws
 * every card. Teachers can neither delete nor change status.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackMarkEvaluation;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Fragments.GradeDialog;
import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Utils;

import retrofit2.Response;

public class AdapterMilestoneEvaluation extends RecyclerView.Adapter<AdapterMilestoneEvaluation.MyViewHolder> implements CallBackMarkEvaluation {

    /**
     * Index equals level minus one, and entries may be null, so the list always holds three slots.
     */
    List<ListResponse> list = new ArrayList<>();
    MilestoneMenuFragmentNew fragment;
    ListResponse subject;
    Context context;
    CallBackRefreshAdapter listener;

    /**
     * The fragment's activity becomes the context, which is later cast to Activity for the dialog
     * and to BaseActivity for the progress bar.
     */
    public AdapterMilestoneEvaluation(MilestoneMenuFragmentNew fragmentNew, ListResponse subject) {
        context = fragmentNew.getActivity();
        fragment = fragmentNew;
        this.subject = subject;

        // The order fixes the level mapping: index 0 is level 1, index 2 is level 3.
        list.add(subject.getSubjectMarks1());
        list.add(subject.getSubjectMarks2());
        list.add(subject.getSubjectMarks3());
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_milestone_evaluation, null);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null item hides the result row and shows the plus icon, while an existing evaluation
        // shows the edit icon.
        final ListResponse item = list.get(position);
        holder.layoutResult.setVisibility(item == null ? View.GONE : View.VISIBLE);
        holder.imgAdd.setImageDrawable(ContextCompat.getDrawable(context, item == null ? R.drawable.ic_plus : R.drawable.ic_edit));
        if (item != null) {
            holder.toggle.setChecked(item.isStatus());
            holder.tvDate.setText(item.getCreateDate());

            // Grades are matched case-sensitively after trimming, and the background colours come
            // from the app-wide colour settings through Color.parseColor. A value other than gold,
            // silver or bronze sets no image.
            switch (item.getMarks().trim()) {
                case "gold":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal1));
                    holder.imgGrade.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().getColor1()));
                    break;
                case "silver":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal2));
                    holder.imgGrade.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().getColor2()));
                    break;
                case "bronze":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal3));
                    holder.imgGrade.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().getColor3()));
                    break;
            }
        }
        // The delete request runs only when the confirmation dialog reports a positive click, and
        // it uses the position captured at bind time.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                    @Override
                    public void sendCallBackOfButtonClicked(boolean isClick) {
                        if (isClick) {
                            apiDeleteEvaluation(position, item.getEvaluationID());
                        }
                    }
                });
            }
        });
        // The divider is hidden only under the last card, position 2 of the three.
        holder.view.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // User type is lowercased before the comparison, so teachers' taps on the toggle area do
        // nothing.
        holder.layoutToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher"))
                    return;
                apiUpdateStatus(position, item, holder.toggle);
            }
        });

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is null for a level not yet graded, and the adapter itself is passed as
                // the callback that receives the saved result.
                GradeDialog.newInstance(item, fragment, position, subject, AdapterMilestoneEvaluation.this).show(((Activity) context).getFragmentManager(), "Grade");
            }
        });
    }

    /**
     * The level is sent as a string derived from the position, so position 0 becomes "1". On
     * success the slot is set to null, which turns the card back into an empty level.
     */
    private void apiDeleteEvaluation(final int position, String evaluationId) {
        Map<String, String> params = new HashMap<>();
        ((BaseActivity) context).showProgressbar();
        params.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        params.put("schoolID", CreativeApp.getInstance().getSchoolId());
        params.put("classID", fragment.postClassId);
        params.put("childID", fragment.postChildId);
        params.put("mileStoneID", subject.getMilestoneID());
        params.put("level", "" + (position + 1));
        params.put("evaluationId", evaluationId);
        new ApiCalls<PostResponse>(context).apiDeleteEvaluation(params,
                new CallBackApi<PostResponse>() {
                    @Override
                    public void onSuccess(final Response<PostResponse> response) {
                        ((BaseActivity) context).hideProgressBar();

                        onMarkEvaluation(position, null);
                        ((BaseActivity) context).hideProgressBar();
                    }

                    @Override
                    public void onFailure(String message) {
                        ((BaseActivity) context).hideProgressBar();
                    }

                    @Override
                    public void onRetryYes() {
                        // Retry repeats the request with the same position and evaluation id.
                        apiDeleteEvaluation(position, evaluationId);
                    }

                    @Override
                    public void onRetryNo() {
                    }
                });
    }

    private void apiUpdateStatus(final int position, final ListResponse item, final ToggleButton toggleButton) {
        // a dimmed toggle means a status update is already in progress
        if (toggleButton.getAlpha() == 0.7f)
            return;

        // The dim alpha is set before the request and reset to 1 on success or failure, so a
        // request that ends restores taps on the toggle.
        toggleButton.setAlpha(0.7f);
        Map<String, String> params = new HashMap<>();

        params.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        params.put("schoolID", CreativeApp.getInstance().getSchoolId());
        params.put("classID", fragment.postClassId);
        params.put("childID", fragment.postChildId);
        params.put("milestoneID", subject.getMilestoneID());
        params.put("level", "" + (position + 1));
        // The inverse of the current state is sent, and the toggle flips only once the server
        // succeeds: a checked toggle sends "false" and becomes unchecked on success.
        params.put("status", "" + !toggleButton.isChecked());
        params.put("grade", item.getMarks());
        params.put("evaluationId", item.getEvaluationID());
        new ApiCalls<PostResponse>(context).apiUpdateEvaluationStatus(params,
                new CallBackApi<PostResponse>() {
                    @Override
                    public void onSuccess(final Response<PostResponse> response) {
                        ((BaseActivity) context).hideProgressBar();
                        toggleButton.setChecked(!toggleButton.isChecked());
                        toggleButton.setAlpha(1f);
                    }

                    @Override
                    public void onFailure(String message) {
                        toggleButton.setAlpha(1f);
                    }

                    @Override
                    public void onRetryYes() {
                        apiUpdateStatus(position, item, toggleButton);
                    }

                    @Override
                    public void onRetryNo() {
                    }
                });
    }

    /**
     * Replacing the slot and calling notifyDataSetChanged rebinds all three cards, so icons,
     * grades and dividers all refresh.
     */
    @Override
    public void onMarkEvaluation(int position, ListResponse item) {
        list.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Every position gets its own view type, so RecyclerView never reuses one level's holder for
     * another level.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fields are filled by ButterKnife from the card layout when the holder is built.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgAdd)
        ImageView imgAdd;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgGrade)
        ImageView imgGrade;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.layoutResult)
        LinearLayout layoutResult;
        @BindView(R.id.toggle)
        ToggleButton toggle;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.layoutToggle)
        RelativeLayout layoutToggle;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The delete icon is hidden once, at holder creation, for users whose type lowercases
            // to "teacher".
            if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher")) {
                imgDelete.setVisibility(View.GONE);
            }
        }
    }

}
