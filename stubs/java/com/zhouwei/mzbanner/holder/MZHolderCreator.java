// Stand-in for MZBannerView's MZHolderCreator (not served by any registry): gives the holder
// that builds each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
