/*
 * Wires the four views of a payment row holder to its fields and clears them again later. The
 * constructor looks up each view by id in the row view with an optional lookup, so a view missing
 * from the layout leaves its field null instead of failing. unbind nulls the same four fields and
 * can run only once.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AdapterAddPayment$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterAddPayment.MyViewHolder target;

  @UiThread
  public AdapterAddPayment$MyViewHolder_ViewBinding(AdapterAddPayment.MyViewHolder target,
      View source) {
    this.target = target;

    target.etPrice = Utils.findOptionalViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etPlan = Utils.findOptionalViewAsType(source, R.id.etPlan, "field 'etPlan'", EditText.class);
    target.etDueDate = Utils.findOptionalViewAsType(source, R.id.etDueDate, "field 'etDueDate'", EditText.class);
    target.btnEdit = Utils.findOptionalViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAddPayment.MyViewHolder target = this.target;
    // A second call throws because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.etPlan = null;
    target.etDueDate = null;
    target.btnEdit = null;
  }
}
