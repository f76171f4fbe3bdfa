/*
 * Screen that previews the posts a hunt on the current search target would bring, lets the user
 * refresh, filter, go back, or start the hunt. It shares three view models scoped to the hosting
 * activity, so the search target, group info, saved filter and fetched preview outlive this
 * fragment and are shared with other fragments of that activity. onCreate registers LiveData
 * observers and asks for the default preview; onCreateView inflates the binding and wires the
 * buttons; onViewCreated re-applies values the view models already hold and tracks app bar
 * collapse. Fetched preview entries are turned into PostDto rows, and taps on a row open its link
 * or video.
 */
package com.dorrorio.avengers.domain;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.databinding.DomainPreviewFragBinding;
import com.dorrorio.avengers.domain.adapter.PreviewPostAdapter;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainSearchViewModel;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.domain.DomainConfigDto;
import com.dorrorio.avengers.model.domain.DomainPreviewDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DomainPreviewFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Log tag shared by every log call in this fragment.
     */
    public static final String TAG = DomainPreviewFragment.class.getCanonicalName();

    /**
     * Null until onCreateView runs; the observers registered in onCreate write to it, which works
     * because LiveData only delivers to an owner that is at least STARTED, after the view exists.
     */
    private DomainPreviewFragBinding binding;
    private PreviewPostAdapter postAdapter;
    private DomainPreviewViewModel domainPreviewViewModel;
    private DomainSearchViewModel domainSearchViewModel;
    private DomainChannelViewModel domainChannelViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DomainPreviewFragment self = this;
        // Activity scope, not fragment scope, is what lets the filter screen and the hunt creation
        // screen read the same instances.
        domainPreviewViewModel = ViewModelProviders.of(getActivity()).get(DomainPreviewViewModel.class);
        domainPreviewViewModel.init(DorrorioCachedService.getInstance());

        domainSearchViewModel = ViewModelProviders.of(getActivity()).get(DomainSearchViewModel.class);
        domainSearchViewModel.init(DorrorioCachedService.getInstance());

        domainChannelViewModel = ViewModelProviders.of(getActivity()).get(DomainChannelViewModel.class);
        domainChannelViewModel.init(DorrorioCachedService.getInstance());

        //---------------------------- domainPreviewViewModel related --------------------------------//

        domainPreviewViewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            // Both preview requests report through this one status stream; success only stops the
            // refresh spinner because the list itself arrives through the preview LiveData
            // observed below.
            switch (dataStatus) {
                case DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_SUCCESS:
                case DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS:
                    Log.d(TAG, "onCreate: DATA_STATUS_GET_HUNT_PREVIEW_SUCCESS");
                    binding.swipeRefreshLayout.setRefreshing(false);
                    break;
                case DATA_STATUS_GET_HUNT_DEFAULT_PREVIEW_FAIL:
                case DATA_STATUS_GET_HUNT_PREVIEW_FAIL:
                    Log.d(TAG, "onCreate: DATA_STATUS_GET_HUNT_PREVIEW_FAIL");
                    showErrorMessageDialog(self.getResources().getString(R.string.domain_error_handling_connect_fail_title),
                            self.getResources().getString(R.string.domain_error_handling_connect_fail_message), null);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        });

        //---------------------------- domainSearchViewModel related --------------------------------//

        domainSearchViewModel.getSearchTargetLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String  target) {
                binding.setSearchTarget(stringFilter(target));
            }
        });

        // Initial request without the saved filter; it runs on each onCreate, so recreating the
        // fragment fetches again.
        domainPreviewViewModel.getHuntDefaultPreview(domainSearchViewModel.getSearchTargetLiveData().getValue(),
                domainChannelViewModel.getGroupInfoLiveData().getValue(),
                getAnalyticsLogger());

        //---------------------------- domainPreviewViewModel related --------------------------------//

        domainPreviewViewModel.getPreviewLiveData().observe(this, new Observer<List<DomainPreviewDto>>() {
            @Override
            public void onChanged(@Nullable List<DomainPreviewDto> previewList) {
                // A null list means nothing has been fetched yet, so the view is left as
                // onCreateView set it.
                if (previewList == null) {
                    return;
                } else {
                    reloadPreview(previewList);
                }

                // An empty result shows the empty view and switches the start button to its
                // alternate label.
                if (previewList.size() == 0) {
                    binding.setShowEmptyView(true);
                    binding.startHuntButton.setText(getResources().getString(R.string.domain_start_hunt_with_future));
                } else {
                    binding.setShowEmptyView(false);
                    binding.startHuntButton.setText(getResources().getString(R.string.domain_start_hunt));
                }

            }
        });

        domainPreviewViewModel.getDomainConfigLiveData().observe(this, new Observer<DomainConfigDto>() {
            @Override
            public void onChanged(@Nullable DomainConfigDto domainConfigDto) {
                // Filters are enabled only when the config lists at least one; both buttons stay
                // INVISIBLE (keeping their space) until the app bar listener picks which one to
                // show.
                if (domainConfigDto.filterConfig != null &&
                        domainConfigDto.filterConfig.size() > 0) {
                    binding.setShowFilter(true);
                    binding.mFilterExpanded.setVisibility(View.INVISIBLE);
                    binding.mFilterCollapsed.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Removes each character in the class, ASCII and full-width punctuation and the space alike,
     * then trims; "Iron Man!" becomes "IronMan". A null input throws NullPointerException from
     * Pattern.matcher.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（） ——+|{}【】'；：”“'。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.domain_preview_frag, container, false);

        // Raw target is shown at first; the filtered form replaces it once the search target
        // observer fires.
        binding.setSearchTarget((String) domainSearchViewModel.getSearchTargetLiveData().getValue());

        // Pull-to-refresh uses getHuntPreview with the saved filter, unlike the default request in
        // onCreate; the spinner is cleared by the status observer on success or failure.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> domainPreviewViewModel.getHuntPreview(
                domainSearchViewModel.getSearchTargetLiveData().getValue(),
                domainChannelViewModel.getGroupInfoLiveData().getValue(),
                domainPreviewViewModel.getSavedFilterLiveData().getValue(),
                getAnalyticsLogger())
        );

        // Expanded and collapsed filter buttons behave the same: log with source "Preview", then
        // go to the filter screen.
        binding.mFilterExpanded.setOnClickListener(v -> {
            domainPreviewViewModel.logOpenFilter(getAnalyticsLogger(),
                    domainChannelViewModel.getGroupInfoLiveData().getValue(),
                    "Preview");
            Navigation.findNavController(getView()).navigate(R.id.previewAction);
        });
        binding.mFilterCollapsed.setOnClickListener(v -> {
            domainPreviewViewModel.logOpenFilter(getAnalyticsLogger(),
                    domainChannelViewModel.getGroupInfoLiveData().getValue(),
                    "Preview");
            Navigation.findNavController(getView()).navigate(R.id.previewAction);
        });
        // Logging happens first, then createHuntGame stores the hunt in the shared view model
        // before navigating, so the next screen can read it.
        binding.startHuntButton.setOnClickListener((View view) -> {
            domainPreviewViewModel.logStartHunt(getAnalyticsLogger(),
                    domainChannelViewModel.getGroupInfoLiveData().getValue(),
                    domainSearchViewModel.getSearchTargetLiveData().getValue(),
                    domainSearchViewModel.getTargetRecommended());
            if(domainPreviewViewModel.isDomainOpenByBulletin()) {
                domainPreviewViewModel.logSubscribeIfDomainOpenByBulletin(getAnalyticsLogger());
            }
            domainPreviewViewModel.createHuntGame(domainSearchViewModel.getSearchTargetLiveData().getValue(),
                    domainChannelViewModel.getGroupInfoLiveData().getValue(),
                    domainChannelViewModel.isDomainGroupExist(),
                    domainPreviewViewModel.getSavedFilterLiveData().getValue());
            Navigation.findNavController(view).navigate(R.id.createCrawlerAction);
        });

        // Clearing the selected platforms and saved filter in the shared view model keeps them
        // from leaking into the next preview of another target.
        binding.backButton.setOnClickListener(v -> {

            //clear the selected platform list and the saved filter
            domainPreviewViewModel.setCurrentSelectedPlatform(Lists.newArrayList());
            domainPreviewViewModel.setSavedFilter(null);

            domainPreviewViewModel.logBackButtonClick(getAnalyticsLogger(),
                    domainChannelViewModel.getCurrentGroupInfoDto(),
                    domainSearchViewModel.getSearchTargetLiveData().getValue());


            Navigation.findNavController(getView()).navigateUp();
        });

        // Kept hidden until reloadPreview attaches an adapter.
        binding.previewList.setVisibility(View.GONE);

        binding.setShowEmptyView(false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared view model may already hold a list from an earlier visit, so it is rendered
        // straight away.
        if (domainPreviewViewModel.getPreviewLiveData().getValue() != null) {
            reloadPreview(domainPreviewViewModel.getPreviewLiveData().getValue());
        }
        // getValue() is dereferenced directly, so the config LiveData must already hold a value
        // when the view is created.
        if (domainPreviewViewModel.getDomainConfigLiveData().getValue().filterConfig != null &&
                domainPreviewViewModel.getDomainConfigLiveData().getValue().filterConfig.size() > 0) {
            binding.setShowFilter(true);
        }
        if (domainPreviewViewModel.getPreviewLiveData() != null &&
                domainPreviewViewModel.getPreviewLiveData().getValue() != null &&
                domainPreviewViewModel.getPreviewLiveData().getValue().size() == 0) {
            binding.startHuntButton.setText(getResources().getString(R.string.domain_start_hunt_with_future));
            binding.setShowEmptyView(true);
        } else {
            binding.setShowEmptyView(false);
            binding.startHuntButton.setText(getResources().getString(R.string.domain_start_hunt));
        }

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and equals minus the total scroll range when
                // fully collapsed; with a range of 300, an offset of -300 gives 300 - 300 = 0 and
                // takes the collapsed branch.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    binding.mFilterCollapsed.setVisibility(View.VISIBLE);
                    binding.mFilterExpanded.setVisibility(View.GONE);

                    //targetName need to show when offset changed
                    binding.targetNameCollapsed.setVisibility(View.VISIBLE);
                    binding.targetNameExpanded.setVisibility(View.GONE);

                    // Group type refines the default choice: "gamesale" keeps the collapsed
                    // filter, "person" hides both, any other value keeps the default, and missing
                    // group details hide both.
                    if (domainChannelViewModel.getGroupInfoLiveData().getValue().present != null &&
                            domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter != null) {
                        switch (domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter) {
                            case "gamesale":
                                binding.mFilterCollapsed.setVisibility(View.VISIBLE);
                                binding.mFilterExpanded.setVisibility(View.GONE);
                                break;
                            case "person":
                                binding.mFilterCollapsed.setVisibility(View.GONE);
                                binding.mFilterExpanded.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        binding.mFilterCollapsed.setVisibility(View.GONE);
                        binding.mFilterExpanded.setVisibility(View.GONE);
                    }

                } else {
                    binding.mFilterCollapsed.setVisibility(View.GONE);
                    binding.mFilterExpanded.setVisibility(View.VISIBLE);

                    //targetName need to show when offset changed
                    binding.targetNameCollapsed.setVisibility(View.GONE);
                    binding.targetNameExpanded.setVisibility(View.VISIBLE);

                    // Same rule for the expanded state, with "gamesale" keeping the expanded
                    // filter instead.
                    if (domainChannelViewModel.getGroupInfoLiveData().getValue().present != null &&
                            domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter != null) {
                        switch (domainChannelViewModel.getGroupInfoLiveData().getValue().present.parameter) {
                            //hide all filters
                            case "person":
                                binding.mFilterCollapsed.setVisibility(View.GONE);
                                binding.mFilterExpanded.setVisibility(View.GONE);
                                break;

                            case "gamesale":
                                binding.mFilterCollapsed.setVisibility(View.GONE);
                                binding.mFilterExpanded.setVisibility(View.VISIBLE);
                                break;

                            default:
                                break;
                        }
                    }else{
                        binding.mFilterCollapsed.setVisibility(View.GONE);
                        binding.mFilterExpanded.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Copies each preview's fields into a new PostDto and builds a fresh adapter each time, so
     * every call replaces the whole list rather than appending.
     */
    public void reloadPreview(List<DomainPreviewDto> previewList) {
        if (previewList == null) {
            return;
        }

        List<PostDto> posts = Lists.newArrayList();
        for (DomainPreviewDto preview : previewList) {
            PostDto postDto = new PostDto();
            postDto.title = preview.title;
            postDto.actionLinkUrl = preview.btnLink;
            postDto.content = preview.content;
            postDto.imageUrl = preview.img_url;
            postDto.actionText = preview.btnText;
            postDto.fireTime = preview.createTime;
            posts.add(postDto);
        }
        postAdapter = new PreviewPostAdapter(posts);
        postAdapter.setOnItemChildClickListener(this);
        postAdapter.setOnItemClickListener(this);
        binding.previewList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.previewList.setAdapter(postAdapter);

        binding.previewList.setVisibility(View.VISIBLE);
    }

    public void onOpenArticle(PostDto post) {
        // A null post throws from checkNotNull; a null or empty link only logs. Failures to build
        // or start the view intent are caught and shown as a short toast.
        if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(post).actionLinkUrl)) {
            try {
                domainPreviewViewModel.logClickHuntPost(getAnalyticsLogger(),
                        domainChannelViewModel.getGroupInfoLiveData().getValue(), "Link", "Preview");
                Intent urlViewIntent =
                        UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, post.actionLinkUrl);
                getActivity().startActivity(urlViewIntent);
            } catch (Exception e) {
                Log.e(TAG, "onOpenArticle: ", e);
                Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "onOpenArticle: empty actionLinkUrl on post " + post.title);
        }
    }

    public void onOpenYoutubeVideo(PostDto post) {
        // The item id is put in as the v query value of a watch URL and opened with ACTION_VIEW;
        // an empty id logs and shows the same error toast.
        if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(post).youtubeItemId)) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(String.format("http://www.youtube.com/watch?v=%s", post.youtubeItemId)));

                getActivity().startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "onOpenYoutubeVideo: ", e);
                Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "onOpenArticle: empty actionLinkUrl on post " + post.title);
            Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes the adapter's data, which reloadPreview fills only with PostDto, so the
        // cast holds.
        PostDto post = (PostDto) adapter.getData().get(position);
        // Thumbnail taps prefer the video when the post has one; taps on the content always open
        // the link; other child views do nothing.
        switch (view.getId()) {
            case R.id.mImageThumbnail:
                if (!Strings.isNullOrEmpty(post.youtubeItemId)) {
                    onOpenYoutubeVideo(post);
                } else {
                    onOpenArticle(post);
                }
                break;
            case R.id.mPostContent:
                onOpenArticle(post);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping anywhere on a row opens its link.
        PostDto post = (PostDto) adapter.getData().get(position);
        onOpenArticle(post);
    }
}
