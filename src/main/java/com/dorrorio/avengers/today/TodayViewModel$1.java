package com.dorrorio.avengers.today;

import com.dorrorio.avengers.common.exception.NotFoundException;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Error handler for refreshPosts. It turns an empty post list into a subscribed-groups result.
 */
class TodayViewModel$1 implements Function<Throwable, SingleSource<? extends TodayViewModel.TodayQueryResult>> {
    final TodayViewModel viewModel;

    TodayViewModel$1(TodayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public SingleSource<? extends TodayViewModel.TodayQueryResult> apply(Throwable throwable) throws Exception {
        if (throwable instanceof NotFoundException) {
            return viewModel.service.getSubscribedGroups()
                    .map(joinedGroups -> {
                        // TodayQueryResult is an inner class, so it needs an enclosing view model
                        // instance.
                        TodayViewModel.TodayQueryResult todayQueryResult = viewModel.new TodayQueryResult();
                        todayQueryResult.joinedGroups = joinedGroups;
                        return todayQueryResult;
                    });
        }
        // Any other error is passed on unchanged, ending in GOT_TODAY_POST_FAIL.
        return Single.error(throwable);
    }
}
