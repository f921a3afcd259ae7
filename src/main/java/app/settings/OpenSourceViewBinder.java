package app.settings;

import android.view.View;
import android.widget.TextView;

import binding.Binding;
import butterknife.internal.h_2;

import com.wejoy.weparty.R;

/**
 * Binds the notice text view and the back arrow of OpenSourceFragment.
 */
public final class OpenSourceViewBinder implements Binding {
  public OpenSourceViewBinder(final OpenSourceFragment target, View source) {
    target.openSourceTv = h_2.a(h_2.b("field 'openSourceTv'", source, R.id.open_source_tv), R.id.open_source_tv, "field 'openSourceTv'", TextView.class);
    // The back arrow is not kept in a field. It only closes the fragment.
    h_2.b("method 'onArrowImgClick'", source, R.id.img_arrow).setOnClickListener(new OpenSourceArrowClickListener(target));
  }
}
