package app.callbacks;

import androidx.fragment.app.Fragment;

import app.events.ActivityLifecycleHandler;
import app.events.bridge.EventBridge;
import app.navigation.ActivityUtils;
import app.resource.ConfirmPresenter;
import app.startup.StartupFragment;
import app.startup.StartupPresenterBase;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.internalLib.widgets.CustomTitle;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import io.reactivex.functions.Function;
import user.infocard.DeleteFriendClickListener;
import user.infocard.UserInfoCardFragment;
import user.infocard.UserInfoPresenter;

/**
 * One callback for several listener kinds; target is the object it acts on (or the value it
 * carries) and must be the type the method used casts it to. Kinds: 5 carries the Unity request a
 * goods query answers (GooglePayClient); 7 uploads the prepared picture (UploadHelper); 11 ties the
 * search-room dialog to its GameGuideObserver; 13 receives the sign-in result (StartupFragment); 14
 * is the conversation list's long-click listener; 15 confirms deleting a friend.
 */
public final class FragmentCallback implements Function, ConfirmPresenter, EventBridge.EventCallback,
        CustomTitle.BackListener, GooglePayClient.PendingCallback, ItemViewHolder.OnItemLongClickListener {
    public final Object target;
    public final int kind;

    public FragmentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 7: the prepared picture is uploaded; emits the uploaded file's URL.
     */
    @Override
    public final Object apply(Object prepared) throws Exception {
        return ActivityUtils.appUtils.apply(target);
    }

    /**
     * Kind 15: the friend shown on the user card is deleted.
     */
    @Override
    public final void onConfirm() {
        UserInfoCardFragment fragment = ((DeleteFriendClickListener) target).fragment;
        if (fragment.presenter != null) {
            ((UserInfoPresenter) fragment.presenter).deleteFriend(fragment.targetUid);
        }
    }

    /**
     * Kind 13: the sign-in result goes on to the start-up presenter, which loads the user with it.
     */
    @Override
    public final void onEvent(ActivityLifecycleHandler.ResultData signInState) {
        StartupFragment fragment = (StartupFragment) target;
        if (fragment.presenter != null) {
            ((StartupPresenterBase) fragment.presenter).fetchUserInfoFromToken(signInState);
        }
    }

    /**
     * A title's back button: the page closes.
     */
    public final void onBack() {
        ActivityUtils.removeFragment((Fragment) target);
    }
}
