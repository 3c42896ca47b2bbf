/*
 * Finds the three views of a SendPhotoAdapter row in its inflated layout and stores them in the
 * holder's fields, then sets those fields back to null on unbind. The constructor does the
 * binding. unbind may run only once per instance.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SendPhotoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SendPhotoAdapter.MyViewHolder target;

  @UiThread
  public SendPhotoAdapter$MyViewHolder_ViewBinding(SendPhotoAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.txtImgName = Utils.findRequiredViewAsType(source, R.id.txtImgName, "field 'txtImgName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPhotoAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtImgName = null;
    target.img = null;
    target.imgCross = null;
  }
}
