/*
 * Binds a SelectKidsAdapter row holder's name text and check box to views in the row view, and
 * clears both on unbind. Both lookups are required, so a layout missing either id fails when the
 * holder is created instead of leaving a null field.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SelectKidsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectKidsAdapter.MyViewHolder target;

  @UiThread
  public SelectKidsAdapter$MyViewHolder_ViewBinding(SelectKidsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKidsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw at the check above.
    this.target = null;

    target.tvName = null;
    target.checkBox = null;
  }
}
