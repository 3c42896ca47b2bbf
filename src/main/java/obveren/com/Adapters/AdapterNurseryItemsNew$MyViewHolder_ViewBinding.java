/*
 * Fills the view fields of AdapterNurseryItemsNew.MyViewHolder from an inflated row and clears
 * them again. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus _ViewBinding and runs its constructor. Besides the title, icon, add button and three
 * option slots with their times, it binds one delete icon per slot. onBindViewHolder shows these
 * delete icons only beside filled slots.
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

public class AdapterNurseryItemsNew$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value here means the bindings were already cleared.
   */
  private AdapterNurseryItemsNew.MyViewHolder target;

  @UiThread
  public AdapterNurseryItemsNew$MyViewHolder_ViewBinding(AdapterNurseryItemsNew.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivItemNurseryNewIcon = Utils.findRequiredViewAsType(source, R.id.itemNurseryNewIcon, "field 'ivItemNurseryNewIcon'", ImageView.class);
    // Only the title lookup is optional and yields null if the layout lacks that id. Every
    // required lookup instead throws IllegalStateException naming the quoted field.
    target.tvItemNurseryNewTitle = Utils.findOptionalViewAsType(source, R.id.itemNurseryNewTitle, "field 'tvItemNurseryNewTitle'", TextView.class);
    target.itemNurseryNewAdd = Utils.findRequiredViewAsType(source, R.id.itemNurseryNewAdd, "field 'itemNurseryNewAdd'", ImageView.class);
    target.ivToAddOption1 = Utils.findRequiredViewAsType(source, R.id.ivToAddOption1, "field 'ivToAddOption1'", ImageView.class);
    target.ivToAddOption2 = Utils.findRequiredViewAsType(source, R.id.ivToAddOption2, "field 'ivToAddOption2'", ImageView.class);
    target.ivToAddOption3 = Utils.findRequiredViewAsType(source, R.id.ivToAddOption3, "field 'ivToAddOption3'", ImageView.class);
    target.tvToAddOption1 = Utils.findRequiredViewAsType(source, R.id.tvToAddOption1, "field 'tvToAddOption1'", TextView.class);
    target.tvToAddOption2 = Utils.findRequiredViewAsType(source, R.id.tvToAddOption2, "field 'tvToAddOption2'", TextView.class);
    target.tvToAddOption3 = Utils.findRequiredViewAsType(source, R.id.tvToAddOption3, "field 'tvToAddOption3'", TextView.class);
    target.tvTimeToAddOption1 = Utils.findRequiredViewAsType(source, R.id.tvTimeToAddOption1, "field 'tvTimeToAddOption1'", TextView.class);
    target.tvTimeToAddOption2 = Utils.findRequiredViewAsType(source, R.id.tvTimeToAddOption2, "field 'tvTimeToAddOption2'", TextView.class);
    target.tvTimeToAddOption3 = Utils.findRequiredViewAsType(source, R.id.tvTimeToAddOption3, "field 'tvTimeToAddOption3'", TextView.class);
    // The delete icons pair by number with the option slots above, and onBindViewHolder stores
    // slot n's icon, title, time and delete view at index n-1 of its lists.
    target.ivToAddDelete1 = Utils.findRequiredViewAsType(source, R.id.ivToAddDelete1, "field 'ivToAddDelete1'", ImageView.class);
    target.ivToAddDelete2 = Utils.findRequiredViewAsType(source, R.id.ivToAddDelete2, "field 'ivToAddDelete2'", ImageView.class);
    target.ivToAddDelete3 = Utils.findRequiredViewAsType(source, R.id.ivToAddDelete3, "field 'ivToAddDelete3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNurseryItemsNew.MyViewHolder target = this.target;
    // Any second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemNurseryNewIcon = null;
    target.tvItemNurseryNewTitle = null;
    target.itemNurseryNewAdd = null;
    target.ivToAddOption1 = null;
    target.ivToAddOption2 = null;
    target.ivToAddOption3 = null;
    target.tvToAddOption1 = null;
    target.tvToAddOption2 = null;
    target.tvToAddOption3 = null;
    target.tvTimeToAddOption1 = null;
    target.tvTimeToAddOption2 = null;
    target.tvTimeToAddOption3 = null;
    // Nulling the delete icons as well leaves the holder with no reference to any bound view.
    target.ivToAddDelete1 = null;
    target.ivToAddDelete2 = null;
    target.ivToAddDelete3 = null;
  }
}
