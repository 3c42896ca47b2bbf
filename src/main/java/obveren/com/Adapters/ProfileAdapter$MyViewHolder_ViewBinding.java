/*
 * Binds the nine view fields of a ProfileAdapter row holder to views in the given row view, and
 * clears them again on unbind. Each lookup is optional, so a field stays null when the inflated
 * layout has no view with that id. That lets one holder class serve both the header card and the
 * guardian card, whose layouts differ. unbind may run only once after construction, because a
 * second call throws.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class ProfileAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProfileAdapter.MyViewHolder target;

  @UiThread
  public ProfileAdapter$MyViewHolder_ViewBinding(ProfileAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of throwing when the id is absent; the quoted
    // string only names the field in the error raised if the view has the wrong type.
    target.layoutSendCode = Utils.findOptionalViewAsType(source, R.id.layoutSendCode, "field 'layoutSendCode'", LinearLayout.class);
    target.etFullName = Utils.findOptionalViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etPhoneNum = Utils.findOptionalViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.btnAdd = Utils.findOptionalViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.imgChild = Utils.findOptionalViewAsType(source, R.id.imgChild, "field 'imgChild'", ImageView.class);
    target.imgUnlock = Utils.findOptionalViewAsType(source, R.id.imgUnlock, "field 'imgUnlock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call stop at the null check above.
    this.target = null;

    target.layoutSendCode = null;
    target.etFullName = null;
    target.etPhoneNum = null;
    target.etEmail = null;
    target.btnAdd = null;
    target.imgDelete = null;
    target.spinner = null;
    target.imgChild = null;
    target.imgUnlock = null;
  }
}
