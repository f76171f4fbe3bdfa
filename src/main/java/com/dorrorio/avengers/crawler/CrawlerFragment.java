/*
 * Shows the selected crawler group and its channels, all driven by a CrawlerViewModel scoped to
 * the host activity, so every screen of the flow reads and writes the same state. onCreate fetches
 * the view model, onCreateView inflates the binding and installs the toolbar and an empty channel
 * adapter, and onViewCreated attaches the observers and click handlers. Mode changes pass through
 * changeMode to the binding, the adapter and the menu items; the menu items may not exist yet when
 * the first mode arrives. Channel taps from the adapter go back to the view model, and the preview
 * screen opens only once its configuration has loaded.
 */
package com.dorrorio.avengers.crawler;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.crawler.group.CrawlerCustomChannelAdapter;
import com.dorrorio.avengers.crawler.group.CrawlerGroupDetailBottomDialogFragment;
import com.dorrorio.avengers.crawler.group.CrawlerGroupEditingBottomDialogFragment;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.crawler.vm.GroupModel;
import com.dorrorio.avengers.databinding.CrawlerFragBinding;
import com.dorrorio.avengers.model.ChannelDto;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Date;

/**
 * Start screen of the crawler flow: the selected group with its channel list. The toolbar edit
 * button switches to editing mode (rename or delete the group, edit a channel), the add button
 * starts a new channel with the source type choice. Shares CrawlerViewModel with the host activity.
 */
public class CrawlerFragment extends BaseFragment implements CrawlerCustomChannelAdapter.CrawlerCustomChannelAdapterListener {

    public static final String TAG = CrawlerFragment.class.getName();

    private CrawlerViewModel viewModel;
    private CrawlerFragBinding binding;
    private CrawlerCustomChannelAdapter adapter;
    /**
     * Both stay null until onCreateOptionsMenu runs and are assigned together there, which is why
     * changeMode tests only renameGroupAction.
     */
    private MenuItem renameGroupAction;
    private MenuItem deleteGroupAction;

    /**
     * Shows when a channel or a preview item was last updated, relative to now ("3 minutes ago").
     * A missing date shows nothing.
     */
    @BindingAdapter("channelLastUpdate")
    public static void channelLastUpdate(TextView textView, Date date) {
        // A new PrettyTime measures from the moment of binding, so the text is fixed until the
        // next rebind: a date two minutes old still reads the same a minute later.
        textView.setText(date == null ? "" : new PrettyTime().format(date));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope must be set up here, before onCreateView hands viewModel to the binding
        // and the adapter, and it is what lets the source screens share this instance.
        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.crawler_frag, container, false);
        binding.setViewmodel(viewModel);
        // Using the view's lifecycle rather than the fragment's stops the layout's LiveData
        // observers when the view is destroyed while the fragment stays on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Each screen of the flow installs its own toolbar on the shared activity, so this runs
        // again every time the view is made.
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The group name is shown in groupTitle instead.
        binding.toolbar.setTitle("");
        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called for this
        // fragment.
        setHasOptionsMenu(true);

        binding.content.crawlerChannelList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.content.crawlerChannelList.setItemAnimator(new DefaultItemAnimator());
        // The list starts empty and is filled by the group observer in onViewCreated.
        adapter = new CrawlerCustomChannelAdapter(viewModel, Lists.newArrayList(), this);
        binding.content.crawlerChannelList.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null group falls back to the default group name string.
        viewModel.getSelectedGroup().observe(getViewLifecycleOwner(), group ->
                binding.setGroupName(group != null ? group.name : getString(R.string.crawler_default_group_name)));

        // mode is a single event: a view made again (back from the source screens) applies the
        // current value itself.
        changeMode(viewModel.getMode().getValue());
        viewModel.getMode().observe(getViewLifecycleOwner(), this::changeMode);

        viewModel.getGroupMutableLiveData().observe(getViewLifecycleOwner(), groupModel -> {
            // A deleted group ends the whole activity instead of showing an empty list; the return
            // skips the adapter update. groupModel is expected to be non-null here.
            if (groupModel.groupStatus == GroupModel.GroupStatus.GROUP_STATUS_DELETED) {
                getActivity().finish();
                return;
            }
            adapter.setData(groupModel.channelDtos);
            // The empty message and the list switch together: for example, zero channels shows the
            // message and three channels hide it.
            binding.content.crawlerChannelEmptyMessage.setVisibility(groupModel.channelDtos.isEmpty() ? View.VISIBLE : View.GONE);
        });

        // A channel's configuration is shown in the preview once it has loaded.
        viewModel.getCrawlerPreviewMutableLiveData().getValue().loadingStatus.observe(getViewLifecycleOwner(), loadingStatus -> {
            // Every other status is ignored. A new observer gets the current value once started,
            // so a status still at LOADING_STATUS_CRAWLER_CONFIG_LOADED when this view is made
            // again navigates at once; selectType in the source screen resets it to
            // LOADING_STATUS_NONE.
            if (loadingStatus == CrawlerPreviewModel.LoadingStatus.LOADING_STATUS_CRAWLER_CONFIG_LOADED) {
                Navigation.findNavController(view).navigate(R.id.crawlerPreviewFragment);
            }
        });

        // Back here after a channel was created, renamed or deleted.
        if (getArguments() != null && CrawlerFragmentArgs.fromBundle(getArguments()).getReloadChannels()) {
            // fromBundle treats a missing key as false, so only an explicit true triggers the
            // reload.
            viewModel.loadGroupChannels();
        }

        // The handlers need the root view to find the NavController.
        initActions(view);
    }

    private void initActions(View view) {
        // Both buttons only set the mode LiveData; the observer above then applies it through
        // changeMode.
        binding.crawlerEditing.setOnClickListener(v -> viewModel.getMode().setValue(CrawlerViewModel.Mode.MODE_EDITING));
        binding.groupEditingCompleteAction.setOnClickListener(v -> viewModel.getMode().setValue(CrawlerViewModel.Mode.MODE_VIEW));
        binding.groupDetailAction.setOnClickListener(v ->
                CrawlerGroupDetailBottomDialogFragment.newInstance().show(getFragmentManager(), "d"));
        binding.content.addChannelAction.setOnClickListener(v -> {
            // The limit comes from Remote Config (crawler_custom_channel_max).
            if (viewModel.getGroupMutableLiveData().getValue().channelDtos.size() >= viewModel.getMaxChannelCount()) {
                Toast.makeText(mContext, getString(R.string.crawler_channel_max_message, viewModel.getMaxChannelCount()), Toast.LENGTH_SHORT).show();
                return;
            }
            Navigation.findNavController(view).navigate(CrawlerFragmentDirections.sourceSelectAction());
        });
    }

    /**
     * Editing shows the group actions, the edit mark of each channel and the done button, and
     * hides the add button that shares its place.
     */
    private void changeMode(CrawlerViewModel.Mode mode) {
        // A null mode changes nothing, so the views keep their previous state.
        if (mode == null) {
            return;
        }
        binding.setMode(mode);
        adapter.setMode(mode);
        binding.content.setAllowCreateChannel(mode != CrawlerViewModel.Mode.MODE_EDITING);
        if (renameGroupAction != null) {
            renameGroupAction.setVisible(mode == CrawlerViewModel.Mode.MODE_EDITING);
            deleteGroupAction.setVisible(mode == CrawlerViewModel.Mode.MODE_EDITING);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.crawler_group_editing_menu, menu);
        renameGroupAction = menu.findItem(R.id.groupEditingRenameAction);
        deleteGroupAction = menu.findItem(R.id.groupEditingDeleteAction);
        // The menu is created after the view, so the mode applied earlier found no items; applying
        // it again here sets their visibility.
        changeMode(viewModel.getMode().getValue());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up on this screen leaves the whole activity, while the source screen only navigates
            // up inside the graph.
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.groupEditingRenameAction:
                CrawlerGroupEditingBottomDialogFragment.newInstance().show(getFragmentManager(), "e");
                return true;
            case R.id.groupEditingDeleteAction:
                // The dialog cannot be cancelled, so only its two buttons close it. The positive
                // button calls deleteGroup, and the group observer finishes the activity once the
                // model reports GROUP_STATUS_DELETED.
                dialog = new DorrorioMaterialDialog.Builder(mContext)
                        .content(R.string.crawler_group_editing_dialog_delete_confirm_message)
                        .cancelable(false)
                        .positiveText(R.string.crawler_channel_editing_dialog_delete_action_positive)
                        .negativeText(R.string.common_dialog_action_cancel)
                        .onPositive((dialog, which) -> viewModel.deleteGroup())
                        .show();
                return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCrawlerCustomChannelClicked(ChannelDto data) {
        // Only a load is started here; the preview opens when the loading-status observer sees the
        // configuration loaded.
        viewModel.loadCustomCrawlerConfiguration(data.id);
    }

    @Override
    public void onCrawlerCustomChannelEditingClicked(ChannelDto data) {
        // Tapping the edit mark takes the same path as a plain tap and loads that channel's
        // configuration into the preview.
        viewModel.loadCustomCrawlerConfiguration(data.id);
    }

    @Override
    public void onFollowChannelClicked(ChannelDto data) {
        viewModel.followChannel(data);
    }

    @Override
    public void onSubscribeChannelClicked(ChannelDto data) {
        viewModel.subscribeChannel(data);
    }
}
