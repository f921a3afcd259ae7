/*
 * Opens the multi-image picker from the chat sender. It configures the shared ImagePicker
 * instance, parks the result callback in a static holder and starts the grid activity for a
 * result.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.talvavia.weparty.thirdInternalLib.imagepicker.view.CropImageView;
import imagepicker.ImagePicker;
import app.image3.PickerHolder;
import app.image3.UriImageLoader;

public final class PictureClickListener extends butterknife.internal.DebouncedClickListener {
    public final ChatSenderView sender;
    public PictureClickListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void doClick(View view) {
        View senderView = sender;
        // The sender's context must be an Activity, since the picker is launched with
        // startActivityForResult; any other context fails the cast.
        Activity context = (Activity) senderView.getContext();
        GameStateCallback callback = new GameStateCallback(senderView, 0);

        ImagePicker picker = ImagePicker.getInstance();
        picker.imageLoader = new UriImageLoader();
        picker.multiMode = true;
        // Allows up to 9 images with no camera tile. Crops are rectangular, with a 280 by 280
        // focus box and 800 by 800 output.
        picker.selectLimit = 9;
        picker.showCamera = false;
        picker.cropEnabled = true;
        picker.cropShape = CropImageView.Shape.RECTANGLE;
        picker.outputWidth = 800;
        picker.outputHeight = 800;
        picker.focusWidth = 280;
        picker.focusHeight = 280;
        PickerHolder.pickerCallback = callback;
        context.startActivityForResult(new Intent(context, ImageGridActivity.class), 1000);
    }
}
