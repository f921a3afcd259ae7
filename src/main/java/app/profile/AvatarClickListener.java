/*
 * Tapping the avatar row asks for storage write permission, giving PermissionUtil the fragment's
 * denial and rationale strings, and sends the grant result to StoragePermissionObserver, which
 * opens the image picker.
 */
package app.profile;

import android.view.View;

import butterknife.internal.DebouncedClickListener;
import com.wejoy.weparty.R;
import app.util4.PermissionUtil;

public final class AvatarClickListener extends DebouncedClickListener
{
    public final UserInfoFragment fragment;
    
    public AvatarClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        // getActivity and getString need the fragment to be attached when the tap arrives.
        PermissionUtil.requestWithRationale(this.fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", "ShowUpLoadAvatarStoragePermission", this.fragment.getString(R.string.permission_can_not_open_gallery), this.fragment.getString(R.string.permission_upload_avatar_permission_tips)).subscribe(new StoragePermissionObserver(this.fragment));
    }
}
