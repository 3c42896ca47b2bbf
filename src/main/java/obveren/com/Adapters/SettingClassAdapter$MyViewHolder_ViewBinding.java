/*
 * Fills the view fields of a SettingClassAdapter.MyViewHolder with views found under a root view,
 * and clears them again. The constructor looks up each id with Utils.findOptionalViewAsType, so an
 * id that the inflated layout lacks leaves its field null instead of throwing. unbind nulls every
 * field and can run only once per binding.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SettingClassAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SettingClassAdapter.MyViewHolder target;

  @UiThread
  public SettingClassAdapter$MyViewHolder_ViewBinding(SettingClassAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups let the one holder type serve both the header and the row layouts the
    // adapter inflates.
    target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etClassName = Utils.findOptionalViewAsType(source, R.id.etClassName, "field 'etClassName'", EditText.class);
    target.etLevel = Utils.findOptionalViewAsType(source, R.id.etLevel, "field 'etLevel'", EditText.class);
    target.tvSelectIcon = Utils.findOptionalViewAsType(source, R.id.tvSelectIcon, "field 'tvSelectIcon'", TextView.class);
    target.imgSubject = Utils.findOptionalViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.btnEdit = Utils.findOptionalViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingClassAdapter.MyViewHolder target = this.target;
    // A second call finds target already null from the first call and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etClassName = null;
    target.etLevel = null;
    target.tvSelectIcon = null;
    target.imgSubject = null;
    target.imgDelete = null;
    target.btnEdit = null;
    target.spinner = null;
  }
}
