/*
 * Presenter shared by both edit modes, holding an UpdateCallback as its view.
 */
package app.profile;

import mvp.BasePresenter;

public final class NicknamePresenter extends BasePresenter
{
    public NicknamePresenter(final UpdateCallback updateCallback) {
        super(updateCallback);
    }
}
