/*
 * Attaches the ImageView with id img from an attendance item view to a
 * CheckInStudentAttendanceAdapter holder, and clears that field again on unbind.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class CheckInStudentAttendanceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckInStudentAttendanceAdapter.MyViewHolder target;

  @UiThread
  public CheckInStudentAttendanceAdapter$MyViewHolder_ViewBinding(
      CheckInStudentAttendanceAdapter.MyViewHolder target, View source) {
    this.target = target;

    // This lookup is required. If the layout lacks this id, or the view there is not an ImageView,
    // binding fails at once with an exception naming field 'img'.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInStudentAttendanceAdapter.MyViewHolder target = this.target;
    // Each binding can be unbound once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
