/*
 * Wraps a single inflated category button in a LinearLayout, forwarding its clicks to one listener
 * and exposing its text and selected state. Every constructor runs init, so the inner button
 * exists before any setter is called.
 */
package com.dorrorio.avengers.domain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrorio.avengers.R;

public class CategoryButton extends LinearLayout {
    public CategoryButton(Context context) {
        super(context);
        init(context);
    }

    public CategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public interface  CategoryButtonListener{
        void buttonClick(CategoryButton button);
    }

    /**
     * Must be set before the button can be clicked, since onClick calls it without a null check.
     * Only one listener is held, and a later call replaces it.
     */
    private CategoryButtonListener listener;
    private Button category;
    public void setListener(CategoryButtonListener listener){
        this.listener=listener;
    }
    private void init(Context context) {
        // Inflates the item layout as children of this view. findViewById then looks up the button
        // inside it.
        inflate(context, R.layout.domain_hot_category_item, this);
        category = findViewById(R.id.category);
        category.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buttonClick(CategoryButton.this);
            }
        });
    }
    public void setCategoryText(String text) {
        category.setText(text);
    }

    public void setCategorySelected(boolean selected) {
        category.setSelected(selected);
        // Selected state and text colour change together, so the colour matches what isSelected
        // reports.
        if (selected){
            category.setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
        }else {
            category.setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
        }
    }

    public String getCategoryName(){
        return category.getText().toString();
    }

    /**
     * Reports the inner button's state rather than the layout's own, so it agrees with
     * setCategorySelected.
     */
    @Override
    public boolean isSelected() {
        return category.isSelected();
    }
}
