/*
 * Fills SettingClassFragment's recycler from the inflated view and clears it on unbind. A second
 * unbind throws IllegalStateException.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SettingClassFragment_ViewBinding implements Unbinder {
  private SettingClassFragment target;

  public SettingClassFragment_ViewBinding(SettingClassFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no recycler id or that view is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
