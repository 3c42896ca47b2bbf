/*
 * Shows one card per entry of the list that MilestoneMenuFragmentNew hands over, with the entry's
 * image, its level title and a nested vertical list driven by AdapterMilestoneEvaluation. The
 * nested adapter gets both the fragment and the whole entry. The fragment's activity is read once
 * in the constructor and serves as the context for image loading and every nested layout manager,
 * so the fragment must be attached when the adapter is built. The list is kept by reference and
 * read on every bind.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.Utils;

/**
 * The subjects of the picked second-level milestone, one card each: the subject's image and
 * title above its three evaluation rows, which AdapterMilestoneEvaluation grades for the
 * fragment's class and child.
 */
public class AdapterMenuMilestone extends RecyclerView.Adapter<AdapterMenuMilestone.MyViewHolder> {
    MilestoneMenuFragmentNew fragment;
    Context context;
    List<ListResponse> list;

    public AdapterMenuMilestone(MilestoneMenuFragmentNew fragment, List<ListResponse> list) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_menu_milestone, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ListResponse item = list.get(position);
        Utils.picasso(context, item.getSubjectImage(), holder.imgSubject);
        holder.tvTitle.setText(item.getLevelTitle());
        // A fresh layout manager and nested adapter are set on each bind. Nested scrolling is
        // turned off so the inner list does not scroll apart from the outer one.
        holder.recycler.setLayoutManager(new LinearLayoutManager(context));
        holder.recycler.setNestedScrollingEnabled(false);
        holder.recycler.setAdapter(new AdapterMilestoneEvaluation(fragment, item));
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

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSubject;
        TextView tvTitle;
        RecyclerView recycler;

        public MyViewHolder(View view) {
            super(view);
            imgSubject = view.findViewById(R.id.imgSubject);
            tvTitle = view.findViewById(R.id.tvTitle);
            recycler = view.findViewById(R.id.recycler);
        }
    }
}
