/*
 * An AppCompatEditText that wraps its input connection in a pass-through wrapper. When text is
 * pasted from the context menu, it first marks the host of the attached chat listener as pasted
 * and then runs the normal menu handling. setMaxLength replaces the whole filter array with a
 * single length filter.
 */
package com.talvavia.weparty.thirdInternalLib.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import chat.ChatTextMenuListener;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new TextInputConnection(connection);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.copy:
                break;
            case android.R.id.cut:
                break;
            case android.R.id.paste:
                // Only the paste item has an effect here. The listener set through
                // setOnTextMenuListener must be a ChatTextMenuListener, since it is cast before
                // its host flag is set; with no listener, paste proceeds unmarked.
                if (textMenuListener != null) {
                    ChatTextMenuListener delegate = (ChatTextMenuListener) textMenuListener;
                    delegate.host.pasted = true;
                }
                break;
            default:
                break;
        }
        // The superclass still performs the copy, cut or paste itself, so the flag is set before
        // the pasted text arrives.
        return super.onTextContextMenuItem(id);
    }

    public void setMaxLength(int length) {
        InputFilter[] array = new InputFilter[1];
        array[0] = new InputFilter.LengthFilter(length);
        // This replaces every existing filter instead of adding to them, so any filter set earlier
        // on this field, from XML or code, is dropped.
        setFilters(array);
    }

    public static final class TextInputConnection extends InputConnectionWrapper {

        public TextInputConnection(InputConnection target) {
            // The true argument makes the wrapper mutable, so its target can be changed later
            // through setTarget.
            super(target, true);
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }

    public TextMenuListener textMenuListener;

    public static class TextMenuListener {
    }

    public void setOnTextMenuListener(TextMenuListener l) {
        this.textMenuListener = l;
    }

    public interface OnSendKeyEventListener {
    }

    public void setOnSendKeyEventListener(OnSendKeyEventListener l) {
    }
}
