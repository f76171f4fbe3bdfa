/*
 * Screen that lists the crawled preview items for the selected crawler channel and hosts the
 * channel's actions. It shares the activity-scoped CrawlerViewModel with the filter bottom sheet.
 * It observes the preview model to feed the adapter and the toolbar title, the editing mode to
 * show or hide the rename and delete menu items, and the channel status to navigate back to the
 * channel list after a create, rename, filter update or delete. All observers are registered in
 * onViewCreated before the preview load is requested, and tapping an item opens its URL through an
 * intent.
 */
package com.dorrorio.avengers.crawler.preview;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.databinding.CrawlerPreviewFragBinding;
import com.dorrorio.avengers.model.CrawlerPreviewDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

public class CrawlerPreviewFragment
    extends BaseFragment
    implements CrawlerPreviewAdapter.CrawlerPreviewAdapterListener {

  public static final String TAG = CrawlerPreviewFragment.class.getName();

  private CrawlerPreviewFragBinding binding;
  private RecyclerView recyclerView;
  /**
   * Built with the shared view model and this fragment as listener, so item clicks come back to
   * onOpenOriginalArticleClicked.
   */
  private CrawlerPreviewAdapter adapter;
  private CrawlerViewModel viewModel;
  /**
   * Both menu items stay null until onCreateOptionsMenu runs, which is why changeMode checks them.
   */
  private MenuItem renameChannelAction;
  private MenuItem deleteChannelAction;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    binding =
        DataBindingUtil.inflate(inflater, R.layout.crawler_preview_frag, container, false);
    binding.setViewmodel(viewModel);

    // Assumes the host activity is an AppCompatActivity. The toolbar's own title is blanked
    // because the separate toolbarTitle view shows the channel name.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(binding.toolbar);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    binding.toolbar.setTitle("");
    setHasOptionsMenu(true);

    recyclerView = binding.previewRecyclerView;
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setNestedScrollingEnabled(false);

    adapter = new CrawlerPreviewAdapter(viewModel, this);
    recyclerView.setAdapter(adapter);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Observes the status LiveData held by the preview model that is current at this moment; a
    // different model object set later would not be observed by this callback.
    viewModel
        .getCrawlerPreviewMutableLiveData()
        .getValue()
        .crawlerChannelStatus
        .observe(
            CrawlerPreviewFragment.this,
            crawlerChannelStatus -> {
              CrawlerPreviewModel.CrawlerChannelStatus status =
                  viewModel.getCrawlerPreviewMutableLiveData().getValue().crawlerChannelStatus.getValue();
              if (status != null) {
                CrawlerPreviewFragmentDirections.ListChannelAction action =
                    CrawlerPreviewFragmentDirections.listChannelAction();
                switch (status) {
                  // A filter update returns to the channel list without asking it to reload, while
                  // a rename, a creation or a deletion asks for a reload; any status not listed
                  // leaves the screen in place.
                  case CRAWLER_CHANNEL_STATUS_FILTER_UPDATED:
                    action.setReloadChannels(false);
                    Navigation.findNavController(view).navigate(action);
                    break;
                  case CRAWLER_CHANNEL_STATUS_NAME_UPDATED:
                    action.setReloadChannels(true);
                    Navigation.findNavController(view).navigate(action);
                    break;
                  case CRAWLER_CHANNEL_STATUS_CREATED:
                    action.setReloadChannels(true);
                    Navigation.findNavController(view).navigate(action);
                    break;
                  case CRAWLER_CHANNEL_STATUS_DELETED:
                    action.setReloadChannels(true);
                    Navigation.findNavController(view).navigate(action);
                    break;
                }
              }
            });

    // Mode changes only switch menu item visibility, and changeMode ignores them until the menu
    // exists.
    viewModel.getMode().observe(CrawlerPreviewFragment.this,
        mode -> changeMode(mode));

    /**
     * assemble data to adapter
     */
    viewModel
        .getCrawlerPreviewMutableLiveData()
        .observe(
            CrawlerPreviewFragment.this,
            new Observer<CrawlerPreviewModel>() {
              @Override
              public void onChanged(@Nullable CrawlerPreviewModel crawlerPreviewModel) {
                Log.d(
                    TAG,
                    "show crawler preview: "
                        + String.format(
                        "%d records are displayed", crawlerPreviewModel.filterData.size()));

                // The adapter gets the model's filtered list, not the raw results, so the list
                // shows what the current filter lets through.
                adapter.setData(crawlerPreviewModel.filterData);

                // Without a selected search item the toolbar falls back to the default group name
                // string.
                if (crawlerPreviewModel.selectedSearchItem != null) {
                  binding.toolbarTitle.setText(crawlerPreviewModel.selectedSearchItem.name);
                } else {
                  binding.toolbarTitle.setText(R.string.crawler_default_group_name);
                }
              }
            });

    /**
     * <pre>
     * bind click events to actions
     * </pre>
     */
    initActions();

    // Requested after every observer is registered, so the loaded data and any status change reach
    // them.
    viewModel.loadChannelPreviewDataWithFilters();
  }

  private void changeMode(CrawlerViewModel.Mode mode) {
    // The mode may arrive before the menu is created; onCreateOptionsMenu calls changeMode again
    // with the current mode, so the menu ends up right in either order.
    if (mode == null || renameChannelAction == null || deleteChannelAction == null) {
      return;
    }
    switch (mode) {
      case MODE_EDITING:
        renameChannelAction.setVisible(true);
        deleteChannelAction.setVisible(true);
        break;
      case MODE_VIEW:
      // View mode and group-creation mode both hide the rename and delete actions.
      case MODE_CREATE_GROUP:
        renameChannelAction.setVisible(false);
        deleteChannelAction.setVisible(false);
    }
  }

  private void initActions() {

    final CrawlerPreviewFragment self = this;

    // Opens the filter sheet, which edits the same view model and reloads the preview itself on
    // save.
    binding.configFilterAction.setOnClickListener(
        view ->
            CrawlerPreviewFilterBottomDialogFragment.newInstance()
                .show(self.getFragmentManager(), "f"));

    binding.createChannelAction.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A loaded crawler config means an existing channel, whose filters get updated; no
            // loading status means a new channel is created. Other statuses do nothing.
            switch (viewModel.getCrawlerPreviewMutableLiveData().getValue().loadingStatus.getValue()) {
              case LOADING_STATUS_CRAWLER_CONFIG_LOADED:
                viewModel.updateCrawlerChannelFilters();
                break;
              case LOADING_STATUS_NONE:
                viewModel.createCustomCrawlerChannel();
                break;
            }
          }
        });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.crawler_channel_editing_menu, menu);

    renameChannelAction = menu.findItem(R.id.channelEditingRenameAction);
    deleteChannelAction = menu.findItem(R.id.channelEditingDeleteAction);
    // Applies the mode that may have arrived before the menu items existed.
    changeMode(viewModel.getMode().getValue());

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final CrawlerPreviewFragment self = this;
    // Returns true for every item, including ids not handled here.
    switch (item.getItemId()) {
      case android.R.id.home:
        Navigation.findNavController(getView()).navigateUp();
        break;
      case R.id.channelEditingDeleteAction:
        // The confirmation dialog cannot be dismissed by tapping outside; the channel is deleted
        // only on the positive button, and the resulting status change drives navigation back to
        // the list.
        self.dialog =
            new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.crawler_channel_editing_dialog_delete_confirm_message)
                .cancelable(false)
                .positiveText(R.string.crawler_channel_editing_dialog_delete_action_positive)
                .negativeText(R.string.common_dialog_action_cancel)
                .onPositive(
                    (dialog, which) -> {
                      self.viewModel.deleteCrawlerChannel();
                    })
                .show();
        break;
      case R.id.channelEditingRenameAction:
        // A selected search item must exist here, since its name is read to prefill the rename
        // input.
        CrawlerSearchResultDto selectedDto = viewModel.getCrawlerPreviewMutableLiveData().getValue().selectedSearchItem;

        self.dialog =
            new DorrorioMaterialDialog.Builder(mContext)
                .content(R.string.crawler_channel_editing_dialog_rename_message)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(
                    "",
                    selectedDto.name,
                    false,
                    new MaterialDialog.InputCallback() {
                      @Override
                      public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                      }
                    })
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .negativeText(R.string.common_dialog_action_cancel)
                .onPositive(
                    (dialog, which) -> {
                      self.viewModel.updateCrawlerChannelName(
                          dialog.getInputEditText().getText().toString());
                    })
                .show();
        break;
    }
    return true;
  }

  /**
   * <pre>
   * Methods to handle event that is performed on preview data
   * </pre>
   */
  @Override
  public void onOpenOriginalArticleClicked(final CrawlerPreviewDto dto) {
    // A null dto throws from checkNotNull; a null or empty URL is only logged and nothing opens.
    if (Strings.isNullOrEmpty(Preconditions.checkNotNull(dto).url)) {
      Log.d(TAG, "onOpenArticle: empty url on post " + dto.title);
      return;
    }
    // Any failure while building or starting the view intent is logged and reported with a short
    // toast instead of crashing the screen.
    try {
      startActivity(
          UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, dto.url));
    } catch (Exception e) {
      Log.e(TAG, "onOpenArticle: ", e);
      Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
    }
  }
}
