/*
 * Hooks through which a presenter can drive the edit screen's save progress and completion.
 */
package app.profile;

public interface UpdateCallback {
    void hideLoading();

    void onSaveSuccess();

    void showToast();
}
