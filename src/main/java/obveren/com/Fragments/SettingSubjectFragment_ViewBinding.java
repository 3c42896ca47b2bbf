package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

/**
 * Binds the recycler field. unbind() nulls it and throws when called again.
 */
public class SettingSubjectFragment_ViewBinding implements Unbinder {
  private SettingSubjectFragment target;

  public SettingSubjectFragment_ViewBinding(SettingSubjectFragment target, View source) {
    this.target = target;

    // Fails fast if R.id.recycler is missing from the layout or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
