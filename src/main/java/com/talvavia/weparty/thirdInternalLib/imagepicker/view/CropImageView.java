package com.talvavia.weparty.thirdInternalLib.imagepicker.view;

/**
 * Crop settings of the image picker.
 */
public final class CropImageView {
    /**
     * Shape of the crop box.
     */
    public enum Shape {
        RECTANGLE,
        CIRCLE
    }
}
