/*
 * Finds the name and image views of a SubjectAdapter row by id, failing if either is missing, and
 * unbind sets both fields back to null.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SubjectAdapter.MyViewHolder target;

    public SubjectAdapter$MyViewHolder_ViewBinding(SubjectAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubjectAdapter.MyViewHolder target = this.target;
        // Only the first unbind finds a target, and any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.img = null;
    }
}
