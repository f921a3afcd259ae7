package n0;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The one call the DAO code makes under this name (about 200 lines): hands on to Room's
 * CursorUtil.getColumnIndexOrThrow.
 */
public final class b_2 {
    private b_2() {
    }

    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
