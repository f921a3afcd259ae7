/*
 * Turns upload credentials arriving in the stream into a multipart form POST of the local file at
 * path, sent to the URL named in the credentials. apply builds the signed form fields and the file
 * part, calls the API's uploadFile, and maps the response through ResponseTransform. The request
 * runs on the io scheduler and results arrive on the main thread. The response is then replaced by
 * the image URL carried in the same credentials. An Observable is returned, so this fits a flatMap
 * step.
 */
package app.upload;

import net.ApiClient;

import com.talvavia.weparty.model.bean.tool.UpLoadInfo;

import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;



import response.ResponseTransform;



import java.io.File;

import scheduler.android.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;
public final class FormUploadFunction implements Function {
    /**
     * Local file sent by apply; only the one-argument constructor sets it.
     */
    public String path;

    public FormUploadFunction() {
    }

    public FormUploadFunction(String path) {
        this.path = path;
    }

    @Override
    public Object apply(Object o) {
        UpLoadInfo uploadInfo = (UpLoadInfo) o;
        File file = new File(path);
        MediaType type = null;
        try {
            type = MediaType.get("*/*");
        } catch (IllegalArgumentException e) {
            // the body is sent without a media type
        }
        RequestBody fileBody = RequestBody.create(file, type);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("key", uploadInfo.key);
        builder.addFormDataPart("X-Amz-Credential", uploadInfo.credential);
        builder.addFormDataPart("X-Amz-Algorithm", "AWS4-HMAC-SHA256");
        builder.addFormDataPart("X-Amz-Date", uploadInfo.date);
        builder.addFormDataPart("Policy", uploadInfo.policy);
        builder.addFormDataPart("X-Amz-Signature", uploadInfo.signature);
        String fileName = file.getName();
        // The file goes out under the field name "file" with the file's own name, and it is added
        // after every signed field, since S3-style POST endpoints expect the file field last.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, fileBody);
        builder.addPart(filePart);
        MultipartBody body = builder.build();
        String url = uploadInfo.action;
        Observable upload = ApiClient.getApi().uploadFile(url, body);
        ResponseTransform transform = new ResponseTransform();
        return new ObservableMap<>(upload, transform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .flatMap(new ImgUrlMapper(uploadInfo));
    }
}
