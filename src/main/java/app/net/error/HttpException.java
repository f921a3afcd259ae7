/*
 * IOException that carries a numeric code and message, either given directly or copied from an
 * HttpResult; the no-argument form uses code -1 and an empty message.
 */
package app.net.error;

import com.talvavia.weparty.model.bean.server.HttpResult;

import java.io.IOException;

/**
 * Exception for an condition that indicates a failure or errors.
 */
public final class HttpException extends IOException {
    public final int code;
    public final String message;

    public HttpException() {
        this(-1, "");
    }

    public HttpException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static HttpException fromResult(HttpResult result) {
        return new HttpException(result.getCode(), result.getMessage());
    }

    /**
     * Overridden because the superclass constructor receives no message.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
