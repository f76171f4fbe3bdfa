/*
 * Shows the notification center screen: a swipe-refreshable list of notifications grouped into day
 * sections, each section holding one row per channel, along with bulletin announcements, an
 * overlay for a clicked post, and bottom navigation. The fragment sends requests to an
 * activity-scoped NotifyViewModel and reacts to its LiveData values. Today's list replaces the
 * adapter data, while older days are fetched one date at a time through the adapter's load-more
 * hook and appended as new sections. Row callbacks mark notifications read, remove them, log
 * analytics and open a link, a YouTube video or a channel. Observers are registered in onCreate
 * but use the binding created in onCreateView.
 */
package com.dorrorio.avengers.notify;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnnounceFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.databinding.NotifyFragBinding;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.explore.ExploreActivity;
import com.dorrorio.avengers.mine.MineActivity;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.today.TodayActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as listener for adapter clicks, the bottom function bar and the click-post overlay. Through
 * its overrides it gives AnnounceFragment the views and the bulletin actions it needs.
 */
public class NotifyFragment extends AnnounceFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MainFunctionView.OnFunctionSelectedListener, NotifyClickPostView.NotifyClickPostViewListener {

	private static final String TAG = "NotifyFragment";
	/**
	 * Null until onCreateView inflates the layout; every observer that touches the list goes
	 * through it.
	 */
	private NotifyFragBinding binding;
	private NotifyViewModel viewModel;
	/**
	 * Holds the first visible item position taken just before a removal, used to scroll back
	 * afterwards.
	 */
	private int removePosition = 0;
	/**
	 * Built the first time notifications are found disabled, then kept so later resumes re-show
	 * the same dialog instead of stacking new ones.
	 */
	private MaterialDialog notificationPermissionRequestDialog = null;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model is scoped to the host activity, so its instance and LiveData values are
		// shared with that activity and outlive this fragment being recreated. Each observer below
		// uses this fragment as lifecycle owner, so values arrive only once the fragment is
		// started, which is after onCreateView has set binding.
		this.viewModel = ViewModelProviders.of(this.getActivity()).get(NotifyViewModel.class);
		this.viewModel.getDataStatusLiveData().observe(this, new Observer<NotifyViewModel.DataStatus>() {
			@Override
			public void onChanged(@Nullable NotifyViewModel.DataStatus dataStatus) {
				Log.d(NotifyFragment.TAG, "onChanged: " + dataStatus);
				// Only the two list-load outcomes matter here. Either one stops the swipe spinner,
				// whether or not a pull-to-refresh started it; any other status is ignored.
				switch (dataStatus) {
					case DATA_STATUS_GOT_NOTIFY_LIST_SUCCESS:
					case DATA_STATUS_GOT_NOTIFY_LIST_FAIL:
						NotifyFragment.this.binding.swipeRefreshLayout.setRefreshing(false);
						break;
					default:
						break;
				}
			}
		});

		this.viewModel.getNotifyContentTypeLiveData().observe(this, new Observer<NotifyViewModel.NotifyContentType>() {
			@Override
			public void onChanged(@Nullable NotifyViewModel.NotifyContentType notifyContentType) {
				// The content type can change while no view exists; without a binding there is no
				// list to update.
				if (NotifyFragment.this.binding == null) {
					return;
				}

				// With no adapter yet, this event only builds and installs the adapter and asks
				// for the latest notify time before today, then returns. The content type carried
				// by this event is not applied to the list. The today-list observer builds an
				// equivalent adapter if it runs first, and whichever observer runs second reuses
				// it.
				if (NotifyFragment.this.binding.notifyChannelList.getAdapter() == null) {
					if (NotifyFragment.this.binding.notifyChannelList.getAdapter() == null) {
						final NotifyChannelAggregationAdapter adapter = new NotifyChannelAggregationAdapter(
								Lists.<NotifyChannelAggregationSection>newArrayList(),
								new NotifyChannelAggregationAdapter.NotifyChannelAggregationAdapterListener() {
									// These listener methods are the adapter's way back into the
									// fragment; each one forwards to the view model or to the
									// RecyclerView.
									@Override
									public void logExpandNotifyList(NotifyDto notify, int correctPosition) {
										NotifyFragment.this.viewModel.logExpandNotifyList(NotifyFragment.this.getAnalyticsLogger(), notify, correctPosition);
									}

									@Override
									public void scrollBackToPositionBeforeRemove() {
										// removePosition was read in removeNotify before the
										// view-model removal, so this returns the list to where
										// the user was.
										NotifyFragment.this.binding.notifyChannelList.scrollToPosition(NotifyFragment.this.removePosition);
									}

									@Override
									public void scrollToPosition(int position) {
										NotifyFragment.this.binding.notifyChannelList.scrollToPosition(position);
									}

									@Override
									public void openNotifyLink(NotifyDto notify) {
										// Marking read and logging happen before any navigation,
										// so both still occur if starting an activity throws.
										// Targets are tried in order: btnLink, then the YouTube id
										// formatted into a watch URL, then the channel.
										NotifyFragment.this.viewModel.setNotifyRead(new NotifyEntity(notify.id, notify.createTime.getTime(),
												notify.groupId, notify.channelId));
										NotifyFragment.this.viewModel.logClickNotificationCenterPost(NotifyFragment.this.getAnalyticsLogger(), notify);
										if (!Strings.isNullOrEmpty(notify.btnLink)) {
											try {
												Log.d(NotifyFragment.TAG, "openPostLink");
												final Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(
														NotifyFragment.this.mContext,
														notify.btnLink);
												// Started from mContext, while the YouTube branch
												// starts from the fragment. A failure to build or
												// start the intent is only logged.
												NotifyFragment.this.mContext.startActivity(intent);
											} catch (Exception e) {
												Log.e(NotifyFragment.TAG, "openPostLink: ", e);
											}
										} else if (!Strings.isNullOrEmpty(notify.youtube)) {
											try {
												final Intent startYoutube = UrlStringHelper.getInstance().createViewIntentFromUrlString(NotifyFragment.this.mContext, String.format("https://www.youtube.com/watch?v=%s", notify.youtube));
												NotifyFragment.this.startActivity(startYoutube);
											} catch (Exception e) {
												Log.e(NotifyFragment.TAG, "openPostYoutubeLink: ", e);
											}
										} else {
											// With neither link set, the view model looks up the
											// channel; the notify-channel observer then opens
											// PostsActivity for it.
											NotifyFragment.this.viewModel.getChannelById(notify);
										}
									}

									@Override
									public void removeNotify(NotifyDto notify) {
										// The first visible row is read before anything is
										// removed, so scrollBackToPositionBeforeRemove can restore
										// it.
										NotifyFragment.this.removePosition = ((LinearLayoutManager) NotifyFragment.this.binding.notifyChannelList.getLayoutManager()).findFirstVisibleItemPosition();
										// The view-model removal and the log come first. The
										// header pruning below works only on the adapter's current
										// rows.
										NotifyFragment.this.viewModel.removeNotify(new NotifyEntity(notify.id, notify.createTime.getTime(), notify.groupId, notify.channelId));
										NotifyFragment.this.viewModel.logRemoveNotify(NotifyFragment.this.getAnalyticsLogger(), notify);
										// Header positions are collected once, before any row is
										// removed; the loop below removes from the last one back,
										// so each index still holds when it is used.
										final List<Integer> headersPosition = Lists.newArrayList();
										for (int i = 0, size = ((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
												.getData().size(); i < size; i++) {
											if (((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
													.getData().get(i).isHeader) {
												headersPosition.add(i);
											}
										}

										// A header is dropped when the next header sits exactly
										// two rows after it, meaning its section has a single row
										// before the next header. Example: headers at 0, 2 and 5
										// give gaps of 3 and 2; i=1 keeps the header at 2, and i=0
										// removes the header at 0. The section after the last
										// header is not tested this way.
										if (headersPosition.size() > 1) {
											for (int i = headersPosition.size() - 2; i >= 0; i--) {
												if (headersPosition.get(i + 1) - headersPosition.get(i) == 2) {
													((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
															.remove(headersPosition.get(i));
												}
											}
										} else if (headersPosition.size() == 1) {
											// With one header, a list of exactly two rows is that
											// header plus one channel row, so the header at 0 is
											// removed.
											if (((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).getData().size() == 2) {
												((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).remove(0);
											}
										}
										// The view model re-derives the content type, which may
										// switch the list to an empty view through the observer
										// above.
										NotifyFragment.this.viewModel.checkNotifyContentType();
									}

									@Override
									public void openChannel(NotifyDto notify) {
										// The looked-up channel arrives in the notify-channel
										// observer, which opens PostsActivity; logging happens
										// right away.
										NotifyFragment.this.viewModel.getChannelById(notify);
										NotifyFragment.this.viewModel.logClickNotificationCenterChannel(NotifyFragment.this.getAnalyticsLogger(), notify);
									}
								});
						adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
							@Override
							public void onLoadMoreRequested() {
								// If no older page has loaded yet, paging starts from the latest
								// available time before today. The answer arrives in the
								// latest-time observer.
								if (NotifyFragment.this.viewModel.getOldNotifyListOfSomeDateLiveData().getValue() == null) {
									NotifyFragment.this.viewModel.getLatestAvailableNotifyBeforeTodayTime();
								} else {
									final TreeMap<String, TreeMap<String, NotifyDto>> oldNotifyListLastDate = NotifyFragment.this.viewModel.getOldNotifyListOfSomeDateLiveData().getValue();
									// only the first notify of the first entry is used
									final Iterator<TreeMap<String, NotifyDto>> eachDateIterator = oldNotifyListLastDate.values().iterator();
									if (eachDateIterator.hasNext()) {
										final Iterator<NotifyDto> eachNotifyIterator = eachDateIterator.next().values().iterator();
										if (eachNotifyIterator.hasNext()) {
											// The next page is the day before this notify's
											// creation time, keeping its time of day. For example,
											// a notify from day N at 09:30 asks for day N−1 at
											// 09:30, converted by getMillisecondsFromToday.
											final Date lastDate = eachNotifyIterator.next().createTime;
											final Calendar instance = Calendar.getInstance();
											instance.setTime(lastDate);
											instance.add(Calendar.DATE, -1);
											// A result of -1 from getMillisecondsFromToday ends
											// paging on the adapter. Otherwise the same conversion
											// is passed to getNotifyListByDate, whose result
											// reaches the old-list observer.
											if (NotifyViewModel.getMillisecondsFromToday(instance.getTime()) == -1) {
												adapter.loadMoreEnd();
												return;
											}
											NotifyFragment.this.viewModel.getNotifyListByDate(NotifyViewModel.getMillisecondsFromToday(instance.getTime()));
										}
									}
								}
							}
						}, NotifyFragment.this.binding.notifyChannelList);
						adapter.setOnItemClickListener(NotifyFragment.this);
						adapter.setOnItemChildClickListener(NotifyFragment.this);
						adapter.setLoadMoreView(new DorrorioLoadMoreView());
						// This must be a LinearLayoutManager, because removeNotify casts it to
						// read the first visible position.
						NotifyFragment.this.binding.notifyChannelList.setLayoutManager(new LinearLayoutManager(NotifyFragment.this.mContext));
						NotifyFragment.this.binding.notifyChannelList.setAdapter(adapter);
					}
					// This request is made only when the adapter is first built here; later events
					// skip straight to the switch.
					NotifyFragment.this.viewModel.getLatestAvailableNotifyBeforeTodayTime();
					return;
				}
				// EMPTY_GROUP shows a prompt that leads to ExploreActivity. HAS_NOTIFY refills an
				// empty list. EMPTY_NOTIFY shows its own empty view and clears every row.
				switch (notifyContentType) {
					case EMPTY_GROUP:
						final View trackEmptyView = View.inflate(NotifyFragment.this.mContext, R.layout.track_empty_view, null);
						trackEmptyView.findViewById(R.id.addTrack).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// getContext is used here, not mContext; the intent simply opens
								// ExploreActivity.
								final Intent addTrackIntent = new Intent(NotifyFragment.this.getContext(), ExploreActivity.class);
								NotifyFragment.this.startActivity(addTrackIntent);
							}
						});
						((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).setEmptyView(trackEmptyView);
						break;
					case HAS_NOTIFY: {
						// Content exists but the list holds nothing yet, so older notifications are
						// requested again.
						if (((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).getData().isEmpty()) {
							NotifyFragment.this.viewModel.getLatestAvailableNotifyBeforeTodayTime();
						}
						break;
					}
					case EMPTY_NOTIFY: {
						final View notifyEmptyView = View.inflate(NotifyFragment.this.mContext, R.layout.notify_empty_view, null);
						((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).setEmptyView(notifyEmptyView);
						((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).loadMoreComplete();
						((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).
								setNewData(Lists.<NotifyChannelAggregationSection>newArrayList());
						break;
					}
				}
			}
		});
		this.viewModel.getLatestAvailableNotifyTimeLiveData().observe(this, new Observer<Long>() {
			@Override
			public void onChanged(@Nullable Long date) {
				// A value of -1 is the view model's signal that no earlier notification exists, so
				// paging ends.
				if (date == -1) {
					Log.d(NotifyFragment.TAG, "onChanged: end of data");
					((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).loadMoreEnd();
					return;
				}
				final Date availableFromTime = new Date(date);
				// The epoch time is turned into the value getNotifyListByDate takes through
				// getMillisecondsFromToday. The fetched day reaches the old-list observer.
				NotifyFragment.this.viewModel.getNotifyListByDate(NotifyViewModel.getMillisecondsFromToday(availableFromTime));
			}
		});

		this.viewModel.getTodayNotifyListLiveData().observe(this, new Observer<TreeMap<String, TreeMap<String, NotifyDto>>>() {
			@Override
			public void onChanged(@Nullable TreeMap<String, TreeMap<String, NotifyDto>> channelIdTodayNotifyListMap) {

				// A null map means nothing to show yet, and the current rows are kept.
				if (channelIdTodayNotifyListMap == null) {
					return;
				}
				NotifyChannelAggregationAdapter adapter;
				// This is the same adapter setup as in the content-type observer; whichever
				// observer runs first builds it.
				if (NotifyFragment.this.binding.notifyChannelList.getAdapter() == null) {
					adapter = new NotifyChannelAggregationAdapter(
							Lists.<NotifyChannelAggregationSection>newArrayList(),
							new NotifyChannelAggregationAdapter.NotifyChannelAggregationAdapterListener() {
								@Override
								public void logExpandNotifyList(NotifyDto notify, int correctPosition) {
									NotifyFragment.this.viewModel.logExpandNotifyList(NotifyFragment.this.getAnalyticsLogger(), notify, correctPosition);
								}

								@Override
								public void scrollBackToPositionBeforeRemove() {
									NotifyFragment.this.binding.notifyChannelList.scrollToPosition(NotifyFragment.this.removePosition);
								}

								@Override
								public void scrollToPosition(int position) {
									NotifyFragment.this.binding.notifyChannelList.scrollToPosition(position);
								}

								// Like the adapter built in the content-type observer, the notify
								// is marked read and the click logged before any navigation.
								// Targets are tried in order: btnLink, then the YouTube id, then
								// the channel.
								@Override
								public void openNotifyLink(NotifyDto notify) {
									NotifyFragment.this.viewModel.setNotifyRead(new NotifyEntity(notify.id, notify.createTime.getTime(),
											notify.groupId, notify.channelId));
									NotifyFragment.this.viewModel.logClickNotificationCenterPost(NotifyFragment.this.getAnalyticsLogger(), notify);
									if (!Strings.isNullOrEmpty(notify.btnLink)) {
										try {
											Log.d(NotifyFragment.TAG, "openPostLink");
											final Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(
													NotifyFragment.this.mContext,
													notify.btnLink);
											NotifyFragment.this.mContext.startActivity(intent);
										} catch (Exception e) {
											Log.e(NotifyFragment.TAG, "openPostLink: ", e);
										}
									} else if (!Strings.isNullOrEmpty(notify.youtube)) {
										try {
											final Intent startYoutube = UrlStringHelper.getInstance().createViewIntentFromUrlString(NotifyFragment.this.mContext, String.format("https://www.youtube.com/watch?v=%s", notify.youtube));
											NotifyFragment.this.startActivity(startYoutube);
										} catch (Exception e) {
											Log.e(NotifyFragment.TAG, "openPostYoutubeLink: ", e);
										}
									} else {
										NotifyFragment.this.viewModel.getChannelById(notify);
									}
								}

								@Override
								public void removeNotify(NotifyDto notify) {
									// Same removal sequence as the other adapter setup: read the
									// scroll position, remove, log, prune headers, then recheck
									// the content type.
									NotifyFragment.this.removePosition = ((LinearLayoutManager) NotifyFragment.this.binding.notifyChannelList.getLayoutManager()).findFirstVisibleItemPosition();
									NotifyFragment.this.viewModel.removeNotify(new NotifyEntity(notify.id, notify.createTime.getTime(), notify.groupId, notify.channelId));
									NotifyFragment.this.viewModel.logRemoveNotify(NotifyFragment.this.getAnalyticsLogger(), notify);
									final List<Integer> headersPosition = Lists.newArrayList();
									for (int i = 0, size = ((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
											.getData().size(); i < size; i++) {
										if (((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
												.getData().get(i).isHeader) {
											headersPosition.add(i);
										}
									}

									// Example: rows header, channel, header, channel, channel give
									// headers at 0 and 2. The gap is 2, so position 0 is removed,
									// leaving channel, header, channel, channel.
									if (headersPosition.size() > 1) {
										for (int i = headersPosition.size() - 2; i >= 0; i--) {
											if (headersPosition.get(i + 1) - headersPosition.get(i) == 2) {
												((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter())
														.remove(headersPosition.get(i));
											}
										}
									} else if (headersPosition.size() == 1) {
										if (((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).getData().size() == 2) {
											((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).remove(0);
										}
									}
									NotifyFragment.this.viewModel.checkNotifyContentType();
								}

								@Override
								public void openChannel(NotifyDto notify) {
									NotifyFragment.this.viewModel.getChannelById(notify);
									NotifyFragment.this.viewModel.logClickNotificationCenterChannel(NotifyFragment.this.getAnalyticsLogger(), notify);
								}
							});
					// An effectively final copy of adapter, so the anonymous load-more listener
					// can call loadMoreEnd on it.
					final NotifyChannelAggregationAdapter loadMoreAdapter = adapter;
					adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
						@Override
						public void onLoadMoreRequested() {
							if (NotifyFragment.this.viewModel.getOldNotifyListOfSomeDateLiveData().getValue() == null) {
								NotifyFragment.this.viewModel.getLatestAvailableNotifyBeforeTodayTime();
							} else {
								final TreeMap<String, TreeMap<String, NotifyDto>> oldNotifyListLastDate = NotifyFragment.this.viewModel.getOldNotifyListOfSomeDateLiveData().getValue();
								// only the first notify of the first entry is used
								final Iterator<TreeMap<String, NotifyDto>> eachDateIterator = oldNotifyListLastDate.values().iterator();
								if (eachDateIterator.hasNext()) {
									final Iterator<NotifyDto> eachNotifyIterator = eachDateIterator.next().values().iterator();
									if (eachNotifyIterator.hasNext()) {
										final Date lastDate = eachNotifyIterator.next().createTime;
										final Calendar instance = Calendar.getInstance();
										instance.setTime(lastDate);
										instance.add(Calendar.DATE, -1);
										if (NotifyViewModel.getMillisecondsFromToday(instance.getTime()) == -1) {
											loadMoreAdapter.loadMoreEnd();
											return;
										}
										NotifyFragment.this.viewModel.getNotifyListByDate(NotifyViewModel.getMillisecondsFromToday(instance.getTime()));
									}
								}
							}
						}
					}, NotifyFragment.this.binding.notifyChannelList);
					adapter.setOnItemClickListener(NotifyFragment.this);
					adapter.setOnItemChildClickListener(NotifyFragment.this);
					adapter.setLoadMoreView(new DorrorioLoadMoreView());
					NotifyFragment.this.binding.notifyChannelList.setLayoutManager(new LinearLayoutManager(NotifyFragment.this.mContext));
					NotifyFragment.this.binding.notifyChannelList.setAdapter(adapter);
				} else {
					adapter = (NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter();
				}

				// The today map is keyed by channel id and read in TreeMap key order. This gives
				// one header at 0 and one row per channel after it. setNewData replaces the whole
				// list, so older-day sections appended earlier are dropped.
				if (!channelIdTodayNotifyListMap.isEmpty()) {

					final List<NotifyChannelAggregationSection> notifyChannelAggregationSectionList = Lists.newArrayList();
					notifyChannelAggregationSectionList.add(0, new NotifyChannelAggregationSection(true, "今天"));
					int i = 1;
					for (String channelId : channelIdTodayNotifyListMap.keySet()) {
						// Each row carries the channel's display name from the view model and a
						// new list of that channel's notifies in their map key order.
						notifyChannelAggregationSectionList.add(i, new NotifyChannelAggregationSection(new NotifyChannelAggregationSection.ChannelNotifyAggregation(NotifyFragment.this.viewModel.channelIdToChannelName(channelId), Lists.newArrayList(channelIdTodayNotifyListMap.get(channelId).values()))));
						i++;
					}
					adapter.setNewData(notifyChannelAggregationSectionList);
				} else {
					// An empty map still clears the list, leaving whatever empty view the content
					// type has set.
					adapter.setNewData(Lists.<NotifyChannelAggregationSection>newArrayList());
				}

				// The spinner is stopped here as well as in the data-status observer. The content
				// type is then re-derived so the empty-view handling runs.
				NotifyFragment.this.binding.swipeRefreshLayout.setRefreshing(false);
				NotifyFragment.this.viewModel.checkNotifyContentType();
			}
		});
		this.viewModel.getOldNotifyListOfSomeDateLiveData().observe(this, new Observer<TreeMap<String, TreeMap<String, NotifyDto>>>() {
			@Override
			public void onChanged(@Nullable TreeMap<String, TreeMap<String, NotifyDto>> oldLatestNotifyChannelListTreeMap) {
				// A null or empty page ends paging, but only if an adapter exists to end it on.
				if (oldLatestNotifyChannelListTreeMap == null || oldLatestNotifyChannelListTreeMap.isEmpty()) {
					if (NotifyFragment.this.binding.notifyChannelList.getAdapter() == null) {
						return;
					}
					((NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter()).loadMoreEnd();
					return;
				}

				final NotifyChannelAggregationAdapter adapter = (NotifyChannelAggregationAdapter) NotifyFragment.this.binding.notifyChannelList.getAdapter();
				String sectionTitle = "許久之前";
				// The new section is appended after all current rows, including earlier older-day
				// sections, so pages stack in the order they arrive.
				int oldNotifyStartIndex = adapter.getData().size();
				// The section title depends only on the first notify of the first channel entry.
				NotifyDto firstOldNotify = null;
				final Iterator<TreeMap<String, NotifyDto>> eachChannelIterator = oldLatestNotifyChannelListTreeMap.values().iterator();
				if (eachChannelIterator.hasNext()) {
					final Iterator<NotifyDto> eachNotifyIterator = eachChannelIterator.next().values().iterator();
					if (eachNotifyIterator.hasNext()) {
						firstOldNotify = eachNotifyIterator.next();
					}
				}

				// A day count of 1 to 6 picks its own title; any other count keeps the default set
				// above.
				switch (NotifyViewModel.getDaysFromToday(firstOldNotify.createTime)) {
					case 1:
						sectionTitle = "昨天";
						break;
					case 2:
						sectionTitle = "2 天前";
						break;
					case 3:
						sectionTitle = "3 天前";
						break;
					case 4:
						sectionTitle = "4 天前";
						break;
					case 5:
						sectionTitle = "5 天前";
						break;
					case 6:
						sectionTitle = "6 天前";
						break;
					default:
						break;
				}
				// The header goes at the old end and the channel rows at consecutive indices after
				// it. Example: 5 existing rows and 2 channels put the header at 5 and the rows at
				// 6 and 7.
				adapter.addData(oldNotifyStartIndex, new NotifyChannelAggregationSection(true, sectionTitle));
				int i = oldNotifyStartIndex + 1;
				for (String channelId : oldLatestNotifyChannelListTreeMap.keySet()) {
					adapter.addData(i, new NotifyChannelAggregationSection(
							new NotifyChannelAggregationSection.ChannelNotifyAggregation(
									NotifyFragment.this.viewModel.channelIdToChannelName(channelId),
									Lists.newArrayList(oldLatestNotifyChannelListTreeMap.get(channelId).values()))));
					i++;
				}
				// Marks this page done so the adapter can request the next one.
				adapter.loadMoreComplete();
			}
		});

		this.viewModel.getBulletinResponseLiveData().observe(this, new Observer<BulletinResponseDto>() {
			@Override
			public void onChanged(@Nullable BulletinResponseDto bulletinResponseDto) {
				// An announcement is shown only when the response holds at least one event.
				if (bulletinResponseDto != null && !bulletinResponseDto.events.isEmpty()) {
					showAnnounce(bulletinResponseDto);
				}
			}
		});
		this.viewModel.getClickPostLiveData().observe(this, new Observer<PostDto>() {
			@Override
			public void onChanged(@Nullable PostDto post) {
				if (post != null) {
					// The post is marked read as soon as its overlay is shown. The overlay then
					// calls back into this fragment's NotifyClickPostViewListener methods.
					NotifyFragment.this.viewModel.setNotifyRead(new NotifyEntity(post.id, post.createTime.getTime(),
							post.groupId, post.channelId));
					final NotifyClickPostView notifyClickPostView = new NotifyClickPostView(NotifyFragment.this.mContext, post);
					notifyClickPostView.showClickPost(NotifyFragment.this);

					// Added to the placeholder; closeClickPost removes every child from it.
					NotifyFragment.this.binding.clickPostPlaceHolder.addView(notifyClickPostView);
				}
			}
		});
		this.viewModel.getGroupToOpenLiveData().observe(this, new Observer<NotifyViewModel.OpenGroupData>() {
			@Override
			public void onChanged(@Nullable NotifyViewModel.OpenGroupData openGroupData) {
				// There are three routes. The notify-channel-with-group action always opens
				// ChannelActivity. With no search keyword, a group whose present, parameter and
				// pattern are all non-null opens DomainActivity, and any other group opens
				// ChannelActivity. With a keyword, DomainActivity opens and carries it.
				if (openGroupData.getOpenGroupAction() == NotifyViewModel.OpenGroupAction.OPEN_NOTIFY_CHANNEL_WITH_GROUP) {
					Intent intent = new Intent(NotifyFragment.this.mContext, ChannelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS",
							Preconditions.checkNotNull(openGroupData.getGroupDto()));
					bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_NOTIFY);
					bundle.putSerializable("REQUEST_SOURCE_FROM", ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_TODAY_POST);
					intent.putExtras(bundle);
					NotifyFragment.this.startActivity(intent);
				} else if (Strings.isNullOrEmpty(NotifyFragment.this.viewModel.getKeyWord())) {
					if (openGroupData.getGroupDto().present != null && openGroupData.getGroupDto().present.parameter != null &&
							openGroupData.getGroupDto().present.pattern != null) {

						Intent intent = new Intent(NotifyFragment.this.mContext, DomainActivity.class);
						Bundle bundle = new Bundle();
						// put details for domain page
						RecommendationGroupDto data = new RecommendationGroupDto();
						data.recommendationBackgroundImage = openGroupData.getGroupDto().backgroundImage;
						data.campaignId = null;
						data.groupId = openGroupData.getGroupDto().groupId;
						data.newGroup = openGroupData.getGroupDto().newGroup;
						data.name = openGroupData.getGroupDto().name;
						data.password = openGroupData.getGroupDto().password;
						data.subject = openGroupData.getGroupDto().subject;
						data.description = openGroupData.getGroupDto().description;
						data.type = openGroupData.getGroupDto().type;
						data.backgroundImage = openGroupData.getGroupDto().backgroundImage;
						data.style = openGroupData.getGroupDto().style;
						data.ownerInstallationId = openGroupData.getGroupDto().ownerInstallationId;
						data.present = openGroupData.getGroupDto().present;

						bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP",
								Preconditions.checkNotNull(data));

						bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION",
								MainFunctionView.Function.FUNCTION_NOTIFY);

						intent.putExtras(bundle);
						NotifyFragment.this.startActivity(intent);
					} else {
						Intent intent = new Intent(NotifyFragment.this.mContext, ChannelActivity.class);
						Bundle bundle = new Bundle();
						// Bulletin details are attached only when the open came from a bulletin,
						// through openNormalGroup or openDomainGroup.
						if (openGroupData.getOpenGroupAction() == NotifyViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP) {
							bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", NotifyFragment.this.getBulletinDto());
						}
						bundle.putSerializable("REQUEST_SHOW_GROUP_CHANNELS", Preconditions.checkNotNull(openGroupData.getGroupDto()));
						bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_NOTIFY);
						bundle.putSerializable("REQUEST_SOURCE_FROM", ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_TODAY_POST);
						intent.putExtras(bundle);
						NotifyFragment.this.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(NotifyFragment.this.mContext, DomainActivity.class);
					Bundle bundle = new Bundle();
					RecommendationGroupDto data = new RecommendationGroupDto();
					data.recommendationBackgroundImage = openGroupData.getGroupDto().backgroundImage;
					data.campaignId = null;
					data.groupId = openGroupData.getGroupDto().groupId;
					data.newGroup = openGroupData.getGroupDto().newGroup;
					data.name = openGroupData.getGroupDto().name;
					data.password = openGroupData.getGroupDto().password;
					data.subject = openGroupData.getGroupDto().subject;
					data.description = openGroupData.getGroupDto().description;
					data.type = openGroupData.getGroupDto().type;
					data.backgroundImage = openGroupData.getGroupDto().backgroundImage;
					data.style = openGroupData.getGroupDto().style;
					data.ownerInstallationId = openGroupData.getGroupDto().ownerInstallationId;
					data.present = openGroupData.getGroupDto().present;
					if (openGroupData.getOpenGroupAction() == NotifyViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP) {
						bundle.putSerializable("REQUEST_OPEN_BY_BULLETIN", NotifyFragment.this.getBulletinDto());
					}
					bundle.putSerializable("REQUEST_DOMAIN_SHOW_GROUP",
							Preconditions.checkNotNull(data));
					// The keyword is carried so DomainActivity can open with that search applied.
					if (!Strings.isNullOrEmpty(NotifyFragment.this.viewModel.getKeyWord())) {
						bundle.putString("REQUEST_DOMAIN_SEARCH_KEYWORD",
								NotifyFragment.this.viewModel.getKeyWord());
					}
					bundle.putSerializable("REQUEST_SOURCE_MAIN_FUNCTION",
							MainFunctionView.Function.FUNCTION_NOTIFY);
					intent.putExtras(bundle);
					NotifyFragment.this.startActivity(intent);
				}
			}
		});
		this.viewModel.getNotifyChannelLiveData().observe(this, new Observer<ChannelDto>() {
			@Override
			public void onChanged(@Nullable ChannelDto channel) {
				// Fires for every channel lookup made by getChannelById: notify rows, openChannel
				// and the click-post overlay. checkNotNull makes a null channel fail with
				// NullPointerException instead of starting PostsActivity.
				final Intent intent = new Intent(NotifyFragment.this.mContext, PostsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL",
						Preconditions.checkNotNull(channel));
				bundle.putSerializable("REQUEST_SOURCE_VIEW", MainFunctionView.Function.FUNCTION_NOTIFY);
				intent.putExtras(bundle);
				NotifyFragment.this.mContext.startActivity(intent);
			}
		});

		this.viewModel.getBulletinGroupLiveData().observe(this, new Observer<GroupDto>() {
			@Override
			public void onChanged(@Nullable GroupDto groupDto) {
				// Logging waits for the group fetched by logBulletinClicked, because the event
				// records whether the user is subscribed to it.
				NotifyFragment.this.viewModel.logClickBulletin(NotifyFragment.this.getAnalyticsLogger(), NotifyFragment.this.getBulletinDto(), groupDto.isSubscribed());
			}
		});
	}

	/**
	 * Set as the adapter's child-click listener in both setups, but takes no action.
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding exists from here on; the observers registered in onCreate depend on it.
		this.binding = DataBindingUtil.inflate(inflater, R.layout.notify_frag, container, false);
		this.binding.mainFunction.addFunctionSelectedListener(this);
		return binding.getRoot();
	}

	@Override
	protected ViewGroup getNetworkStatusView() {
		return this.binding.networkStatus;
	}

	@Override
	protected ViewGroup getAnnouncementView() {
		return this.binding.announceView;
	}

	@Override
	protected void openCampaign(String campaignId) {
		final Bundle bundle = new Bundle();
		// A null campaign id fails here with NullPointerException instead of opening
		// CampaignActivity.
		bundle.putString("REQUEST_CAMPAIGN_ID", Preconditions.checkNotNull(campaignId));
		final Intent openCampaign = new Intent(this.mContext, CampaignActivity.class);
		openCampaign.putExtras(bundle);
		startActivity(openCampaign);
	}

	@Override
	protected void openNormalGroup(String groupId) {
		// The group arrives later through the group-open observer. OPEN_BULLETIN_GROUP makes that
		// observer attach the current bulletin.
		this.viewModel.openGroupById(NotifyViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP, groupId);
	}

	@Override
	protected void openDomainGroup(String groupId, String keyWord, String keyword) {
		// The keyword is stored before the lookup, so the group-open observer reads it when the
		// group arrives and takes the DomainActivity branch with the search keyword.
		this.viewModel.setKeyWord(keyword);
		this.viewModel.openGroupById(NotifyViewModel.OpenGroupAction.OPEN_BULLETIN_GROUP, groupId);
	}

	@Override
	protected void logCloseBulletin(BulletinDto bulletin) {
		this.viewModel.logCloseBulletin(getAnalyticsLogger(), bulletin);
	}

	@Override
	protected void logBulletinClicked(BulletinDto bulletin) {
		// Fetches the bulletin's group rather than logging now. The bulletin-group observer logs
		// once the subscription state is known.
		this.viewModel.getBulletinGroup(bulletin.parameter.id);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Today's list loads each time the view is created and again on each pull-to-refresh. The
		// list observers stop the spinner.
		NotifyFragment.this.viewModel.getTodayNotifyList();
		binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				NotifyFragment.this.viewModel.getTodayNotifyList();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		this.binding.mainFunction.setFunctionSelected(MainFunctionView.Function.FUNCTION_NOTIFY); // set current function selected
		// Bulletins and the content type are refreshed on every resume, not only at creation.
		this.viewModel.getBulletins();
		this.viewModel.checkNotifyContentType();

		// While notifications are off, the prompt reappears on each resume. A dialog that is
		// already showing is left alone.
		if (!isNotificationEnable()) {
			if (this.notificationPermissionRequestDialog != null) {
				if (!this.notificationPermissionRequestDialog.isShowing()) { // check onResume
					this.notificationPermissionRequestDialog.show();
				}
			} else { // first time request
				this.notificationPermissionRequestDialog = new DorrorioMaterialDialog.Builder(this.mContext)
						.title(R.string.notify_permission_request_title)
						.content(R.string.notify_permission_request_message)
						.positiveText(R.string.notify_permission_request_direct)
						.negativeText(R.string.notify_permission_request_deny)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								// Opens this app's system details page, built from its package
								// name, where notifications can be enabled. The result is seen by
								// the next onResume check.
								final Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								final Uri uri = Uri.parse("package:" + NotifyFragment.this.getActivity().getPackageName());
								intent.setData(uri);
								NotifyFragment.this.startActivity(intent);
							}
						})
						.show();
			}
		}
	}

	@Override
	public void onFunctionSelected(MainFunctionView.Function function) {
		// Each target opens with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task comes
		// forward and the activities above it are closed. FUNCTION_NOTIFY, the current screen,
		// falls to default and does nothing.
		switch (function) {
			case FUNCTION_EXPLORE: {
				final Intent exploreIntent = new Intent(this.mContext, ExploreActivity.class);
				exploreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(exploreIntent);
				break;
			}
			case FUNCTION_TODAY: {
				final Intent todayIntent = new Intent(this.mContext, TodayActivity.class);
				todayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(todayIntent);
				break;
			}
			case FUNCTION_MINE: {
				final Intent todayIntent = new Intent(this.mContext, MineActivity.class);
				todayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(todayIntent);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void openClickPostChannel() {
		// The overlay callbacks read the post held by the click-post LiveData, which was non-null
		// when the overlay was added. The lookup result opens PostsActivity through the
		// notify-channel observer.
		this.viewModel.getChannelById(
				this.viewModel.getClickPostLiveData().getValue().groupId,
				this.viewModel.getClickPostLiveData().getValue().channelId);
		this.viewModel.logClickNotificationChannel(getAnalyticsLogger(), this.viewModel.getClickPostLiveData().getValue());
	}

	@Override
	public void openClickPostGroup() {
		// OPEN_GROUP takes neither the notify-channel route nor the bulletin extra in the
		// group-open observer.
		this.viewModel.openGroupById(NotifyViewModel.OpenGroupAction.OPEN_GROUP, this.viewModel.getClickPostLiveData().getValue().groupId);
		this.viewModel.logClickNotificationGroup(getAnalyticsLogger(), this.viewModel.getClickPostLiveData().getValue());
	}

	@Override
	public void openClickPostUrl() {
		this.viewModel.logClickNotificationPost(getAnalyticsLogger(), this.viewModel.getClickPostLiveData().getValue());
		// set as read before post closed
		this.viewModel.getClickPostLiveData().getValue().readBeforeClosed = true;

		// Same order as notify rows: actionLinkUrl, then the YouTube item id, then the post's
		// channel.
		if (!Strings.isNullOrEmpty(this.viewModel.getClickPostLiveData().getValue().actionLinkUrl)) {
			try {
				final Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(this.mContext,
						this.viewModel.getClickPostLiveData().getValue().actionLinkUrl);
				this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "openPostLink: ", e);
			}
		} else if (!Strings.isNullOrEmpty(this.viewModel.getClickPostLiveData().getValue().youtubeItemId)) {
			try {
				final Intent startYoutube = UrlStringHelper.getInstance().createViewIntentFromUrlString(NotifyFragment.this.mContext,
						String.format("https://www.youtube.com/watch?v=%s",
						this.viewModel.getClickPostLiveData().getValue().youtubeItemId));
				this.startActivity(startYoutube);
			} catch (Exception e) {
				Log.e(TAG, "openPostYoutubeLink: ", e);
			}
		} else {
			this.viewModel.getChannelById(
					this.viewModel.getClickPostLiveData().getValue().groupId,
					this.viewModel.getClickPostLiveData().getValue().channelId);
		}
	}

	private boolean isNotificationEnable() {
		// Uses the application context and reports the app-wide notification setting.
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity().getApplicationContext());
		return notificationManagerCompat.areNotificationsEnabled();
	}

	@Override
	public void closeClickPost() {
		// Removing the overlay and reloading today's list replaces the list rows. The close is
		// then logged against the same post.
		this.binding.clickPostPlaceHolder.removeAllViews();

		this.viewModel.getTodayNotifyList();
		this.viewModel.logClickNotificationClose(getAnalyticsLogger(), this.viewModel.getClickPostLiveData().getValue());
	}

	@Override
	public void shareClickPost() {
		final String url = "http://share.example/share?id=";
		// The share text is the title wrapped in double colons, then a newline, then the share URL
		// with the post id appended.
		final String shareText = String.format("::%s::\n%s%s",
				Preconditions.checkNotNull(this.viewModel.getClickPostLiveData().getValue()).title,
				url, this.viewModel.getClickPostLiveData().getValue().id);
		Log.d(NotifyFragment.TAG, "onShareThroughSystem: " + shareText);
		List<Intent> targetedShareIntents = Lists.newArrayList();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		PackageManager pm = this.mContext.getPackageManager();
		// Only apps whose package name contains one of the configured share-path strings are
		// offered. A package that matches two strings gets two intents.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			final String[] sharePaths = mContext.getResources().getStringArray(R.array.post_share_path);
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Log.i("Package Name", packageName);
				for (String sharePath : sharePaths) {
					if (packageName.contains(sharePath)) {
						Intent targetedShareIntent = new Intent();
						targetedShareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
						targetedShareIntent.setAction(Intent.ACTION_SEND);
						targetedShareIntent.setType("text/plain");
						targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
						targetedShareIntent.setPackage(packageName);
						targetedShareIntents.add(targetedShareIntent);
					}
				}
			}
			if (!targetedShareIntents.isEmpty()) {
				Log.d(NotifyFragment.TAG, "Have Intent");
				// The first targeted intent becomes the chooser's main intent and the rest become
				// its initial intents, so every match appears. With no match a toast is shown;
				// with no send activity at all nothing is shown.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), mContext.getResources().getString(R.string.post_post_list_share));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				mContext.startActivity(chooserIntent);
			} else {
				Toast.makeText(this.mContext, R.string.post_post_list_share_no_target_app, Toast.LENGTH_SHORT).show();
			}
		}
		// The share is logged in every case, even when no app was offered.
		this.viewModel.logClickNotificationShare(getAnalyticsLogger(), this.viewModel.getClickPostLiveData().getValue());
	}
}
