/*
 * Screen where the user types a query for a crawler source and picks one of the results. It shares
 * a CrawlerViewModel scoped to the hosting activity, so the crawler type and search state set on
 * other screens of that activity are visible here. Submitting from the keyboard writes the text
 * into the shared CrawlerPreviewModel and calls viewModel.search(). The observer registered in
 * initSearchView redraws the title, hint, result list and count whenever that live data changes.
 * Tapping a result passes it to doSourcePreview and then navigates to the preview destination.
 */
package com.dorrorio.avengers.crawler.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.databinding.CrawlerSourceSearchFragBinding;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

public class CrawlerSourceSearchFragment extends BaseFragment implements CrawlerSourceSearchResultAdapter.CrawlerSourceSearchResultAdapterListener {

    public static final String TAG = CrawlerSourceSearchFragment.class.getName();

    private CrawlerViewModel viewModel;
    private CrawlerSourceSearchFragBinding binding;
    private RecyclerView recyclerView;
    private CrawlerSourceSearchResultAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity rather than the fragment gives every fragment of that activity
        // the same CrawlerViewModel instance.
        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.crawler_source_search_frag, container, false);
        binding.setViewmodel(viewModel);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar becomes the activity's action bar so the up arrow shows. Its own title is
        // blanked because the type name is drawn in the separate toolbarTitle view.
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setTitle("");

        recyclerView = binding.searchResultRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // Starts with an empty list; the observer replaces it through setData once the live data
        // emits.
        adapter = new CrawlerSourceSearchResultAdapter(Lists.newArrayList(), this);
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchView();
    }

    @Override
    public void onCrawlerSourceSearchItemClicked(CrawlerSearchResultDto dto) {
        // The preview is requested before navigating, so the shared view model already holds the
        // chosen item when the next screen opens.
        viewModel.doSourcePreview(dto);
        CrawlerSourceSearchFragmentDirections.CrawlerPreviewAction action = CrawlerSourceSearchFragmentDirections.crawlerPreviewAction();
        Navigation.findNavController(getView()).navigate(action);
    }

    private void initSearchView() {
        viewModel.getCrawlerPreviewMutableLiveData().observe(CrawlerSourceSearchFragment.this, model -> {
            if (!Strings.isNullOrEmpty(model.searchPhrase)) {
                // Clearing and then appending refills the field with the stored phrase, and the
                // keyboard is then shown so the user can refine it.
                binding.searchInput.setText("");
                binding.searchInput.append(model.searchPhrase);
                InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(binding.searchInput, 0);
            }

            String type = "";
            String hint = "";
            // Each pass switches on model.type, so the title and hint depend only on that field. A
            // null type leaves both as empty strings.
            for (CrawlerPreviewModel.CrawlerType crawlerType : CrawlerPreviewModel.CrawlerType.values()) {
                if (model.type == null) {
                    continue;
                }
                switch (model.type) {
                    case CRAWLER_TYPE_PTT:
                        type = "PTT";
                        hint = "請輸入PTT網址";
                        break;
                    case CRAWLER_TYPE_RSS:
                        type = "RSS";
                        hint = "請輸入RSS網址";
                        break;
                    case CRAWLER_TYPE_YOUTUBE:
                        type = "YouTube";
                        hint = "請輸入YouTube網址";
                        break;
                    case CRAWLER_TYPE_FACEBOOK:
                        type = "Facebook";
                        hint = "請輸入粉絲專頁網址";
                        break;
                    default:
                        break;
                }
            }
            binding.toolbarTitle.setText(type);
            binding.searchInput.setHint(hint);

            adapter.setData(model.searchResults);
            // String.format fills %d with the size of the list just given to the adapter; for
            // example, 3 results put 3 in the label.
            binding.numberOfSearchResult.setText(String.format("搜尋到%d個粉絲專頁", model.searchResults.size()));
            Log.d(TAG, "Search custom crawler source: from " + model.type + " with query string " + model.searchPhrase);
        });

        binding.searchInput.setOnEditorActionListener((TextView textView, int actionId, KeyEvent keyEvent) -> {
            // Only non-empty text submitted with the search action or an unspecified action
            // triggers a search. Returning false in every other case lets the editor handle the
            // event normally.
            if (!Strings.isNullOrEmpty(textView.getText().toString()) && (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                Log.d(TAG, "onEditorAction: " + textView.getText());
                CrawlerPreviewModel model = viewModel.getCrawlerPreviewMutableLiveData().getValue();
                // The phrase is written into the shared model object before search() runs, so it
                // is already in place for that call.
                model.searchPhrase = binding.searchInput.getText().toString();
                viewModel.search();
                InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imgr.hideSoftInputFromWindow(textView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
    }

}
