package app.sort;

import com.talvavia.weparty.model.bean.social.FriendStateUser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders friend rows by nickname. Mode 1 uses English collation; any other mode compares the
 * nicknames ignoring case.
 */
public final class SortOrderComparator implements Comparator<FriendStateUser> {
    public final int mode;

    public SortOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(FriendStateUser a, FriendStateUser b) {
        String first = a.userModel.person.getNickname();
        String second = b.userModel.person.getNickname();
        first = first == null ? "" : first;
        second = second == null ? "" : second;
        if (mode == 1) {
            return Collator.getInstance(Locale.ENGLISH).compare(first, second);
        }
        return first.compareToIgnoreCase(second);
    }
}
