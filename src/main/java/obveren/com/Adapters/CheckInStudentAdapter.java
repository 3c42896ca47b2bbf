/*
 * Lists students with check-in data, each row showing a picture, a name and an absent-day count
 * above a nested grid of attendance statuses. onBindViewHolder fills these from the
 * CheckInResponse at the row's position. It also gives the nested RecyclerView a new
 * CheckInStudentAttendanceAdapter over that student's status list. The grid layout manager is set
 * once per holder when the holder is created, so rebinding only replaces the adapter.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.Responses.CheckInResponse;
import obveren.com.helperclasses.Utils;

public class CheckInStudentAdapter extends RecyclerView.Adapter<CheckInStudentAdapter.MyViewHolder> {
    Context context;
    List<CheckInResponse> checkInList;

    public CheckInStudentAdapter(Context context, List<CheckInResponse> checkInList) {
        this.context = context;
        this.checkInList = checkInList;
    }

    @Override
    public CheckInStudentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkin_student_card, parent, false);
        CheckInStudentAdapter.MyViewHolder vh = new CheckInStudentAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final CheckInStudentAdapter.MyViewHolder holder, final int position) {
        CheckInResponse item = checkInList.get(position);

        Utils.picasso(context,item.getStudentPic(),holder.imgChild);
        holder.tvName.setText(item.getStudentName());
        holder.tvAbsent.setText(item.getAbsentDays());
        // A new adapter is made on each bind and replaces any earlier one on the nested list.
        holder.recycler.setAdapter(new CheckInStudentAttendanceAdapter(context,checkInList.get(position).getStatusList()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return checkInList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    /**
     * Non-static so its constructor can use the adapter's context for the grid layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAbsent;
        CircleImageView imgChild;
        RecyclerView recycler;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested grid has 10 columns, and statuses beyond the tenth wrap onto further
            // lines.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 10);
            recycler.setLayoutManager(gridLayoutManager);

        }
    }
}
