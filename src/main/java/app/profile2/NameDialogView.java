/*
 * Callbacks the presenter uses to show the profile and to report a successful update.
 */
package app.profile2;

public interface NameDialogView {

    void showProfile(int gender, String nickName);

    void onUpdateSuccess();

}
