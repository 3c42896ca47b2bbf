/*
 * Binds CheckInFragment to its layout: both recycler views and both arrow images are looked up and
 * stored in fragment fields, and each arrow gets a click listener that calls onClickLeft() or
 * onClickRight(). unbind() nulls those fields, removes both listeners, and throws if the binding
 * was already cleared.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class CheckInFragment_ViewBinding implements Unbinder {
  private CheckInFragment target;

  /**
   * The arrow views are kept so unbind() can remove their listeners after the fragment fields are
   * nulled.
   */
  private View view2131296398;

  private View view2131296399;

  public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recyclerStudent, "field 'recyclerStudent'", RecyclerView.class);
    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recyclerDay, "field 'recyclerDay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgArrowLeft, "field 'imgArrowLeft' and method 'onClickLeft'");
    target.imgArrowLeft = Utils.castView(view, R.id.imgArrowLeft, "field 'imgArrowLeft'", ImageView.class);
    view2131296398 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap moves
    // back one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgArrowRight, "field 'imgArrowRight' and method 'onClickRight'");
    target.imgArrowRight = Utils.castView(view, R.id.imgArrowRight, "field 'imgArrowRight'", ImageView.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    CheckInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerStudent = null;
    target.recyclerDay = null;
    target.imgArrowLeft = null;
    target.imgArrowRight = null;

    // Removing the listeners releases their captured reference to the fragment.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
