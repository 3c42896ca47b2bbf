/*
 * Wires PaymentMenuFragment to its layout by filling its six view fields from the source view. It
 * routes clicks on the two arrows and on layoutAdd to onClickLeft, onClickRight and addPayment.
 * Each clicked view is kept in a field, so unbind can remove its listener and null every reference
 * to the fragment and its views.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class PaymentMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PaymentMenuFragment target;

  private View view2131230943;

  private View view2131230944;

  private View view2131231009;

  @UiThread
  public PaymentMenuFragment_ViewBinding(final PaymentMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change fails here rather than later in the fragment.
    target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recyclerStudent, "field 'recyclerStudent'", RecyclerView.class);
    target.recyclerHeader = Utils.findRequiredViewAsType(source, R.id.recyclerHeader, "field 'recyclerHeader'", RecyclerView.class);
    target.recyclerFeesHeader = Utils.findRequiredViewAsType(source, R.id.recyclerFeesHeader, "field 'recyclerFeesHeader'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgArrowLeft, "field 'imgArrowLeft' and method 'onClickLeft'");
    target.imgArrowLeft = Utils.castView(view, R.id.imgArrowLeft, "field 'imgArrowLeft'", ImageView.class);
    view2131230943 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap does not call onClickLeft twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgArrowRight, "field 'imgArrowRight' and method 'onClickRight'");
    target.imgArrowRight = Utils.castView(view, R.id.imgArrowRight, "field 'imgArrowRight'", ImageView.class);
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    // layoutAdd has no field in the fragment; the binding keeps the view only so it can attach the
    // listener and later detach it.
    view = Utils.findRequiredView(source, R.id.layoutAdd, "method 'addPayment'");
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMenuFragment target = this.target;
    // A second unbind fails here instead of touching views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerStudent = null;
    target.recyclerHeader = null;
    target.recyclerFeesHeader = null;
    target.imgArrowLeft = null;
    target.imgArrowRight = null;
    target.layoutHeader = null;

    // Removing the listeners drops the last references from these views back to the fragment.
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
  }
}
