/*
 * Feeds an expandable list from the first-level entries, using each entry's getLevel2List() as
 * that group's children. Group and child rows reuse convertView when one is given. Both paint
 * their background through setSelected from headerPos and itemPos, so a change to either field
 * shows only after notifyDataSetChanged. Ids are plain positions, and hasStableIds() reports them
 * as unstable.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackMilestoneLevelItem;
import obveren.com.Responses.MilestoneResponse;

/**
 * A child's milestone levels: first-level entries are the groups and their second-level entries
 * the children. headerPos and itemPos mark the picked group and child (-1: none); the owning
 * fragment sets headerPos on a group tap, and a child tap here sets both.
 */
public class MilestoneExpandAdapter extends BaseExpandableListAdapter {
    Context context;
    List<MilestoneResponse> list;
    CallBackMilestoneLevelItem listener;
    public int headerPos = -1;
    public int itemPos = -1;

    public MilestoneExpandAdapter(Context context, List<MilestoneResponse> list, CallBackMilestoneLevelItem listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * "subjectLevel2" may be missing, which leaves the group without children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<MilestoneResponse> children = list.get(groupPosition).getLevel2List();
        return children == null ? 0 : children.size();
    }

    @Override
    public MilestoneResponse getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public MilestoneResponse getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getLevel2List().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions only; for example, group 2 has id 2, and every group's first child has
        // child id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.milestone_expand_group, parent, false);
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        tvTitle.setText(getGroup(groupPosition).getLevelTitle());
        // The group highlight depends only on headerPos, so the picked group stays highlighted
        // whether or not one of its children is picked.
        setSelected(convertView, groupPosition == headerPos);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.milestone_expand_child, parent, false);
        final MilestoneResponse item = getChild(groupPosition, childPosition);
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        tvTitle.setText(item.getLevelTitle());
        // A child is highlighted only when both indices match. For example, headerPos 1 and
        // itemPos 0 highlight the first child of the second group and no other first child.
        setSelected(convertView, groupPosition == headerPos && childPosition == itemPos);
        // A new listener is set on every call, because a reused convertView may have been showing
        // a different child before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerPos = groupPosition;
                itemPos = childPosition;
                // Redraws every row, so the previous highlight is cleared before the listener
                // runs.
                notifyDataSetChanged();
                // A null first level tells the fragment to load this entry's subjects.
                listener.onClickLevel(null, item);
            }
        });
        return convertView;
    }

    private void setSelected(View view, boolean selected) {
        // Both states set a color explicitly, so a reused view never keeps the highlight of the
        // row it showed before.
        view.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.selectableColor : R.color.white));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
