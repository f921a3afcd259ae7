package chat.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/**
 * Binds the caveat row's text view.
 */
public final class CaveatViewBinding implements Unbinder {
    public CaveatViewBinding(CaveatViewHolder target, View source) {
        target.caveatText = Utils.castView(Utils.findRequiredView(source, R.id.chat_caveat_tv, "field 'caveatText'"), R.id.chat_caveat_tv, "field 'caveatText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The bound view lives and goes with its holder; this binding keeps no references.
    }
}
