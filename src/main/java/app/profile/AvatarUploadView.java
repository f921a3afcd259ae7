/*
 * Callbacks the avatar observers use to stop loading and show the new picture.
 */
package app.profile;

import android.net.Uri;

public interface AvatarUploadView
{
    void onAvatarUploaded(Uri uri);
    
    void onUploadStart();
}
