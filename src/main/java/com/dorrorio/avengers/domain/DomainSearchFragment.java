/*
 * Drives the search screen: the user types or picks a keyword, and the fragment records it in a
 * shared search view model, logs it and navigates with previewAction. Three view models are scoped
 * to the activity, so their state is shared with other fragments of that activity. onCreate
 * initialises them and registers observers for the search target, autocomplete keywords, hot
 * categories and dynamic-link keywords. Those observers use binding, which only exists after
 * onCreateView, so they rely on LiveData delivering values only once the fragment is started.
 * onViewCreated then wires the input, back and clear buttons and requests the category list, whose
 * result reaches the category observer.
 */
package com.dorrorio.avengers.domain;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.DomainSearchFragBinding;
import com.dorrorio.avengers.domain.adapter.DomainAssociateListAdapter;
import com.dorrorio.avengers.domain.adapter.DomainHotListAdapter;
import com.dorrorio.avengers.domain.view.CategoryButton;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainSearchViewModel;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.domain.HotCategoryDto;
import com.dorrorio.avengers.model.domain.HotGameDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import java.util.List;

// 搜索页
public class DomainSearchFragment extends BaseFragment implements CategoryButton.CategoryButtonListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Tag for the debug log lines written by the input listeners.
     */
    public static final String TAG = DomainSearchFragment.class.getCanonicalName();
    /**
     * Set in onCreateView; every observer and listener reaches the views through it.
     */
    DomainSearchFragBinding binding;
    private InputMethodManager inputMethodManager;
    /**
     * Null until the first autocomplete list arrives, which is why onTextChanged checks it before
     * clearing. Each new list replaces it.
     */
    private DomainAssociateListAdapter domainAssociateListAdapter;
    /**
     * Built by the category observer. buttonClick reuses it and swaps its data when a tab is
     * tapped.
     */
    private DomainHotListAdapter domainHotListAdapter;
    private DomainChannelViewModel domainChannelViewModel;
    private DomainSearchViewModel domainSearchViewModel;
    private DomainPreviewViewModel domainPreviewViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Using the activity as owner returns the same instances to every fragment of that
        // activity.
        domainSearchViewModel = ViewModelProviders.of(getActivity()).get(DomainSearchViewModel.class);
        // Each view model gets the same cached service singleton as its data source.
        domainSearchViewModel.init(DorrorioCachedService.getInstance());
        domainChannelViewModel = ViewModelProviders.of(getActivity()).get(DomainChannelViewModel.class);
        domainChannelViewModel.init(DorrorioCachedService.getInstance());
        domainPreviewViewModel = ViewModelProviders.of(getActivity()).get(DomainPreviewViewModel.class);
        domainPreviewViewModel.init(DorrorioCachedService.getInstance());

        // Writing the target into the input fires the TextWatcher, which updates hasInput, fetches
        // suggestions and updates category visibility.
        domainSearchViewModel.getSearchTargetLiveData().observe(this, s -> {
            binding.searchInput.setText(s);
        });

        domainSearchViewModel.getAssociateKeyWordLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Each emission builds a new adapter and resets the layout manager and animator
                // instead of updating the old list. Child clicks on suggestions go to
                // onItemChildClick.
                domainAssociateListAdapter = new DomainAssociateListAdapter(strings);
                domainAssociateListAdapter.setOnItemChildClickListener(DomainSearchFragment.this);
                binding.associateList.setLayoutManager(new LinearLayoutManager(mContext));
                binding.associateList.setItemAnimator(new DefaultItemAnimator());
                binding.associateList.setNestedScrollingEnabled(false);
                binding.associateList.setAdapter(domainAssociateListAdapter);
            }
        });

        domainSearchViewModel.getCategoryLiveData().observe(this, new Observer<List<HotCategoryDto>>() {
            @Override
            public void onChanged(List<HotCategoryDto> hotCategoryDtos) {
                // An empty result leaves the tabs and hot list as they are.
                if (hotCategoryDtos.size() <= 0) { // 游戏相关类别数据  如果没有加载出来
                    return;
                } else {
                    List<String> categories = Lists.newArrayList();
                    for (HotCategoryDto dto : hotCategoryDtos) {
                        categories.add(dto.category);
                    }
                    List<CategoryButton> categoryButtons = Lists.newArrayList();
                    List<String> lastCategories = Lists.newArrayList();
                    // Names already on tabList are collected so that a repeated emission adds
                    // buttons only for new categories. For example, with tabs A and B shown, an
                    // emission of A, B, C adds only C.
                    for (int i = 0; i < binding.tabList.getChildCount(); i++) { // 获取当前 tabList 上的所有 category
                        lastCategories.add(((CategoryButton) binding.tabList.getChildAt(i)).getCategoryName());
                    }
                    for (HotCategoryDto dto : hotCategoryDtos) {
                        if (lastCategories.contains(dto.category)) {
                            continue;
                        }
                        CategoryButton button = new CategoryButton(mContext);
                        button.setCategoryText(dto.category);
                        button.setListener(DomainSearchFragment.this);
                        categoryButtons.add(button);
                        binding.tabList.addView(button);
                    }

                    // The hot list always starts with the first category's items, index 0.
                    domainHotListAdapter = new DomainHotListAdapter(hotCategoryDtos.get(0).items);
                    domainHotListAdapter.setOnItemClickListener(DomainSearchFragment.this);
                    binding.hotGameList.setLayoutManager(new LinearLayoutManager(mContext));
                    binding.hotGameList.setItemAnimator(new DefaultItemAnimator());
                    binding.hotGameList.setNestedScrollingEnabled(false);
                    binding.hotGameList.setAdapter(domainHotListAdapter);

                    // Visibility is recomputed here because it depends on the category count,
                    // which is only now known.
                    checkShowCategory();

                    // The first tab is marked selected only after a layout pass has produced child
                    // views. The listener removes itself once it has run, so the highlight is
                    // applied only once.
                    if (hotCategoryDtos.size() > 1) { // 如果目前的内容不只有大家都在搜索，还有默认选择的 tablist
                        // 第一个渲染出来时，渲染成选中态
                        binding.tabList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (binding.tabList.getChildCount() != 0) {// 防止渲染 null
                                    binding.tabList.getChildAt(0).findViewById(R.id.category).setSelected(true);
                                    ((TextView) (binding.tabList.getChildAt(0).findViewById(R.id.category))).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                                    binding.tabList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    }
                }
            }
        });

        // A keyword delivered by a dynamic link is handled like a typed search.
        domainChannelViewModel.getDynamicLinkSearchKeywordLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String target) {
                if (!Strings.isNullOrEmpty(target)) {
                    domainSearchViewModel.setSearchTarget(target);
                    domainSearchViewModel.setTargetRecommended(false);
                    domainSearchViewModel.logSearchInput(getAnalyticsLogger(), domainChannelViewModel.getGroupInfoLiveData().getValue(), target);
                    // Resetting to "" consumes the keyword. LiveData redelivers its last value to
                    // a new observer, so without this a re-created fragment would navigate again.
                    domainChannelViewModel.getDynamicLinkSearchKeywordLiveData().setValue("");
                    Navigation.findNavController(binding.getRoot()).navigate(R.id.previewAction);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.domain_search_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the initial category visibility from whatever text the input already holds.
        checkShowCategory();
        // The match is case-insensitive through toLowerCase, so "Person" also matches. Any other
        // parameter keeps the layout's default hint.
        switch (domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter.toLowerCase()) {
            case "person":
                binding.searchInput.setHint(R.string.hunt_person_search_hint);
                break;
            case "gamesale":
                binding.searchInput.setHint(R.string.secondhand_search_hint);
                break;
        }
        // Any earlier preview data is dropped each time the search view is created.
        domainPreviewViewModel.clearPreviewData();
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old suggestions are cleared at once so stale ones are not shown while the
                // request for the current text and group parameter is pending.
                if (s.length() > 0) {
                    binding.setHasInput(true);
                    if (domainAssociateListAdapter != null) {
                        domainAssociateListAdapter.replaceData(Lists.newArrayList());
                    }
                    domainSearchViewModel.getAssociateKeyWordList(domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter, s.toString());
                } else {
                    binding.setHasInput(false);
                }
                // Categories hide as soon as the input is non-empty and return when it is emptied.
                checkShowCategory();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: s = " + s);
            }
        });

        // Posting defers the work until the view is attached. Only pre-filled text, such as a
        // restored search target, gets selected with the keyboard shown, so the user can type over
        // it.
        binding.searchInput.post(() -> { // 相当于把 selectAllOnFocus 的修改，放到了生命周期之后执行
            if (!Strings.isNullOrEmpty(binding.searchInput.getText().toString())) {
                binding.searchInput.setSelectAllOnFocus(true);
                binding.searchInput.requestFocus();
                binding.searchInput.selectAll();
                inputMethodManager.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        binding.searchInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (!Strings.isNullOrEmpty(textView.getText().toString())) { // 首先判断输入框不为空
                // The unspecified action id is 0, so it is accepted along with the search button.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) { // 搜索按钮的回车键，拿到输入框的搜索数据，转到下一层
                    // hasInput is set by the TextWatcher, so it reflects whether the last text
                    // change left any characters.
                    if (binding.getHasInput()) {
                        // Only spaces are removed before the check. An input of "   " becomes
                        // empty and shows the error dialog, while "a b" is searched as typed.
                        if (!Strings.isNullOrEmpty(binding.searchInput.getText().toString().replace(" ", ""))) { // 判断输入框数据有效
                            Log.d(TAG, "onEditorAction: " + textView.getText()); // 将输入框内容获取，持久化到 DomainSearchViewModel 上
                            domainSearchViewModel.setSearchTarget(textView.getText().toString());
                            domainSearchViewModel.setTargetRecommended(false);
                            domainSearchViewModel.logSearchInput(getAnalyticsLogger(), domainChannelViewModel.getGroupInfoLiveData().getValue(), textView.getText().toString());
                            Navigation.findNavController(binding.getRoot()).navigate(R.id.previewAction);
                        } else {
                            showErrorMessageDialog(
                                    null,
                                    getResources().getString(R.string.domain_error_handling_illegal_search_target),
                                    null);
                        }
                    }
                    // Returning true consumes the action even when hasInput is false and nothing
                    // happens.
                    return true;
                }
                // Other actions, such as done or next, are left to default handling.
                return false;
            } else { // 如果输入框为空，则不处理回车键
                return false;
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty hunt channel list means there is a previous destination to pop back
                // to. Otherwise the whole activity is closed.
                if (domainChannelViewModel.getHuntChannelLiveData().getValue().size() > 0) { // 针对热门嗅探所做的特殊处理
                    Navigation.findNavController(getView()).navigateUp();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Requests categories for the current group. The result arrives through the category
        // observer registered in onCreate.
        domainSearchViewModel.getCategoryList(domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter);

        binding.cleanInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared target as well as the text. The text change then sets hasInput
                // to false and can show the categories again.
                domainSearchViewModel.setSearchTarget("");
                binding.searchInput.setText("");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows of the hot list are handled. Entries with an empty item are ignored.
        if (adapter instanceof DomainHotListAdapter) {
            if (!Strings.isNullOrEmpty(((HotGameDto) adapter.getData().get(position)).item)) {
                String target = ((HotGameDto) adapter.getData().get(position)).item;
                domainSearchViewModel.setSearchTarget(target);
                binding.searchInput.setText(target);
                // The logged category is the first selected tab's name, or "" if no tab reports
                // itself selected.
                String category = "";
                for (int i = 0; i < binding.tabList.getChildCount(); i++) {
                    if (((CategoryButton) binding.tabList.getChildAt(i)).isSelected()) {
                        category = ((CategoryButton) binding.tabList.getChildAt(i)).getCategoryName();
                        break;
                    }
                }
                domainSearchViewModel.logClickRecommended(getAnalyticsLogger(), domainChannelViewModel.getGroupInfoLiveData().getValue(), category, target);
                // Marks the target as coming from the recommended list. The typed and dynamic-link
                // paths set this flag to false.
                domainSearchViewModel.setTargetRecommended(true);
                Navigation.findNavController(binding.getRoot()).navigate(R.id.previewAction);
            }
        } else {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard as the view is torn down, for example when navigating to preview.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Suggestion rows report through child clicks. Empty suggestions do nothing.
        if (adapter instanceof DomainAssociateListAdapter) {
            if (!Strings.isNullOrEmpty((String) adapter.getData().get(position))) {
                String target = (String) adapter.getData().get(position);
                domainSearchViewModel.setSearchTarget(target);
                binding.searchInput.setText(target);
                domainSearchViewModel.logAutoComplete(getAnalyticsLogger(), domainChannelViewModel.getCurrentGroupInfoDto(), target);
                Navigation.findNavController(binding.getRoot()).navigate(R.id.previewAction);
            }
        } else {
            return;
        }
    }

    /**
     * Shows the category tabs only when the input is empty and there are at least two categories.
     * With only the single "everyone searches" category, the tabs stay hidden.
     */
    private void checkShowCategory() {
        // 当搜索字段为空，且后台拉取的类别数目大于 1 的时候，展示热点搜索 category 框
        if (binding.searchInput.getText().length() == 0 && domainSearchViewModel.getCategoryLiveData().getValue().size() > 1) {
            binding.setShowCategory(true);
        } else {
            binding.setShowCategory(false);
        }
    }

    @Override
    public void buttonClick(CategoryButton button) { // 热点搜索点击的目前实现逻辑
        // Enforces a single selection by clearing every tab before selecting the tapped one.
        for (int i = 0; i < binding.tabList.getChildCount(); i++) {
            ((CategoryButton) binding.tabList.getChildAt(i)).setCategorySelected(false);
        }
        button.setCategorySelected(true);

        // Defaults to 0, so the first category's items are shown if no name matches. indexOf
        // returns the first equal element.
        int position = 0;
        for (HotCategoryDto dto : domainSearchViewModel.getCategoryLiveData().getValue()) {
            if (dto.category.equals(button.getCategoryName())) {
                position = domainSearchViewModel.getCategoryLiveData().getValue().indexOf(dto);
                break;
            }
        }

        List<HotGameDto> items = domainSearchViewModel.getCategoryLiveData().getValue().get(position).items;
        // Replaces the hot list contents with the chosen category's items.
        domainHotListAdapter.setNewData(items);

    }
}
