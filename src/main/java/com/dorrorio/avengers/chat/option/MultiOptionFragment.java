/*
 * Shows a question's options as a three-column image grid and keeps a list of the options the user
 * has toggled on. The views are bound in onCreateView, and the grid and adapter are built in
 * onViewCreated, so setOptionList can only be called after that. Each tap on an option image adds
 * or removes that option in the selection list, tells the parent fragment through
 * MultiOptionFragmentListener, and swaps the row's check icon between the question's selected and
 * unselected icon URLs. Callers read the result through getSelectList and getAnswerPrefix.
 */
package com.dorrorio.avengers.chat.option;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.model.chat.Content.Option;
import com.dorrorio.avengers.model.chat.Content.QuestionContentDto;

import java.util.List;

public class MultiOptionFragment extends BaseFragment {

    public interface MultiOptionFragmentListener {
        void onItemClick();
    }

    /**
     * Column count of the grid; OptionAdapter sizes each option image to a third of the screen
     * width, which matches this value.
     */
    private final int ROW_ITEM_COUNT = 3;
    private MultiOptionFragmentListener mListener;
    private Unbinder mUnbinder;
    private OptionAdapter mAdapter;
    private QuestionContentDto mQuestionContent;
    @BindView(R.id.mOptionList)
    RecyclerView mOptionList;

    /**
     * Options currently toggled on, in tap order. Membership is tested with List.contains, so it
     * relies on Option's equals.
     */
    private List<Option> mResultSet = Lists.newArrayList();

    private BitmapDrawable mImagePlaceHolder = null;

    public MultiOptionFragment() {

    }

    public static MultiOptionFragment newInstance() {
        MultiOptionFragment fragment = new MultiOptionFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_option_frag, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The parent fragment becomes the click listener, so this fragment has to be nested inside
        // a fragment that implements MultiOptionFragmentListener.
        onAttachToParentFragment(getParentFragment());
        return view;
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            mListener = (MultiOptionFragmentListener) fragment;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the parent fragment, so the failure shows which
            // fragment lacks the interface.
            throw new ClassCastException(fragment.toString() + " must implement MultiOptionFragmentListener!");
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife binding of mOptionList before the view hierarchy is released.
        mUnbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new OptionAdapter(Lists.newArrayList()) {
            @Override
            public BitmapDrawable getPlaceHolder() {
                // No code here assigns mImagePlaceHolder, so each call takes this branch and draws
                // a new 270 x 270 bitmap filled with the placeholder background color.
                if (mImagePlaceHolder == null) {
                    Bitmap bitmap = Bitmap.createBitmap(270, 270, Bitmap.Config.RGB_565);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(ContextCompat.getColor(mContext, R.color.optionPlaceHolderBackground));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(getResources().getColor(R.color.optionPlaceHolderBackground));
                    return new BitmapDrawable(bitmap);
                } else {
                    return mImagePlaceHolder;
                }
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, ROW_ITEM_COUNT);
        mOptionList.setLayoutManager(layoutManager);
        mOptionList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The position is used as an index into mQuestionContent.options. This works because
            // setOptionList fills the adapter with that same list in the same order, and it needs
            // setOptionList to have run before the first tap.
            if (mQuestionContent.options.get(position) != null) {
                if (mResultSet.contains(mQuestionContent.options.get(position))) {
                    mResultSet.remove(mQuestionContent.options.get(position));
                    // The listener is notified after the selection list has changed, so a
                    // getSelectList call made inside onItemClick sees the new state.
                    mListener.onItemClick();
                    GlideApp.with(mContext).load(mQuestionContent.unselectedIconURL)
                            .into((ImageView) adapter.getViewByPosition(mOptionList, position, R.id.mCheckedView));
                } else {
                    mResultSet.add(mQuestionContent.options.get(position));
                    mListener.onItemClick();

                    GlideApp.with(mContext).load(mQuestionContent.selectedIconURL)
                            .into((ImageView) adapter.getViewByPosition(mOptionList, position, R.id.mCheckedView));
                }
            }
        });
    }

    /**
     * Returns the live selection list itself, so later taps and the next setOptionList call change
     * what the caller holds.
     */
    public List<Option> getSelectList() {
        return mResultSet;
    }

    public String getAnswerPrefix() {
        return mQuestionContent.answerPrefix;
    }

    public void setOptionList(QuestionContentDto question) {
        this.mQuestionContent = question;
        // Selections from the previous question are dropped before the new options are shown.
        mResultSet.clear();
        mAdapter.setNewData(Lists.newArrayList());
        // Set before addData so that rows bound for the new options draw the unselected check
        // icon.
        mAdapter.setDefaultPicture(question.unselectedIconURL);
        mAdapter.addData(question.options);
    }
}
