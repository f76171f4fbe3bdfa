/*
 * Shows a campaign invitation and lets the user draw a prize or give up. It shares one
 * CampaignViewModel with the host activity. onCreate fetches the view model, onCreateView inflates
 * the binding and wires the buttons, onViewCreated observes the invitation and draw-result
 * LiveData, and onStart asks the view model to load the invitation. Tapping the positive button
 * calls drawPrize, and the draw result that later arrives through LiveData navigates to the
 * winning or blocked destination. The close and negative buttons give up and finish the activity.
 */
package com.dorrorio.avengers.campaign.engage;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.common.base.Strings;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignViewModel;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.databinding.CampaignEngageFragBinding;

public class CampaignEngageFragment extends BaseFragment {

    /**
     * Log tag, set to the fully qualified class name.
     */
    public final static String TAG = CampaignEngageFragment.class.getName();
    private CampaignViewModel viewModel;

    private CampaignEngageFragBinding binding;

    public CampaignEngageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so the other campaign fragments that call
        // ViewModelProviders.of(getActivity()) get this same instance and its LiveData.
        viewModel = ViewModelProviders.of(getActivity()).get(CampaignViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.campaign_engage_frag,
                container, false);

        binding.termInclude.setDisplayTerm(true);

        // This must run after the binding is assigned, because it sets listeners on the binding's
        // views.
        initAction();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view registers one fresh observer instead of stacking them.
        viewModel.getCampaignInvitationDtoMutableLiveData().observe(getViewLifecycleOwner(), campaignInvitationDto -> {
            binding.setInvitation(campaignInvitationDto);
            binding.termInclude.setRule(campaignInvitationDto);
            UrlStringHelper.getInstance().setLinkify(binding.termInclude.termDetail, clickedView -> {
            });
            UrlStringHelper.getInstance().setLinkify(binding.termInclude.dataProtectionDetail, clickedView -> {
            });

            // The image controller is replaced only when a URL is present; a null or empty URL
            // leaves the animation view as it was.
            if (!Strings.isNullOrEmpty(campaignInvitationDto.engageMainImageUrl)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(campaignInvitationDto.engageMainImageUrl)
                        .setAutoPlayAnimations(true)
                        .build();
                binding.animation.setController(controller);
            }


            Log.d(TAG, "campaign invitation data loaded: " + campaignInvitationDto);
        });

        viewModel.getCampaignDrawResultDtoLiveData().observe(getViewLifecycleOwner(), drawResultDto -> {
            // LiveData hands its latest value to each new observer, so a result already acted on
            // would navigate again when the view is recreated. A null value, or the redeemed flag
            // set below, stops that.
            if(drawResultDto == null || drawResultDto.isRedeemed())
                return;

            drawResultDto.setRedeemed(true);

            // Only win and lost results navigate; any other result value has already been marked
            // redeemed and is otherwise ignored.
            switch (drawResultDto.getDrawResult()) {

                case DRAW_RESULT_WIN: {
                    CampaignEngageFragmentDirections.WinningAction winningAction = CampaignEngageFragmentDirections.winningAction();
                    NavController controller = Navigation.findNavController(getView());
                    controller.navigate(winningAction);
                }
                    break;

                case DRAW_RESULT_LOST: {
                    CampaignEngageFragmentDirections.BlockedAction blockedAction = CampaignEngageFragmentDirections.blockedAction();
                    // The blocked destination receives 0 in its "win" argument.
                    blockedAction.setWin(0);
                    NavController controller = Navigation.findNavController(getView());
                    controller.navigate(blockedAction);
                }
                    break;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the invitation is requested again each time the fragment
        // becomes visible; the data arrives through the observer in onViewCreated.
        viewModel.loadCampaignInvitation();
    }

    private void initAction() {
        binding.positiveAction.setOnClickListener(view -> {
            viewModel.drawPrize();
        });

        binding.closeButton.setOnClickListener(view -> {
            giveUpDrawing();
        });

        binding.negativeAction.setOnClickListener(view -> {
            giveUpDrawing();
        });
    }

    /**
     * Tells the view model that the user gave up before finishing the host activity.
     */
    private void giveUpDrawing() {
        viewModel.giveUpDrawPrize();
        getActivity().finish();
    }

}
