package relay;

import app.net.error.HttpException;
import callback.ResultCallback;
import io.reactivex.subjects.Subject;

/**
 * Hands a socket request's answer to a subject: the answer then completion, or the failure as an
 * HttpException with its code and message.
 */
public final class SubjectCallback implements ResultCallback {
    public final Subject subject;

    public SubjectCallback(Subject subject) {
        this.subject = subject;
    }

    @Override
    public void onSuccess(Object result) {
        subject.onNext(result);
        subject.onComplete();
    }

    @Override
    public void onFail(String msg, int retCode) {
        subject.onError(new HttpException(retCode, msg));
    }
}
