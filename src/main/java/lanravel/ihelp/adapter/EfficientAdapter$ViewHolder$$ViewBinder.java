/*
 * Binds a row's three views and three colors into an EfficientAdapter.ViewHolder. bind finds each
 * required view by id, casts it into the matching holder field, and then reads the colors from the
 * source's resources under its theme. It returns an unbinder that can be used once to clear the
 * view fields.
 */
package lanravel.ihelp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import lanravel.ihelp.R;

public class EfficientAdapter$ViewHolder$$ViewBinder<T extends EfficientAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.MenuTextView, "field 'text'");
    target.text = finder.castView(view, R.id.MenuTextView, "field 'text'");
    view = finder.findRequiredView(source, R.id.ImageView01, "field 'image'");
    target.image = finder.castView(view, R.id.ImageView01, "field 'image'");
    view = finder.findRequiredView(source, R.id.ListRelative, "field 'layout'");
    target.layout = finder.castView(view, R.id.ListRelative, "field 'layout'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.mColorWhite = Utils.getColor(res, theme, R.color.white);
    target.mColorGray = Utils.getColor(res, theme, R.color.gray);
    target.mColorGrayLight = Utils.getColor(res, theme, R.color.gray_light);
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EfficientAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind call throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view references are cleared; the int color fields keep their values.
     */
    protected void unbind(T target) {
      target.text = null;
      target.image = null;
      target.layout = null;
    }
  }
}
