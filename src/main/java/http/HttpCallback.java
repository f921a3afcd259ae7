package http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp callback that hands on the body text of a successful (2xx) response, or the HTTP code
 * and message of a failed one. A failure without a response (no connection, I/O error) has code -1.
 */
public abstract class HttpCallback implements Callback {

    public abstract void onFailure(int code, String msg);

    public abstract void onSuccess(String body);

    @Override
    public final void onFailure(Call call, IOException e) {
        onFailure(-1, e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                onFailure(response.code(), response.message());
                return;
            }
            onSuccess(body != null ? body.string() : "");
        } catch (IOException e) {
            onFailure(-1, e.getMessage());
        }
    }
}
