/*
 * Collects the settings for one upload: the source Uri, FileType, compression flag, size limits,
 * upload type and a temp path. A static factory creates the object, and each setter returns the
 * same instance so the options can be chained in one expression. The Uri and type are fixed at
 * creation. An UploadResult with the same FileType is built in the constructor, and later code can
 * reach it through getResult.
 */
package com.talvavia.weparty.model.bean.upload;

import android.net.Uri;

public class UploadOptions {

    /**
     * 文件选择保存到最本地后的地址
     */
    private Uri filePath;
    /**
     * 文件类型
     */
    private FileType fileType;
    /**
     * 是否需要压缩
     */
    private boolean needCompress = false;
    /**
     * 最大图片大小（图片类型有效）
     */
    private int maxPictureSize = -1;
    /**
     * 最大文件大小（文件类型有效）
     */
    private int maxFileSize = -1;
    /**
     * 上传类型
     */
    private UploadType uploadType;
    /**
     * 上传前文件临时路径
     */
    private String fileUploadTempPath;

    /**
     * Created once in the constructor and never replaced, so every getResult call returns the same
     * object.
     */
    private UploadResult result;

    private UploadOptions(Uri filePath, FileType fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
        result = new UploadResult(fileType);
    }

    /**
     * Named builder, but it returns the options object itself. There is no separate build step,
     * and the setters configure it directly.
     */
    public static UploadOptions builder(Uri filePath, FileType fileType) {
        return new UploadOptions(filePath, fileType);
    }


    public Uri getFilePath() {
        return filePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getFileUploadTempPath() {
        return fileUploadTempPath;
    }

    /**
     * Stays -1 unless setMaxFileSize was called; the picture limit behaves the same way.
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getMaxPictureSize() {
        return maxPictureSize;
    }

    public UploadResult getResult() {
        return result;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    /**
     * False unless setNeedCompress(true) was called.
     */
    public boolean needCompress() {
        return needCompress;
    }

    public UploadOptions setFileUploadTempPath(String fileUploadTempPath) {
        this.fileUploadTempPath = fileUploadTempPath;
        return this;
    }

    public UploadOptions setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public UploadOptions setMaxPictureSize(int maxPictureSize) {
        this.maxPictureSize = maxPictureSize;
        return this;
    }

    public UploadOptions setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }

    public UploadOptions setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
        return this;
    }

}
