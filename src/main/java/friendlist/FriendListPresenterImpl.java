/*
 * Reads friends from FriendRepository's flow, maps them with FriendListMapper, and hands them to
 * the FriendListView either whole or filtered by a query. Both paths sort with a comparator chosen
 * from the app locale. Each new load or search passes its disposable to replaceSubscription, which
 * drops the previous one from the lifecycle container.
 */
package friendlist;

import androidx.appcompat.widget.y_2;

import com.talvavia.weparty.model.bean.social.FriendStateUser;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.data.FriendListMapper;
import app.data.FriendRepository;
import app.data.RedDotStore;
import io.reactivex.disposables.Disposable;
import app.locale.LocaleHelper;
import app.sort.SortOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
public final class FriendListPresenterImpl extends FriendListPresenter {

    /**
     * Disposable of the latest load or search; null until the first subscription.
     */
    private Disposable currentSubscription;

    /**
     * The identity check stops a repeated onSubscribe with the same disposable from removing
     * itself. Dropping the old disposable keeps a slower earlier search from overwriting a later
     * one.
     */
    private void replaceSubscription(Disposable d) {
        if (currentSubscription != null && currentSubscription != d) {
            this.lifecycle.remove(currentSubscription);
        }
        currentSubscription = d;
    }

    /**
     * Sorts the list in place. When y_2.b of the app locale equals "English",
     * SortOrderComparator(1) is used; otherwise NicknameComparator is used.
     */
    public static void sortFriends(FriendListPresenterImpl presenter, List<FriendStateUser> list) {
        Collections.sort(list, y_2.b(LocaleHelper.getAppLocale()).equals("English") ? new SortOrderComparator(1) : new NicknameComparator());
    }

    @Override
    public final void loadFriends() {
        Observable friendFlow = FriendRepository.getFriendFlow();
        FriendListMapper mapper = new FriendListMapper();
        // Each call opens a new subscription bound to the presenter lifecycle and ends the
        // previous load or search subscription. Every emission re-sorts and replaces the view's list.
        new ObservableMap<>(friendFlow, mapper).subscribe(new ObserverAdapter(this.lifecycle) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                FriendListPresenterImpl.this.replaceSubscription(d);
            }
            @Override
            public final void onNext(Object obj) {
                List list = (List) obj;
                super.onNext(list);
                FriendListPresenterImpl.sortFriends(FriendListPresenterImpl.this, list);
                FriendListView friendListView = (FriendListView) FriendListPresenterImpl.this.view;
                RedDotStore.getUnreadCount();
                friendListView.showFriendList(list);
            }
        });
    }

    @Override
    public final void searchFriends(final String str) {
        Observable friendFlow = FriendRepository.getFriendFlow();
        FriendListMapper mapper = new FriendListMapper();
        // The search subscribes to the live friend flow, so each later emission is filtered again
        // with the same query.
        new ObservableMap<>(friendFlow, mapper).subscribe(new ObserverAdapter(this.lifecycle) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                FriendListPresenterImpl.this.replaceSubscription(d);
            }
            @Override
            public final void onNext(Object obj) {
                List list = (List) obj;
                super.onNext(list);
                ArrayList<FriendStateUser> arrayList = new ArrayList<>();
                // The query is quoted, so it matches literally, and case is ignored. Example:
                // "a.b" matches only the text a.b, and "tom" matches the nickname "Tommy".
                Pattern compile = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE);
                if (compile != null) {
                    for (int i = 0; i < list.size(); i++) {
                        String nickname = ((FriendStateUser) list.get(i)).userModel.person.getNickname();
                        String playerId = ((FriendStateUser) list.get(i)).userModel.person.playerId;
                        // A missing nickname or player id counts as empty text.
                        if (nickname == null) {
                            nickname = "";
                        }
                        Matcher matcher = compile.matcher(nickname);
                        if (playerId == null) {
                            playerId = "";
                        }
                        Matcher matcher2 = compile.matcher(playerId);
                        // A friend is added once when either field contains the query.
                        if (matcher.find() || matcher2.find()) {
                            arrayList.add((FriendStateUser) list.get(i));
                        }
                    }
                    FriendListPresenterImpl.sortFriends(FriendListPresenterImpl.this, arrayList);
                    ((FriendListView) FriendListPresenterImpl.this.view).showSearchResults(arrayList);
                }
            }
        });
    }

    public FriendListPresenterImpl(FriendListView friendListView) {
        super(friendListView);
    }
}
