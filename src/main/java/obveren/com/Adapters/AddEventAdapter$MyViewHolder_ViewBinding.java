/*
 * Binds the view fields of AddEventAdapter.MyViewHolder to child views of a row and clears them
 * again. The constructor looks up each field by its id in the given row view. tvSentTo, tvEnds and
 * tvPrice are required, so ButterKnife throws if any of them is absent. The other fields are
 * optional and stay null when the layout lacks them. unbind may run only once: it drops the holder
 * reference and nulls every field, and a second call throws IllegalStateException.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import iglookids.com.director.R;

public class AddEventAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private AddEventAdapter.MyViewHolder target;

  public AddEventAdapter$MyViewHolder_ViewBinding(AddEventAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvSentTo = Utils.findRequiredViewAsType(source, R.id.tvSentTo, "field 'tvSentTo'", TextView.class);
    target.tvStarts = Utils.findOptionalViewAsType(source, R.id.tvStarts, "field 'tvStarts'", TextView.class);
    target.tvEnds = Utils.findRequiredViewAsType(source, R.id.tvEnds, "field 'tvEnds'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTimeAgo = Utils.findOptionalViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ExpandableTextView.class);
    target.imgOption = Utils.findOptionalViewAsType(source, R.id.imgOption, "field 'imgOption'", ImageView.class);
    target.imgTitle = Utils.findOptionalViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
    target.imgUser = Utils.findOptionalViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.toggleButton = Utils.findOptionalViewAsType(source, R.id.toggle, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the check and the clearing use one reference while
    // this.target is set to null.
    AddEventAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSentTo = null;
    target.tvStarts = null;
    target.tvEnds = null;
    target.tvPrice = null;
    target.tvTimeAgo = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.imgOption = null;
    target.imgTitle = null;
    target.imgUser = null;
    target.toggleButton = null;
  }
}
