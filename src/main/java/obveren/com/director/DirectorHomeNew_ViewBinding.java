/*
 * Butter Knife binding for DirectorHomeNew. The constructor finds views by id under a root view
 * (the window's decor view by default) and assigns them to the activity's fields. It also attaches
 * debounced click listeners that call viewClasses, selectAll, openSettings, logOut and openHome.
 * Views with listeners are also kept in private fields so that unbind can detach the listeners and
 * clear both sets of references.
 */
package obveren.com.director;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DirectorHomeNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private DirectorHomeNew target;

  private View viewLayoutViewClass;

  private View viewLayoutSelectAll;

  private View viewImgSetting;

  private View viewTvSetting;

  private View viewTvLogout;

  private View viewImgLogout;

  private View viewImgHome;

  public DirectorHomeNew_ViewBinding(DirectorHomeNew target) {
    // Looks views up under the decor view, so the activity must call setContentView before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public DirectorHomeNew_ViewBinding(final DirectorHomeNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    target.recyclerSubMenu = Utils.findRequiredViewAsType(source, R.id.recyclerSubMenu, "field 'recyclerSubMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layoutViewClass, "field 'layoutViewClass' and method 'viewClasses'");
    target.layoutViewClass = Utils.castView(view, R.id.layoutViewClass, "field 'layoutViewClass'", LinearLayout.class);
    viewLayoutViewClass = view;
    // After one debounced click is handled, further clicks on any debounced view are ignored until
    // a posted reset runs, so a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClasses();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectAll, "field 'layoutSelectAll' and method 'selectAll'");
    target.layoutSelectAll = Utils.castView(view, R.id.layoutSelectAll, "field 'layoutSelectAll'", LinearLayout.class);
    viewLayoutSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.layoutSubMenu = Utils.findRequiredViewAsType(source, R.id.layoutSubMenu, "field 'layoutSubMenu'", RelativeLayout.class);
    // imgSetting and tvSetting both open settings, and tvLogout and imgLogout both start logout.
    // These views are kept only for unbinding and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'openSettings'");
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'openSettings'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'logOut'");
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLogout, "method 'logOut'");
    viewImgLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHome, "method 'openHome'");
    viewImgHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHome();
      }
    });
  }

  @Override
  public void unbind() {
    DirectorHomeNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of touching the activity
    // again.
    this.target = null;

    target.tvDate = null;
    target.recyclerMenu = null;
    target.recyclerSubMenu = null;
    target.layoutViewClass = null;
    target.layoutSelectAll = null;
    target.layoutSubMenu = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    viewLayoutViewClass.setOnClickListener(null);
    viewLayoutViewClass = null;
    viewLayoutSelectAll.setOnClickListener(null);
    viewLayoutSelectAll = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewImgLogout.setOnClickListener(null);
    viewImgLogout = null;
    viewImgHome.setOnClickListener(null);
    viewImgHome = null;
  }
}
