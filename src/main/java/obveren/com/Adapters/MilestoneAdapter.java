package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackMilestone;
import obveren.com.Responses.SubjectResponse;
import obveren.com.helperclasses.Utils;

/**
 * Top level of the milestone catalogue: one card per standard. Standards are created and deleted
 * on the standards screen, so this list has no header and no delete button. A tap opens the
 * standard's first-level milestones.
 */
public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.MyViewHolder> {
    Context context;
    List<SubjectResponse> list;
    CallBackMilestone listener;

    public MilestoneAdapter(Context context, List<SubjectResponse> list, CallBackMilestone listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_level_card, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SubjectResponse item = list.get(position);
        Utils.picasso(context, item.getIconPath(), holder.imgSubject);
        holder.tvTitle.setText(item.getStandardTitle());
        holder.imgDelete.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAddLevel1(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never reused across rows.
        return position;
    }

    /**
     * Serves the level cards and, for the level adapters, the create form too. Views missing from
     * the inflated layout leave their fields null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSubject;
        TextView tvTitle;
        ImageView imgDelete;
        EditText etTitle;
        EditText etDesc;
        TextView btnAdd;

        public MyViewHolder(View view) {
            super(view);
            imgSubject = view.findViewById(R.id.imgSubject);
            tvTitle = view.findViewById(R.id.tvTitle);
            imgDelete = view.findViewById(R.id.imgDelete);
            etTitle = view.findViewById(R.id.etTitle);
            etDesc = view.findViewById(R.id.etDesc);
            btnAdd = view.findViewById(R.id.btnAdd);
        }
    }
}
