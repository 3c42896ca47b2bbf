/*
 * Finds a SettingAdapter row's name text and icon image in its layout and stores them in the
 * holder, then sets both fields to null on unbind.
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

public class SettingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.MyViewHolder target;

  @UiThread
  public SettingAdapter$MyViewHolder_ViewBinding(SettingAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.img = null;
  }
}
