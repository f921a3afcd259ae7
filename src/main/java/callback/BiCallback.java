package callback;

import java.io.Serializable;

/**
 * A two-value result (for a recorded voice message: its file path and its duration).
 */
public interface BiCallback<A extends Serializable, B extends Serializable> {
    void onBiResult(A first, B second);
}
