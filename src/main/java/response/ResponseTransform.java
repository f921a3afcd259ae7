package response;

import app.net.error.HttpException;
import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Checks the answer to a plain HTTP call (such as a form upload): a successful one goes on
 * unchanged, any other ends the stream with the HttpException for its status.
 */
public final class ResponseTransform implements Function<Response, Response> {

    @Override
    public Response apply(Response response) throws HttpException {
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message());
        }
        return response;
    }
}
