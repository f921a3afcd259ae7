/*
 * Holds two static SoundPlayer instances, built once with arguments 3 and 2.
 */
package app.executor;

import app.sound.SoundPlayer;

public final class ExecutorPools {
    public static final SoundPlayer highPriorityExecutor = new SoundPlayer(3);
    public static final SoundPlayer lowPriorityExecutor = new SoundPlayer(2);
}
