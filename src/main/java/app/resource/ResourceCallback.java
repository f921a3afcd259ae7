package app.resource;

import dialog.base.BaseDialogFragment;

/**
 * 资源回调
 */
public interface ResourceCallback<D extends BaseDialogFragment> {
    /**
     * 加载完成后的回调
     */
    void onResourceReady(D fragment);
}
