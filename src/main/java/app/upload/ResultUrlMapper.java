package app.upload;

import com.talvavia.weparty.model.bean.upload.UploadOptions;

import app.functional.ResultMapper;
import rx.Rx;

/**
 * Writes the uploaded URL into the options' result object and emits that same object.
 */
public final class ResultUrlMapper implements ResultMapper {
    public final UploadOptions options;

    public ResultUrlMapper(UploadOptions options) {
        this.options = options;
    }

    @Override
    public Object apply(Object url) {
        options.getResult().url = (String) url;
        return Rx.just(options.getResult());
    }
}
