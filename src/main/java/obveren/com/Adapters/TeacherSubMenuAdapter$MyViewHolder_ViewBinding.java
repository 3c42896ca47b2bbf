/*
 * Wires a sub-menu row holder's parent layout, name text, circular photo and checkmark image to
 * the views of a row, and releases them again. unbind nulls the holder fields and may run only
 * once for each binding.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

public class TeacherSubMenuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TeacherSubMenuAdapter.MyViewHolder target;

  @UiThread
  public TeacherSubMenuAdapter$MyViewHolder_ViewBinding(TeacherSubMenuAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or its view is not of the requested
    // type, and the message names the field.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSubMenuAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.layoutParent = null;
    target.tvName = null;
    target.img = null;
    target.imgCheck = null;
  }
}
