package response;

import com.talvavia.weparty.model.bean.server.HttpResult;

import app.net.error.HttpException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Checks an HTTP result: a successful one goes on as its data, any other ends the stream with the
 * HttpException for its code and message.
 */
public final class ResultChecker<T> implements Function<HttpResult<T>, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(final HttpResult<T> result) {
        if (result.isSuccess()) {
            return Observable.just(result.getData());
        }
        return Observable.error(HttpException.fromResult(result));
    }
}
