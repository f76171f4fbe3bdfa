/*
 * Shows the collection tab as a plain data-bound view inflated from mine_collection_frag, with no
 * data or listeners of its own.
 */
package com.dorrorio.avengers.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.MineCollectionFragBinding;

public class MineCollectionFragment extends BaseFragment {

    private MineCollectionFragBinding binding;

    /**
     * Takes no arguments, so a fresh instance needs nothing in its bundle.
     */
    public static MineCollectionFragment newInstance() {
        return new MineCollectionFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_collection_frag, container, false);
        return binding.getRoot();
    }
}
