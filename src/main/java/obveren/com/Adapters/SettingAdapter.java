/*
 * Shows a fixed menu of nine setting entries, each pairing a string resource with a drawable icon
 * at the same index. selectedPos highlights one row at a time. A tap moves the highlight, rebinds
 * all rows and reports the index to CallBackSettingItemListener. icons, settingsName and the
 * listener's index must share one order, and both arrays hold nine entries to match the item
 * count.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import obveren.com.CallBackListeners.CallBackSettingItemListener;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyViewHolder> {

    Context context;
    String[] settingsName = null;
    CallBackSettingItemListener listener;
    /**
     * Icons by position; icons[i] belongs with settingsName[i], so index 4 is the add-child entry.
     */
    int[] icons = {R.drawable.ic_subject,
            R.drawable.ic_privilegs,
            R.drawable.ic_standard,
            R.drawable.ic_class,
            R.drawable.ic_add_child,
            R.drawable.ic_move_child,
            R.drawable.ic_payment,
            R.drawable.ic_milestones,
            R.drawable.ic_meal,
    };
    /**
     * Index of the highlighted row. It starts at the first entry and is public so the caller can
     * change it.
     */
    public int selectedPos = 0;

    public SettingAdapter(Context context, CallBackSettingItemListener listener) {
        this.context = context;
        this.listener = listener;

        // Names are read once from the Context's resources, in the same order as icons.
        settingsName = new String[]{context.getResources().getString(R.string.subject),
                context.getResources().getString(R.string.privileges),
                context.getResources().getString(R.string.standard),
                context.getResources().getString(R.string.strClass),
                context.getResources().getString(R.string.addChild),
                context.getResources().getString(R.string.moveChild),
                context.getResources().getString(R.string.payment),
                context.getResources().getString(R.string.milestones),
                context.getResources().getString(R.string.meal)};
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_card, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A click rebinds every row, and this check then paints the old selection white and the
        // new one with selectableColor.
        if (selectedPos == position)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selectableColor));
        else
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        Picasso.with(context).load(icons[position]).into(holder.img);
        holder.tvName.setText(settingsName[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping row 2 sets selectedPos to 2 and rebinds all nine rows, so row 2
                // turns selectableColor and the rest white. The listener is then told 2.
                selectedPos = position;
                notifyDataSetChanged();
                listener.onClickSettingItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at nine to match the lengths of icons and settingsName; a larger count would index
        // past both arrays.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different menu
        // entry.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView img;


        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
