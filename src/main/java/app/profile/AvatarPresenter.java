/*
 * Presenter for UserInfoFragment's avatar flow, holding an AvatarUploadView as its view.
 */
package app.profile;

import mvp.BasePresenter;

public final class AvatarPresenter extends BasePresenter
{
    public AvatarPresenter(final AvatarUploadView avatarUploadView) {
        super(avatarUploadView);
    }
}
