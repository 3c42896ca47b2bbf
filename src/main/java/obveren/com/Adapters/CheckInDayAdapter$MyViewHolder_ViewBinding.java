/*
 * Binds the single date text view of CheckInDayAdapter.MyViewHolder as a required view, so a row
 * without that id makes the lookup throw. unbind nulls the field and throws IllegalStateException
 * if it is called a second time.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class CheckInDayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckInDayAdapter.MyViewHolder target;

  public CheckInDayAdapter$MyViewHolder_ViewBinding(CheckInDayAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInDayAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
