/*
 * Lets the user pick one of four source types for a new channel. The choice is written into the
 * preview model held by the activity-scoped CrawlerViewModel, and then the screen moves on to the
 * source search. The search screen reads the type, the cleared phrase and the reset status from
 * that shared model. Up returns to the channel list through the navigation graph instead of
 * finishing the activity.
 */
package com.dorrorio.avengers.crawler;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.databinding.CrawlerSourceSelectFragBinding;

/**
 * Picks the source type (Facebook, PTT, RSS, YouTube) of a new channel and goes on to the source
 * search. Shares CrawlerViewModel with the host activity.
 */
public class CrawlerSourceSelectFragment extends BaseFragment {

    public static final String TAG = CrawlerSourceSelectFragment.class.getName();

    private CrawlerViewModel viewModel;
    private CrawlerSourceSelectFragBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope makes this the same instance CrawlerFragment and the search screen use,
        // which is how the chosen type reaches them.
        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.crawler_source_select_frag, container, false);
        binding.setViewmodel(viewModel);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clearing the title keeps the action bar from showing its default label.
        binding.toolbar.setTitle("");
        // Needed so onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true);

        binding.crawlerSourceFacebook.setOnClickListener(v -> selectType(CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_FACEBOOK));
        binding.crawlerSourcePtt.setOnClickListener(v -> selectType(CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_PTT));
        binding.crawlerSourceRss.setOnClickListener(v -> selectType(CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_RSS));
        binding.crawlerSourceYoutube.setOnClickListener(v -> selectType(CrawlerPreviewModel.CrawlerType.CRAWLER_TYPE_YOUTUBE));
        return binding.getRoot();
    }

    /**
     * A new channel starts from an empty search of the chosen type, and its preview creates the
     * channel rather than updating a loaded one.
     */
    private void selectType(CrawlerPreviewModel.CrawlerType type) {
        // The existing preview model is changed in place rather than replaced, so observers
        // attached to its loadingStatus keep watching the same object. A value must already be
        // present.
        CrawlerPreviewModel model = viewModel.getCrawlerPreviewMutableLiveData().getValue();
        model.type = type;
        model.searchPhrase = null;
        // Clears results from any earlier search so the new type starts empty.
        model.resetSearchResult();
        // NONE keeps CrawlerFragment's observer from opening the preview on a status left over
        // from a previously loaded channel.
        model.loadingStatus.setValue(CrawlerPreviewModel.LoadingStatus.LOADING_STATUS_NONE);
        // setValue notifies observers even though the object is the same one, so they see the new
        // type and reset fields.
        viewModel.getCrawlerPreviewMutableLiveData().setValue(model);
        // getView is non-null here because this runs from a click on this fragment's views.
        Navigation.findNavController(getView()).navigate(CrawlerSourceSelectFragmentDirections.sourceSearchAction());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // navigateUp pops back to the channel list inside the graph instead of finishing the
            // activity.
            Navigation.findNavController(getView()).navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
