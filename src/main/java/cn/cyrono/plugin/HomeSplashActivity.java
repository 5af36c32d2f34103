/*
 * Abstract launch activity that gates entry to the game on an ad config download, privacy consent
 * and platform login. onCreate shows the splash layout, creates ADHelper and LoginMgr, runs the
 * subclass's initUM, then downloads the ad config from a manifest URL template filled with the
 * version and channel. On success onCfgSuccess runs on the UI thread; on failure the activity
 * finishes. onCfgSuccess passes consent handling to PvHelper; once consent exists, the mediation
 * SDK is initialised and login starts, and a successful login opens the subclass's game activity.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.cyrono.gameframework.IActivityBase;
import cn.cyrono.gameframework.ad.ADHelper;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.pv.PvHelper;
import cn.cyrono.util.Util;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.IOException;

/**
 * 处理登录
 */
public abstract class HomeSplashActivity extends IActivityBase implements IHomeSplashActivity {
    static String TAG= "AdMgr_";
    private ILoginMgr loginMgr;
    private ADHelper mADHelper;
    private IPvHelper pvHelper;

    protected void onCreate(Bundle bundle) {
        Log.d(TAG,"HomeSplashActivity.onCreate....");
        super.onCreate( bundle );
        // Resets the shared static AdCfgTo.curr; initMiMoNewSdk later reads getAdAppId from
        // whatever object it holds at that time.
        AdCfgTo.curr = new AdCfgTo();

        setContentView(cn.cyrono.uw.mi.R.layout.activity_splash);
        TextView tv = findViewById(cn.cyrono.uw.mi.R.id.pplink);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse( "http://oss.app.example/privacy_policy/pp.html" );
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mADHelper = new ADHelper();
        mADHelper.init(this);

        loginMgr = new LoginMgr();
        try {
            initUM();
            // Without a launching intent the method stops after initUM, so no config is loaded and
            // the splash stays on screen.
            if(this.getIntent()== null){
                return;
            }
            // The manifest value ad_cfg_url is used as a format string whose first placeholder
            // receives GetVerNumber and whose second receives GetChannelName.
            String MIADURL= String.format(Util.getManifestValue("ad_cfg_url",this,String.class).toString().trim()
                                    ,GetVerNumber()
                                    ,GetChannelName());
            mADHelper.loadCfg(MIADURL,new ADHelper.IOnLoadCfg() {
                @Override
                public void onFailure(IOException e) {
                    //广告配置下载失败，关闭IApp
                    HomeSplashActivity.this.finish();
                }

                @Override
                public void onSuccess(AdCfgTo cfg) {
                    //广告配置下载成功，回到Ui线程
                    HomeSplashActivity.this.runOnUiThread(()->{
                        //继续IApp的步骤
                        HomeSplashActivity.this.onCfgSuccess(cfg);
                    });
                }
            });
        }
        catch (Exception ex){
            // Any exception from initUM, the manifest lookup or the formatting closes the splash.
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * The Runnable given to PvHelper is the consent path: it requests platform permissions,
     * records user agreement, initialises the mediation SDK and starts login.
     */
    protected void onCfgSuccess(AdCfgTo cfg){
        pvHelper = new PvHelper();
        pvHelper.init(this, new Runnable(){
            @Override
            public void run() {
                MiCommplatform.getInstance().requestPermission(HomeSplashActivity.this);
                MiCommplatform.getInstance().onUserAgreed(HomeSplashActivity.this);
                initMiMoNewSdk(HomeSplashActivity.this, mediationConfigInitListener);
                login();
            }
        });
        // When privacy was already accepted, agreement, SDK init and login run immediately,
        // without the permission request made on the callback path.
        if (pvHelper.isClickPrivacy()) {
            MiCommplatform.getInstance().onUserAgreed(this);
            initMiMoNewSdk(this, mediationConfigInitListener);
            login();
        }
    }

    /**
     * A successful login opens the game activity and a cancel finishes the splash; LoginMgr calls
     * neither callback for any other result, so the screen stays as it is.
     */
    public void login(){
        loginMgr.login(
                this,
                ()->{goGameMainActivity();},
                ()->{finish();}
        );
    }

    protected void onPause(){
        super.onPause();
    }
    protected void onResume(){
        super.onResume();
    }

    /**
     * 初始化融合模块
     */
    IMediationConfigInitListener mediationConfigInitListener = new IMediationConfigInitListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "mediation config init OK");
        }

        @Override
        public void onFailed(int i) {
            Log.d(TAG, "mediation config init failed");
        }
    };
    /**
     * Builds a config with debug and staging off; the app id comes from AdCfgTo.curr, so the ad
     * config must have loaded first.
     */
    private void initMiMoNewSdk(Activity activity, IMediationConfigInitListener mediationConfigInitListener) {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false).build();
        MiMoNewSdk.init(activity, AdCfgTo.curr.getAdAppId(), "", config, mediationConfigInitListener);
    }

    /**
     * Starts the activity class returned by getGameMainActivity; the splash itself is not finished
     * here.
     */
    private void goGameMainActivity(){
        Intent intent = new Intent(HomeSplashActivity.this, getGameMainActivity());
        startActivity(intent);
    }

    /**
     * The empty override makes the back key do nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }
}
