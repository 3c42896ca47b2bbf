/*
 * Shows one attendance mark per CheckInResponse in a RecyclerView, using the attendance_card
 * layout for every row. Each row's ImageView gets a green check or a red cross depending on
 * isPresent, and the count follows the list passed to the constructor.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.Responses.CheckInResponse;

public class CheckInStudentAttendanceAdapter extends RecyclerView.Adapter<CheckInStudentAttendanceAdapter.MyViewHolder> {

    Context context;
    List<CheckInResponse> statusList;

    public CheckInStudentAttendanceAdapter(Context context, List<CheckInResponse> statusList) {
        this.context = context;
        // The list is kept by reference, so a caller that changes it must notify the adapter
        // itself.
        this.statusList = statusList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_card, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        CheckInResponse attendance = statusList.get(position);
        // For example, isPresent() true shows check_green and false shows cross_red; nothing else
        // in the row changes.
        holder.img.setImageResource(attendance.isPresent() ? R.drawable.check_green : R.drawable.cross_red);


    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so an empty list shows no rows.
        return statusList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for another position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ButterKnife.bind in the constructor from R.id.img.
         */
        ImageView img;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
