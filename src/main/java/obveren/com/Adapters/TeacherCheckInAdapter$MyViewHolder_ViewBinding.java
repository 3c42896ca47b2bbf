/*
 * Wires a check-in row holder's name text, child image and presence toggle to the views of a row,
 * and releases them later. The constructor fills the holder's fields and unbind empties them;
 * unbind may run only once for each binding.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class TeacherCheckInAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TeacherCheckInAdapter.MyViewHolder target;

  @UiThread
  public TeacherCheckInAdapter$MyViewHolder_ViewBinding(TeacherCheckInAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or its view has another type, and the
    // message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgChild = Utils.findRequiredViewAsType(source, R.id.imgChild, "field 'imgChild'", ImageView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCheckInAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgChild = null;
    target.toggle = null;
  }
}
