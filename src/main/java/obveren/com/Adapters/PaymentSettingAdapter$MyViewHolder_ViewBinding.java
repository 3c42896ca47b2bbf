/*
 * Fills a PaymentSettingAdapter.MyViewHolder's view fields from an inflated row and clears them
 * again on unbind. The constructor runs first, unbind then releases the references once, and a
 * second unbind throws because target is already null.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class PaymentSettingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentSettingAdapter.MyViewHolder target;

  public PaymentSettingAdapter$MyViewHolder_ViewBinding(PaymentSettingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a layout without the id leaves the field null instead of
    // failing; the quoted name only labels error messages.
    target.etPrice = Utils.findOptionalViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etPlan = Utils.findOptionalViewAsType(source, R.id.etPlan, "field 'etPlan'", EditText.class);
    target.etDueDate = Utils.findOptionalViewAsType(source, R.id.etDueDate, "field 'etDueDate'", EditText.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.btnEdit = Utils.findOptionalViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentSettingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.etPrice = null;
    target.etPlan = null;
    target.etDueDate = null;
    target.imgDelete = null;
    target.btnEdit = null;
  }
}
