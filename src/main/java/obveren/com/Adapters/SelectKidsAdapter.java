/*
 * Shows students as checkable rows and keeps a selection list shared by reference with the caller.
 * On bind, a row is checked when a selected student has the same trimmed ID. A tap toggles that
 * student in the selection, updates the check box and passes the whole updated list to the
 * listener.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackKidsItemListener;
import obveren.com.Responses.StudentListResponse;

public class SelectKidsAdapter extends RecyclerView.Adapter<SelectKidsAdapter.MyViewHolder> {

    List<StudentListResponse> list = new ArrayList<>();
    List<StudentListResponse> selectedStudents = new ArrayList<>();
    CallBackKidsItemListener listener = null;
    Context context;

    public SelectKidsAdapter(Context context, List<StudentListResponse> list, List<StudentListResponse> selectedStudents, CallBackKidsItemListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        // Stored as given, so the adds and removes made on taps change the caller's list object as
        // well.
        this.selectedStudents = selectedStudents;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_kids_card, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentListResponse data = list.get(position);
        // Compares trimmed IDs, so " 12" and "12" count as the same student; the loop stops at the
        // first match.
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (selectedStudents.get(i).getStudentID().trim().equals(data.getStudentID().trim())){
                holder.checkBox.setChecked(true);
                break;
            }
        }
        holder.tvName.setText(data.getStudentName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contains and remove rely on StudentListResponse's equals, not on the trimmed-ID
                // comparison used while binding.
                if (selectedStudents.contains(data)) {
                    selectedStudents.remove(data);
                    holder.checkBox.setChecked(false);
                } else {
                    selectedStudents.add(data);
                    holder.checkBox.setChecked(true);
                }
                // The listener receives the same list object after every toggle, including when it
                // has just become empty.
                listener.onClickKidsItem(selectedStudents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
