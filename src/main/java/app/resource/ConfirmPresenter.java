package app.resource;

/**
 * Told when the user confirms a dialog.
 */
public interface ConfirmPresenter {
    void onConfirm();
}
