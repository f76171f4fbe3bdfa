/*
 * A filter screen where the user picks platforms from a three-column grid and may enter a low and
 * an up price bound, then hands the result to the parent fragment through
 * DomainConfigFragmentListener. Selection lives only on the grid's child views (their selected
 * flag, check icon and text color), and saveConfig reads those flags back by child index to build
 * a new DomainFilterDto. iniFilterState loads the starting filter into the views and keeps it as
 * initFilter, so that compareFilterDto can decide on save whether to close or save. Views must be
 * bound and setPlatformList must have run before iniFilterState, because its layout callback reads
 * platformAdapter. After every save attempt that passes validation, resetConfig blanks the screen.
 */
package com.dorrorio.avengers.domain.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.domain.adapter.PlatformAdapter;
import com.dorrorio.avengers.model.domain.DomainChannelInfoDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.PriceRangeDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DomainConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Implemented by the parent fragment. onDomainConfig fires from the toolbar navigation icon,
     * closeDomainConfig when a save changes nothing, and saveDomainConfig with the new filter
     * otherwise. Before saveDomainConfig, logDomainUpdate receives the changed parts as "platform"
     * and/or "price".
     */
    public interface DomainConfigFragmentListener {
        void onDomainConfig();
        void closeDomainConfig();
        void saveDomainConfig(DomainFilterDto event);
        void logDomainUpdate(List<String> params);
    }
    private PlatformAdapter platformAdapter;
    /**
     * Baseline for change detection in saveConfig; iniFilterState replaces it with the channel's
     * filter and fills in any null platform list or price range.
     */
    private DomainFilterDto initFilter = new DomainFilterDto();
    private Unbinder mUnbinder;
    private DomainConfigFragmentListener listener;
    /**
     * Holds the delayed keyboard re-show tasks started from isInputValid; onDestroyView clears it
     * so none of them run after the views are unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bound to both price indicator labels. It hides the indicator, which also puts the hint texts
     * back, then moves focus to the matching field with the caret at the end and asks for the soft
     * keyboard.
     */
    @OnClick
    public void openPriceEdit(View v) {
        showPriceIndicator(false, null ,null);
        switch (v.getId()) {
            case R.id.indicateLowBound:
                upBound.clearFocus();
                lowBound.requestFocus();
                lowBound.setSelection(lowBound.getText().length());
                inputMethodManager.showSoftInput(lowBound, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.indicateUpBound:
                lowBound.clearFocus();
                upBound.requestFocus();
                upBound.setSelection(upBound.getText().length());
                inputMethodManager.showSoftInput(upBound, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    /**
     * Touch handler for the whole scroll view. When the bounds are valid it closes editing and
     * shows the indicator again. When both bounds are filled the two calls each set one side;
     * showPriceIndicator skips the null side, so low "100" and up "500" end up showing both
     * values.
     */
    @OnTouch
    public boolean blockBackgroundTouch(MotionEvent motionEvent) {
        if(isInputValid()) {
            hideKeyboard();
            upBound.clearFocus();
            lowBound.clearFocus();
            //Show indicatePriceLayout if user clicked me when editing price
            if(!Strings.isNullOrEmpty(upBound.getText().toString()) || !Strings.isNullOrEmpty(lowBound.getText().toString())) {
                if ((!Strings.isNullOrEmpty(upBound.getText().toString()))){
                    showPriceIndicator(true, null, upBound.getText().toString());
                }
                if ((!Strings.isNullOrEmpty(lowBound.getText().toString()))){
                    showPriceIndicator(true, lowBound.getText().toString(), null);
                }
            }
        }
        // Returning true marks every touch as handled, so the scroll view's own onTouchEvent does
        // not run for touches delivered here.
        return true;
    }

    /**
     * Toggles all platforms, and the label's current text picks the direction: if it reads "select
     * all", every laid-out child is selected and the label becomes "reset"; otherwise all are
     * cleared and the label goes back to "select all". Only current children are touched, not
     * adapter items without a view.
     */
    @OnClick
    public void resetPlatform (){
        if(resetPlatform.getText().equals(getResources().getString(R.string.domain_filter_select_all))) {
            for(int i = 0; i< platformList.getChildCount(); i++){
                platformList.getChildAt(i).setSelected(true);
                ((TextView)platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
            }
            resetPlatform.setText(R.string.domain_config_reset);
        } else {
            for(int i = 0; i< platformList.getChildCount(); i++){
                platformList.getChildAt(i).setSelected(false);
                ((TextView)platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
                platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.GONE);
            }
            resetPlatform.setText(R.string.domain_filter_select_all);
        }
    }

    /**
     * Clears both bounds and the indicator. Each setText also fires the TextWatchers, which
     * recolor the reset button; the last call does so again once both fields are empty.
     */
    @OnClick
    public void restPrice() {
        upBound.setText("");
        lowBound.setText("");
        lowBound.clearFocus();
        upBound.clearFocus();
        hideKeyboard();
        // Brings each check icon back in line with its child's selected flag, leaving the platform
        // selection unchanged.
        for (int i = 0; i < platformList.getChildCount(); i++) {
            platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(platformList.getChildAt(i).isSelected() ? View.VISIBLE : View.GONE);
        }
        showPriceIndicator(false, null, null);
        updateResetPriceButtonState();
    }

    /**
     * Aborts when isInputValid fails; that case shows an error dialog and keeps the current
     * entries. The platform list is set only when at least one child is selected, so an empty
     * selection stays null. A single PriceRangeDto is attached when either bound is entered, and
     * its missing side stays unset.
     */
    @OnClick
    public void saveConfig (){
        if(!isInputValid()) return;
        DomainFilterDto event = new DomainFilterDto();
        List<String> selectedPlatformArr = Lists.newArrayList();
        for(int i = 0; i < platformList.getChildCount(); i++) {
            if(platformList.getChildAt(i).isSelected()) {
                // Child index i is used as the adapter position, which pairs child views with
                // items 0, 1, 2, and so on.
                selectedPlatformArr.add(platformAdapter.getItem(i));
            }
        }
        if(selectedPlatformArr.size() > 0) {
            event.platform = selectedPlatformArr;
        }
        PriceRangeDto priceRange = new PriceRangeDto();

        if(!Strings.isNullOrEmpty(upBound.getText().toString())) {
            // parseInt throws NumberFormatException unless the text is a decimal int, for example
            // a value above 2147483647.
            priceRange.setPriceUpBound(Integer.parseInt(upBound.getText().toString()));
            event.priceRange = priceRange;
        }
        if(!Strings.isNullOrEmpty(lowBound.getText().toString())) {
            priceRange.setPriceLowBound(Integer.parseInt(lowBound.getText().toString()));
            event.priceRange = priceRange;
        }
        //save only if changes are made
        if(compareFilterDto(initFilter, event)) {
            // compareFilterDto has already called logDomainUpdate when something differs, so the
            // log always comes before saveDomainConfig.
            listener.closeDomainConfig();
        } else {
            listener.saveDomainConfig(event);
        }
        // Runs on both paths, so the views are blank until iniFilterState loads a filter again.
        resetConfig();
    }

    /**
     * A failed cast is rethrown with a clearer message. A null parent casts without error and
     * leaves listener null; only the toolbar handler checks for that.
     */
    private void onAttachToParentFragment(Fragment fragment) {
        try {
            listener = (DomainConfigFragmentListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement DomainConfigFragmentListener!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches their listeners; this must follow super so the
        // fields are still set while the base class tears down.
        mUnbinder.unbind();
        // clear rather than dispose, so the same container still accepts tasks when a new view is
        // created.
        disposables.clear();
    }

    /**
     * These fields are assigned when ButterKnife.bind runs in onCreateView and set to null again
     * by unbind in onDestroyView.
     */
    @BindView(R.id.parentLayout)
    ScrollView parentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.upBound)
    EditText upBound;
    @BindView(R.id.lowBound)
    EditText lowBound;
    @BindView(R.id.platformList)
    RecyclerView platformList;
    @BindView(R.id.indicatePriceLayout)
    ConstraintLayout indicatePriceLayout;
    @BindView(R.id.indicateUpBound)
    TextView indicateUpBound;
    @BindView(R.id.indicateLowBound)
    TextView indicateLowBound;
    @BindView(R.id.resetPrice)
    TextView resetPrice;
    @BindView(R.id.resetPlatform)
    TextView resetPlatform;
    /**
     * Taken from the activity in onCreate, then fetched again from mContext each time hideKeyboard
     * runs.
     */
    InputMethodManager inputMethodManager;

    public static DomainConfigFragment newInstance(){
        DomainConfigFragment fragment = new DomainConfigFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.domain_config_frag, container, false);
        // Keeps the unbinder so that onDestroyView can release this view's bindings.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-attached each time a view is created, using the fragment this one is nested in.
        onAttachToParentFragment(getParentFragment());

        //notify listener when the toolbar navigation icon is clicked
        toolbar.setNavigationOnClickListener(v -> {
            if(listener != null) {
                listener.onDomainConfig();
            }
        });

        // Item spacing values are given in dp and converted to pixels for the current screen
        // density.
        platformList.addItemDecoration(new PlatformAdapter.SpacesItemDecoration(dpToPx(6), dpToPx(6),
                dpToPx(0), dpToPx(10)));
        // Each field hides its hint while focused and shows it again when focus leaves.
        lowBound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //remove hint while lowBound is focused
                if (hasFocus) {
                    lowBound.setHint("");
                } else {
                    lowBound.setHint(DomainConfigFragment.this.getResources().getString(R.string.domain_config_price_low_bound));
                }
            }
        });

        upBound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //remove hint while upBound is focused
                if (hasFocus) {
                    upBound.setHint("");
                } else {
                    upBound.setHint(DomainConfigFragment.this.getResources().getString(R.string.domain_config_price_up_bound));
                }
            }
        });

        // Done, or a plain Enter key (IME_NULL), ends editing. The action is consumed even when
        // validation fails, so the field keeps focus and the keyboard while the error dialog
        // shows.
        lowBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if (isInputValid()) {
                    if(!Strings.isNullOrEmpty(lowBound.getText().toString()) || !Strings.isNullOrEmpty(upBound.getText().toString())) {
                        // Both texts are passed, and showPriceIndicator ignores an empty one.
                        showPriceIndicator(true, lowBound.getText().toString(), upBound.getText().toString());
                    }
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });

        upBound.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if(isInputValid()) {
                    if(!Strings.isNullOrEmpty(lowBound.getText().toString()) || !Strings.isNullOrEmpty(upBound.getText().toString())) {
                        showPriceIndicator(true, lowBound.getText().toString(), upBound.getText().toString());
                    }
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });

        // Keeps the reset-price color in sync; this also fires on programmatic setText calls such
        // as those in restPrice and resetConfig.
        upBound.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResetPriceButtonState();
            }
        });

        lowBound.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateResetPriceButtonState();
            }
        });

    }

    /**
     * initFilter becomes the same object as channelInfo.domainFilter, so filling in a null
     * platform list or price range here also changes the caller's DTO. Afterwards initFilter, its
     * platform list and its price range are never null.
     */
    public void iniFilterState (DomainChannelInfoDto channelInfo){
        initFilter = channelInfo.domainFilter;

        //if no filter is set, still initialise as empty object, will help to simplify further logic checks
        if(initFilter == null) {
            initFilter = new DomainFilterDto();
            initFilter.platform = Lists.newArrayList();
            initFilter.priceRange = new PriceRangeDto();
        } else {
            if(initFilter.platform == null) {
                initFilter.platform = Lists.newArrayList();
            }
        }
        if(initFilter.priceRange == null) {
            initFilter.priceRange = new PriceRangeDto();
        }
        if((initFilter.priceRange != null ) && (initFilter.priceRange.getPriceUpBound() != null)) {
            upBound.setText(String.valueOf(initFilter.priceRange.getPriceUpBound()));
        } else {
            upBound.setText("");
        }
        if((initFilter.priceRange != null) && (initFilter.priceRange.getPriceLowBound() != null)) {
            lowBound.setText(String.valueOf(initFilter.priceRange.getPriceLowBound()));
        } else {
            lowBound.setText("");
        }
        // The indicator appears when either bound is set; an empty side is passed as null, so its
        // label is left unchanged.
        if(!((initFilter.priceRange.getPriceUpBound() == null) && (initFilter.priceRange.getPriceLowBound() == null))) {
            showPriceIndicator(true, Strings.isNullOrEmpty(lowBound.getText().toString()) ? null : lowBound.getText().toString(),
                    Strings.isNullOrEmpty(upBound.getText().toString()) ? null : upBound.getText().toString());
        }
        if(initFilter.platform != null) {
            if (initFilter.platform.size() > 0) {
                // Grid children do not exist until the RecyclerView lays out, so preselection
                // waits for the next global layout pass and then removes its own listener so that
                // it runs once.
                platformList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        for (int i = 0; i < platformAdapter.getItemCount(); i++) {
                            if (initFilter.platform.contains(platformAdapter.getItem(i))) {
                                platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
                                ((TextView) platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
                                platformList.getChildAt(i).setSelected(true);
                                // Any preselected platform switches the toggle label to "reset".
                                resetPlatform.setText(R.string.domain_config_reset);
                            }
                        }
                        platformList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
        updateResetPriceButtonState();
    }

    /**
     * Must run before iniFilterState. The fragment itself becomes the click listener, and the grid
     * shows 3 columns.
     */
    public void setPlatformList (List<String> platformTabArr){
        platformAdapter = new PlatformAdapter(platformTabArr);
        platformAdapter.setOnItemClickListener(this);
        platformList.setLayoutManager(new GridLayoutManager(mContext, 3));
        platformList.setAdapter(platformAdapter);
    }

    /**
     * Flips the tapped cell's selection, icon and color. It then sets the label to "reset" at the
     * first selected child, or leaves "select all" after checking every child; with no children
     * the label is not changed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.isSelected()) {
            view.setSelected(false);
            view.findViewById(R.id.checkIcon).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
        } else {
            view.setSelected(true);
            view.findViewById(R.id.checkIcon).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_selected_text));
        }
        for(int i =0;i<platformList.getChildCount(); i++) {
            if (platformList.getChildAt(i).isSelected()) {
                resetPlatform.setText(getResources().getString(R.string.domain_config_reset));
                break;
            } else {
                resetPlatform.setText(getResources().getString(R.string.domain_filter_select_all));
            }
        }
    }

    private int dpToPx (int dp){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The cast truncates: 6 dp at density 2.75 gives 16.5, which becomes 16 px.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * show=true updates only the non-empty sides and leaves the other label as it was. show=false
     * hides the layout and restores both hint texts, which openPriceEdit relies on.
     */
    private void showPriceIndicator (boolean show, String low, String up){
        if(show){
            if(!Strings.isNullOrEmpty(low)) {
                indicateLowBound.setText(low);
            }
            if(!Strings.isNullOrEmpty(up)) {
                indicateUpBound.setText(up);
            }
            indicatePriceLayout.setVisibility(View.VISIBLE);
        } else {
            indicatePriceLayout.setVisibility(View.GONE);
            indicateLowBound.setText(getResources().getString(R.string.domain_config_price_low_bound));
            indicateUpBound.setText(getResources().getString(R.string.domain_config_price_up_bound));
        }
    }

    private void hideKeyboard (){
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs getView() to be non-null. HIDE_NOT_ALWAYS leaves open a keyboard that was shown
        // with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(getView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void updateResetPriceButtonState (){
        // The button is grey only when both fields are empty.
        if(Strings.isNullOrEmpty(upBound.getText().toString()) && Strings.isNullOrEmpty(lowBound.getText().toString())) {
            resetPrice.setTextColor(getResources().getColor(R.color.domain_text_disable));
        } else {
            resetPrice.setTextColor(getResources().getColor(R.color.domain_config_text_color));
        }
    }
    /**
     * Clears every laid-out platform and both bounds, and the setText calls recolor the reset
     * button. Neither the toggle label nor initFilter is changed.
     */
    private void resetConfig () {
        for (int i=0;i<platformList.getChildCount(); i++) {
            platformList.getChildAt(i).setSelected(false);
            platformList.getChildAt(i).findViewById(R.id.checkIcon).setVisibility(View.GONE);
            ((TextView)platformList.getChildAt(i).findViewById(R.id.platformId)).setTextColor(getResources().getColor(R.color.secondhand_platform_not_selected_text));
        }
        showPriceIndicator(false, null, null);
        upBound.setText("");
        lowBound.setText("");
    }
    /**
     * Only checks when both bounds are filled; an empty side always passes. Equal bounds are
     * valid: low 200 with up 200 passes, while low 200 with up 100 shows the dialog and returns
     * false.
     */
    private boolean isInputValid() {
        if(!(Strings.isNullOrEmpty(upBound.getText().toString())) && !(Strings.isNullOrEmpty(lowBound.getText().toString()))) {
            if (Integer.parseInt(upBound.getText().toString()) < Integer.parseInt(lowBound.getText().toString())) {
                showErrorMessageDialog(null, getResources().getString(R.string.domain_config_wrong_price_setting),
                        (dialog, which) -> {
                            //Keep focus after dialog dismissed and delay showing keyboard to make sure smooth UX
                            disposables.add(io.reactivex.Completable.complete()
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new io.reactivex.functions.Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Whichever field still has focus gets the keyboard
                                            // back, 500 ms after the dialog closes, on the main
                                            // thread.
                                            if(upBound.isFocused()) {
                                                inputMethodManager.showSoftInput(upBound, InputMethodManager.SHOW_IMPLICIT);
                                            } else {
                                                inputMethodManager.showSoftInput(lowBound, InputMethodManager.SHOW_IMPLICIT);
                                            }
                                        }
                                    }));
                        });
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when nothing changed. Platforms are compared as sets by mutual containsAll, so
     * [A, B] equals [B, A, A]. A missing bound counts as 0, so an unset bound and a bound of 0
     * compare equal. When something differs, it also reports the changed parts to logDomainUpdate.
     */
    private boolean compareFilterDto(DomainFilterDto initial, DomainFilterDto event) {
        List<String> initialPlatform = Lists.newArrayList();
        List<String> eventPlatform = Lists.newArrayList();
        Integer initialLowBound;
        Integer initialUpBound;
        Integer eventLowBound;
        Integer eventUpBound;
        if(initial.platform != null) {
            for(String tab:initial.platform) {
                initialPlatform.add(tab);
            }
        }
        if(event.platform != null) {
            for(String tab:event.platform) {
                eventPlatform.add(tab);
            }
        }
        if(initial.priceRange != null) {
            initialLowBound = initial.priceRange.getPriceLowBound() == null ? 0 : initial.priceRange.getPriceLowBound();
            initialUpBound = initial.priceRange.getPriceUpBound() == null ? 0 : initial.priceRange.getPriceUpBound();
        } else {
            initialLowBound = 0;
            initialUpBound =0;
        }
        if(event.priceRange != null) {
            eventLowBound = event.priceRange.getPriceLowBound() == null ? 0 : event.priceRange.getPriceLowBound();
            eventUpBound = event.priceRange.getPriceUpBound() == null ? 0 : event.priceRange.getPriceUpBound();
        } else {
            eventLowBound = 0;
            eventUpBound =0;
        }
        List<String> param = Lists.newArrayList();
        if(!(initialPlatform.containsAll(eventPlatform) && eventPlatform.containsAll(initialPlatform))) {
            param.add("platform");
        }
        // equals compares the Integer values; == would compare boxed references.
        if(!(initialLowBound.equals(eventLowBound) && initialUpBound.equals(eventUpBound))) {
            param.add("price");
        }
        if(param.size() == 0) {
            return true;
        } else {
            listener.logDomainUpdate(param);
            return false;
        }
    }
}
