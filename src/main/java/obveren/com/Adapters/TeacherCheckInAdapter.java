/*
 * Shows one row per student with a name, photo and presence toggle, and keeps a list of checked-in
 * students. Each bind works out a row's presence by matching student IDs against presentStudents
 * and stores it per position in presentList. After every toggle, the whole list goes to the host
 * screen's sub-menu adapter. The context must be a TeacherHomeNew, because the click handler casts
 * it.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obveren.com.Responses.StudentListResponse;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.Utils;

public class TeacherCheckInAdapter extends RecyclerView.Adapter<TeacherCheckInAdapter.MyViewHolder> {

    List<StudentListResponse> list = new ArrayList<>();
    public List<Boolean> presentList;
    Context context;
    public List<StudentListResponse> presentStudents = new ArrayList<>();

    public TeacherCheckInAdapter(Context context, List<StudentListResponse> list) {

        this.context = context;
        this.list = list;
        // This is a fixed-size list of nulls with one slot per student. set works on it, but add
        // or remove would throw, so it cannot follow later changes in the size of list.
        presentList = Arrays.asList(new Boolean[list.size()]);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_checkin_card, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final StudentListResponse item = list.get(position);
        holder.tvName.setText(item.getStudentName());
        Utils.picasso(context, item.getStudentPic(), holder.imgChild);

        // A student counts as present if their ID is in the checked-in list
        item.setPresent(false);
        // This is a linear ID match. For example, if presentStudents holds IDs 7 and 9, binding
        // the student with ID 9 sets present to true and checks the toggle.
        for (int i = 0; i < presentStudents.size(); i++) {
            if (item.getStudentID().equals(presentStudents.get(i).getStudentID())) {
                item.setPresent(true);
                break;
            }
        }
        presentList.set(position, item.isPresent());
        holder.toggle.setChecked(presentList.get(position));

        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the toggle's new state and updates presentStudents by ID, then hands the
                // whole list to the sub-menu adapter, which rebuilds its own selection from it.
                presentList.set(position, holder.toggle.isChecked());
                if (!holder.toggle.isChecked()) {
                    // Only the first entry with a matching ID is removed.
                    for (int i = 0; i < presentStudents.size(); i++) {
                        if (presentStudents.get(i).getStudentID().equals(item.getStudentID())) {
                            presentStudents.remove(i);
                            break;
                        }
                    }
                } else {
                    presentStudents.add(item);
                }
                ((TeacherHomeNew) context).subMenuAdapter.presentStudents(presentStudents);


            }
        });

    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for the same view type, so a holder here only ever
        // shows one position.
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imgChild)
        ImageView imgChild;
        @BindView(R.id.toggle)
        ToggleButton toggle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }


    }


}
