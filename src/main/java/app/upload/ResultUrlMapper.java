/*
 * Stores the uploaded file's URL into the options' shared UploadResult and emits that result,
 * which also carries any dimensions set earlier on the same object.
 */
package app.upload;

import com.talvavia.weparty.model.bean.upload.UploadOptions;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
public final class ResultUrlMapper implements Function {
    public final UploadOptions options;

    public ResultUrlMapper(UploadOptions options) {
        this.options = options;
    }

    @Override
    public Object apply(Object url) {
        options.getResult().url = (String) url;
        return Observable.just(options.getResult());
    }
}
