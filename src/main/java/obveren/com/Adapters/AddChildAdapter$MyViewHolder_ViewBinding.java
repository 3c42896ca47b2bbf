/*
 * Binds and releases the widget fields of an AddChildAdapter.MyViewHolder. The constructor looks
 * up each widget by id in the row view and stores it in the holder. unbind sets those fields back
 * to null, and each binding can be unbound only once.
 */
package obveren.com.Adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AddChildAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddChildAdapter.MyViewHolder target;

  @UiThread
  public AddChildAdapter$MyViewHolder_ViewBinding(AddChildAdapter.MyViewHolder target, View source) {
    this.target = target;

    // These are ButterKnife's optional lookups, so a row layout without one of these ids leaves
    // that field null instead of failing. Both the header and the entry layouts are bound through
    // this one class.
    target.etFullName = Utils.findOptionalViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etPhoneNum = Utils.findOptionalViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.btnAdd = Utils.findOptionalViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.imgChild = Utils.findOptionalViewAsType(source, R.id.imgChild, "field 'imgChild'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddChildAdapter.MyViewHolder target = this.target;
    // target doubles as the "still bound" flag. It is nulled before the fields are cleared, so a
    // second unbind call throws here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFullName = null;
    target.etPhoneNum = null;
    target.etEmail = null;
    target.btnAdd = null;
    target.imgDelete = null;
    target.spinner = null;
    target.imgChild = null;
  }
}
