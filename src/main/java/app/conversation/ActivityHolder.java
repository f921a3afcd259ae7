package app.conversation;

import dialog.base.BaseDialogFragment;

/**
 * A dialog page that a tap on its close view dismisses (ViewClickListener type 4).
 */
public class ActivityHolder extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;
}
