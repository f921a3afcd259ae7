package butterknife.internal;

import android.view.View;

import butterknife.Unbinder;

/**
 * The binder of one target type in binding.BindingRegistry.
 */
public interface g_2<T> {
    /**
     * Builds the view binding of the target.
     */
    Unbinder a(View view, Object target);

    /**
     * The entry that BindingRegistry.bind calls.
     */
    Unbinder b(View view, Object target);

    /**
     * The target type this binder binds.
     */
    Class<T> c();
}
