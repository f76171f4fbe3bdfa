/*
 * Main "mine" page that lists the user's subscribed groups and routes taps to other screens. It
 * shares MineViewModel with its host activity, embeds MineTrackingListFragment as a child and acts
 * as that child's listener: the child reports clicks, removals, refreshes and explore requests,
 * and this fragment turns them into view model calls or activity starts. View model LiveData flows
 * back the other way, sending group lists to the child and ending its refresh spinner on success
 * or failure. The bottom MainFunctionView also reports here and switches to the explore, today or
 * notify activities.
 */
package com.dorrorio.avengers.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.google.common.base.Optional;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.crawler.CrawlerActivity;
import com.dorrorio.avengers.databinding.MineFragBinding;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.notify.NotifyActivity;
import com.dorrorio.avengers.today.TodayActivity;

import java.util.List;

public class MineFragment extends BaseFragment implements MainFunctionView.OnFunctionSelectedListener, MineTrackingListFragment.MineTrackingListFragmentListener {

    public static final String TAG = MineFragment.class.getName();

    private MineViewModel mineViewModel;
    private MineFragBinding binding;
    private MineCollectionFragment mineCollectionFragment;
    private MineTrackingListFragment mineTrackingListFragment;

    private static final int COLLECTION = 0;
    private static final int TRACKING = 1;




    /**
     * Pager adapter over a fixed fragment list; getItem returns null for a position past the end
     * instead of throwing.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public MyPagerAdapter (FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if(position<fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private MyPagerAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Scoped to the activity, not this fragment, so it is the instance MineActivity already
        // initialised with the cached service.
        mineViewModel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        // Each new subscribed-group list is pushed into the child; setData drops it if the child
        // has no view yet.
        mineViewModel.getSubScribeGroupLiveData().observe(this, list -> mineTrackingListFragment.setData(list));

        mineCollectionFragment = MineCollectionFragment.newInstance();
        // After recreation the child fragment manager has already restored the child in its
        // container, so it is looked up first to avoid a second copy.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.trackingListFragmentPlaceHolder);
        mineTrackingListFragment = restored instanceof MineTrackingListFragment
                ? (MineTrackingListFragment) restored : MineTrackingListFragment.newInstance();
        // The listener is set again on every create, including for a restored child, since it is
        // not part of saved fragment state.
        mineTrackingListFragment.setListener(this);

        // The refresh spinner stops whether listing succeeded or failed; other statuses leave it
        // unchanged.
        mineViewModel.getDataStatusLiveData().observe(this, status -> {
            switch (status) {
                case DATA_STATUS_GET_SUBSCRIBED_GROUPS_SUCCESS:
                    mineTrackingListFragment.setRefreshing(false);
                    break;

                case DATA_STATUS_GET_SUBSCRIBED_GROUPS_FAIL:
                    mineTrackingListFragment.setRefreshing(false);
                    break;


            }
        });

        // The child is added while this fragment has no view yet. Its view goes into
        // trackingListFragmentPlaceHolder once mine_frag is inflated.
        // A child restored from saved state is reused and not added again.
        if (mineTrackingListFragment != restored) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.trackingListFragmentPlaceHolder, mineTrackingListFragment);
            fragmentTransaction.addToBackStack("A");

            fragmentTransaction.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the group list once the view exists; the result arrives later through the
        // LiveData observers set in onCreate. The child also requests a refresh from its own
        // onResume.
        mineViewModel.listSubscribedGroups();
        // Registers for bottom-bar selections, which arrive in onFunctionSelected.
        binding.mainFunction.addFunctionSelectedListener(this);
        binding.settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by the action id that MineFragmentDirections.openSettingAction also
                // returns.
                Navigation.findNavController(getView()).navigate(R.id.openSettingAction);

            }
        });
        binding.createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without REQUEST_EDIT_OWN_GROUP, CrawlerActivity creates a new group together
                // with its first channel.
                startActivity(new Intent(mContext, CrawlerActivity.class));
            }
        });


    }

    @Override
    public void onFunctionSelected(MainFunctionView.Function functionName) {
        // FUNCTION_MINE does nothing because this page is already showing; each other case starts
        // its activity with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is
        // brought forward and the activities above it are finished.
        switch (functionName) {
            case FUNCTION_MINE:
                break;

            case FUNCTION_EXPLORE: {
                Intent intent = new Intent(mContext, ExploreActivity.class);     // explore activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle data = new Bundle();
                intent.putExtras(data);
                startActivity(intent);
            }
            break;

            case FUNCTION_TODAY: {
                Intent intent = new Intent(mContext, TodayActivity.class);  // today activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle data = new Bundle();
                intent.putExtras(data);
                startActivity(intent);
            }
            break;

            case FUNCTION_NOTIFY: {
                Intent intent = new Intent(mContext, NotifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onNormalGroupClicked(GroupDto group) {
        // The enter event is logged with the my-group path before the channel screen opens.
        getAnalyticsLogger().onEnterGroup(group, AnalyticsLogger.Event.GroupEnterPath.GROUP_ENTER_PATH_MY_GROUP);
        Intent intent = new Intent(mContext, ChannelActivity.class);
        Bundle data = new Bundle();
        // These string keys and value types must match what ChannelActivity reads.
        data.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", group);
        data.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_MINE);
        data.putSerializable("REQUEST_SOURCE_FROM", ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_MY_GROUP);
        intent.putExtras(data);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks Mine as the selected bottom-bar item every time the page returns, since other
        // screens may have changed the selection.
        binding.mainFunction.setFunctionSelected(MainFunctionView.Function.FUNCTION_MINE);
    }

    @Override
    public void onHuntGroupClicked(GroupDto group) {

        // This condition also requires present.pattern, unlike the child's hunt/normal split,
        // which checks only present and parameter. A group with present and parameter set but a
        // null pattern shows in the hunt list yet opens CrawlerActivity for editing here.
        if (group.present!= null && group.present.parameter!= null && group.present.pattern!= null) {

            Intent intent = new Intent(mContext, DomainActivity.class);
            Bundle data = new Bundle();
            // The group is copied field by field into a RecommendationGroupDto because
            // DomainActivity receives the group under REQUEST_DOMAIN_SHOW_GROUP in that type.
            RecommendationGroupDto recommendation = new RecommendationGroupDto();

            // The group's background image fills both recommendationBackgroundImage and
            // backgroundImage.
            recommendation.recommendationBackgroundImage = group.backgroundImage;
            // No campaign is involved when the group comes from the user's own list.
            recommendation.campaignId = null;
            recommendation.newGroup = group.newGroup;
            recommendation.groupId = group.groupId;
            recommendation.name = group.name;
            recommendation.password = group.password;
            recommendation.subject = group.subject;
            recommendation.description = group.description;
            recommendation.type = group.type;
            recommendation.backgroundImage = group.backgroundImage;
            recommendation.style = group.style;
            recommendation.ownerInstallationId = group.ownerInstallationId;
            recommendation.present = group.present;

            data.putSerializable("REQUEST_DOMAIN_SHOW_GROUP", recommendation);
            data.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION", MainFunctionView.Function.FUNCTION_MINE);
            intent.putExtras(data);
            startActivity(intent);
        } else {

            Bundle data = new Bundle();

            // Passing the group under REQUEST_EDIT_OWN_GROUP makes CrawlerActivity edit this group
            // rather than create a new one.
            data.putSerializable("REQUEST_EDIT_OWN_GROUP", group);
            Intent intent = new Intent(mContext, CrawlerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(data);
            startActivity(intent);
        }
    }




    @Override
    public void removeGroup(GroupDto group) {
        // Removal goes through the view model; the child list changes only when a new group list
        // is emitted.
        mineViewModel.removeGroup(group);
    }

    @Override
    public void refreshGroupInfo() {
        mineViewModel.listSubscribedGroups();
    }

    @Override
    public void goExplore() {
        // Same target and flags as the FUNCTION_EXPLORE case in onFunctionSelected, used by the
        // child's add-track button.
        Intent intent = new Intent(mContext, ExploreActivity.class);     // explore activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle data = new Bundle();
        intent.putExtras(data);
        startActivity(intent);
    }
}
