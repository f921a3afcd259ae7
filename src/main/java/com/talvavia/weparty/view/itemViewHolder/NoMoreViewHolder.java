/*
 * Wraps a row view and adds no fields, no data type and no bind logic.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;

import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

public class NoMoreViewHolder extends ItemViewHolder {

    public NoMoreViewHolder(View view) {
        super(view);
    }

}
