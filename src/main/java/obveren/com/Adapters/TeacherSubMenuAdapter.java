/*
 * Lists students with photo and name, tracks which are selected, and marks each selected row with
 * a checkmark. Each click reads the selection mode from the host TeacherHomeNew. In
 * multi-selection mode a tap toggles the student in selectedStudents; otherwise a tap makes that
 * student the single selection. Every change ends by passing both the list and the single
 * selection to the listener, and selectAll and presentStudents replace the list selection from
 * outside.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.StudentListResponse;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.Utils;

public class TeacherSubMenuAdapter extends RecyclerView.Adapter<TeacherSubMenuAdapter.MyViewHolder> {


    Context context;
    List<StudentListResponse> studentList = new ArrayList<>();
    List<StudentListResponse> selectedStudents = new ArrayList<>();
    CallBackTeacherSubMenu listener = null;
    /**
     * This is compared by reference when binding, so it only marks the exact object taken from
     * studentList.
     */
    StudentListResponse selectedSingleStudent;


    public TeacherSubMenuAdapter(Context context, CallBackTeacherSubMenu listener, List<StudentListResponse> studentList) {

        this.context = context;
        this.studentList = studentList;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_menu_card, null);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final StudentListResponse studentItem = studentList.get(position);
        Utils.picasso(context, studentItem.getStudentPic(), holder.img);
        holder.tvName.setText(studentItem.getStudentName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((TeacherHomeNew) context).isChildMultiSelection) {
                    // Membership uses the element type's equals. The checkmark is flipped on this
                    // holder directly, without rebinding the list.
                    if (selectedStudents.contains(studentItem)) {
                        selectedStudents.remove(studentItem);
                        holder.imgCheck.setVisibility(View.GONE);
                    } else {
                        selectedStudents.add(studentItem);
                        holder.imgCheck.setVisibility(View.VISIBLE);
                    }
                    listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
                } else {

                    selectedSingleStudent = studentItem;

                    listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
                    // Rebinding all rows clears the checkmark of the previously chosen single
                    // student and shows the new one.
                    notifyDataSetChanged();
                }


            }
        });


        if (selectedStudents.contains(studentItem) || selectedSingleStudent == studentItem) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }


    }


    public void selectAll() {
        // Does nothing outside multi-selection mode. Otherwise it selects every student, redraws
        // the rows and tells the listener.
        if (((TeacherHomeNew) context).isChildMultiSelection) {
            selectedStudents.clear();
            selectedStudents.addAll(studentList);
            notifyDataSetChanged();
            listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
        }
    }

    // Selects the students of this list whose IDs appear in the given list
    public void presentStudents(List<StudentListResponse> list) {
        // Matches by student ID and keeps this adapter's own objects. IDs not found here are
        // skipped, and the order follows the given list. For example, given IDs 3 and 5 against
        // students 5, 3 and 8, the selection becomes the students with IDs 3 and 5 in that order.
        // The single selection is left as it was.
        selectedStudents.clear();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < studentList.size(); j++) {
                if (list.get(i).getStudentID().equals(studentList.get(j).getStudentID())) {
                    selectedStudents.add(studentList.get(j));
                    break;
                }
            }
        }
        notifyDataSetChanged();
        listener.onClickStudentItem(selectedStudents, selectedSingleStudent);

    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // A holder is reused only for a matching view type, so each holder here only ever shows
        // one position.
        return position;
    }


    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.img)
        CircleImageView img;
        @BindView(R.id.imgCheck)
        ImageView imgCheck;
        @BindView(R.id.layoutParent)
        RelativeLayout layoutParent;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }


    }


}
