package app.compat;

import androidx.room.RoomDatabase;

/**
 * Declares no members, so all behaviour comes from RoomDatabase.Callback.
 */
public final class DefaultProvider extends RoomDatabase.Callback {
}
