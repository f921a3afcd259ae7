package app.navigation;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.wejoy.weparty.R;

import java.io.File;
import java.io.FileOutputStream;

import app.storage.StoreHolder;
import app.util2.DeviceUtils;
import config.AppConfig;
import io.reactivex.functions.Function;

/**
 * The app's fragment navigation on the host activity (pages are added to a container of the
 * activity and closed again), plus the device id, the Application and small file and time helpers.
 */
public final class ActivityUtils {
    // Set by the Application when it starts.
    public static Application application;
    // The shared upload function (an AppUtils), set at start-up.
    public static Function appUtils;
    // The device id; kept in the store under "weparty_did".
    public static String deviceId;

    /**
     * The device id in memory, else the one stored earlier (empty when none was made yet).
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            try {
                Object stored = StoreHolder.getInstance().store.get("", "weparty_did", String.class);
                deviceId = (String) stored;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return deviceId;
    }

    // The Google advertising id read at start-up ("" when it could not be read).
    public static String getGaid() {
        return DeviceUtils.cachedId;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    // Empties the file's contents, keeping the file.
    public static void clearFile(String path) throws java.io.IOException {
        File file = new File(path);
        if (file.exists()) {
            FileOutputStream out = new FileOutputStream(file, false);
            out.close();
        }
    }

    /**
     * The FragmentActivity behind a context (unwrapping ContextWrappers), or null.
     */
    public static FragmentActivity getFragmentActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentManager getFragmentManager(Context context) {
        FragmentActivity activity = getFragmentActivity(context);
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    public static Fragment findFragment(Context context, String tag) {
        FragmentManager fragmentManager = getFragmentManager(context);
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Binds a dialog fragment to the activity of the context: shows it there under its class name.
     */
    public static Object bindTo(Context context, androidx.fragment.app.DialogFragment dialog) {
        FragmentManager fragmentManager = getFragmentManager(context);
        // A dialog already showing (a reused instance) stays as it is.
        if (fragmentManager != null && !dialog.isAdded()) {
            dialog.show(fragmentManager, dialog.getClass().getName());
        }
        return dialog;
    }

    /**
     * Adds a page over the others: on the Unity overlay while in Unity mode, else on the content
     * container; tagged with its class name.
     */
    public static void addFragment(Context context, Fragment fragment) {
        addFragment(context, fragment,
                AppConfig.unityMode ? R.id.overlay_unity_container : R.id.content_container,
                fragment.getClass().getName());
    }

    /**
     * Adds the fragment to the container. A tagged fragment also goes on the back stack under its
     * tag, so the back key closes it.
     */
    public static void addFragment(Context context, Fragment fragment, int containerId, String tag) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction =
                fragmentManager.beginTransaction().add(containerId, fragment, tag);
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a page; returns the fragment shown.
     */
    public static Fragment showFragment(Context context, Fragment fragment) {
        addFragment(context, fragment);
        return fragment;
    }

    /**
     * Closes a page: pops its back-stack entry when it has one, else removes it. Null and
     * fragments not added are ignored.
     */
    public static void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        String tag = fragment.getTag();
        boolean onBackStack = false;
        if (tag != null) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                    onBackStack = true;
                    break;
                }
            }
        }
        try {
            if (onBackStack) {
                fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // The manager is busy with a transaction: close the page once it is done.
            if (onBackStack) {
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shows the home in the content container. It goes on no back stack, so back on the home
     * exits the app.
     */
    public static void navigate(Context context, app.route.HomeRoute route) {
        addFragment(context, new app.home.HomeFragment(), R.id.content_container, null);
    }
}
