/*
 * Builds item view holders by reflection. The public create inflates a layout into a view that is
 * not attached to parent, and the private create then picks a constructor on the given class and
 * calls it with that view. inflater does only the inflation step, for callers that build their
 * holders themselves.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import java.lang.reflect.Constructor;

public class ViewHolderFactory {

    /**
     * Returns null when cls is null, when the class declares no constructors, or when the call
     * throws; the exception is only printed.
     */
    private static <VH extends ItemViewHolder> VH create(Class<VH> cls, View view) {
        Constructor<VH> vhConstructor = null;
        VH holder = null;
        if (null != cls) {
            // Falls back to the last declared constructor when none takes exactly one parameter
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                vhConstructor = (Constructor<VH>) constructor;
                if (constructor.getGenericParameterTypes().length == 1) {
                    break;
                }
            }
            if (null != vhConstructor) {
                // setAccessible lets non-public constructors be called as well.
                vhConstructor.setAccessible(true);
                try {
                    // If the chosen constructor does not take a single View, this throws, and the
                    // method returns null.
                    holder = vhConstructor.newInstance(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return holder;
    }

    public static <VH extends ItemViewHolder> VH create(Class<VH> cls, ViewGroup parent, int resId) {
        // Passing false uses parent only for layout params, so the returned view is not yet
        // attached to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return create(cls, v);
    }

    public static View inflater(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }
}
