/*
 * Binds the settings fragment's recycler, header layout, header image and title text, and routes
 * clicks on the back layout to back(). unbind clears all of these and throws if called twice.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class MilestoneSettingFragment_ViewBinding implements Unbinder {
  private MilestoneSettingFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View layoutBack;

  @UiThread
  public MilestoneSettingFragment_ViewBinding(final MilestoneSettingFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutHeader'", RelativeLayout.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'back'");
    layoutBack = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap runs back() once and does not step down two levels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MilestoneSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.layoutHeader = null;
    target.imgHeader = null;
    target.tvHeader = null;

    // Removing the listener drops its reference to the fragment once the bindings are cleared.
    layoutBack.setOnClickListener(null);
    layoutBack = null;
  }
}
