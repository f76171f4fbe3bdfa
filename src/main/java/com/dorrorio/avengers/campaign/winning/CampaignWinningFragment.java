/*
 * Collects a prize winner's contact details: name, phone number, email and address. It shares the
 * activity-scoped CampaignViewModel, fills in the invitation text, terms and images from it, and
 * validates the form before uploading the details through the view model. The upload outcome comes
 * back as a data status. Success clears the stored draw result and navigates on with win set to 1,
 * while failure shows a short toast and keeps the form open. Closing calls giveUpFillContact and
 * finishes the activity.
 */
package com.dorrorio.avengers.campaign.winning;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.common.base.Strings;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignViewModel;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.databinding.CampaignWinningFragBinding;

import br.com.ilhasoft.support.validation.Validator;

public class CampaignWinningFragment extends BaseFragment {

    private CampaignViewModel viewModel;

    private CampaignWinningFragBinding binding;
    private Validator validator;
    public final static String TAG = CampaignWinningFragment.class.getName();

    public CampaignWinningFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(CampaignViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.campaign_winning_frag, container, false);
        // The validator works on the binding's views, and its validate() result in the submit
        // listener decides whether the upload runs.
        validator = new Validator(binding);
        validator.enableFormValidationMode();

        // Both the terms and the data protection sections are shown here, whereas the engage
        // screen turns on only the terms.
        binding.termInclude.setDisplayTerm(true);
        binding.termInclude.setDisplayDataProtection(true);

        initAction();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set data
        viewModel.getCampaignInvitationDtoMutableLiveData().observe(this, campaignInvitationDto -> {
            binding.setInvitation(campaignInvitationDto);
            binding.termInclude.setRule(campaignInvitationDto);
            UrlStringHelper.getInstance().setLinkify(binding.termInclude.termDetail, clickedView -> {
            });
            UrlStringHelper.getInstance().setLinkify(binding.termInclude.dataProtectionDetail, clickedView -> {
            });

            // Each image is set only when its URL is non-empty. The full-screen and main images
            // are checked separately, so one can load without the other.
            if (!Strings.isNullOrEmpty(campaignInvitationDto.contactFullScreenImageUrl)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(campaignInvitationDto.contactFullScreenImageUrl)
                        .setAutoPlayAnimations(true)
                        .build();
                binding.fullscreenImage.setController(controller);
            }

            if (!Strings.isNullOrEmpty(campaignInvitationDto.contactMainImageUrl)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(campaignInvitationDto.contactMainImageUrl)
                        .setAutoPlayAnimations(true)
                        .build();
                binding.mainVisualImage.setController(controller);
            }

            Log.d(TAG, "campaign invitation data loaded: " + campaignInvitationDto);
        });

        viewModel.getDataStatusMutableLiveData().observe(this, dataStatus -> {
            // Only the two contact-upload statuses act here; this screen ignores any other status.
            switch (dataStatus) {
                case DATA_STATUS_CONTACT_DATA_UPLOADED:
                {
                    // Clearing the shared draw result to null makes the engage screen's observer
                    // return early, so the old result is not acted on again.
                    viewModel.getCampaignDrawResultDtoLiveData().setValue(null);
                    CampaignWinningFragmentDirections.SubmitDataSuccessAction successAction = CampaignWinningFragmentDirections.submitDataSuccessAction();
                    // Sets the "win" argument to 1, which is the only value
                    // CampaignOutcomeFragment treats as a win.
                    successAction.setWin(1);
                    NavController controller = Navigation.findNavController(getView());
                    controller.navigate(successAction);
                }
                break;

                case DATA_STATUS_CONTACT_DATA_UPLOADED_FAIL:
                {
                    // The user stays on the form and can submit again.
                    Toast.makeText(getActivity(), getString(R.string.campaign_contract_submit_error), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        });
    }

    private void initAction() {
        binding.closeButton.setOnClickListener(view -> {
            // Reports that the user abandoned the contact form before closing the host activity.
            viewModel.giveUpFillContact();
            getActivity().finish();
        });

        binding.submitAction.setOnClickListener(view -> {
            // Nothing is uploaded unless validate() returns true; otherwise only a debug line is
            // logged.
            if(validator.validate()) {
                // Sends the raw text of the four fields in the order name, phone, email, address.
                viewModel.uploadCampaignWinnerContact(binding.name.getText().toString(),
                        binding.phoneNumber.getText().toString(),
                        binding.email.getText().toString(),
                        binding.address.getText().toString());
            }
            else {
                Log.d(TAG, "initAction: ");
            }
        });
    }
}
