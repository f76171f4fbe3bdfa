/*
 * Supports a hunt search screen: it fetches hot categories and keyword suggestions from service,
 * and holds the current search target along with whether that target was recommended. Both
 * requests are subscribed on an I/O thread, deliver on the Android main thread, are added to
 * disposables, and report their outcome through the one shared dataStatus. Only getCategoryList
 * marks PROCESSING while it runs. The analytics methods take the logger as an argument and only
 * forward to it.
 */
package com.dorrorio.avengers.domain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseViewModel;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.domain.HotCategoryDto;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DomainSearchViewModel extends BaseViewModel {
    private static final String TAG = DomainSearchViewModel.class.getCanonicalName();

    public enum DataStatus {
        DATA_STATUS_NONE,
        DATA_STATUS_PROCESSING,

        DATA_STATUS_GET_CATEGORY_LIST_SUCCESS,
        DATA_STATUS_GET_CATEGORY_LIST_FAIL,

        DATA_STATUS_GET_KEY_WORD_LIST_SUCCESS,
        DATA_STATUS_GET_KEY_WORD_LIST_FAIL
    }

    /**
     * Shared by both requests, so observers see the status of whichever request finished last.
     */
    private MutableLiveData<DataStatus> dataStatus = new MutableLiveData<>();

    private MutableLiveData<String> searchTarget = new MutableLiveData<>();

    private MutableLiveData<List<String>> associateKeyWords = new MutableLiveData<>();

    private MutableLiveData<List<HotCategoryDto>> categories = new MutableLiveData<>();

    /**
     * A plain field, not LiveData: it is read through getTargetRecommended, and changes to it are
     * not observed.
     */
    private boolean isTargetRecommended = false;

    public DomainSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<DataStatus> getDataStatusLiveData() {
        // Seeds NONE on first access. Because this is a setValue call, it must run on the main
        // thread.
        if (dataStatus.getValue() == null) {
            dataStatus.setValue(DataStatus.DATA_STATUS_NONE);
        }
        return Preconditions.checkNotNull(dataStatus);
    }

    public LiveData<String> getSearchTargetLiveData(){
        return Preconditions.checkNotNull(searchTarget);
    }

    public LiveData<List<String>> getAssociateKeyWordLiveData(){
        // Seeded with an empty list so observers see a list before any suggestions load.
        if(associateKeyWords.getValue() == null){
            associateKeyWords.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(associateKeyWords);
    }

    public LiveData<List<HotCategoryDto>> getCategoryLiveData(){
        // Seeded with an empty list until getCategoryList delivers one.
        if(categories.getValue() == null){
            categories.setValue(Lists.newArrayList());
        }
        return Preconditions.checkNotNull(categories);
    }

    public void setSearchTarget(String target){
        searchTarget.setValue(target);
    }

    /**
     * The Boolean is unboxed into the field, so a null argument throws NullPointerException.
     */
    public void setTargetRecommended(Boolean isRecommended){
        isTargetRecommended = isRecommended;
    }

    public void getAssociateKeyWordList(String groupName, String keyword){
        Log.d(TAG, "getAssociateKeyWordList: ");

        // No PROCESSING status is set for suggestion requests. On failure associateKeyWords keeps
        // its previous list and only the status changes.
        disposables.add(Preconditions.checkNotNull(service).getAssociateKeyWordList(groupName, keyword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(associateKeyWordDto -> {
                    associateKeyWords.setValue(associateKeyWordDto.associateList);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_KEY_WORD_LIST_SUCCESS);
                }, throwable -> {
                    Log.e(TAG, "getAssociateKeyWordList: ", throwable);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_KEY_WORD_LIST_FAIL);
                }));
    }

    public void getCategoryList(String groupName){
        Log.d(TAG, "getCategoryList: ");

        // Sets PROCESSING when subscribed, then replaces categories on success; on failure the
        // earlier list stays.
        disposables.add(Preconditions.checkNotNull(service).getHotList(groupName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    Log.d(TAG, "getCategoryList: DATA_STATUS_PROCESSING");
                    dataStatus.setValue(DataStatus.DATA_STATUS_PROCESSING);
                })
                .subscribe(hotCategoryList -> {
                    categories.setValue(hotCategoryList);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_CATEGORY_LIST_SUCCESS);
                }, throwable -> {
                    Log.e(TAG, "getCategoryList: ", throwable);
                    dataStatus.setValue(DataStatus.DATA_STATUS_GET_CATEGORY_LIST_FAIL);
                }));
    }

    public boolean getTargetRecommended(){
        return isTargetRecommended;
    }

    public void logClickRecommended(AnalyticsLogger analyticsLogger,GroupDto group, String target, String list){
        analyticsLogger.clickRecommended(group, target, list);
    }

    public void logSearchInput(AnalyticsLogger analyticsLogger,GroupDto group, String target){
        analyticsLogger.searchInput(group, target);
    }

    public void logAutoComplete(AnalyticsLogger analyticsLogger,GroupDto group, String target){
        analyticsLogger.clickAutoComplete(group, target);
    }
}
