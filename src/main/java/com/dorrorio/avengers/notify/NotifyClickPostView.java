/*
 * Builds a card view for one post that has been opened from a notification. It fills in the
 * channel, title, relative time, content and group name. It shows either the post image or a
 * YouTube thumbnail, or collapses the image area. Every tap on the card is forwarded to a
 * NotifyClickPostViewListener, which showClickPost supplies after construction. All content is
 * bound once, inside the constructor, from the given PostDto.
 */
package com.dorrorio.avengers.notify;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.model.PostDto;

import org.ocpsoft.prettytime.PrettyTime;

public class NotifyClickPostView extends ConstraintLayout {
    private Context context;
    private NotifyClickPostViewListener listener;
    private TextView elapsedTime;
    private TextView clickPostContent;
    private ImageView clickPostImage;
    private TextView clickPostContentTitle;
    private TextView clickPostChannelName;
    private TextView clickPostGroupName;
    private ImageView groupIcon;
    private RelativeLayout parentLayout;
    private TextView fullContentButton;
    private TextView closePostButton;
    private LinearLayout sharePostButton;
    private ConstraintLayout contentLayout;
    private ImageView youTubePlayButton;
    private PrettyTime prettyTime;
    private PostDto postDto;
    /**
     * This is a field initializer, so it runs before any constructor body, and init can rely on it
     * when it loads images.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .dontAnimate();

    public interface NotifyClickPostViewListener {
        void closeClickPost();
        void openClickPostUrl();
        void openClickPostChannel();
        void openClickPostGroup();
        void shareClickPost();
    }

    /**
     * Each constructor keeps the context for dpToPx, then binds the post right away, so the post
     * cannot be swapped afterwards.
     */
    public NotifyClickPostView(Context context, AttributeSet attrs, int defStyleAttr, PostDto postDto) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, postDto);
    }

    public NotifyClickPostView(Context context, AttributeSet attrs, PostDto postDto) {
        super(context, attrs);
        this.context = context;
        init(context, postDto);
    }

    public NotifyClickPostView(Context context, PostDto postDto) {
        super(context);
        this.context = context;
        init(context, postDto);
    }

    /**
     * The click handlers registered in init call this listener directly, so it has to be set
     * before the user can tap the card.
     */
    public void showClickPost(NotifyClickPostViewListener listener) {
        this.listener = listener;
    }

    /**
     * postDto must be non-null. Text fields, visibility and image height are set once here.
     */
    private void init(Context context, PostDto postDto) {
        // Inflating attaches the layout to this view, and every findViewById below depends on it.
        inflate(context, R.layout.notify_click_post_view, this);
        this.postDto = postDto;
        this.prettyTime = new PrettyTime();
        clickPostChannelName = (TextView) findViewById(R.id.clickPostChannelName);
        clickPostChannelName.setText(postDto.channelName);

        clickPostContentTitle = (TextView) findViewById(R.id.clickPostContentTitle);
        clickPostContentTitle.setText(postDto.title);

        elapsedTime = (TextView) findViewById(R.id.elapsedTime);
        // PrettyTime formats fireTime relative to the current moment, as a phrase such as "5
        // minutes ago". The text is not refreshed later.
        elapsedTime.setText(prettyTime.format(postDto.fireTime));

        clickPostContent = (TextView) findViewById(R.id.clickPostContent);
        clickPostContent.setText(postDto.content);
        // The helper turns links in the content text into clickable spans. The callback passed
        // here has an empty body.
        UrlStringHelper.getInstance().setLinkify(clickPostContent, (view) -> {
        });
        clickPostGroupName = (TextView) findViewById(R.id.clickPostGroupName);
        clickPostGroupName.setText(postDto.groupName);

        clickPostImage = (ImageView) findViewById(R.id.clickPostImage);
        // imageUrl wins over youtubeItemId. A YouTube thumbnail is loaded only when there is no
        // imageUrl, and only that branch shows a fallback image when loading fails. showImages
        // below uses the same order of checks, so the two stay consistent.
        if (!Strings.isNullOrEmpty(postDto.imageUrl)) {
            GlideApp
                    .with(getContext())
                    .load(postDto.imageUrl)
                    .centerCrop()
                    .apply(requestOptions)
                    .into(clickPostImage);
        } else if (!Strings.isNullOrEmpty(postDto.youtubeItemId)) {
            GlideApp
                    .with(getContext())
                    .load(String.format("https://img.youtube.com/vi/%s/0.jpg", postDto.youtubeItemId))
                    .centerCrop()
                    .error(R.mipmap.img_reading_failure)
                    .apply(requestOptions)
                    .into(clickPostImage);
        }

        closePostButton = (TextView) findViewById(R.id.closePostButton);
        sharePostButton = (LinearLayout) findViewById(R.id.sharePostButton);
        contentLayout = (ConstraintLayout) findViewById(R.id.contentLayout);
        fullContentButton = (TextView) findViewById(R.id.fullContentButton);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        youTubePlayButton = (ImageView) findViewById(R.id.youTubePlayButton);
        groupIcon = (ImageView) findViewById(R.id.groupIcon);
        // This has to run after the lookups above, because it uses youTubePlayButton, groupIcon
        // and clickPostImage.
        showImages();

        // Prevent touch/drag event on parent layout.
        parentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the parent layout, so nothing behind the
                // card receives it. Child views still get their clicks.
                return true;
            }
        });

        fullContentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-content button, the content area and the content text all lead to
                // openClickPostUrl.
                listener.openClickPostUrl();
            }
        });

        closePostButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.closeClickPost();
            }
        });

        sharePostButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.shareClickPost();
            }
        });

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openClickPostUrl();
            }
        });

        clickPostChannelName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openClickPostChannel();
            }
        });

        groupIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group icon opens the channel, not the group. Only the group name calls
                // openClickPostGroup.
                listener.openClickPostChannel();
            }
        });

        clickPostGroupName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openClickPostGroup();
            }
        });

        clickPostContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openClickPostUrl();
            }
        });
    }

    /**
     * Runs once, when the post is shown: setting layout parameters during every layout pass would
     * request a new layout each time.
     */
    private void showImages() {
        // Set image view layout parameter.
        if (!Strings.isNullOrEmpty(postDto.imageUrl)) {
            youTubePlayButton.setVisibility(View.GONE);
            showImageView(true);
        }
        else if (!Strings.isNullOrEmpty(postDto.youtubeItemId)) {
            youTubePlayButton.setVisibility(View.VISIBLE);
            clickPostImage.setVisibility(View.VISIBLE);
            youTubePlayButton.setVisibility(View.VISIBLE);
            showImageView(true);
        }
        else {
            youTubePlayButton.setVisibility(View.GONE);
            showImageView(false);
        }
        // When a group logo exists it is drawn circle-cropped. Otherwise the icon is hidden, and
        // its click handler cannot fire.
        if (!Strings.isNullOrEmpty(postDto.groupLogoUrl)) {
            GlideApp
                    .with(getContext())
                    .load(postDto.groupLogoUrl)
                    .circleCrop()
                    .into(groupIcon);
        } else {
            groupIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When visible is false, the image is collapsed to zero height instead of being hidden. It
     * stays in the layout, so the constraints that point to it keep working.
     */
    private void showImageView(boolean visible) {
        ViewGroup.LayoutParams layoutParams = clickPostImage.getLayoutParams();
        if (visible) {
            layoutParams.height = dpToPx(200);
        } else {
            layoutParams.height = 0;
        }
        // Writing the height into the LayoutParams object has no effect until it is set back on
        // the view, which also requests a new layout.
        clickPostImage.setLayoutParams(layoutParams);
    }

    private int dpToPx(int dp) {
        // Converts dp to pixels with the screen density, and the cast truncates the result. For
        // example, 200 dp at density 1.5 gives 300 px, and 3 dp at density 1.5 gives 4.5, which
        // truncates to 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
