package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

/**
 * Binds recycler only. unbind() clears it and rejects a second call.
 */
public class StandardFragment_ViewBinding implements Unbinder {
  private StandardFragment target;

  public StandardFragment_ViewBinding(StandardFragment target, View source) {
    this.target = target;

    // Throws if R.id.recycler is absent from the layout or is of another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StandardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
