/*
 * Bottom sheet dialog that shows group details from the CrawlerViewModel shared with the hosting
 * activity. onCreate sets a frameless transparent style and fetches the view model. onCreateView
 * then inflates the layout, binds that view model and wires the close control, which dismisses the
 * sheet. The fragment lifecycle runs onCreate before onCreateView, so the view model is always set
 * before binding.
 */
package com.dorrorio.avengers.crawler.group;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.databinding.CrawlerGroupDetailBinding;

public class CrawlerGroupDetailBottomDialogFragment extends BottomSheetDialogFragment {

    private CrawlerViewModel viewModel;
    private CrawlerGroupDetailBinding binding;

    public static CrawlerGroupDetailBottomDialogFragment newInstance() {
        return new CrawlerGroupDetailBottomDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialogTheme);
        // Scoping to the activity returns the same instance its other fragments get. getActivity
        // must be non-null here, so the fragment must be attached.
        viewModel = ViewModelProviders.of(getActivity()).get(CrawlerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (CrawlerGroupDetailBinding) DataBindingUtil.inflate(inflater, R.layout.crawler_group_detail, container, false);
        binding.setViewmodel(viewModel);
        // This must follow the assignment of binding, because initAction reads
        // binding.closeDetailViewAction.
        initAction();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initAction() {
        CrawlerGroupDetailBottomDialogFragment fragment = this;
        binding.closeDetailViewAction.setOnClickListener((v) -> {
            fragment.dismiss();
        });
    }

}
