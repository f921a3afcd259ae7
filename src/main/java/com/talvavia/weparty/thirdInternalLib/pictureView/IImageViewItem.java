package com.talvavia.weparty.thirdInternalLib.pictureView;

import android.net.Uri;

/**
 * One picture of the large-picture viewer: a local uri when the file is on the device, else its
 * remote url.
 */
public interface IImageViewItem {
    String getPhotoUrl();

    boolean isPhotoFileExistLocal();

    Uri getPhotoUri();
}
