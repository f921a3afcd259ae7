/*
 * Abstract presenter contract for the name dialog: load the current profile into the view, and
 * submit a gender and name.
 */
package app.profile2;

import mvp.BasePresenter;

public abstract class NameDialogPresenter extends BasePresenter {

    public NameDialogPresenter(NameDialogView view) {
        super(view);
    }

    public abstract void loadUserInfo();

    public abstract void submitUserInfo(int gender, String name);

}
