package com.talvavia.weparty.thirdInternalLib.imagepicker.bean;

import java.util.ArrayList;

/**
 * One album of the picker: its name, the images in it and the image shown as its cover.
 */
public class ImageFolder {
    public String name;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
