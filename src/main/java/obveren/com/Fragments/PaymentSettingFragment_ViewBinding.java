/*
 * Fills PaymentSettingFragment's recycler field from the layout and clears it again on unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class PaymentSettingFragment_ViewBinding implements Unbinder {
  private PaymentSettingFragment target;

  @UiThread
  public PaymentSettingFragment_ViewBinding(PaymentSettingFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
