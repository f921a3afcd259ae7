/*
 * Runs as an RxJava Function in a picture-upload stream. In mode 0 it decodes a picture from its
 * content URI. It then either writes a rotated, JPEG-recompressed copy to a temporary image file
 * or copies the original bytes to a cache file. It records the width and height in the options'
 * result and enforces the pixel and byte limits before passing the options on. Non-picture files
 * are only copied and size-checked. The cleanup mode relies on the temporary path that mode 0
 * stored in the same options.
 */
package app.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import app.navigation.ActivityUtils;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.upload.FileType;
import com.talvavia.weparty.model.bean.upload.UploadOptions;
import com.talvavia.weparty.model.bean.upload.UploadResult;
import app.svga.audio.AppUtils;
import app.net.error.HttpException;
import io.reactivex.functions.Function;
import media.image.ImageInfoUtil;
import app.storage2.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
/**
 * Mode 0 prepares the picture for upload; any other mode deletes the temporary
 * upload file and emits the upload result.
 */
public final class PictureProcessor implements Function {
    public final int mode;
    /**
     * Size limits, the compress flag and the temporary path are read from and written to this
     * object, while the stream item supplies the URI and receives the dimensions;
     * UploadHelper.preparePicture passes one object both ways.
     */
    public final UploadOptions options;

    public PictureProcessor(UploadOptions options, int mode) {
        this.mode = mode;
        this.options = options;
    }

    @Override
    public Object apply(Object o) throws Exception {
        switch (mode) {
            case 0: {
                int imgWidth = 0;
                int imgHeight = 0;
                // Shadows the field: this is the item arriving from the stream.
                UploadOptions options = (UploadOptions) o;
                if (options.getFileType() == FileType.Picture) {
                    Uri uri = options.getFilePath();
                    // The value is used as degrees, both in postRotate and in the % 180 test
                    // below.
                    int exifOrientation = ImageInfoUtil.getExifOrientation(uri);
                    Bitmap bmp = null;
                    InputStream inputStream = null;
                    // A decode failure is printed and then reported as an error. The stream is
                    // always closed, and errors from closing it are ignored.
                    try {
                        inputStream = WeApplication.instance.getContentResolver().openInputStream(uri);
                        bmp = BitmapFactory.decodeStream(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th) {
                            }
                        }
                    }
                    // A null bitmap covers both an exception while opening or decoding and
                    // BitmapFactory returning null for data it can't read.
                    if (bmp == null) {
                        throw new HttpException(500, "Picture could not be decoded.");
                    }
                    bmp.getWidth();
                    bmp.getHeight();
                    // GIF URIs, and uploads that don't ask for compression, take the copy branch,
                    // which keeps the original bytes.
                    if (this.options.needCompress() && !AppUtils.isGifUri(uri)) {
                        File tempFile = StoragePaths.createTempFile(StoragePaths.imgDir);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(exifOrientation);
                        // The rotated bitmap replaces bmp, so the sizes read later already include
                        // the rotation; a 4000x3000 bitmap rotated 90 becomes 3000x4000.
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                        if (bmp != null && tempFile != null) {
                            ByteArrayOutputStream baos = null;
                            try {
                                baos = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                int options1 = 100;
                                // lower the JPEG quality until the image fits in 100 KB or quality reaches 20
                                while (baos.size() / 1024 > 100 && options1 > 20) {
                                    // Quality runs 90, 80, down to 20, so there are at most eight
                                    // re-encodes; the size test uses whole kilobytes, so 103,423
                                    // bytes counts as 100 and already passes.
                                    options1 -= 10;
                                    baos.reset();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, options1, baos);
                                }
                                Log.i("v4.a", "------->BitmapUtil compressBmpToFile quality=" + options1
                                        + " bitmap size=" + baos.size() / 1024 + "k w=" + bmp.getWidth()
                                        + " h=" + bmp.getHeight());
                                // The file gets the last attempt's bytes even if they are still
                                // above 100 KB at quality 20.
                                FileOutputStream fileOutput = new FileOutputStream(tempFile);
                                try {
                                    fileOutput.write(baos.toByteArray());
                                    fileOutput.flush();
                                } finally {
                                    fileOutput.close();
                                }
                                baos.reset();
                                baos.close();
                            } catch (Exception e) {
                                // On failure the temporary file is deleted, ignoring delete
                                // errors, and the exception is rethrown so the stream ends in an
                                // error.
                                String path = tempFile.getAbsolutePath();
                                try {
                                    ActivityUtils.deleteFile(path);
                                } catch (Exception e2) {
                                }
                                e.printStackTrace();
                                throw e;
                            }
                        }
                        imgWidth = bmp.getWidth();
                        imgHeight = bmp.getHeight();
                        this.options.setFileUploadTempPath(tempFile.getAbsolutePath());
                    } else {
                        int resultImgWidth = 0;
                        int resultImgHeight = 0;
                        // Here the bitmap is not rotated, so for orientations that aren't a
                        // multiple of 180 the sides are swapped; a 4000x3000 decode with
                        // orientation 90 reports 3000x4000.
                        if (exifOrientation % 180 == 0) {
                            resultImgWidth = bmp.getWidth();
                        } else {
                            resultImgWidth = bmp.getHeight();
                        }
                        if (exifOrientation % 180 == 0) {
                            resultImgHeight = bmp.getHeight();
                        } else {
                            resultImgHeight = bmp.getWidth();
                        }
                        imgWidth = resultImgWidth;
                        imgHeight = resultImgHeight;
                        // Copies the original bytes only if no temporary path is stored yet.
                        UploadHelper.copyPictureToTempFile(this.options);
                    }
                    // Frees the pixel memory; bmp isn't used after this.
                    bmp.recycle();
                    // A limit of 0 or less turns the pixel check off; otherwise either side above
                    // it fails with code 10004, e.g. a limit of 2048 with a 3000x2000 picture.
                    if (this.options.getMaxPictureSize() > 0) {
                        if (imgWidth > this.options.getMaxPictureSize()
                                || imgHeight > this.options.getMaxPictureSize()) {
                            throw new HttpException(10004, "");
                        }
                    }
                    // The byte limit is checked against the temporary file, so after compression
                    // when compression ran.
                    UploadHelper.checkFileSize(this.options);
                    // The dimensions are stored only after both checks pass.
                    options.getResult().width = imgWidth;
                    options.getResult().height = imgHeight;
                } else {
                    UploadHelper.copyPictureToTempFile(this.options);
                    UploadHelper.checkFileSize(this.options);
                }
                return options;
            }
            default: {
                UploadResult result = (UploadResult) o;
                // Deletes the temporary file that mode 0 recorded on the same options; this is
                // skipped when no path was set.
                if (!AppUtils.isBlank(this.options.getFileUploadTempPath())) {
                    ActivityUtils.deleteFile(this.options.getFileUploadTempPath());
                }
                // Returns an Observable rather than a plain value, matching a flatMap step.
                return Observable.just(result);
            }
        }
    }
}
