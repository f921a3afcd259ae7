/*
 * Orders friends by nickname with a Japanese-locale Collator, so the order follows that locale's
 * collation rules; a new Collator is fetched for each comparison.
 */
package friendlist;

import com.talvavia.weparty.model.bean.social.FriendStateUser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class NicknameComparator implements Comparator<FriendStateUser> {
    @Override
    public final int compare(FriendStateUser friendStateUser, FriendStateUser friendStateUser2) {
        return Collator.getInstance(Locale.JAPANESE).compare(friendStateUser.userModel.person.getNickname(), friendStateUser2.userModel.person.getNickname());
    }
}
