/*
 * Drives a full-screen elevator display. Frames read from a serial port become floor digits, a
 * direction arrow and warnings, while a looping slideshow of images and videos plays. The
 * slideshow can carry background music, or a live stream can play in its place, and the screen
 * also shows the time, the weather and a notice text. setFrame parses each frame off the UI thread
 * and posts only changed frames to the UI thread. startCirculation waits on a background thread
 * for a fixed seconds mark, then loads the lists on the main thread and feeds messages to handler.
 * Image animation ends and video ends send the next slideshow step. A broadcast receiver on the
 * action "MainActivity" triggers reloads, dialogs, clock and weather refreshes and the switch to
 * the SOS screen. onDestroy stops this loop and releases the players.
 */
package com.allevel.tonglielevator.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.model.FileBean;
import com.allevel.tonglielevator.model.Weather;
import com.allevel.tonglielevator.presenter.MainPresenter;
import com.allevel.tonglielevator.service.DeamonService;
import com.allevel.tonglielevator.service.MyService;
import com.allevel.tonglielevator.utls.ChangeTool;
import com.allevel.tonglielevator.utls.DialogUtils;
import com.allevel.tonglielevator.utls.FloorSetUtils;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.LanguageUtils;
import com.allevel.tonglielevator.utls.NetUtils;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.SerialPortUtils;
import com.allevel.tonglielevator.utls.SoundPlayUtils;
import com.allevel.tonglielevator.utls.TimeUtils;
import com.allevel.tonglielevator.utls.T;
import com.allevel.tonglielevator.utls.Util;
import com.allevel.tonglielevator.utls.checkUtils.SerialportDataUtil;
import com.allevel.tonglielevator.view.MyVideoView;
import com.allevel.tonglielevator.viewinterface.MainView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MainView so that MainPresenter can deliver weather results to showWeather.
 */
public class MainActivity extends BaseActivity implements MainView {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call. A
     * layout that lacks any of these ids makes binding fail.
     */
    @Bind(R.id.adv_videoview)
    MyVideoView advVideoview;
    @Bind(R.id.videoview)
    VideoView videoView;
    @Bind(R.id.adv_imageview)
    ImageView advImageview;
    @Bind(R.id.tv_wuyetongzhi)
    TextView tvWuyetongzhi;
    @Bind(R.id.iv_wuyetongzhi)
    ImageView ivWuyetongzhi;
    @Bind(R.id.ll_wytz)
    LinearLayout ll_wytz;

    @Bind(R.id.adv_image_parent)
    RelativeLayout advImageParent;
    @Bind(R.id.four)
    ImageView four;
    @Bind(R.id.three)
    ImageView three;
    @Bind(R.id.two)
    ImageView two;
    @Bind(R.id.one)
    ImageView one;
    @Bind(R.id.up_down)
    ImageView upDown;
    @Bind(R.id.imv_bg)
    LinearLayout imvBg;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.ll_tem)
    LinearLayout llTem;
    @Bind(R.id.ll_tem_parent)
    LinearLayout llTemParent;

    @Bind(R.id.wea_img)
    ImageView weaImg;
    @Bind(R.id.tv_tem)
    TextView tvTem;
    @Bind(R.id.tv_tem_c)
    TextView tvTemC;
    @Bind(R.id.tv_humidity)
    TextView tvHumidity;

    @Bind(R.id.ll_floor)
    LinearLayout llFloor;
    @Bind(R.id.ll_floor_up_down)
    LinearLayout llFloorUpDown;
    @Bind(R.id.ll_floor_warn)
    LinearLayout llFloorWarn;
    @Bind(R.id.floor_warn)
    ImageView ivWarn;
    @Bind(R.id.tv_warn)
    TextView tvWarn;

    @Bind(R.id.time)
    RelativeLayout ll_time;
    @Bind(R.id.bg)
    RelativeLayout bg;
    @Bind(R.id.right_down_space)
    View right_down_space;
    @Bind(R.id.left_bg)
    LinearLayout left_bg;

    /**
     * Looked up by hand only for screen widths 800 and 1024. For other widths it stays null, so
     * any new use must check the width or null first.
     */
    LinearLayout llImgeVideo;


    /**
     * The presenter is given this activity as its MainView. The serial helper is opened in
     * onCreate and keeps running after onDestroy.
     */
    MainPresenter mainPresenter = new MainPresenter(this);
    SerialPortUtils serialPortUtils = new SerialPortUtils();


    /**
     * Message codes for handler: the next slideshow step, a notice text refresh and the start of a
     * live stream.
     */
    public final int UPDATE_RSC = 1;
    public final int UPDATE_WYTZ = 2;
    public final int UPDATE_LIVINGSTREAM = 3;
    /**
     * Images skip Glide's memory and disk caches, so every load reads the file again. A file
     * replaced at the same path therefore shows its new content.
     */
    RequestOptions options = new RequestOptions()
            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    /**
     * fileList is the playlist, index counts the steps taken and count is the list size used for
     * the modulo; startCirculation sets the list and its size together. Example: with count 3,
     * steps 0 to 4 show items 0, 1, 2, 0, 1.
     */
    List<FileBean> fileList = new ArrayList<>();
    int index = 0;
    int count = 1;
    /**
     * Background music playlist with its own index and size. hasBgMusic tells the slideshow
     * whether to resume the player when an image comes up.
     */
    List<String> musicList = new ArrayList<>();
    boolean hasBgMusic = false;
    int indexMusic = 0;
    int countMusic = 1;
    /**
     * The item now shown. The music player's prepared listener reads it to decide whether to start
     * playing.
     */
    FileBean fileBean;
    MediaPlayer mediaPlayer;
    Animation[] animations;
    int indexAnimation = 0;
    /**
     * Passed to FloorSetUtils.setArrowUi together with the old and new arrow bits.
     */
    Animation animationUp;
    Animation animationDown;
    /**
     * Time of the last applied frame whose arrow bits read 10 or 01.
     */
    long arrowTime = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_RSC://播放幻灯片
                    // index grows without bound and is reduced modulo count, so the list wraps;
                    // count must be at least 1 here or the modulo throws. onDestroy sets count to
                    // 0, clears the list and drops the queued messages. A live stream's end with no
                    // playlist loaded has no next item.
                    if (fileList.isEmpty()) {
                        break;
                    }
                    fileBean = fileList.get(index++ % count);
                    Log.i("gaolong", "fileBean = " + fileBean);
                    if (fileBean.type == FileBean.TYPE_IMG) {//图片
                        if (hasBgMusic) {//播放音乐
                            // Music resumes only for images, and only when startCirculation found
                            // tracks. Videos pause it in the branch below.
                            if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                        }
                        advImageParent.setVisibility(View.VISIBLE);
                        advVideoview.setVisibility(View.GONE);
                        // Glide cannot start a load for a destroyed activity, so the image load is
                        // skipped once the activity is gone.
                        if (!(BaseApplication.getApplication().isDestroy(MainActivity.this))) {
                            Log.i("gaolong", "!!!!!!isDestroy ");
                            Glide.with(MainActivity.this).load(fileBean.path).apply(options).into(advImageview);
                        } else {
                            Log.i("gaolong", "isDestroy");
                        }

                        // The image stays still for 5 seconds, then an animation plays, and that
                        // animation's end listener sends the next UPDATE_RSC. Each image therefore
                        // lasts 5 seconds plus the animation. Example: with four animations,
                        // images one to five use animations 0, 1, 2, 3, 0.
                        handler.postDelayed(() -> {
                            advImageview.clearAnimation();
                            advImageview.startAnimation(animations[indexAnimation++ % animations.length]);
                        }, 5 * 1000);
                    } else {//视频
                        if (mediaPlayer.isPlaying()) {//暂停音乐
                            mediaPlayer.pause();
                        }
                        advImageParent.setVisibility(View.GONE);
                        advVideoview.setVisibility(View.VISIBLE);
                        // The video view gets the whole list and the current item. Its completion
                        // and error listeners, set in setVideoView, send the next step.
                        advVideoview.start(fileList, fileBean);
                    }
                    break;
                case UPDATE_WYTZ:
                    // Uses the notice text that startCirculation loaded just before sending this
                    // message.
                    Util.startAndUpdateWuyetongzhiAnimation(ll_wytz, tvWuyetongzhi, wuyetongzhi);
                    break;
                case UPDATE_LIVINGSTREAM:
                    // The live stream plays in advVideoview, so the image layer is hidden to keep
                    // it from covering the video, and the video view is shown as for a video.
                    if (advImageParent.getVisibility() == View.VISIBLE) {
                        advImageParent.setVisibility(View.GONE);
                    }
                    advVideoview.setVisibility(View.VISIBLE);
                    // Without a network the stream is not started, and since startCirculation
                    // queued no slideshow, nothing plays until a reload broadcast.
                    if (NetUtils.isNetworkAvailable(MainActivity.this)) {
                        Log.i("gaolong", "直播中");
                        advVideoview.start(livingStream);
                    } else {
                        T.show(R.string.no_internet_no_live_streaming);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Registered in onCreate for the action "MainActivity", and the string extra "flag" picks the
     * case. Senders must set flag, because a switch on a null string throws.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("flag");
            switch (str) {
                case Constact.MOVE_SCROUCE_COMPLATE:
                    // Resources have changed. Queued slideshow steps and pending animation posts
                    // are dropped and playback stops, then startCirculation reloads everything at
                    // the next 10, 30 or 50 second mark.
                    handler.removeCallbacksAndMessages(null);
                    if (advVideoview.isPlaying()) {
                        advVideoview.stopPlayback();
                    }
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    startCirculation();

                    break;
                case Constact.SHOW_PROGRESS_DIALOG:
                    DialogUtils.showProgressDialog(MainActivity.this);
                    break;
                case Constact.DISMISS_PROGRESS_DIALOG:
                    DialogUtils.dismissProgressDialog();
                    break;
                case Constact.UPDATING_RES:
                    L.i("正在更新资源，请稍后再试");
                    T.show(R.string.waitting_update);
                    break;
                case Constact.UPDATE_WEATHER_TIME:
                    // The clock shows hours and minutes. The date line uses one of two formatters,
                    // chosen by the app language.
                    tvTime.setText(TimeUtils.getTimeString("HH:mm"));
                    String timeweek = "";
                    if (LanguageUtils.getAppLanguage() == LanguageUtils.EN_RUS) {
                        timeweek = TimeUtils.getTimeStringEnglish("MM/dd  EEE");
                    } else {
                        timeweek = TimeUtils.getTimeString("MM/dd  E");
                    }
                    // A leading zero of the month is dropped, so a month of 07 shows as 7. The two
                    // spaces before the weekday are kept.
                    if (timeweek.startsWith("0")) {
                        timeweek = timeweek.substring(1, timeweek.length());
                    }
                    tvWeek.setText(timeweek);
                    // Weather is requested on every clock refresh, and the result arrives through
                    // showWeather.
                    mainPresenter.getWeather(MainActivity.this);
                    break;
                case Constact.SOS_START:
                    // SOS replaces this screen. Finishing the activity runs onDestroy, which
                    // releases the players and detaches the serial listener.
                    startActivity(SosActivity.class);
                    finish();
                    break;
                // Recognized flags that need no action on this screen.
                case Constact.NET_RESOUCE_MERGER:
                    break;
                case Constact.U_NO_SCROUCE:
                    break;
            }
        }
    };

    /**
     * Order matters here. Views are bound before the width-specific sizing touches them, the
     * MediaPlayer exists before startCirculation can call startMusic, and the serial listener is
     * set before the port is opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        int screenWidth = ScreenUtils.getScreenWidth();
        L.i("screenWidth = " + screenWidth);
        // Sizes are tuned for four fixed widths as reported by ScreenUtils, and any other width
        // keeps the layout's own values. In full-screen mode, widths 800 and 1024 give the media
        // area 50 dp of bottom padding.
        if (screenWidth == 800) {
            llImgeVideo = findViewById(R.id.ll_imge_video);
            weaImg.getLayoutParams().height = ScreenUtils.dip2px(34);
            weaImg.getLayoutParams().width = ScreenUtils.dip2px(34);
            tvTem.setPadding(ScreenUtils.dip2px(7), 0, 0, 0);
            tvTem.setTextSize(ScreenUtils.sp2px(32));
            tvTemC.setTextSize(ScreenUtils.sp2px(16));
            tvHumidity.setPadding(ScreenUtils.dip2px(7), 0, 0, 0);
            tvHumidity.setTextSize(ScreenUtils.sp2px(16));
            tvWuyetongzhi.setTextSize(ScreenUtils.sp2px(25));

            if (PreferenceManager.getBoolean("showfullscreen", false)) {
                llImgeVideo.setPadding(0, 0, 0, ScreenUtils.dip2px(50));
            }
        } else if (screenWidth == 1024) {
            llImgeVideo = findViewById(R.id.ll_imge_video);
            if (PreferenceManager.getBoolean("showfullscreen", false)) {
                llImgeVideo.setPadding(0, 0, 0, ScreenUtils.dip2px(50));
            }
        } else if (screenWidth == 600) {
            weaImg.getLayoutParams().height = ScreenUtils.dip2px(28);
            weaImg.getLayoutParams().width = ScreenUtils.dip2px(28);
            tvTem.setPadding(ScreenUtils.dip2px(5), 0, 0, 0);
            tvTem.setTextSize(ScreenUtils.sp2px(26));
            tvTemC.setTextSize(ScreenUtils.sp2px(13));
            tvHumidity.setPadding(ScreenUtils.dip2px(7), 0, 0, 0);
            tvHumidity.setTextSize(ScreenUtils.sp2px(13));
            tvWuyetongzhi.setTextSize(ScreenUtils.sp2px(25));

            tvWeek.setTextSize(ScreenUtils.sp2px(12));
            tvTime.setTextSize(ScreenUtils.sp2px(26));
            if (PreferenceManager.getBoolean("showfullscreen", false)) {
                // At widths 600 and 768, full-screen mode gives the notice bar zero height and a
                // weight of 14.5 or 14, so its size comes from its weight within the parent.
                ll_wytz.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 14.5f));
            }
        } else if (screenWidth == 768) {
            if (PreferenceManager.getBoolean("showfullscreen", false)) {
                ll_wytz.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 14f));
            }
        }

        // Full-screen mode removes the left panel and the lower right spacer. The notice icon
        // becomes INVISIBLE, so it still takes up its space.
        if (PreferenceManager.getBoolean("showfullscreen", false)) {
            left_bg.setVisibility(View.GONE);
            right_down_space.setVisibility(View.GONE);
            ivWuyetongzhi.setVisibility(View.INVISIBLE);
        }


        // Both services are started on every creation; starting a service that is already running
        // only delivers another start request to it.
        startService(new Intent(this, MyService.class));
        startService(new Intent(this, DeamonService.class));
        registerReceiver(receiver, new IntentFilter("MainActivity"));
        // Marks the main screen as alive, and onDestroy clears it again.
        Constact.isRunning = true;
        mediaPlayer = new MediaPlayer();

        List<FileBean> fileBeans = Util.getFileBeans();
        Log.i("gaolong", "kaishi   fileBeans = " + fileBeans);

        // The animations and the video listeners must exist before the first slideshow step runs.
        getAnimations();
        setVideoView();

        animationUp = AnimationUtils.loadAnimation(this, R.anim.up);
        animationDown = AnimationUtils.loadAnimation(this, R.anim.down);
        setSerialportListener();
        serialPortUtils.openSerialPort();
        LanguageUtils.changeAppLanguage(this, LanguageUtils.getAppLanguage());
        LanguageUtils.setUiByLanguage(this, options, bg, ivWuyetongzhi);

        LanguageUtils.showTimeWea(ll_time, llTemParent);

        SoundPlayUtils.setAudioFirstEnter();
        // Runs last, after the player, animations and views it relies on are ready.
        startCirculation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no broadcast can restart the slideshow while the players are
        // being released.
        unregisterReceiver(receiver);
        Constact.isRunning = false;
        // count 0 together with the cleared list ends the slideshow; queued slideshow steps and
        // animation posts are dropped, so none of them divides by the zero count.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        fileList.clear();
        // The player is stopped if it was playing, and released in any state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        if (advVideoview.isPlaying()) {
            advVideoview.stopPlayback();
        }
        advVideoview.release();
        // The port stays open for the next main screen, which sets its own listener.
        serialPortUtils.setOnDataReceiveListener(null);
    }

    /**
     * Only advVideoview is used for playback, and the plain videoView is hidden. A normal end and
     * an error both move the slideshow on to the next item.
     */
    private void setVideoView() {
        advVideoview.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        advVideoview.setOnCompletionListener(mp
                -> stopPlaybackVideo());
        advVideoview.setOnErrorListener((mp, what, extra) -> {
            stopPlaybackVideo();
            return true;
        });
    }

    /**
     * Shared by the completion and error paths. Stops the current video and queues the next
     * slideshow step.
     */
    private void stopPlaybackVideo() {
        advVideoview.stopPlayback();
        handler.sendEmptyMessage(UPDATE_RSC);
    }

    /**
     * Loads and prepares the next track asynchronously. reset returns the player to idle so that a
     * new data source can be set. Playback starts only if an image is showing once preparation
     * finishes; otherwise the prepared player waits until the next image calls start. Completion
     * loads the next track, so the list loops.
     */
    private void startMusic() {
        L.i("开始播放  音乐");
        mediaPlayer.reset();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.release();
        }
        mediaPlayer.setOnCompletionListener(mp -> startMusic());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            startMusic();
            return false;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            if (fileBean!=null)
            if (fileBean.type == FileBean.TYPE_IMG) {
                mediaPlayer.start();
            }
        });
        try {
            // The index moves before it is used. With countMusic 3 and indexMusic starting at 0,
            // tracks play in the order 1, 2, 0, 1, and with one track index 0 is always chosen.
            indexMusic = ((indexMusic + 1) % countMusic);
            // If setDataSource throws, the exception is only printed and no further track is
            // loaded until startMusic runs again.
            mediaPlayer.setDataSource(musicList.get(indexMusic));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads four image transitions and gives each the same end listener, which queues the next
     * slideshow step. The end of the animation therefore sets the pace of the images.
     */
    private void getAnimations() {
        animations = new Animation[]{
                AnimationUtils.loadAnimation(this, R.anim.translate),
                AnimationUtils.loadAnimation(this, R.anim.scale),
                AnimationUtils.loadAnimation(this, R.anim.anim),
                AnimationUtils.loadAnimation(this, R.anim.alpha)
        };
        for (Animation animation : animations) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    handler.sendEmptyMessage(UPDATE_RSC);
                }
            });
        }

    }

    /**
     * Set in startCirculation on the main thread and read by the handler cases it queues.
     */
    String livingStream;
    String wuyetongzhi;

    /**
     * A background thread checks the clock once per second until the seconds read 10, 30 or 50,
     * then hands off to the main thread. Example: started at second 41, it posts at second 50,
     * about 9 seconds later. A non-empty live stream takes the place of the music and the
     * playlist; otherwise both lists are reloaded, and the first step is queued if there are
     * files. The notice text is loaded in both cases.
     */
    private void startCirculation() {
        new Thread(() -> {
            String time = TimeUtils.getTimeString("mmss");
            boolean flag = time.endsWith("10") || time.endsWith("30") || time.endsWith("50");
            while (!flag) {
                try {
                    Thread.sleep(1000);
                    time = TimeUtils.getTimeString("mmss");
                    flag = time.endsWith("10") || time.endsWith("30") || time.endsWith("50");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The rest runs on the main thread, between slideshow steps, so the playlist, its
            // count and the player change only there, and not once onDestroy has run.
            handler.post(() -> {
                if (isDestroyed()) {
                    return;
                }
                livingStream = Util.getLivingStream();
                if (!TextUtils.isEmpty(livingStream)) {
                    handler.sendEmptyMessage(UPDATE_LIVINGSTREAM);
                } else {
                    musicList.clear();
                    musicList.addAll(Util.getMusicList());
                    // countMusic changes only when tracks exist, so an empty reload keeps the old
                    // size. hasBgMusic false then stops images from resuming the player.
                    if (!musicList.isEmpty()) {
                        countMusic = musicList.size();
                        startMusic();
                        hasBgMusic = true;
                    } else {
                        hasBgMusic = false;
                    }

                    fileList.clear();
                    fileList.addAll(Util.getFileBeans());
                    // With no files, count keeps its previous value and no step is queued.
                    if (!fileList.isEmpty()) {
                        count = fileList.size();
                        handler.sendEmptyMessage(UPDATE_RSC);
                    }
                }
                wuyetongzhi = Util.getWuyetongzhi();
                handler.sendEmptyMessage(UPDATE_WYTZ);
            });

        }).start();

    }

    /**
     * Every frame the serial helper delivers goes straight to setFrame on the thread that delivers
     * it.
     */
    private void setSerialportListener() {
        serialPortUtils.setOnDataReceiveListener(new SerialPortUtils.OnDataReceiveListener() {
            @Override
            public void onDataReceive(String frameString) {
                setFrame(frameString);
            }
        });


    }

    /**
     * Values for each frame, written by setFrame off the UI thread and read inside the UI runnable
     * it posts.
     */
    String warnText;

    String frameData;
    String shiStr;
    String geStr;
    String arrowStr;

    /**
     * time holds the last clock read from a frame, as 20YYMMDD.hhmmss, and timestamp holds the
     * device time in milliseconds when it was read. Both are public and static.
     */
    public static String time;
    public static long timestamp = 0;

    /**
     * Frames are told apart by their length and their first two characters. A frame starting with
     * 99 (length 40 or 44) or EE (length 22) only updates the clock and returns. A DC frame of
     * length 46 carries both a clock and floor data, so its clock branch falls through. Floor
     * frames (11 with length 40 or 44, 24 with 18, DC with 46) each set SerialPortUtils.bufferSize
     * to a fixed value for their format and extract a warning code and two floor fields. Then the
     * shared arrow and UI steps run.
     */
    public void setFrame(String str) {
        String string = SerialportDataUtil.getFrameString(str);
        if (TextUtils.isEmpty(string)) {
            return;
        }
        frameData = string;

        if (((string.length() == 44 || string.length() == 40) && string.startsWith("99"))) {
            String shortMonth = string.substring(6, 8);
            String shortDay = string.substring(8, 10);
            // A month or day of 00 leaves time unchanged. In this layout the year sits at
            // characters 4-5, the month at 6-7 and the day at 8-9, and hour, minute and second
            // follow in pairs up to index 15.
            if (!shortMonth.equals("00") && !shortDay.equals("00")) {
                String shortYear = "20" + string.substring(4, 6);
                String hour = string.substring(10, 12);
                String min = string.substring(12, 14);
                String sec = string.substring(14, 16);
                timestamp = System.currentTimeMillis();
                time = new StringBuffer().append(shortYear).append(shortMonth)
                        .append(shortDay).append(".").append(hour).append(min)
                        .append(sec).toString();

            }
            Log.i("time1", "时间处理 string = " + string + "  time = " + time);
            return;

        } else if (string.length() == 22 && string.startsWith("EE")) {
            // Same rule as above, shifted by two characters: year 6-7, month 8-9, day 10-11, then
            // hour, minute and second in pairs up to index 17.
            String shortMonth = string.substring(8, 10);
            String shortDay = string.substring(10, 12);
            if (!shortMonth.equals("00") && !shortDay.equals("00")) {
                String shortYear = "20" + string.substring(6, 8);
                String hour = string.substring(12, 14);
                String min = string.substring(14, 16);
                String sec = string.substring(16, 18);
                timestamp = System.currentTimeMillis();
                time = new StringBuffer().append(shortYear).append(shortMonth)
                        .append(shortDay).append(".").append(hour).append(min)
                        .append(sec).toString();
            }
            Log.i("time1", "时间处理 string = " + string + "  time = " + time);
            return;

        } else if ((string.length() == 46 && string.startsWith("DC"))) {
            // In this layout the year is at 20-21, the month at 22-23 and the day at 24-25.
            // Characters 26-27 are skipped, and hour, minute and second sit at 28-33.
            String shortMonth = string.substring(22, 24);
            String shortDay = string.substring(24, 26);
            if (!shortMonth.equals("00") && !shortDay.equals("00")) {
                String shortYear = "20" + string.substring(20, 22);
                String hour = string.substring(28, 30);
                String min = string.substring(30, 32);
                String sec = string.substring(32, 34);
                timestamp = System.currentTimeMillis();
                time = new StringBuffer().append(shortYear).append(shortMonth)
                        .append(shortDay).append(".").append(hour).append(min)
                        .append(sec).toString();

            }
            Log.i("time1", "时间处理 string = " + string + "  time = " + time);
        }
        // When needturnoff is true the frame is dropped before any warning, floor or arrow value
        // changes.
        if ((string.length() == 44 || string.length() == 40) && string.startsWith("11")) {

            if (SerialPortUtils.bufferSize != 98) {
                SerialPortUtils.bufferSize = 98;
            }
            boolean needturnoff = FloorSetUtils.needturnoff(string);
            if (needturnoff) {
                return;
            }
            // The warning code is the single character at index 5, geStr is characters 8-9 and
            // shiStr is characters 10-11.
            String substring = frameData.substring(5, 6);
            warnText = FloorSetUtils.getO9Or15Warn(this, substring);
            Log.i("gaolong", "substring = " + substring + "    warnText = " + warnText);
            geStr = frameData.substring(8, 10);
            shiStr = frameData.substring(10, 12);
        } else if (string.length() == 18 && string.startsWith("24")) {

            if (SerialPortUtils.bufferSize != 46) {
                SerialPortUtils.bufferSize = 46;
            }
            // This format keeps its warning code at index 11, with its own lookup, and its floor
            // fields at 12-13 and 14-15.
            String substring = frameData.substring(11, 12);
            warnText = FloorSetUtils.getChengchang(this, substring);
           Log.i("gaolong", "substring = " + substring + "    warnText = " + warnText);
            geStr = frameData.substring(12, 14);
            shiStr = frameData.substring(14, 16);
        } else if (string.length() == 46 && string.startsWith("DC")) {

            if (SerialPortUtils.bufferSize != 102) {
                SerialPortUtils.bufferSize = 102;
            }
            boolean needturnoff = FloorSetUtils.needturnoff(string);
            if (needturnoff) {
                return;
            }
            String substring = frameData.substring(5, 6);
            warnText = FloorSetUtils.getO9Or15Warn(this, substring);
            geStr = frameData.substring(8, 10);
            shiStr = frameData.substring(10, 12);

        }
        // The arrow comes from the byte at characters 6-7 in every floor format. It is converted
        // to a binary string, and characters 2 and 3 of that string are kept.
        arrowStr = ChangeTool.hexString2binaryString(frameData.substring(6, 8)).substring(2, 4);
        // The UI is touched only when the whole frame differs from the last one applied, so
        // repeated identical frames cause no redraw.
        if (TextUtils.isEmpty(oldFrameData) || !oldFrameData.equals(frameData)) {
            runOnUiThread(() -> {
                boolean hasWarn = !TextUtils.isEmpty(warnText);
                FloorSetUtils.setWarnVisible(llFloorUpDown, llFloorWarn, hasWarn);

                // While a warning is shown, the old floor and arrow values are not updated. The
                // first frame after the warning is therefore compared with the values from before
                // it.
                if (hasWarn) {
                    FloorSetUtils.setWarn(warnText, ivWarn, tvWarn);
                } else {
                    if (arrowStr.equals("10") || arrowStr.equals("01")) {
                        arrowTime = TimeUtils.getTime();
                    }
                    FloorSetUtils.setArrowUi(oldArrowStr, arrowStr, upDown, imvBg, animationDown, animationUp);
                    FloorSetUtils.setNumberUi(oldGeStr, geStr, oldShiStr, shiStr, four, three, two, one);
                    // Only a changed floor turns the screen on.
                    if (!TextUtils.equals(oldGeStr, geStr) || !TextUtils.equals(oldShiStr, shiStr)) {
                        if (!ScreenUtils.screenOnNOW) {
                            // Setting this shared flag is the only thing this screen does to turn
                            // the display on.
                            ScreenUtils.screenOnNOW = true;
                        }
                    }
                    oldGeStr = geStr;
                    oldShiStr = shiStr;
                    oldArrowStr = arrowStr;
                }
                // oldFrameData is written on the UI thread while frameData is written on the
                // serial thread. The comparison above can therefore see a stale value.
                oldFrameData = frameData;
            });
        }
    }

    String oldShiStr;
    String oldGeStr;
    String oldArrowStr;
    String oldFrameData;


    /**
     * When there is no weather or no temperature, the block is hidden with INVISIBLE, so the
     * layout keeps its space. An icon chosen in SettingActivity overrides the reported one unless
     * it is NONE; in that case FloorSetUtils.getWea maps the reported icon.
     */
    @Override
    public void showWeather(Weather weather) {
        L.i("weather = " + weather);
        if (weather == null || TextUtils.isEmpty(weather.getTem())) {
            if (llTem.getVisibility() == View.VISIBLE) {
                llTem.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        if (llTem.getVisibility() != View.VISIBLE) {
            llTem.setVisibility(View.VISIBLE);
        }
        weaImg.setImageResource(SettingActivity.wea != SettingActivity.NONE ? FloorSetUtils.weaInt[SettingActivity.wea]
                : FloorSetUtils.getWea(weather.getWea_img()));
        tvTem.setText(weather.getTem());
        tvHumidity.setText(weather.getHumidity());
    }

    long set1Time;

    /**
     * A hidden two-tap gesture: tap set1, then tap set2 within 3000 ms to open settings and close
     * this screen.
     */
    @OnClick({R.id.set1, R.id.set2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set1:
                set1Time = TimeUtils.getTime();
                break;
            case R.id.set2:
                long set2CurrentTime = TimeUtils.getTime();
                // Example: set1 tapped at t and set2 at t+2000 opens settings. At t+3500 nothing
                // happens, and set1 must be tapped again.
                if ((set2CurrentTime - set1Time) < 3000) {
                    startActivity(SettingActivity.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
