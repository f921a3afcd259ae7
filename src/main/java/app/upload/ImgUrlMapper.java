/*
 * Ignores its input and emits the image URL stored in the credentials it was built with, as a
 * one-item Observable for flatMap.
 */
package app.upload;

import com.talvavia.weparty.model.bean.tool.UpLoadInfo;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
public final class ImgUrlMapper implements Function {
    public final UpLoadInfo info;

    public ImgUrlMapper(UpLoadInfo info) {
        this.info = info;
    }

    @Override
    public Object apply(Object o) {
        return Observable.just(info.imgUrl);
    }
}
