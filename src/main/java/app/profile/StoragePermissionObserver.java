/*
 * Receives the storage permission result. A true value sets up the ImagePicker instance for one
 * cropped image and launches ImageGridActivity from the fragment's activity, while false does
 * nothing. The pick result comes back through a SwitchResponseCallback stored in PickerHolder.
 */
package app.profile;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image3.PickerHolder;
import app.image3.UriImageLoaderAlt;
import com.talvavia.weparty.brigde.api.SwitchResponseCallback;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.talvavia.weparty.thirdInternalLib.imagepicker.view.CropImageView;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import imagepicker.ImagePicker;

public final class StoragePermissionObserver extends ObserverAdapter
{
    public final UserInfoFragment fragment;
    
    public StoragePermissionObserver(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onNext(final Object o) {
        // Unboxing throws if the emitted value is null or not a Boolean.
        if ((Boolean) o) {
            final UserInfoFragment fragment = this.fragment;
            final int defaultCount = UserInfoFragment.DEFAULT_COUNT;
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the grant arrives.
            final FragmentActivity requireActivity = fragment.requireActivity();
            final SwitchResponseCallback responseCallback = new SwitchResponseCallback((Fragment)fragment, 2);
            // Single-image picker with an 800x800 rectangular crop
            final ImagePicker instance = ImagePicker.getInstance();
            // All options are set before startActivityForResult, so the grid activity opens with
            // them.
            instance.imageLoader = new UriImageLoaderAlt();
            instance.multiMode = false;
            instance.selectLimit = 1;
            instance.cropEnabled = true;
            instance.showCamera = true;
            instance.cropShape = CropImageView.Shape.RECTANGLE;
            instance.outputWidth = 800;
            instance.outputHeight = 800;
            instance.focusWidth = 800;
            instance.focusHeight = 800;
            // The callback sits in a static holder rather than in the Intent. It must therefore be
            // assigned before the activity starts, and the next launch replaces it.
            PickerHolder.pickerCallback = responseCallback;
            // The request goes through the activity, not the fragment, with request code 1000.
            requireActivity.startActivityForResult(new Intent(requireActivity, ImageGridActivity.class), 1000);
        }
    }
}
