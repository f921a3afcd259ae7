/*
 * Forwards every click on the attached view to the shared high-priority executor as dispatch code
 * 3.
 */
package app.listener;

import android.view.View;

import app.executor.ExecutorPools;

public final class CallbackClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        ExecutorPools.highPriorityExecutor.dispatch(3);
    }
}
