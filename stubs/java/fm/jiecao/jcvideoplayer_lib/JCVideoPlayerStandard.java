// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (library not served here):
// the player with its controls, built in code: a top bar with backButton (Back of the activity) and the title
// (the first setUp object when it is text), a start/pause button, a loading spinner, and a bottom bar with the
// position, a seek bar and the length.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public LinearLayout topContainer;
    public ImageView backButton;
    public TextView titleTextView;
    public ImageView startButton;
    public ProgressBar loadingProgressBar;
    public LinearLayout bottomContainer;
    public TextView currentTimeTextView;
    public SeekBar progressBar;
    public TextView totalTimeTextView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("返回");
        backButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        backButton.setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topContainer.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setContentDescription("播放");
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                togglePause();
            } else if (currentState != CURRENT_STATE_PREPARING) {
                startVideo();
            }
        });
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x66000000);
        currentTimeTextView = timeText(context);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo((int) ((long) seekBar.getProgress() * getDuration() / 100));
            }
        });
        totalTimeTextView = timeText(context);
        bottomContainer.addView(currentTimeTextView);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomContainer.addView(totalTimeTextView);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showControls(CURRENT_STATE_NORMAL);
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean set = super.setUp(url, screen, objects);
        if (set) {
            titleTextView.setText(this.objects.length > 0 && this.objects[0] instanceof CharSequence ? (CharSequence) this.objects[0] : "");
            currentTimeTextView.setText(time(0));
            totalTimeTextView.setText(time(0));
            progressBar.setProgress(0);
        }
        return set;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (startButton != null) {
            showControls(state);
        }
    }

    @Override
    public void setProgressAndText(int progress, int position, int duration) {
        super.setProgressAndText(progress, position, duration);
        if (!progressBar.isPressed()) {
            progressBar.setProgress(progress);
        }
        currentTimeTextView.setText(time(position));
        totalTimeTextView.setText(time(duration));
    }

    private void showControls(int state) {
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING ? VISIBLE : GONE);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? GONE : VISIBLE);
        boolean playing = state == CURRENT_STATE_PLAYING;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setContentDescription(playing ? "暂停" : "播放");
        bottomContainer.setVisibility(playing || state == CURRENT_STATE_PAUSE ? VISIBLE : GONE);
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setText(time(0));
        return view;
    }

    private static String time(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return seconds >= 3600
                ? String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
