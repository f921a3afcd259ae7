package app.upload;

import com.talvavia.weparty.model.bean.tool.UpLoadInfo;

import app.functional.ResultMapper;
import rx.Rx;

/**
 * Ignores the upload response and emits the image URL already present in UpLoadInfo.
 */
public final class ImgUrlMapper implements ResultMapper {
    public final UpLoadInfo info;

    public ImgUrlMapper(UpLoadInfo info) {
        this.info = info;
    }

    @Override
    public Object apply(Object o) {
        return Rx.just(info.imgUrl);
    }
}
