/*
 * Wraps an inflated search layout: an icon and a text field. Its hint comes from a layout
 * attribute and its events are passed on to listeners. Every text change stores the text in
 * searchText and sends it to SearchListener, and pressing the keyboard's search action sends the
 * current text to SearchFinishListener. The fields for the child views are not assigned in this
 * class's own code, so every method that touches them depends on the binding done in the
 * constructor.
 */
package com.talvavia.weparty.internalLib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.FocusChangeListener;
import binding.BindingRegistry;

import com.wejoy.weparty.R;

public class CustomSearchView extends ConstraintLayout {
    public static final int UNSET_VALUE = 0;

    public ImageView                iconView;
    public EditText                 searchEditText;
    public SearchFinishListener     searchFinishListener;
    public SearchListener           searchListener;
    public ClickListener            clickListener;

    /**
     * Starts empty and mirrors the field's text after each edit, whether or not a SearchListener
     * is set.
     */
    public String                   searchText = "";

    @Override
    public final void clearFocus() {
        // Clears focus only from the inner text field, and only when it holds focus.
        if (searchEditText != null && searchEditText.hasFocus()) {
            searchEditText.clearFocus();
        }
    }

    public void setSearchFinishListener(SearchFinishListener l) {
        this.searchFinishListener = l;
    }

    public void setSearchListener(SearchListener l) {
        this.searchListener = l;
    }

    public void setClickListener(ClickListener l) {
        this.clickListener = l;
    }

    // 设置hint
    public void setSearchHint(String searchHint) {
        searchEditText.setHint(searchHint);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint is read from the first styleable entry and may be null when the attribute is
        // absent.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.talvavia.weparty.R.styleable.CustomSearchView);
        String hintStr = attributes.getString(0);
        attributes.recycle();

        inflate(getContext(), R.layout.layout_search, this);
        // searchEditText is dereferenced right after this call, so the binding must fill it before
        // setSearchHint and the listener setup below run.
        BindingRegistry.bind(this, this);

        setSearchHint(hintStr);

        // edittext焦点的变化
        searchEditText.setOnFocusChangeListener(new FocusChangeListener(this, 0));

        // Consumes only the search action, passing the text to the finish listener if one is set.
        // Every other action returns false and gets default handling.
        searchEditText.setOnEditorActionListener((textView, actionId, event) -> {
            String search = searchEditText.getText().toString();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchFinishListener != null) {
                    searchFinishListener.onSearchFinish(search);
                }
                return true;
            }
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                searchText = s.toString();
                if (searchListener != null) {
                    searchListener.onSearch(searchText);
                }
            }
        });
    }

    public void setFilters(final InputFilter[] filters) {
        searchEditText.setFilters(filters);
    }

    public void setSearchIcon(int resid) {
        // Sets the icon as the view's background, not as its image source.
        iconView.setBackgroundResource(resid);
    }

    public interface ClickListener {
    }

    public interface SearchListener {
        void onSearch(String searchStr);
    }

    public interface SearchFinishListener {
        void onSearchFinish(String searchStr);
    }
}
