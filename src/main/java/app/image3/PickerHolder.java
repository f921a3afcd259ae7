/*
 * Holds one static callback slot for a list of picked image items.
 */
package app.image3;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;

import callback.Callback;

import java.util.List;

public final class PickerHolder {

    public static Callback<List<ImageItem>> pickerCallback;

}
