/*
 * Lets the user edit a channel's filter: a set of platforms picked from a three-column grid, plus
 * an optional integer price range with a low bound and an up bound. onCreate registers observers
 * on a PostsViewModel shared at activity scope. The platform list builds the grid adapter. The
 * current filter fills the price fields and pre-selects matching grid cells. Status events drive
 * navigation or a reset. onViewCreated attaches input listeners that keep the price indicator
 * strip, the two reset buttons and the keyboard in step with the bound fields. Until save,
 * selection lives only in the grid views' selected flags; save rebuilds a DomainFilterDto from the
 * views, compares it with the current filter, and either navigates up or asks the view model to
 * update the channel.
 */
package com.dorrorio.avengers.posts;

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

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.DomainConfigFragBinding;
import com.dorrorio.avengers.domain.DomainConfigFragment;
import com.dorrorio.avengers.domain.adapter.PlatformAdapter;
import com.dorrorio.avengers.model.domain.DomainChannelInfoDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.PriceRangeDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener of the platform grid adapter, which is attached each time a
 * new platform list arrives.
 */
public class PostConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{
    private static final String TAG = DomainConfigFragment.class.getName();
    /**
     * Set in onCreateView; every observer and listener reads it, so they all rely on the view
     * existing when they run.
     */
    DomainConfigFragBinding binding;

    private PostsViewModel viewModel;
    private PlatformAdapter platformAdapter;
    /**
     * Taken from the activity in onCreate, replaced with one from mContext by hideKeyboard, and
     * read by ReshowKeyboardAction.
     */
    InputMethodManager inputMethodManager;
    /**
     * Holds the delayed keyboard re-show subscriptions that isInputValid starts from its range
     * error dialog.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used here before any view exists, so the fragment must already be
        // attached.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Scoped to the activity, so the instance outlives this fragment and is the one other
        // callers of ViewModelProviders.of on that activity get.
        viewModel = ViewModelProviders.of(getActivity()).get(PostsViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());

        // With the fragment as lifecycle owner, delivery waits until it is started, by which time
        // onCreateView has set binding. The statuses chain: a successful update triggers a reload,
        // a successful reload leaves the screen, and a failed reload clears the form.
        viewModel.getDataStatusLiveData().observe(this, status -> {
            switch (status) {
                case DATA_STATUS_GET_PLATFORMS_SUCCESS:
                    Log.d(TAG, "onChanged: DATA_STATUS_GET_PLATFORMS_SUCCESS");
                    break;

                case DATA_STATUS_GET_PLATFORMS_FAIL:
                    Log.d(TAG, "onChanged: DATA_STATUS_GET_PLATFORMS_FAIL");
                    showErrorMessageDialog(getResources().getString(R.string.domain_error_handling_connect_fail_title),
                        getResources().getString(R.string.domain_error_handling_connect_fail_message),
                        null);
                    break;

                case DATA_STATUS_UPDATE_CHANNEL_SUCCESS:
                    Log.d(TAG, "onChanged: DATA_STATUS_UPDATE_CHANNEL_SUCCESS");
                    // Navigation waits for the reload to report
                    // DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS, so the parent screen sees refreshed
                    // data.
                    viewModel.reloadChannelData();
                    break;

                case DATA_STATUS_UPDATE_CHANNEL_FAIL:
                    Log.d(TAG, "onChanged: DATA_STATUS_UPDATE_CHANNEL_FAIL");
                    break;

                case DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS:
                    // data is successfully refreshed, go back to channel list.
                    Log.d(TAG, "onChanged: DATA_STATUS_LOAD_CHANNEL_DATA_SUCCESS");
                    Navigation.findNavController(getView()).navigateUp();
                    break;

                case DATA_STATUS_LOAD_CHANNEL_DATA_FAIL:
                    Log.d(TAG, "onChanged: DATA_STATUS_LOAD_CHANNEL_DATA_FAIL");
                    // Unselects every laid-out grid cell and empties both bounds, dropping the
                    // user's edits.
                    resetConfig();
                    break;
            }
        });

        // Each emitted list gets a new adapter and a new three-column layout manager, replacing
        // the previous adapter and its click listener.
        viewModel.getPlatformLiveData().observe(this, DomainPlatformDtos -> {
            platformAdapter = new PlatformAdapter(DomainPlatformDtos);
            platformAdapter.setOnItemClickListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            binding.platformList.setLayoutManager(layoutManager);
            binding.platformList.setAdapter(platformAdapter);
        });

        // Normalizes the incoming filter in place, so later code, including compareFilterDto on
        // save, finds a non-null domainFilter, platform list and priceRange. For example, a filter
        // whose platform and priceRange are both null comes out with an empty list and an empty
        // PriceRangeDto. Each field is then refilled, and an absent bound empties its field, so no
        // stale text stays from an earlier emission.
        viewModel.getFilterConfigLiveData().observe(this, new Observer<DomainChannelInfoDto>() {
            @Override
            public void onChanged(@Nullable DomainChannelInfoDto domainChannelInfoDto) {
                if (domainChannelInfoDto.domainFilter == null) {
                    domainChannelInfoDto.domainFilter = new DomainFilterDto();
                    domainChannelInfoDto.domainFilter.platform = Lists.newArrayList();
                    domainChannelInfoDto.domainFilter.priceRange = new PriceRangeDto();
                } else if (domainChannelInfoDto.domainFilter.platform == null) {
                    domainChannelInfoDto.domainFilter.platform = Lists.newArrayList();
                }

                if (domainChannelInfoDto.domainFilter.priceRange == null) {
                    domainChannelInfoDto.domainFilter.priceRange = new PriceRangeDto();
                }

                if (domainChannelInfoDto.domainFilter.priceRange != null &&
                    domainChannelInfoDto.domainFilter.priceRange.getPriceUpBound() != null) {
                    binding.upBound.setText(String.valueOf(domainChannelInfoDto.domainFilter.priceRange.getPriceUpBound()));
                } else {
                    binding.upBound.setText("");
                }

                if (domainChannelInfoDto.domainFilter.priceRange != null &&
                    domainChannelInfoDto.domainFilter.priceRange.getPriceLowBound() != null) {
                    binding.lowBound.setText(String.valueOf(domainChannelInfoDto.domainFilter.priceRange.getPriceLowBound()));
                } else {
                    binding.lowBound.setText("");
                }

                // The indicator reads back the field texts just set, passing null for an empty one
                // so showPriceIndicator leaves that side's text as it was. With only a stored low
                // bound of 200, the low side shows 200 and the up side is untouched.
                if (domainChannelInfoDto.domainFilter.priceRange.getPriceUpBound() != null ||
                    domainChannelInfoDto.domainFilter.priceRange.getPriceLowBound() != null) {
                    showPriceIndicator(
                        true,
                        Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ?
                            null : binding.lowBound.getText().toString(),
                        (Strings.isNullOrEmpty(binding.upBound.getText().toString())) ?
                            null : binding.upBound.getText().toString()
                    );
                }

                // Grid children may not be laid out yet when the filter arrives, so marking the
                // stored platforms waits for the next global layout pass.
                if (domainChannelInfoDto.domainFilter.platform != null &&
                    domainChannelInfoDto.domainFilter.platform.size() > 0) {
                    binding.platformList.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int childCount = binding.platformList.getChildCount();
                                // Each laid-out child view is matched to the item at its own
                                // adapter position.
                                for (int i = 0; i < childCount; i++) {
                                    View child = binding.platformList.getChildAt(i);
                                    int position = binding.platformList.getChildAdapterPosition(child);
                                    // A position of -1 means the child is not bound to an adapter
                                    // item, so it is skipped; an item counts as stored when the
                                    // platform list contains it by equals.
                                    if (position >= 0 && domainChannelInfoDto.domainFilter.platform.contains(platformAdapter.getItem(position))) {
                                        child.findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
                                        TextView platformId = child.findViewById(R.id.platformId);
                                        platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                                        // The selected flag is what save and onItemClick read, so
                                        // it must be set together with the icon and color changes.
                                        child.setSelected(true);
                                        // Any pre-selected platform switches the platform button
                                        // to its reset label.
                                        binding.resetPlatform.setText(R.string.domain_config_reset);
                                    }
                                }
                                // Removed after the first pass so later layouts do not reapply the
                                // stored selection over the user's taps.
                                binding.platformList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    );
                }

                // Colors the price reset button from the field texts just set above.
                updateResetPriceButtonState();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.domain_config_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationOnClickListener((clickedView) -> {
            Navigation.findNavController(getView()).navigateUp();
        });

        // Spacing values are converted from dp; at density 2.0 the 6 dp values become 12 px and
        // the 10 dp one becomes 20 px.
        binding.platformList.addItemDecoration(new PlatformAdapter.SpacesItemDecoration(
            dpToPx(6),
            dpToPx(6),
            dpToPx(0),
            dpToPx(10)
        ));

        // Each bound clears its hint while focused and gets its label string back when focus
        // leaves.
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

        // IME_NULL is what an Enter key press reports. Done and Enter are consumed even when
        // validation fails, so the keyboard stays up beside the error dialog; other actions return
        // false and get default handling.
        binding.lowBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if (isInputValid()) {
                    // The indicator appears only when at least one bound has text; an empty string
                    // passed for the other side leaves that side's text unchanged.
                    if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ||
                        !Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                        showPriceIndicator(
                            true,
                            binding.lowBound.getText().toString(),
                            binding.upBound.getText().toString()
                        );
                    }

                    hideKeyboard();
                }

                return true;
            }
            return false;
        });

        // Same handling as the low bound, so Done in either field validates both bounds.
        binding.upBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if (isInputValid()) {
                    if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString()) ||
                        !Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                        showPriceIndicator(
                            true,
                            binding.lowBound.getText().toString(),
                            binding.upBound.getText().toString()
                        );
                    }

                    hideKeyboard();
                }

                return true;
            }

            return false;
        });

        // Recolors the price reset button on every edit, so it turns active as soon as either
        // field has text and greys out once both are empty.
        binding.upBound.addTextChangedListener(new TextWatcher() {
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

        // Tapping a bound in the strip hides it, restoring both labels, then puts the cursor at
        // the end of that field with the keyboard up. Clearing the other field's focus first
        // leaves only one bound focused, which ReshowKeyboardAction relies on when it picks a
        // field.
        binding.indicateLowBound.setOnClickListener((clickedView) -> {
            showPriceIndicator(false, null, null);
            binding.upBound.clearFocus();
            binding.lowBound.requestFocus();
            binding.lowBound.setSelection(binding.lowBound.getText().length());
            inputMethodManager.showSoftInput(binding.lowBound, InputMethodManager.SHOW_IMPLICIT);
        });

        binding.indicateUpBound.setOnClickListener((clickedView) -> {
            showPriceIndicator(false, null, null);
            binding.lowBound.clearFocus();
            binding.upBound.requestFocus();
            binding.upBound.setSelection(binding.upBound.getText().length());
            inputMethodManager.showSoftInput(binding.upBound, InputMethodManager.SHOW_IMPLICIT);
        });

        // A touch release anywhere on the parent commits the entry if both bounds pass
        // isInputValid: the keyboard closes, both fields lose focus, and each filled bound is
        // written into the strip. Each call passes null for the other side, so that side keeps its
        // current text. Every touch is consumed, and an invalid entry keeps focus and shows the
        // dialog.
        binding.parentLayout.setOnTouchListener((touchedView, motion) -> {
            if(motion.getAction() == MotionEvent.ACTION_UP && isInputValid()) {
                hideKeyboard();
                binding.upBound.clearFocus();
                binding.lowBound.clearFocus();

                if (!Strings.isNullOrEmpty(binding.upBound.getText().toString()) ||
                    !Strings.isNullOrEmpty( binding.lowBound.getText().toString())) {
                    if (!Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                        showPriceIndicator(true, null, binding.upBound.getText().toString());
                    }

                    if (!Strings.isNullOrEmpty( binding.lowBound.getText().toString())) {
                        showPriceIndicator(true,binding.lowBound.getText().toString(), null);
                    }
                }
            }

            return true;
        });

        // The button's text doubles as its mode. While it shows the select-all string, every
        // laid-out child is selected; otherwise every laid-out child is cleared. Only children
        // currently attached to the grid change.
        binding.resetPlatform.setOnClickListener((clickedView) -> {
            if (binding.resetPlatform.getText().equals(getResources().getString(R.string.domain_filter_select_all))) {
                for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                    binding.platformList.getChildAt(i).setSelected(true);
                    TextView platformId = binding.platformList.getChildAt(i).findViewById(R.id.platformId);
                    platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                    binding.platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
                }

                binding.resetPlatform.setText(R.string.domain_config_reset);
            } else {
                for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                    binding.platformList.getChildAt(i).setSelected(false);
                    TextView platformId = binding.platformList.getChildAt(i).findViewById(R.id.platformId);
                    platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
                    binding.platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.GONE);
                }

                binding.resetPlatform.setText(R.string.domain_filter_select_all);
            }
        });

        // Empties both bounds, drops focus and hides the strip; platform selection is kept as it
        // is.
        binding.resetPrice.setOnClickListener((clickedView) -> {
            binding.lowBound.setText("");
            binding.upBound.setText("");

            binding.lowBound.clearFocus();
            binding.upBound.clearFocus();

            hideKeyboard();

            for (int i = 0; i < binding.platformList.getChildCount(); i++) {
                View child = binding.platformList.getChildAt(i);
                // Each check icon is re-derived from its child's selected flag, so icons and
                // selection agree after the reset.
                child.findViewById(R.id.checkIcon).setVisibility(child.isSelected() ? View.VISIBLE : View.GONE);
            }

            showPriceIndicator(false, null, null);
            updateResetPriceButtonState();
        });

        // Validation runs first; the new filter is then built only from what the views currently
        // show.
        binding.saveConfigButton.setOnClickListener((clickedView) -> {
            if (!isInputValid()) {
                return;
            }

            DomainFilterDto updatedDomainFilterDto = new DomainFilterDto();

            // update platform
            List<String> selectList = Lists.newArrayList();
            // Only attached children are read, and a child without an adapter position (-1) is
            // skipped.
            for (int i = 0; i < binding.platformList.getChildCount(); i ++) {
                View child = binding.platformList.getChildAt(i);
                int position = binding.platformList.getChildAdapterPosition(child);
                if (child.isSelected() && position >= 0) {
                    selectList.add(platformAdapter.getItem(position));
                }
            }

            // An empty selection leaves platform null rather than an empty list; compareFilterDto
            // treats the two alike.
            if (selectList.size() > 0) {
                updatedDomainFilterDto.platform = selectList;
            }

            // update price range
            PriceRangeDto priceRangeDto = new PriceRangeDto();
            if (!Strings.isNullOrEmpty(binding.upBound.getText().toString())) {
                priceRangeDto.setPriceUpBound(Integer.parseInt(binding.upBound.getText().toString()));
                updatedDomainFilterDto.priceRange = priceRangeDto;
            }

            if (!Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
                priceRangeDto.setPriceLowBound(Integer.parseInt(binding.lowBound.getText().toString()));
                updatedDomainFilterDto.priceRange = priceRangeDto;
            }

            // An unchanged filter just returns to the parent. Otherwise the view model sends the
            // update and the status observer takes over. compareFilterDto logs the changed parts
            // before returning false.
            if (compareFilterDto(viewModel.getFilterConfigLiveData().getValue().domainFilter, updatedDomainFilterDto)) {
                // filter dto is the same, navigation gets back to parent fragment.
                Navigation.findNavController(getView()).navigateUp();
            } else {
                viewModel.updateDomainChannel(updatedDomainFilterDto);
            }
        });
    }

    /**
     * Toggles the tapped cell's selected flag, check icon and text color, then sets the platform
     * button. If any attached child is selected it shows reset, otherwise select all. The loop
     * returns at the first selected child; with no children the button text is left as it was.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // item is selected
        if (view.isSelected()) {
            view.setSelected(false);
            view.findViewById(R.id.checkIcon).setVisibility(View.GONE);
            TextView platformId = view.findViewById(R.id.platformId);
            platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
        } else {
            view.setSelected(true);
            view.findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
            TextView platformId = view.findViewById(R.id.platformId);
            platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
        }

        for (int i = 0; i < binding.platformList.getChildCount(); i++ ) {
            if (binding.platformList.getChildAt(i).isSelected()) {
                binding.resetPlatform.setText(getResources().getString(R.string.domain_config_reset));

                return;
            } else {
                binding.resetPlatform.setText(getResources().getString(R.string.domain_filter_select_all));
            }
        }
    }

    /**
     * The result is truncated toward zero: 10 dp at density 2.625 is 26.25, which gives 26 px.
     */
    private int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * A filled bound that is not an int is invalid.
     * The range is also invalid when both bounds are filled and the upper one is smaller. Equal
     * bounds pass, while low 500 with up 100 fails. A failure also shows an error dialog.
     */
    private boolean isInputValid() {
        // Format is checked before order, so the comparison below only parses text that
        // Ints.tryParse accepted. The format error's dialog listener does nothing on dismissal.
        if (!isIntOrEmpty(binding.upBound) || !isIntOrEmpty(binding.lowBound)) {
            showErrorMessageDialog(null, getResources().getString(R.string.domain_config_wrong_price_setting), (dialog, id) -> { });
            return false;
        }
        // The keyboard re-show is scheduled 500 ms after dismissal as a Completable observed on
        // the main thread, and its subscription is kept in disposables.
        if (!Strings.isNullOrEmpty(binding.upBound.getText().toString()) &&
            !Strings.isNullOrEmpty(binding.lowBound.getText().toString()) &&
            Integer.parseInt(binding.upBound.getText().toString()) < Integer.parseInt(binding.lowBound.getText().toString())
        ) {
            // after the dialog is dismissed, bring the keyboard back for the focused bound
            showErrorMessageDialog(
                null,
                getResources().getString(R.string.domain_config_wrong_price_setting),
                (dialog, id) -> disposables.add(Completable.complete().delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReshowKeyboardAction(this)))
            );

            return false;
        }

        return true;
    }

    /**
     * Empty text counts as valid, so a blank bound means no limit. Ints.tryParse returns null for
     * anything that is not a decimal int, such as 12.5, abc or 3000000000, which exceeds the int
     * range.
     */
    private boolean isIntOrEmpty(TextView field) {
        String text = field.getText().toString();
        return Strings.isNullOrEmpty(text) || Ints.tryParse(text) != null;
    }

    /**
     * The window token comes from getView(), so this needs the fragment's view to exist.
     */
    private void hideKeyboard() {
        inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * When showIndicator is true, each non-empty value overwrites its side's text and the strip
     * becomes visible, while a null or empty value leaves that side alone. When false, the strip
     * hides and both sides go back to their label strings, so later partial updates start from the
     * labels.
     */
    private void showPriceIndicator (boolean showIndicator, String lowPrice, String upPrice) {
        if (showIndicator) {
            if (!Strings.isNullOrEmpty(lowPrice)) {
                binding.indicateLowBound.setText(lowPrice);
            }

            if (!Strings.isNullOrEmpty(upPrice)) {
                binding.indicateUpBound.setText(upPrice);
            }

            binding.indicatePriceLayout.setVisibility(View.VISIBLE);
        } else {
            binding.indicatePriceLayout.setVisibility(View.GONE);
            binding.indicateLowBound.setText(getResources().getString(R.string.domain_config_price_low_bound));
            binding.indicateUpBound.setText(getResources().getString(R.string.domain_config_price_up_bound));
        }
    }

    /**
     * Grey when both bounds are empty, normal color otherwise; only the color changes, and the
     * button stays clickable.
     */
    private void updateResetPriceButtonState() {
        if (Strings.isNullOrEmpty(binding.upBound.getText().toString()) &&
            Strings.isNullOrEmpty(binding.lowBound.getText().toString())) {
            binding.resetPrice.setTextColor(getResources().getColor(R.color.domain_text_disable));
        } else {
            binding.resetPrice.setTextColor(getResources().getColor(R.color.domain_config_text_color));
        }
    }

    /**
     * Returns true when the two filters match. Platform order and duplicates are ignored because
     * equality is containsAll in both directions. A missing priceRange or bound counts as 0, so a
     * stored low bound of 0 matches an empty low field. When something differs, it logs the
     * changed parts ("platform", "price" or both) through the view model before returning false.
     */
    private boolean compareFilterDto(DomainFilterDto curDto, DomainFilterDto updatedDto) {
        List<String> curPlatformDtoList = Lists.newArrayList();
        List<String> updatedPlatformDtoList = Lists.newArrayList();

        // Copying into fresh lists lets a null platform list behave as empty.
        if (curDto.platform != null) {
            for (String platformDto : curDto.platform ) {
                curPlatformDtoList.add(platformDto);
            }
        }

        if (updatedDto.platform != null) {
            for (String platformDto : updatedDto.platform) {
                updatedPlatformDtoList.add(platformDto);
            }
        }

        Integer curLowBound;
        Integer curUpBound;
        if (curDto.priceRange != null) {
            curLowBound = curDto.priceRange.getPriceLowBound() == null ?
                0 : curDto.priceRange.getPriceLowBound();

            curUpBound = curDto.priceRange.getPriceUpBound() == null ?
                0 : curDto.priceRange.getPriceUpBound();
        } else {
            curLowBound = 0;
            curUpBound = 0;
        }

        Integer updatedLowBound;
        Integer updatedUpBound;
        if (updatedDto.priceRange != null) {
            updatedLowBound = updatedDto.priceRange.getPriceLowBound() == null ?
                0 : updatedDto.priceRange.getPriceLowBound();

            updatedUpBound = updatedDto.priceRange.getPriceUpBound() == null ?
                0 : updatedDto.priceRange.getPriceUpBound();
        } else {
            updatedLowBound = 0;
            updatedUpBound = 0;
        }

        List<String> changedFields = Lists.newArrayList();
        if (!curPlatformDtoList.containsAll(updatedPlatformDtoList) ||
            !updatedPlatformDtoList.containsAll(curPlatformDtoList)) {
            changedFields.add("platform");
        }

        if (!curLowBound.equals(updatedLowBound) ||
            !curUpBound.equals(updatedUpBound)) {
            changedFields.add("price");
        }

        if (changedFields.size() == 0) {
            return true;
        } else {
            viewModel.logUpdateFilter(getAnalyticsLogger(), changedFields);
            return false;
        }
    }

    /**
     * Only grid children currently laid out are unselected. Emptying the fields fires their text
     * watchers, which grey out the price reset button.
     */
    private void resetConfig() {
        // update UI
        for (int i = 0; i < binding.platformList.getChildCount(); i++) {
            binding.platformList.getChildAt(i).setSelected(false);
            TextView platformId = binding.platformList.getChildAt(i).findViewById(R.id.platformId);
            platformId.setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
            binding.platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.GONE);
        }

        showPriceIndicator(false, null, null);
        binding.upBound.setText("");
        binding.lowBound.setText("");
    }

    /**
     * Holds the fragment strongly and runs on the main thread after the delay. It reopens the
     * keyboard on upBound when that field has focus, and on lowBound otherwise, including when
     * neither field is focused.
     */
    static final class ReshowKeyboardAction implements io.reactivex.functions.Action {
        final PostConfigFragment fragment;

        ReshowKeyboardAction(PostConfigFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void run() throws Exception {
            if (fragment.binding.upBound.isFocused()) {
                fragment.inputMethodManager.showSoftInput(fragment.binding.upBound, InputMethodManager.SHOW_IMPLICIT);
            } else {
                fragment.inputMethodManager.showSoftInput(fragment.binding.lowBound, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
