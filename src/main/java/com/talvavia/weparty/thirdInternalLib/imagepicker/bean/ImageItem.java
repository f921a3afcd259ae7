package com.talvavia.weparty.thirdInternalLib.imagepicker.bean;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.talvavia.weparty.WeApplication;

import java.io.InputStream;

/**
 * One picture of the device: its content uri and its size in pixels (0 until known). Two items
 * are equal when they have the same uri. Parcelable, as the picker returns its items in an Intent.
 */
public class ImageItem implements Parcelable {
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            ImageItem item = new ImageItem((Uri) in.readParcelable(Uri.class.getClassLoader()));
            item.width = in.readInt();
            item.height = in.readInt();
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public Uri uri;
    public int width;
    public int height;

    public ImageItem() {
    }

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Reads the size from the picture's header when it is not known yet; an unreadable picture
     * keeps 0.
     */
    public void checkImageSize() {
        if ((width > 0 && height > 0) || uri == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = WeApplication.instance.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            width = options.outWidth;
            height = options.outHeight;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem that = (ImageItem) o;
        return uri != null ? uri.equals(that.uri) : that.uri == null;
    }

    @Override
    public int hashCode() {
        return uri != null ? uri.hashCode() : 0;
    }
}
