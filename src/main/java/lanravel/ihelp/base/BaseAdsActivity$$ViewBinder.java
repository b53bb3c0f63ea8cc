/*
 * Binds the ad container view into a BaseAdsActivity field and clears it again on unbind,
 * following the Butter Knife binder pattern.
 */
package lanravel.ihelp.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lanravel.ihelp.R;

public class BaseAdsActivity$$ViewBinder<T extends BaseAdsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: the layout must contain R.id.reklama, and the description string names
    // the field in the error raised when it does not.
    view = finder.findRequiredView(source, R.id.reklama, "field 'mReklama'");
    target.mReklama = finder.<LinearLayout>castView(view, R.id.reklama, "field 'mReklama'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends BaseAdsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected because the target reference is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mReklama = null;
    }
  }

  /**
   * Kept as a separate method so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
