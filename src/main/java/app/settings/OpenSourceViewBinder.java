/*
 * Binds OpenSourceFragment to its layout: the text view is found, type-checked and stored, and the
 * back arrow gets a listener that removes the fragment. unbind clears the field and throws if it
 * is called again.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class OpenSourceViewBinder implements Unbinder {
  private OpenSourceFragment target;

  public OpenSourceViewBinder(final OpenSourceFragment target, View source) {
      this.target = target;
    target.openSourceTv = Utils.castView(Utils.findRequiredView(source, R.id.open_source_tv, "field 'openSourceTv'"), R.id.open_source_tv, "field 'openSourceTv'", TextView.class);
    Utils.findRequiredView(source, R.id.img_arrow, "method 'onArrowImgClick'").setOnClickListener(new OpenSourceArrowClickListener(target));
  }

  @Override
  public void unbind() {
    final OpenSourceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.openSourceTv = null;
  }
}
