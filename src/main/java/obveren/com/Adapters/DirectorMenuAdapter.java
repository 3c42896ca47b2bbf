package obveren.com.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.helperclasses.Utils;

/**
 * The menu grid of DirectorHomeNew and TeacherHomeNew: one icon per menu, as the server sends
 * them, with the selected one highlighted. A tap selects the icon and asks the host to show that
 * menu through onRefresh(position).
 */
public class DirectorMenuAdapter extends RecyclerView.Adapter<DirectorMenuAdapter.MyViewHolder> {

    Context context;
    List<String> menuIcons;
    CallBackRefreshAdapter listener;
    /**
     * The highlighted menu; -1 highlights none, as while the director's settings are shown.
     */
    public int selectedPos = -1;

    /**
     * isDirector is true on DirectorHomeNew and false on TeacherHomeNew. Both hosts set
     * selectedPos and map a tapped position to a menu themselves, so the grid behaves the same
     * for both.
     */
    public DirectorMenuAdapter(Context context, List<String> menuIcons, CallBackRefreshAdapter listener, boolean isDirector) {
        this.context = context;
        this.menuIcons = menuIcons;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_card, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                selectedPos == position ? R.color.selectableColor : R.color.white));
        Utils.picasso(context, menuIcons.get(position), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves before the host switches, as in SettingAdapter.
                selectedPos = position;
                notifyDataSetChanged();
                listener.onRefresh(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuIcons.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
