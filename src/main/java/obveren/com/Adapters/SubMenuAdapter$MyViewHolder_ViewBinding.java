/*
 * Finds the four views of a SubMenuAdapter row by id inside the root view and stores them in the
 * holder, and unbind sets them back to null. Each lookup is required, so a layout missing any of
 * these ids fails at bind time.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

public class SubMenuAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SubMenuAdapter.MyViewHolder target;

    public SubMenuAdapter$MyViewHolder_ViewBinding(SubMenuAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubMenuAdapter.MyViewHolder target = this.target;
        // target is set to null on the first unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutParent = null;
        target.tvName = null;
        target.img = null;
        target.imgCheck = null;
    }
}
