// Stand-in for TagsEditText (mabbas007.tagsedittext, not served by any registry): an
// AutoCompleteTextView whose text is split into tags at commas and spaces. A word becomes a tag
// once a separator follows it (or when editing finishes: IME action or focus lost); each change of
// the tag list is reported to TagsEditListener.onTagsChanged.
package mabbas007.tagsedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends AutoCompleteTextView {
    private static final String SEPARATORS = "[,\\s]+";
    private TagsEditListener listener;
    private List<String> tags = new ArrayList<>();

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTags(false);
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                finishEditing();
                return false;
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) finishEditing();
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /** Replaces the text with these tags, each followed by a space. */
    public void setTags(String... tags) {
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) text.append(tag.trim()).append(' ');
            }
        }
        // The tags stay plain text separated by spaces here, unlike the library, which draws each
        // finished tag as a separate chip in the field.
        setText(text);
        setSelection(length());
    }

    private void finishEditing() {
        updateTags(true);
        if (listener != null) listener.onEditingFinished();
    }

    private void updateTags(boolean includeLast) {
        String text = getText().toString();
        String[] words = text.trim().split(SEPARATORS);
        boolean lastComplete = includeLast || text.isEmpty() || text.substring(text.length() - 1).matches(SEPARATORS);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty() || (i == words.length - 1 && !lastComplete)) continue;
            found.add(words[i]);
        }
        if (!found.equals(tags)) {
            tags = found;
            if (listener != null) listener.onTagsChanged(new ArrayList<>(found));
        }
    }

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }
}
