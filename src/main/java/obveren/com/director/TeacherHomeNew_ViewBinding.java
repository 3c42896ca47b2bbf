/*
 * Binds TeacherHomeNew's nine view fields and its three click handlers. layoutSelectAll calls
 * selectAll, and both tvLogout and imgLogout call logOut. Clicks go through
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. The three clickable views are
 * kept in fields so unbind can remove their listeners, and unbind may run only once.
 */
package obveren.com.director;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherHomeNew_ViewBinding implements Unbinder {
  private TeacherHomeNew target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View layoutSelectAllView;
  private View tvLogoutView;
  private View imgLogoutView;

  public TeacherHomeNew_ViewBinding(TeacherHomeNew target) {
    // Uses the window's decor view as the root, so all of the activity's views can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can call its methods.
   */
  public TeacherHomeNew_ViewBinding(final TeacherHomeNew target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    target.recyclerSubMenu = Utils.findRequiredViewAsType(source, R.id.recyclerSubMenu, "field 'recyclerSubMenu'", RecyclerView.class);
    target.layoutViewClass = Utils.findRequiredViewAsType(source, R.id.layoutViewClass, "field 'layoutViewClass'", LinearLayout.class);
    // layoutSelectAll is both a field and a click target: it is found first, then cast. The
    // message names the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.layoutSelectAll, "field 'layoutSelectAll' and method 'selectAll'");
    target.layoutSelectAll = Utils.castView(view, R.id.layoutSelectAll, "field 'layoutSelectAll'", LinearLayout.class);
    layoutSelectAllView = view;
    // Debouncing keeps a double tap from running selectAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.layoutSubMenu = Utils.findRequiredViewAsType(source, R.id.layoutSubMenu, "field 'layoutSubMenu'", RelativeLayout.class);
    // tvLogout has no field; it is looked up only to attach logOut.
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'logOut'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    // The icon shares the same handler, so either view opens the logout dialog.
    view = Utils.findRequiredView(source, R.id.imgLogout, "method 'logOut'");
    imgLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherHomeNew target = this.target;
    // A second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.recyclerMenu = null;
    target.recyclerSubMenu = null;
    target.layoutViewClass = null;
    target.layoutSelectAll = null;
    target.tvSetting = null;
    target.imgSetting = null;
    target.imgHome = null;
    target.layoutSubMenu = null;

    // Removing the listeners means the views no longer keep the activity reachable through the
    // anonymous listeners.
    layoutSelectAllView.setOnClickListener(null);
    layoutSelectAllView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    imgLogoutView.setOnClickListener(null);
    imgLogoutView = null;
  }
}
