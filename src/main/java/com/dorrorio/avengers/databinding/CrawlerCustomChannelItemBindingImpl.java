/*
 * Binds one channel row from four inputs: subscribed, editing mode, the channel DTO and followed.
 * Each setter marks its own dirty bit and asks for a rebind. executeBindings later reads all four
 * at once and writes only the affected values into seven views. Bit 0x10, set by invalidateAll,
 * refreshes every view and is the only path that loads the channel image. Each status icon depends
 * on two inputs, so its block also runs when editing mode changes.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;

public class CrawlerCustomChannelItemBindingImpl extends CrawlerCustomChannelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CrawlerCustomChannelItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No includes or id table are registered, so mapBindings finds all seven views by their
        // binding tags and hands them over as an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CrawlerCustomChannelItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: none of the inputs is observable, so onFieldChange has nothing to
        // track. Each cast must match the view type stored at that array index.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // The tags mapBindings used to find the views are cleared once the references are held.
        this.channelEditImage.setTag(null);
        this.channelImage.setTag(null);
        this.channelItem.setTag(null);
        this.channelLastUpdateTimestamp.setTag(null);
        this.channelName.setTag(null);
        this.statusFollowed.setTag(null);
        this.statusSubscribed.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10, so the first executeBindings runs every
        // view-writing block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because every view-writing mask includes 0x10 and
                // any earlier input bits are covered by it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any input bit or the full-refresh bit is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setSubscribed((boolean) variable);
        }
        else if (20 == variableId) {
            setEditingMode((boolean) variable);
        }
        else if (5 == variableId) {
            setChannel((com.dorrorio.avengers.model.ChannelDto) variable);
        }
        else if (23 == variableId) {
            setFollowed((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, then ORs its own bit under the lock (0x1 here, then 0x2, 0x4
     * and 0x8 below), notifies the property id and schedules a rebind. Storing first means
     * executeBindings never sees the bit without the new value.
     */
    public void setSubscribed(boolean Subscribed) {
        this.mSubscribed = Subscribed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setEditingMode(boolean EditingMode) {
        this.mEditingMode = EditingMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setChannel(@Nullable com.dorrorio.avengers.model.ChannelDto Channel) {
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setFollowed(boolean Followed) {
        this.mFollowed = Followed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the same lock the setters use. A setter racing with
        // this method either lands in this pass or leaves its bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean subscribed = mSubscribed;
        boolean editingMode = mEditingMode;
        com.dorrorio.avengers.model.ChannelDto channel = mChannel;
        java.lang.String channelName1 = null;
        java.lang.String urlImageUrl = null;
        boolean followed = mFollowed;
        java.util.Date channelLatestPost = null;
        int channelEditImageVisibleGone = 0;
        boolean notEditingMode = false;
        int statusFollowedStatusVisibleGone = 0;
        int statusSubscribedStatusFollowedStatusVisibleGoneboolean0VisibleGone = 0;

        // 0x13 is subscribed, editing mode or full refresh. The bits ORed here (0x100 for true,
        // 0x80 for false) exist only in this local copy and steer the later blocks.
        if ((dirtyFlags & 0x13L) != 0) {
                if (subscribed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        // Editing shows the edit image; otherwise it is INVISIBLE, so the row keeps its layout
        // space.
        if ((dirtyFlags & 0x12L) != 0) {
                if (editingMode) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                // read editingMode ? VISIBLE : INVISIBLE
                channelEditImageVisibleGone = editingMode ? View.VISIBLE : View.INVISIBLE;
        }
        // With a null channel, name and date stay null and are still written below, which clears
        // whatever the views showed before.
        if ((dirtyFlags & 0x14L) != 0) {

                if (channel != null) {
                        // read channel.name
                        channelName1 = channel.name;
                        // read channel.latestPost
                        channelLatestPost = channel.latestPost;
                }
        }
        // 0x1a is followed, editing mode or full refresh; 0x40 records that followed is true.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (followed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        // 0x140 is set only when subscribed or followed was seen true, so !editingMode is
        // evaluated only when an icon could show. Otherwise notEditingMode stays false, which
        // hides nothing extra because the false flag already hides the icon.
        if ((dirtyFlags & 0x140L) != 0) {

                if ((dirtyFlags & 0x12L) != 0) {
                        if (editingMode) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
                    // read !editingMode
                    notEditingMode = !editingMode;
        }
        // Example: setFollowed(true) with editing off gives flags 0x8, then 0x40, so
        // notEditingMode is true and statusFollowed becomes VISIBLE. A later setEditingMode(true)
        // gives 0x2, hits this mask, makes notEditingMode false and hides the icon again.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read followed ? !editingMode : false
                boolean followedAndNotEditing = followed ? notEditingMode : false;
                if (followedAndNotEditing) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                statusFollowedStatusVisibleGone = followedAndNotEditing ? View.VISIBLE : View.INVISIBLE;
        }
        // The same rule applies to the subscribed icon, driven by 0x13 and recorded with 0x4000 or
        // 0x2000.
        if ((dirtyFlags & 0x13L) != 0) {
                // read subscribed ? !editingMode : false
                boolean subscribedAndNotEditing = subscribed ? notEditingMode : false;
                if (subscribedAndNotEditing) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                statusSubscribedStatusFollowedStatusVisibleGoneboolean0VisibleGone = subscribedAndNotEditing ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.channelEditImage.setVisibility(channelEditImageVisibleGone);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full refresh. The URL argument is the null it was initialised with,
            // passed along with the reading-failure drawable and two null drawables.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.channelImage, urlImageUrl, getDrawableFromResource(this.channelImage, R.drawable.img_reading_failure), (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, true);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The date is null when no channel is set, and is handed to
            // CrawlerFragment.channelLastUpdate together with the timestamp view.
            com.dorrorio.avengers.crawler.CrawlerFragment.channelLastUpdate(this.channelLastUpdateTimestamp, channelLatestPost);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, channelName1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.statusFollowed.setVisibility(statusFollowedStatusVisibleGone);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.statusSubscribed.setVisibility(statusSubscribedStatusFollowedStatusVisibleGoneboolean0VisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
