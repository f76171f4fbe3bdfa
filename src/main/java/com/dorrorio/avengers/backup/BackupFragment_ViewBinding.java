/*
 * Binds the four views of BackupFragment by id and clears them again on unbind; ButterKnife.bind
 * in that fragment returns an instance of this class. Each lookup is required, so a layout that
 * lacks one of these ids fails at bind time instead of leaving a field null.
 */
package com.dorrorio.avengers.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorio.avengers.R;

import me.xiaopan.psts.PagerSlidingTabStrip;

public class BackupFragment_ViewBinding implements Unbinder {
    private BackupFragment target;

    @UiThread
    public BackupFragment_ViewBinding(BackupFragment target, View source) {
        this.target = target;

        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
        target.mTabBackup = Utils.findRequiredViewAsType(source, R.id.mTabBackup, "field 'mTabBackup'", RelativeLayout.class);
        target.mTabRestore = Utils.findRequiredViewAsType(source, R.id.mTabRestore, "field 'mTabRestore'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackupFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTab = null;
        target.mTabBackup = null;
        target.mTabRestore = null;
        target.mViewPager = null;
    }
}
