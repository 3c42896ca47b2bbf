/*
 * Binds tvName and img from a dialog row to a DailyReportDialogAdapter holder, and nulls both on
 * unbind.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class DailyReportDialogAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DailyReportDialogAdapter.MyViewHolder target;

  @UiThread
  public DailyReportDialogAdapter$MyViewHolder_ViewBinding(DailyReportDialogAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a wrong view type throws at bind time with the
    // field named in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReportDialogAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.img = null;
  }
}
