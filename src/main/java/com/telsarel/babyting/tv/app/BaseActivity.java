/*
 * Base screen that ties every activity to the shared MediaPlayerManager and the app-wide
 * visible-activity counter. onStart registers as a playback callback and, when no other activity
 * was visible, lets the manager resume what it paused; onStop does the reverse and unregisters.
 * Playback callbacks toggle the window's keep-screen-on flag so the display stays lit while a
 * story plays. It also offers a reusable loading dialog and a main-thread Handler that subclasses
 * drive through handleMessage.
 */
package com.telsarel.babyting.tv.app;

import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.ui.controller.CheckAppSignMD5Controller;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements
        Handler.Callback, MediaPlayerManager.Callback, Contants {
    private final static String TAG = "BaseActivity";

    protected BabyTingApplication app;
    protected MediaPlayerManager mpm;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected Handler mHandler;

    private AppLifeController mLifeController;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckAppSignMD5Controller.getInstance().initWithActivity(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The cast relies on getApplicationContext returning the BabyTingApplication instance.
        app = (BabyTingApplication) getApplicationContext();
        mpm = app.getMediaPlayerManger();
        mLifeController = app.getAppLifeController();
        mHandler = new Handler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mpm.addCallback(this);
        // Read before onActivityStart: zero means this is the first activity to become visible,
        // for example when returning from the home screen.
        int preCount = mLifeController.getVisibleActivityCount();
        mLifeController.onActivityStart(this);
        if (preCount == 0) {
            mpm.onRunningForeground();
        }
        // Covers playback that was already running when this screen appears, since no onPlayStart
        // arrives for it.
        if (mpm.isPlaying()) { // 播放时屏幕常亮
            setKeepScreenOn(true);
        }

    }

    @Override
    protected void onResume() {
        UmengReport.onResume(this);
        super.onResume();
        // Only screens implementing UmengPage report a page name.
        if (this instanceof UmengReport.UmengPage) {
            String name = ((UmengReport.UmengPage) this).getPageName();
            UmengReport.onPageStart(name);
        }

    }

    @Override
    protected void onPause() {
        UmengReport.onPause(this);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When one activity opens another, the new one starts before the old one stops, so the
        // count goes 1, 2, 1 and playback is not paused by the switch.
        mLifeController.onActivityStop(this);
        int count = mLifeController.getVisibleActivityCount();
        if (count == 0) {
            mpm.onRunningBackground();
        }

        // removeCallback also calls this activity's onPlayStop, which clears keep-screen-on before
        // the explicit call below.
        mpm.removeCallback(this);
        setKeepScreenOn(false);
    }

    private void setKeepScreenOn(boolean keep) { // 音頻播放時屏幕常亮
        Window window = getWindow();
        View view = window.getDecorView();
        view.setKeepScreenOn(keep);

    }

    protected void showProgress() {
        // The dialog is built once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.dialog_loading_theme);
            mProgressDialog.setContentView(R.layout.progress_dialog);
        }
        mProgressDialog.show();
    }

    protected void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false so the Handler does no further handling; subclasses override this and
        // chain to it.
        return false;
    }

    @Override
    public void onPlayStart(Story item, Story next) {
        setKeepScreenOn(true);
    }

    @Override
    public void onPrepared(int duration) {

    }

    @Override
    public void onPositionChanged(int played, int duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayStop() {
        setKeepScreenOn(false);
    }

    @Override
    public void onPlayPause(boolean startOrPause) {
        // A true value clears keep-screen-on and false sets it, so true is treated as the paused
        // state.
        setKeepScreenOn(!startOrPause);

    }

}
