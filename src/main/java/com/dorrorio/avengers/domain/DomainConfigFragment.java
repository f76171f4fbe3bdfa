/*
 * Lets the user edit a domain filter made of selected platforms and an optional integer price
 * range, then saves it and requests a new hunt preview. Three activity-scoped view models are
 * shared with other screens. The preview model supplies the platform list, the saved filter and
 * the current selection, and reports load results through a status value; the channel and search
 * models supply the group info and search target used in requests. Selection state lives in the
 * selected flag of the grid's item views, and save reads it back from those views. Save then
 * normalises the filter and compares it with the saved one, either requesting a preview (after
 * which the status observer navigates up) or navigating up directly.
 */
package com.dorrorio.avengers.domain;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.DomainConfigFragBinding;
import com.dorrorio.avengers.domain.adapter.PlatformAdapter;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel.DataStatus;
import com.dorrorio.avengers.domain.viewmodel.DomainSearchViewModel;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.PriceRangeDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own item click listener for the platform grid, so a tap on a platform toggles that
 * item's view directly rather than any model state.
 */
public class DomainConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private final static String TAG = DomainConfigFragment.class.getName();

    /**
     * Set in onCreateView. The LiveData observers registered in onCreate also write to it, which
     * works because LiveData delivers only once the fragment is started, after its view exists.
     */
    DomainConfigFragBinding binding;

    /**
     * Holds the delayed keyboard tasks scheduled from the price validation dialog, so
     * onDestroyView can cancel any that have not run yet.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private DomainChannelViewModel domainChannelViewModel;
    private DomainPreviewViewModel domainPreviewViewModel;
    private DomainSearchViewModel domainSearchViewModel;
    private PlatformAdapter platformAdapter;
    /**
     * Stays true until this fragment requests a preview, so the status observer can ignore a
     * failure status the shared view model already holds when observation begins.
     */
    private boolean firstTimeObserve = true;
    /**
     * Obtained once in onCreate from the activity and used to show or hide the soft keyboard for
     * the two price fields.
     */
    InputMethodManager inputMethodManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //from activity level view model
        domainPreviewViewModel = ViewModelProviders.of(getActivity()).get(DomainPreviewViewModel.class);
        // The models come from the activity, so their values outlive this fragment and are seen
        // again when the screen reopens; init is called with the cached service on every creation.
        domainPreviewViewModel.init(DorrorioCachedService.getInstance());

        domainChannelViewModel = ViewModelProviders.of(getActivity()).get(DomainChannelViewModel.class);
        domainChannelViewModel.init(DorrorioCachedService.getInstance());

        domainSearchViewModel = ViewModelProviders.of(getActivity()).get(DomainSearchViewModel.class);
        domainSearchViewModel.init(DorrorioCachedService.getInstance());

        // The status is shared across the activity, and LiveData replays its current value to each
        // new observer. Handled preview results are therefore set back to DATA_STATUS_NONE, so a
        // later instance of this fragment does not react to them again.
        domainPreviewViewModel.getDataStatusLiveData().observe(this, new Observer<DomainPreviewViewModel.DataStatus>() {
            @Override
            public void onChanged(@Nullable DataStatus dataStatus) {
                switch (dataStatus) {

                    case DATA_STATUS_GET_PLATFORMS_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_GET_PLATFORMS_SUCCESS");
                        break;
                    case DATA_STATUS_GET_PLATFORMS_FAIL:
                        Log.d(TAG, "onChanged: DATA_STATUS_GET_PLATFORMS_FAIL");
                        // A platform load failure only shows a dialog; the status is not reset and
                        // the screen stays open.
                        showErrorMessageDialog(getResources().getString(R.string.domain_error_handling_connect_fail_title),
                                getResources().getString(R.string.domain_error_handling_connect_fail_message),
                                null);
                        break;
                    case DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS:
                        Log.d(TAG, "onChanged: DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS");
                        domainPreviewViewModel.setDataStatus(DataStatus.DATA_STATUS_NONE);
                        // A successful preview ends this screen by returning to the previous
                        // destination.
                        Navigation.findNavController(getView()).navigateUp();
                        break;
                    case DATA_STATUS_GET_HUNT_PREVIEW_FAIL:
                        Log.d(TAG, "onChanged: DATA_STATUS_GET_HUNT_PREVIEW_FAIL");
                        domainPreviewViewModel.setDataStatus(DataStatus.DATA_STATUS_NONE);
                        // A hunt-preview failure seen before this fragment requests a preview is
                        // swallowed. Failures after a request show the toast and navigate up.
                        if (firstTimeObserve) {
                            firstTimeObserve = false;
                        } else {
                            Toast.makeText(mContext, "DATA_STATUS_GET_HUNT_PREVIEW_FAIL", Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getView()).navigateUp();
                        }
                        break;
                }
            }
        });

        // Each delivery of the platform list builds a fresh adapter and a three-column grid,
        // replacing any earlier adapter and dropping view selection made on the old one.
        domainPreviewViewModel.getPlatformLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> platforms) {
                platformAdapter = new PlatformAdapter(platforms);
                platformAdapter.setOnItemClickListener(DomainConfigFragment.this);

                binding.platformList.setLayoutManager(new GridLayoutManager(mContext, 3));
                binding.platformList.setAdapter(platformAdapter);

                // Item views exist only after the grid lays out, so marking the current selection
                // waits for a global layout pass and then unregisters itself. Later selection
                // changes are left to clicks.
                binding.platformList.getViewTreeObserver().
                        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (null != platformAdapter) {
                                    for (int index = 0; index < platformAdapter.getItemCount(); index++) {
                                        // The view for adapter item index is looked up by its
                                        // position. The current selection value must be non-null
                                        // here.
                                        View platformView = binding.platformList.getLayoutManager().findViewByPosition(index);
                                        if (platformView != null &&
                                                domainPreviewViewModel.getCurrentSelectedPlatformLiveData().getValue().contains(platformAdapter.getItem(index))) {
                                            platformView.findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
                                            ((TextView) platformView.findViewById(R.id.platformId))
                                                    .setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                                            platformView.setSelected(true);
                                            // Any pre-selected platform switches the bulk button
                                            // label to reset, matching the label rule used in
                                            // onItemClick.
                                            binding.resetPlatform.setText(R.string.domain_config_reset);
                                        }
                                    }
                                    binding.platformList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            }
        });

        //get platform
        domainPreviewViewModel.loadPlatformList(domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.domain_config_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spacing is given in dp and converted to pixels for the current screen density.
        binding.platformList.addItemDecoration(new PlatformAdapter.SpacesItemDecoration(dpToPx(6), dpToPx(6), dpToPx(0), dpToPx(10)));
        binding.toolbar.setNavigationOnClickListener(itemView -> Navigation.findNavController(getView()).navigateUp());

        // The hint is hidden while the field has focus and restored when it loses focus, for both
        // bound fields.
        binding.lowBound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.lowBound.setHint("");
                } else {
                    binding.lowBound.setHint(getResources().getString(R.string.domain_config_price_low_bound));
                }
            }
        });

        binding.upBound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.upBound.setHint("");
                } else {
                    binding.upBound.setHint(getResources().getString(R.string.domain_config_price_up_bound));
                }
            }
        });

        // Enter (IME_NULL) or Done validates both bounds. On success, the indicator shows
        // whichever bounds are filled and the keyboard closes. The event is consumed even when
        // validation fails, so focus stays in the field with the error dialog over it; other
        // actions return false and keep their default handling.
        binding.lowBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                if (isInputValid()) {
                    if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ||
                            !Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                        showPriceIndicator(true,
                                binding.lowBound.getText().toString(),
                                binding.upBound.getText().toString());
                    }
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });

        binding.resetPlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label acts as its state. While it reads select-all, a tap selects
                // every attached item view; otherwise it deselects them all. The label then flips
                // to the other text.
                if (binding.resetPlatform.getText().equals(getResources().getString(R.string.domain_filter_select_all))) {
                    for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                        binding.platformList.getChildAt(i).setSelected(true);
                        ((TextView) binding.platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                        binding.platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
                    }
                    binding.resetPlatform.setText(R.string.domain_config_reset);
                } else {
                    for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                        binding.platformList.getChildAt(i).setSelected(false);
                        ((TextView) binding.platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
                        binding.platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.GONE);
                    }
                    binding.resetPlatform.setText(R.string.domain_filter_select_all);
                }
            }
        });

        // Same handling as the lower bound field, so confirming from either field validates and
        // shows both bounds.
        binding.upBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                if (isInputValid()) {
                    if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ||
                            !Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                        showPriceIndicator(true,
                                binding.lowBound.getText().toString(),
                                binding.upBound.getText().toString());
                    }
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });

        binding.upBound.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit recolours the price reset button, which looks disabled only while
                // both fields are empty.
                updateResetPriceButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.lowBound.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResetPriceButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the lower bound label hides the indicator and restores the placeholder labels.
        // It then puts the cursor at the end of the lower field and raises the keyboard for
        // editing.
        binding.indicateLowBound.setOnClickListener(v -> {
            showPriceIndicator(false, null, null);
            binding.upBound.clearFocus();
            binding.lowBound.requestFocus();
            binding.lowBound.setSelection(binding.lowBound.getText().length());
            inputMethodManager.showSoftInput(binding.lowBound, InputMethodManager.SHOW_IMPLICIT);
        });

        // Same as the lower bound label, but for the upper field, clearing focus from the lower
        // field first.
        binding.indicateUpBound.setOnClickListener(v -> {
            showPriceIndicator(false, null, null);
            binding.lowBound.clearFocus();
            binding.upBound.requestFocus();
            binding.upBound.setSelection(binding.upBound.getText().length());
            inputMethodManager.showSoftInput(binding.upBound, InputMethodManager.SHOW_IMPLICIT);
        });

        // Only ACTION_UP is acted on, and every touch event is consumed. With invalid input, focus
        // and keyboard stay and a dialog appears on each release. With valid input, the bounds are
        // passed in two separate calls so each writes only its own label: upper "800" with an
        // empty lower field shows 800 as the upper label, while the lower label keeps its previous
        // text.
        binding.parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isInputValid()) {
                    hideKeyboard();
                    binding.upBound.clearFocus();
                    binding.lowBound.clearFocus();

                    if (!Strings.isNullOrEmpty(binding.upBound.getText().toString()) ||
                            !Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
                        if (!Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                            showPriceIndicator(true,
                                    null,
                                    binding.upBound.getText().toString());
                        }

                        if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
                            showPriceIndicator(true,
                                    binding.lowBound.getText().toString(),
                                    null);
                        }
                    }
                }
                return true;
            }
        });

        // Resetting empties both fields, drops focus and the keyboard, and hides the indicator
        // with its labels set back to the placeholders.
        binding.resetPrice.setOnClickListener(v -> {
            binding.lowBound.setText("");
            binding.upBound.setText("");
            binding.lowBound.clearFocus();
            binding.upBound.clearFocus();
            hideKeyboard();
            showPriceIndicator(false, null, null);
            updateResetPriceButtonState();
        });

        binding.saveConfigButton.setOnClickListener(v -> {
            // Invalid bounds stop the save here; isInputValid has already shown the dialog.
            if (!isInputValid()) {
                return;
            }

            DomainFilterDto newFilterDto = null;
            PriceRangeDto priceRangeDto;

            DomainFilterDto selectedFilter = new DomainFilterDto();
            //platform
            List<String> filterPlatform = Lists.newArrayList();
            // Selection is read from the child views; each child's platform is the item at its
            // adapter position.
            for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                // Only item views currently attached to the grid are checked, and each selected
                // one adds the platform at its adapter position.
                if (binding.platformList.getChildAt(i).isSelected()) {
                    filterPlatform.add(platformAdapter.getItem(binding.platformList.getChildAdapterPosition(binding.platformList.getChildAt(i))));
                }
            }
            // The list may be empty at this point; emptiness is normalised only after the
            // comparison with the saved filter.
            selectedFilter.platform = filterPlatform;

            // price range
            priceRangeDto = new PriceRangeDto();
            // parseInt cannot fail here, because isInputValid has accepted each field as empty or
            // within int range. The range object is attached only when at least one bound is
            // filled: low "100" with up empty gives a range with only the lower bound.
            if (!Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                priceRangeDto.setPriceUpBound(Integer.parseInt(binding.upBound.getText().toString()));
                selectedFilter.priceRange = priceRangeDto;
            }

            if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
                priceRangeDto.setPriceLowBound(Integer.parseInt(binding.lowBound.getText().toString()));
                selectedFilter.priceRange = priceRangeDto;
            }

            // The comparison treats a null filter, an empty platform list and missing bounds like
            // empty values, so an unchanged filter just closes the screen without a request.
            if (!areFiltersSame(domainPreviewViewModel.getSavedFilterLiveData().getValue(), selectedFilter)) {

                // Normalisation happens in order: empty platforms become null, a range with no
                // bounds becomes null, and a filter with neither becomes null, so the preview
                // request then carries no filter.
                if (selectedFilter.platform != null &&
                        selectedFilter.platform.size() == 0) {
                    selectedFilter.platform = null;
                }

                if (selectedFilter.priceRange != null &&
                        (selectedFilter.priceRange.getPriceLowBound() == null &&
                                selectedFilter.priceRange.getPriceUpBound() == null)) {
                    selectedFilter.priceRange = null;
                }

                if (selectedFilter.platform == null && selectedFilter.priceRange == null) {
                    selectedFilter = null;
                }

                // The saved filter is always a new non-null object built from copies of the
                // selected values, while the preview request receives selectedFilter itself, which
                // may be null. The current selection mirrors the saved platforms, or an empty list
                // when none are chosen; the grid reads it on its next layout.
                newFilterDto = new DomainFilterDto();
                if (selectedFilter != null && selectedFilter.platform != null) {

                    List<String> platformStringList = Lists.newArrayList();

                    for (String platform : selectedFilter.platform) {
                        platformStringList.add(platform);
                    }
                    newFilterDto.platform = platformStringList;
                    domainPreviewViewModel.setCurrentSelectedPlatform(platformStringList);
                } else {
                    domainPreviewViewModel.setCurrentSelectedPlatform(Lists.newArrayList());
                }

                if (selectedFilter != null && selectedFilter.priceRange != null) {
                    priceRangeDto = new PriceRangeDto();
                    if (selectedFilter.priceRange.getPriceLowBound() != null) {
                        priceRangeDto.setPriceLowBound(selectedFilter.priceRange.getPriceLowBound());
                    }

                    if (selectedFilter.priceRange.getPriceUpBound() != null) {
                        priceRangeDto.setPriceUpBound(selectedFilter.priceRange.getPriceUpBound());
                    }
                    newFilterDto.priceRange = priceRangeDto;
                }

                domainPreviewViewModel.setSavedFilter(newFilterDto);

                //getting new preview based on filter
                firstTimeObserve = false;
                // The flag was cleared just before this request, so a failure status produced by
                // it shows the toast and navigates up instead of being swallowed.
                domainPreviewViewModel.getHuntPreview(domainSearchViewModel.getSearchTargetLiveData().getValue(),
                        domainChannelViewModel.getGroupInfoLiveData().getValue(),
                        selectedFilter,
                        getAnalyticsLogger());

            } else {
                // Nothing changed, so no request is made and no status is awaited.
                Navigation.findNavController(getView()).navigateUp();
            }
        });

        // Reopening the screen restores the price fields from the saved filter, turning a missing
        // bound into an empty field. The indicator shows when either bound exists; an empty field
        // is passed as null, which leaves that label as it was.
        if (domainPreviewViewModel.getSavedFilterLiveData().getValue() != null &&
                domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange != null) {

            if (domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceUpBound() != null) {
                binding.upBound.setText(String.valueOf(domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceUpBound()));
            } else {
                binding.upBound.setText("");
            }

            if (domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceLowBound() != null) {
                binding.lowBound.setText(String.valueOf(domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceLowBound()));
            } else {
                binding.lowBound.setText("");
            }

            if (domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceUpBound() != null ||
                    domainPreviewViewModel.getSavedFilterLiveData().getValue().priceRange.getPriceLowBound() != null) {
                showPriceIndicator(true,
                        Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ? null : binding.lowBound.getText().toString(),
                        Strings.isNullOrEmpty(binding.upBound.getText().toString()) ? null : binding.upBound.getText().toString());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending delayed keyboard tasks but keeps the container usable, so a
        // recreated view can add new ones; the busy mask is dismissed as well.
        disposables.clear();
        dismissBusyMask();
    }

    /**
     * When showing, only non-empty bounds overwrite their labels, so null or empty leaves a label
     * unchanged before the layout is made visible. When hiding, both labels go back to the
     * placeholder strings.
     */
    private void showPriceIndicator(boolean isShow, String lowBound, String upBound) {
        if (isShow) {
            if (!Strings.isNullOrEmpty(lowBound)) {
                binding.indicateLowBound.setText(lowBound);
            }

            if (!Strings.isNullOrEmpty(upBound)) {
                binding.indicateUpBound.setText(upBound);
            }

            binding.indicatePriceLayout.setVisibility(View.VISIBLE);
        } else {
            binding.indicatePriceLayout.setVisibility(View.GONE);
            binding.indicateLowBound.setText(getResources().getString(R.string.domain_config_price_low_bound));
            binding.indicateUpBound.setText(getResources().getString(R.string.domain_config_price_up_bound));
        }
    }

    /**
     * Toggles the tapped item's selected flag, check icon and text colour.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.isSelected()) {
            view.setSelected(false);
            view.findViewById(R.id.checkIcon).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
        } else {
            view.setSelected(true);
            view.findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
        }

        // The scan stops at the first selected attached item and sets the reset label. If none is
        // selected, the last iteration leaves select-all: deselecting the only selected item of
        // three gives select-all.
        for (int i = 0; i < binding.platformList.getChildCount(); i++) {
            if (binding.platformList.getChildAt(i).isSelected()) {
                binding.resetPlatform.setText(getResources().getString(R.string.domain_config_reset));
                return;
            } else {
                binding.resetPlatform.setText(getResources().getString(R.string.domain_filter_select_all));
            }
        }
    }

    private boolean isInputValid() {
        // A filled bound that is not an int is invalid input.
        // Input is also invalid when both bounds are filled and the upper bound is below the lower
        // one; equal bounds and a single filled bound pass. For example, low 500 and up 100 shows
        // the dialog and returns false, while low 100 and up 100 returns true. Each failing call
        // shows a new dialog.
        if (!isIntOrEmpty(binding.upBound) || !isIntOrEmpty(binding.lowBound)) {
            // This dialog's button handler does nothing, so unlike the range dialog it does not
            // bring the keyboard back.
            showErrorMessageDialog(null,
                    getResources().getString(R.string.domain_config_wrong_price_setting),
                    (dialog, which) -> { });
            return false;
        }
        if (!Strings.isNullOrEmpty(binding.upBound.getText().toString()) && !Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
            // Both texts passed isIntOrEmpty above, so parsing cannot throw here.
            if (Integer.parseInt(binding.upBound.getText().toString()) < Integer.parseInt(binding.lowBound.getText().toString())) {
                // After the dialog button is pressed, a 500 ms delay runs on the main thread and
                // then raises the keyboard for the upper field if it has focus, otherwise for the
                // lower one. The task is kept in disposables so onDestroyView can cancel it.
                showErrorMessageDialog(null,
                        getResources().getString(R.string.domain_config_wrong_price_setting),
                        (dialog, which) -> {
                            //bring the keyboard back for the focused bound
                            disposables.add(Completable.complete()
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            if (binding.upBound.isFocused()) {
                                                inputMethodManager.showSoftInput(binding.upBound, InputMethodManager.SHOW_IMPLICIT);
                                            } else {
                                                inputMethodManager.showSoftInput(binding.lowBound, InputMethodManager.SHOW_IMPLICIT);
                                            }
                                        }
                                    }));
                        });

                return false;
            }
        }

        return true;
    }

    private void hideKeyboard() {
        // The window token comes from the fragment's view; every caller is a listener on that
        // view, so the view exists when this runs.
        inputMethodManager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean isIntOrEmpty(TextView field) {
        String text = field.getText().toString();
        // Ints.tryParse returns null for text that is not a decimal int or is out of int range:
        // "12a" and "3000000000" fail, while "-5" passes.
        return Strings.isNullOrEmpty(text) || Ints.tryParse(text) != null;
    }

    private void resetConfig() {
        // Clears the indicator and both price fields in one step.
        showPriceIndicator(false, null, null);
        binding.upBound.setText("");
        binding.lowBound.setText("");
    }

    private void updateResetPriceButtonState() {
        // Grey when both fields are empty; the normal text colour once either holds text.
        if (Strings.isNullOrEmpty(binding.upBound.getText().toString()) &&
                Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
            binding.resetPrice.setTextColor(getResources().getColor(R.color.domain_text_disable));
        } else {
            binding.resetPrice.setTextColor(getResources().getColor(R.color.domain_config_text_color));
        }
    }

    /**
     * A null filter is treated as an empty one. Platform lists are compared as sets through
     * containsAll in both directions, so order and duplicates are ignored.
     */
    private boolean areFiltersSame(DomainFilterDto filter1, DomainFilterDto filter2) {
        if (filter1 == null) {
            filter1 = new DomainFilterDto();
        }

        if (filter2 == null) {
            filter2 = new DomainFilterDto();
        }

        List<String> filterPlatform1 = Lists.newArrayList();
        List<String> filterPlatform2 = Lists.newArrayList();

        if (filter1.platform != null) {
            for (String platform : filter1.platform) {
                filterPlatform1.add(platform);
            }
        }

        if (filter2.platform != null) {
            for (String platform : filter2.platform) {
                filterPlatform2.add(platform);
            }
        }

        // Missing bounds default to 0, so a bound of 0 and no bound compare equal: saved [A, B]
        // with low 0 equals selected [B, A] with an empty low field.
        Integer filter1LowPriceBound = 0, filter1UpPriceBound = 0;
        Integer filter2LowPriceBound = 0, filter2UpPriceBound = 0;

        if (filter1.priceRange != null) {
            filter1LowPriceBound = filter1.priceRange.getPriceLowBound() == null ? 0 : filter1.priceRange.getPriceLowBound();
            filter1UpPriceBound = filter1.priceRange.getPriceUpBound() == null ? 0 : filter1.priceRange.getPriceUpBound();
        }

        if (filter2.priceRange != null) {
            filter2LowPriceBound = filter2.priceRange.getPriceLowBound() == null ? 0 : filter2.priceRange.getPriceLowBound();
            filter2UpPriceBound = filter2.priceRange.getPriceUpBound() == null ? 0 : filter2.priceRange.getPriceUpBound();
        }

        return (filterPlatform1.containsAll(filterPlatform2) &&
                filterPlatform2.containsAll(filterPlatform1) &&
                filter1LowPriceBound.equals(filter2LowPriceBound) &&
                filter1UpPriceBound.equals(filter2UpPriceBound));
    }

    private int dpToPx(int dp) {
        // The result is truncated toward zero: 6 dp at density 2.75 gives 16.5, which becomes 16
        // px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

}
