/*
 * Shows a grid of icons from a list of SubjectResponse items. Each row loads its icon image, and
 * may show the icon's subject name. A tap passes the item to a CallBackSubjectItemListener, which
 * StandardAdapter uses to receive an icon pick.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Responses.SubjectResponse;
import obveren.com.helperclasses.Utils;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    ArrayList<Integer> menuIcons = new ArrayList<>();
    Context context;
    CallBackSubjectItemListener listener;
    List<SubjectResponse> subjectList = new ArrayList<>();
    List<String> checkedItem = new ArrayList<>();
    /**
     * When false, every name label is left blank, as StandardAdapter's icon picker asks.
     */
    boolean isVisibleIconName = true;


    public SubjectAdapter(Context context, List<SubjectResponse> subjectList, CallBackSubjectItemListener listener,boolean isVisibleIconName) {
        this.context = context;
        this.subjectList = subjectList;
        this.listener = listener;
        this.isVisibleIconName=isVisibleIconName;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_card,null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubjectResponse item = subjectList.get(position);
        Utils.picasso(context,item.getIconPath(),holder.img);
        // The name shows only when it is non-null and names are enabled. A null name, or
        // isVisibleIconName false, gives an empty label.
        holder.tvName.setText(item.getIconSubject()!=null && isVisibleIconName ? item.getIconSubject() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSubjectItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
