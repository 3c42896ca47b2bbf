/*
 * Lists either classes or students, chosen by the constructor used and by isClass, and shows a
 * check mark on each selected row. Selections live in this adapter's lists, and after each change
 * all of them are passed to CallBackSubMenu in one call. context must be a DirectorHomeNew. Its
 * isChildMultiSelection flag picks between toggling many rows and choosing a single student. A
 * long press on a class row reports that class's id.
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

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.helperclasses.Utils;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.MyViewHolder> {
    /**
     * The lists start empty, so whichever list a constructor does not set stays empty. selectAll
     * can then copy both without a null check.
     */
    List<StudentListResponse> studentList = new ArrayList<>();
    List<ClassListResponse> classList = new ArrayList<>();
    List<ClassListResponse> selectedClasses = new ArrayList<>();
    List<StudentListResponse> selectedStudents = new ArrayList<>();
    /**
     * This is the student chosen in single-selection mode. It is compared by reference when
     * binding.
     */
    StudentListResponse selectedSingleStudent;
    CallBackSubMenu listener = null;
    Context context;
    boolean isClass;

    /**
     * The two constructors differ only in argument order. This one sets the class list, so isClass
     * must be true for its rows to appear. With false, getItemCount counts the empty student list.
     */
    public SubMenuAdapter(Context context, List<ClassListResponse> classList, CallBackSubMenu listener,boolean isClass) {
        this.context = context;
        this.classList = classList;
        this.listener = listener;
        this.isClass=isClass;
    }

    public SubMenuAdapter(Context context, CallBackSubMenu listener, List<StudentListResponse> studentList,boolean isClass) {
        this.isClass=isClass;
        this.context = context;
        this.studentList = studentList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_menu_card, null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (isClass) {
           ClassListResponse classItem = classList.get(position);
            Utils.picasso(context, classItem.getClassIcon(), holder.img);
            holder.tvName.setText(classItem.getClassTitle());
            // Returning true consumes the long press, so no click follows it.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onClassLongPress(classItem.getClassID());
                    return true;
                }
            });
            // The flag is read at bind time, so in single-selection mode class rows get no click
            // handler.
            if (((DirectorHomeNew)context).isChildMultiSelection) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap toggles the class in or out of selectedClasses and updates the
                        // check mark on this row directly.
                        if (selectedClasses.contains(classItem)) {
                            selectedClasses.remove(classItem);
                            holder.imgCheck.setVisibility(View.GONE);
                        } else {
                            selectedClasses.add(classItem);
                            holder.imgCheck.setVisibility(View.VISIBLE);
                        }
                        listener.onClickClassItem(selectedClasses, selectedStudents, selectedSingleStudent);
                    }
                });
            }
            // The check mark is worked out again from the selection on every bind, because a
            // holder may have shown another state before.
            if (selectedClasses.contains(classItem)){
                holder.imgCheck.setVisibility(View.VISIBLE);
            }else {
                holder.imgCheck.setVisibility(View.GONE);
            }
        } else {
            StudentListResponse studentItem = studentList.get(position);
            Utils.picasso(context, studentItem.getStudentPic(), holder.img);
            holder.tvName.setText(studentItem.getStudentName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike class rows, student rows read the flag when clicked, so a change of
                    // mode takes effect without rebinding.
                    if (((DirectorHomeNew)context).isChildMultiSelection) {
                        if (selectedStudents.contains(studentItem)) {
                            selectedStudents.remove(studentItem);
                            holder.imgCheck.setVisibility(View.GONE);
                        } else {
                            selectedStudents.add(studentItem);
                            holder.imgCheck.setVisibility(View.VISIBLE);
                        }
                        listener.onClickClassItem(selectedClasses, selectedStudents,selectedSingleStudent );
                    }else {
                        // In single mode the new student replaces the old one.
                        // notifyDataSetChanged rebinds all rows so the earlier check mark
                        // disappears.
                        selectedSingleStudent = studentItem;
                        listener.onClickClassItem(selectedClasses, selectedStudents, selectedSingleStudent);
                        notifyDataSetChanged();
                    }
                }
            });
            if (selectedStudents.contains(studentItem) || selectedSingleStudent == studentItem){
                holder.imgCheck.setVisibility(View.VISIBLE);
            }else {
                holder.imgCheck.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Does nothing outside multi-selection mode. Clearing first keeps repeated calls from adding
     * duplicates. Both source lists are copied, one of them empty, then the rows are rebound and
     * the full selection is reported.
     */
    public void selectAll(){
        if (((DirectorHomeNew)context).isChildMultiSelection) {
            selectedClasses.clear();
            selectedStudents.clear();
            selectedClasses.addAll(classList);
            selectedStudents.addAll(studentList);
            notifyDataSetChanged();
            listener.onClickClassItem(selectedClasses, selectedStudents, selectedSingleStudent);
        }
    }
    @Override
    public int getItemCount() {
        return isClass ? classList.size() : studentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutParent;
        TextView tvName;
        CircleImageView img;
        ImageView imgCheck;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
