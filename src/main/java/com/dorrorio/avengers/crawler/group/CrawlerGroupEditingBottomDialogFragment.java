/*
 * Bottom sheet for editing a group's name and description, using the activity-scoped
 * CrawlerViewModel. While the user types, counters show the current length against 20 for the name
 * and 200 for the description. Focusing either field moves the caret to its end. Save sends both
 * texts to updateGroup and then dismisses the sheet, while cancel only dismisses it.
 */
package com.dorrorio.avengers.crawler.group;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.databinding.CrawlerGroupEditingBinding;

public class CrawlerGroupEditingBottomDialogFragment extends BottomSheetDialogFragment {

    private CrawlerViewModel viewModel;
    private CrawlerGroupEditingBinding binding;

    public static CrawlerGroupEditingBottomDialogFragment newInstance() {
        return new CrawlerGroupEditingBottomDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialogTheme);
        // This is the same activity-scoped instance other fragments receive, so updateGroup acts
        // on their shared state.
        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (CrawlerGroupEditingBinding) DataBindingUtil.inflate(inflater, R.layout.crawler_group_editing, container, false);
        binding.setViewmodel(viewModel);
        // init and initActions both read binding, so they must run after it is assigned.
        init();
        initActions();
        return binding.getRoot();
    }

    /**
     * Counts characters, not words. For example, wordCount(20, 7) returns "(7/20)".
     */
    private String wordCount(int max, int currentCount) {
        return String.format("(%d/%d)", currentCount, max);
    }

    private void init() {
        // Shows "(0/20)" until the first text change replaces it.
        binding.nameWordCounter.setText(this.wordCount(20, 0));
        binding.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so pasting 5 characters into a 3-character name
                // shows "(8/20)".
                CrawlerGroupEditingBottomDialogFragment.this.binding.nameWordCounter.setText(wordCount(20, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.descriptionWordCounter.setText(this.wordCount(200, 0));
        binding.description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same scheme applies with a 200 maximum. For example, 150 characters shows
                // "(150/200)".
                CrawlerGroupEditingBottomDialogFragment.this.binding.descriptionWordCounter.setText(wordCount(200, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        CrawlerGroupEditingBottomDialogFragment fragment = this;
        // Placing the caret at the end lets the user append to prefilled text instead of inserting
        // at the tap point.
        binding.name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fragment.binding.name.setSelection(fragment.binding.name.getText().length());
            }
        });
        binding.description.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fragment.binding.description.setSelection(fragment.binding.description.getText().length());
            }
        });
    }

    private void initActions() {
        CrawlerGroupEditingBottomDialogFragment fragment = this;
        binding.cancelAction.setOnClickListener((v) -> {
            fragment.dismiss();
        });
        binding.saveAction.setOnClickListener((v) -> {
            // Reads both fields at click time and calls updateGroup before dismiss, so the update
            // is issued while the sheet is still showing.
            fragment.viewModel.updateGroup(fragment.binding.name.getText().toString(),
                                           fragment.binding.description.getText().toString());
            fragment.dismiss();
        });
    }
}
