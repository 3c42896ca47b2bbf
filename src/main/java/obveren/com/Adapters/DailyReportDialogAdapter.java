/*
 * Lists students, each with a picture and a name, in the sent-to or read-by dialog that
 * DailyReportAdapter.openDialog fills. It makes one dialog_daily_report row per
 * StudentListResponse, and the row count follows the list.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.Responses.StudentListResponse;
import obveren.com.helperclasses.Utils;

public class DailyReportDialogAdapter extends RecyclerView.Adapter<DailyReportDialogAdapter.MyViewHolder> {

    Context context;
    List<StudentListResponse> list;

    public DailyReportDialogAdapter(Context context, List<StudentListResponse> list) {
        this.context = context;
        // Kept by reference exactly as the response returned it.
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_daily_report, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentListResponse item = list.get(position);
        // The picture URL goes to Utils.picasso along with the holder's ImageView.
        Utils.picasso(context, item.getStudentPic(), holder.img);
        holder.tvName.setText(item.getStudentName());
    }

    @Override
    public int getItemCount() {
        // An empty list shows an empty dialog.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means no holder is shared between rows.
        return position;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter; its fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tvName)
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
