package dialog;

import app.resource.ConfirmPresenter;

/**
 * What a confirm dialog shows and does: its text, the text's gravity and the action run on
 * confirm.
 */
public class DialogParams {
    public ConfirmPresenter onConfirm;
    public String content;
    public int contentGravity;
}
