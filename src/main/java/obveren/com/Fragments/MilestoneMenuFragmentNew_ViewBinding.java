/*
 * Binds the milestone menu fragment's RecyclerView and ExpandableListView from its inflated
 * layout, and clears both fields on unbind.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class MilestoneMenuFragmentNew_ViewBinding implements Unbinder {
  private MilestoneMenuFragmentNew target;

  @UiThread
  public MilestoneMenuFragmentNew_ViewBinding(MilestoneMenuFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout mismatch fails at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.expListView = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MilestoneMenuFragmentNew target = this.target;
    // target is nulled on the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.expListView = null;
  }
}
