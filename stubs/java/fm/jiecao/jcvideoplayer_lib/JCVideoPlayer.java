// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (library not served here): a plain
// player view. It keeps the URL and objects given to setUp, and startVideo plays the URL with
// android.media.MediaPlayer onto a TextureView, seeking to seekToInAdvance once prepared. Only one player plays at
// a time (releaseAllVideos stops it). Subclasses follow the playback through the overridable hooks: the events
// onPrepared, onAutoCompletion and onError(what, extra), the state hooks onStateNormal / onStatePreparing /
// onStatePlaying / onStatePause / onStateError / onStateAutoComplete (all through setUiWitStateAndScreen), and
// setProgressAndText(percent, position ms, duration ms) every 300 ms while playing. There is no fullscreen mode.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

public class JCVideoPlayer extends FrameLayout {

    private static final String TAG = "JCVideoPlayer";
    private static final int PROGRESS_INTERVAL = 300;

    public static final int SCREEN_LAYOUT_NORMAL = 0;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that holds the MediaPlayer now, if any. */
    private static JCVideoPlayer playing;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects = new Object[0];
    /** Where the next startVideo begins, in ms; cleared once used. */
    public int seekToInAdvance = 0;

    public FrameLayout textureViewContainer;
    protected TextureView textureView;
    protected MediaPlayer mediaPlayer;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING) {
                int position = getCurrentPositionWhenPlaying();
                int duration = getDuration();
                setProgressAndText(duration > 0 ? (int) (position * 100L / duration) : 0, position, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Keeps what to play; a player already playing this URL is left alone (returns false).
     *
     * @param screen  SCREEN_LAYOUT_NORMAL
     * @param objects whatever the caller wants back later, e.g. the title first
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (playing == this && url != null && url.equals(this.url)
                && (currentState == CURRENT_STATE_PREPARING || currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            return false;
        }
        if (playing == this) {
            releaseAllVideos();
        }
        this.url = url == null ? "" : url;
        this.objects = objects == null ? new Object[0] : objects;
        this.currentScreen = screen;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Plays the URL from the start, or from seekToInAdvance, stopping any other player first. */
    public void startVideo() {
        releaseAllVideos();
        playing = this;
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp == mediaPlayer) {
                onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                onError(what, extra);
            }
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            fitTexture();
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + url, e);
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** The media is ready: seeks to seekToInAdvance, then plays. */
    public void onPrepared() {
        if (seekToInAdvance > 0) {
            mediaPlayer.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        mediaPlayer.start();
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    /** Played to the end. */
    public void onAutoCompletion() {
        int duration = getDuration();
        setProgressAndText(100, duration, duration);
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
        releaseMediaPlayer();
        if (playing == this) {
            playing = null;
        }
    }

    /** The media could not be opened or played. */
    public void onError(int what, int extra) {
        Log.e(TAG, "error " + what + "," + extra + " playing " + url);
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        releaseMediaPlayer();
        if (playing == this) {
            playing = null;
        }
    }

    /** Pauses or resumes the playing video. */
    public void togglePause() {
        if (mediaPlayer == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /** Jumps within the playing video. */
    public void seekTo(int position) {
        if (mediaPlayer != null && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        handler.removeCallbacks(progressTask);
        setKeepScreenOn(state == CURRENT_STATE_PLAYING);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                break;
        }
    }

    protected void onStateNormal() {
    }

    protected void onStatePreparing() {
    }

    protected void onStatePlaying() {
    }

    protected void onStatePause() {
    }

    protected void onStateAutoComplete() {
    }

    protected void onStateError() {
    }

    /**
     * Called every 300 ms while playing, and once at the end.
     *
     * @param progress percent played
     * @param position ms
     * @param duration ms
     */
    public void setProgressAndText(int progress, int position, int duration) {
    }

    /** The position in ms, 0 when nothing plays. */
    public int getCurrentPositionWhenPlaying() {
        if (mediaPlayer != null && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The length in ms, 0 when not known. */
    public int getDuration() {
        if (mediaPlayer != null) {
            try {
                return Math.max(0, mediaPlayer.getDuration());
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    private void fitTexture() {
        int width = getWidth();
        int height = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        if (videoWidth * height > width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        textureView.setLayoutParams(params);
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // Already released.
            }
        }
        setKeepScreenOn(false);
    }

    /** Stops and releases the playing video, if any; its player goes back to the normal state. */
    public static void releaseAllVideos() {
        JCVideoPlayer player = playing;
        playing = null;
        if (player != null) {
            player.releaseMediaPlayer();
            player.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
    }

    /**
     * True when the player used Back itself (to leave fullscreen); this stand-in has no fullscreen mode, so
     * Back always goes to the screen.
     */
    public static boolean backPress() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (playing == this) {
            releaseAllVideos();
        }
        super.onDetachedFromWindow();
    }
}
