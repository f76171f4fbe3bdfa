/*
 * Bottom sheet that edits a crawler channel's filter rules: title keywords to include, exclude or
 * optionally include, plus one minimum hotness score whose input field depends on the channel
 * type. It shares the activity-scoped CrawlerViewModel with the preview screen. Whenever the
 * preview model changes, the widgets are refilled from the model's raw filter, while every edit is
 * written straight into the model's temporary filter. Save applies the temporary filter and asks
 * the view model to reload the preview; cancel resets the temporary filter; both then close the
 * sheet. The keyboard listener registered in onCreateView is released in onDestroyView.
 */
package com.dorrorio.avengers.crawler.preview;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.crawler.vm.CrawlerFilter;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragBinding;

import java.util.Collection;

import mabbas007.tagsedittext.TagsEditText;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class CrawlerPreviewFilterBottomDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = CrawlerPreviewFilterBottomDialogFragment.class.getName();
    private CrawlerPreviewFilterFragBinding binding;
    /**
     * Taken from the activity's ViewModelProviders in onCreate, so it is the same instance the
     * preview fragment gets, and edits made here reach that screen.
     */
    private CrawlerViewModel viewModel;
    /**
     * Handle from the keyboard listener registration; onDestroyView calls unregister on it, so
     * onCreateView must have set it before the view is torn down.
     */
    private Unregistrar unregistrar;

    public static CrawlerPreviewFilterBottomDialogFragment newInstance() {
        return new CrawlerPreviewFilterBottomDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops the dialog frame and applies the transparent theme to the sheet.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialogTheme);

        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregistrar.unregister();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.crawler_preview_filter_frag, container, false);
        binding.setViewmodel(viewModel);

        final CrawlerPreviewFilterBottomDialogFragment self = this;
        // When the soft keyboard closes, the focused EditText gets a newline appended, the same
        // character the Enter key would type, so text still in progress receives that input before
        // the user leaves the field.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this.getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                Log.d(TAG, "onVisibilityChanged: " + keyboardVisible);
                if(!keyboardVisible) {
                    // Focus is searched only inside this sheet's own view, and fields that are not
                    // EditText instances are left untouched.
                    View currentView = self.getView().findFocus();
                    if(currentView != null &&
                            currentView instanceof EditText) {
                        ((EditText) currentView).append("\n");
                    }
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The advanced rules start collapsed each time the view is created; tapping the rule
        // container toggles them.
        binding.advancedFilter.advanceRules.setVisibility(View.GONE);

        initFilter();
        initActions();
    }

    private void initFilter() {

        // Copies the raw filter, not the temporary one, into the widgets, so each refresh shows
        // the rules as last applied.
        viewModel.getCrawlerPreviewMutableLiveData().observe(this, new Observer<CrawlerPreviewModel>() {
            @Override
            public void onChanged(@Nullable CrawlerPreviewModel crawlerPreviewModel) {
                binding.advancedFilter.setType(crawlerPreviewModel.type);

                CrawlerFilter rawCrawlerFilter = crawlerPreviewModel.rawCrawlerFilter;

                // setTags takes a String array, so each keyword list is copied into an array sized
                // to the list; an empty list gives an empty array.
                String[] include = new String[rawCrawlerFilter.getTitleFilter().including.size()];
                rawCrawlerFilter.getTitleFilter().including.toArray(include);
                binding.ruleTitleIncludeKeyword.setTags(include);

                String[] exclude = new String[rawCrawlerFilter.getTitleFilter().excluding.size()];
                rawCrawlerFilter.getTitleFilter().excluding.toArray(exclude);
                binding.advancedFilter.advanceRuleTitleExclude.setTags(exclude);

                String[] optional = new String[rawCrawlerFilter.getTitleFilter().optional.size()];
                rawCrawlerFilter.getTitleFilter().optional.toArray(optional);
                binding.advancedFilter.advanceRuleTitleOptionalInclude.setTags(optional);

                // Only a score above zero is written to a field, so a stored -1 (what an empty
                // field saves) or 0 leaves the field's text as it was instead of showing a number.
                int filterScore = viewModel.getCrawlerPreviewMutableLiveData().getValue().rawCrawlerFilter.getHotnessFilter();

                // Only the field that matches the channel type is filled; a type with no case here
                // sets no score field.
                switch (viewModel.getCrawlerPreviewMutableLiveData().getValue().type) {
                    case CRAWLER_TYPE_PTT:
                        if(filterScore > 0) {
                            binding.advancedFilter.advanceRulePttPlus1.setText(String.valueOf(filterScore));
                        }
                        break;
                    case CRAWLER_TYPE_YOUTUBE:
                        if(filterScore > 0) {
                            binding.advancedFilter.advanceRuleYoutubeViewer.setText(String.valueOf(filterScore));
                        }
                        break;
                    case CRAWLER_TYPE_FACEBOOK:
                        if(filterScore > 0) {
                            binding.advancedFilter.advanceRuleFacebookThumbUp.setText(String.valueOf(filterScore));
                        }
                        break;
                }
            }
        });

        // Toggles between VISIBLE and GONE; any other visibility, such as INVISIBLE, counts as
        // hidden and becomes VISIBLE.
        binding.advancedFilter.advanceRuleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.advancedFilter.advanceRules.getVisibility() != View.VISIBLE) {
                    binding.advancedFilter.advanceRules.setVisibility(View.VISIBLE);
                } else {
                    binding.advancedFilter.advanceRules.setVisibility(View.GONE);
                }
            }
        });

        // Each tag listener replaces the matching keyword list on the temporary filter with a
        // fresh copy of the field's current tags, so removing every tag stores an empty list.
        binding.ruleTitleIncludeKeyword.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> collection) {
                viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.getTitleFilter().including = Lists.newArrayList(collection);
            }

            @Override
            public void onEditingFinished() {

            }
        });

        binding.advancedFilter.advanceRuleTitleExclude.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> collection) {
                viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.getTitleFilter().excluding = Lists.newArrayList(collection);
            }

            @Override
            public void onEditingFinished() {

            }
        });

        binding.advancedFilter.advanceRuleTitleOptionalInclude.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> collection) {
                viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.getTitleFilter().optional = Lists.newArrayList(collection);
            }

            @Override
            public void onEditingFinished() {

            }
        });

        // All three score fields write the same hotness value on the temporary filter: empty text
        // stores -1 and other text is parsed, so whichever field was edited last decides the
        // value.
        binding.advancedFilter.advanceRuleFacebookThumbUp.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Strings.isNullOrEmpty(s.toString())) {
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(-1);
                        } else {
                            // Typed text only gets here after InputFilterMinMax has accepted it,
                            // which requires it to parse as an int from 0 up; "007", for example,
                            // stores 7.
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(Integer.valueOf(s.toString()));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );

        // With min 0 and max Integer.MAX_VALUE, an edit that would leave a negative, non-numeric
        // or too-large value is rejected and the field keeps its old text.
        binding.advancedFilter.advanceRuleFacebookThumbUp.setFilters(
                new InputFilter[]{
                        new InputFilterMinMax(0, Integer.MAX_VALUE)
                }
        );

        // Same empty-to-minus-one rule and same shared hotness value as the Facebook field above.
        binding.advancedFilter.advanceRulePttPlus1.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Strings.isNullOrEmpty(s.toString())) {
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(-1);
                        } else {
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(Integer.valueOf(s.toString()));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        binding.advancedFilter.advanceRulePttPlus1.setFilters(
                new InputFilter[]{
                        new InputFilterMinMax(0, Integer.MAX_VALUE)
                }
        );

        // Same empty-to-minus-one rule and same shared hotness value as the other two score
        // fields.
        binding.advancedFilter.advanceRuleYoutubeViewer.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Strings.isNullOrEmpty(s.toString())) {
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(-1);
                        } else {
                            viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter.setHotnessFilter(Integer.valueOf(s.toString()));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        binding.advancedFilter.advanceRuleYoutubeViewer.setFilters(
                new InputFilter[]{
                        new InputFilterMinMax(0, Integer.MAX_VALUE)
                }
        );
    }

    private void initActions() {
        final CrawlerPreviewFilterBottomDialogFragment self = this;

        // Cancel has the model reset its temporary filter, so edits made in this sheet are not
        // applied, and then closes the sheet.
        binding.cancelAction.setOnClickListener(view -> {
            CrawlerFilter tempFilter = self.viewModel.getCrawlerPreviewMutableLiveData().getValue().tempCrawlerFilter;
            CrawlerFilter rawFilter = self.viewModel.getCrawlerPreviewMutableLiveData().getValue().rawCrawlerFilter;
            self.viewModel.getCrawlerPreviewMutableLiveData().getValue().resetTempCrawlerFilter();

            self.dismiss();
        });

        binding.saveAction.setOnClickListener(view -> {
            // The temporary filter is applied before the preview reload is requested, so the model
            // already holds the edited rules when the reload starts.
            self.viewModel.getCrawlerPreviewMutableLiveData().getValue().applyTempCrawlerFilter();
            self.viewModel.loadChannelPreviewDataWithFilters();
            self.dismiss();
        });

    }

    /**
     * <pre>
     * Decimal digits filter to filter data with range between min and max
     * </pre>
     */
    class InputFilterMinMax implements InputFilter {

        /**
         * Inclusive bounds; the order is free because isInRange accepts them either way round.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Throws NumberFormatException when either string does not parse as an int.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Returning null keeps the edit as typed, and returning "" drops it. The candidate is the
         * old text with the new text put in place of the edited range. For example, dest "12" and
         * source "3" typed at the end checks 123. An edit that leaves the field empty is kept.
         * Anything that fails to parse is dropped, including "-", letters and values past the int
         * range.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                StringBuilder sb = new StringBuilder(dest.toString());
                // Builds the text the field would hold after the edit. For example, dest "123"
                // with range 0 to 1 replaced by source "9" gives "923", which is then checked.
                sb.replace(dstart, dend, source.subSequence(start, end).toString());
                if (sb.length() == 0)
                    return null;
                // Leading zeros pass, because "05" parses to 5, which lies in range.
                int input = Integer.parseInt(sb.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Checks c against whichever of a and b is lower and whichever is higher. For example,
            // a 10, b 0, c 5: b > a is false, so the test is 5 >= 0 && 5 <= 10, which is true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
