/*
 * Holds an uploaded file's url and, for pictures, its width and height. isPictureSizeVisible needs
 * a Picture whose width and height are both positive.
 */
package com.talvavia.weparty.model.bean.upload;

public class UploadResult {

    public int width;
    public int height;
    public FileType fileType;
    public String url;

    public UploadResult(FileType fileType) {
        this.fileType = fileType;
    }

    public boolean isPictureSizeVisible(){
        return fileType == FileType.Picture && width > 0 && height > 0;
    }
}
