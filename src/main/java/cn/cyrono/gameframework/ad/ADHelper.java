/*
 * Keeps an ad opt-out flag in the "data" SharedPreferences and downloads the ad configuration as
 * JSON. init must be called first, because it sets the activity and preferences that the other
 * methods use. loadCfg runs the GET on OkHttp's background thread and publishes the parsed AdCfgTo
 * through the static AdCfgTo.curr, which AscHelp reads. It then hands success or failure to the
 * caller on the UI thread.
 */
package cn.cyrono.gameframework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <b>广告帮助类</b>
 * <p>封装了广告的读取配置
 */
public class ADHelper implements EvtBusMgr.IEvtHandler {
    private Activity activity;
    /**
     * 主页上的SP
     */
    protected SharedPreferences mSharedPreferences;
    private AdCfgTo mAdCfgTo;

    /**
     * 取得可编辑的sp
     *
     * @return sp.editor
     */
    protected SharedPreferences.Editor getSPEditor() {
        return mSharedPreferences.edit();
    }

    public void init(Activity context) {
        activity = context;
        mSharedPreferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * 是否永不激活
     */
    public boolean isNeverAD() {
        return mSharedPreferences.getBoolean("NeverAD", false);
    }

    /**
     * 设定永不激活
     */
    public void neverAD() {
        SharedPreferences.Editor sp = getSPEditor();
        sp.putBoolean("NeverAD", true);
        // commit writes synchronously, so the flag is on disk before onEvt returns.
        sp.commit();
    }

    /**
     * 加载广告配置
     *
     * @param url    取得广告配置的接口
     * @param onLoad 返回回调
     */
    public void loadCfg(String url, final IOnLoadCfg onLoad) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).method("GET", null).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(() -> {
                    onLoad.onFailure(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens on the network thread; curr is set before the UI callback is
                // posted, so onSuccess already sees it. An error status, or a body that holds no
                // config, fails like a network error and leaves curr as it was.
                String body = response.body().string();
                try {
                    mAdCfgTo = response.isSuccessful() ? JSON.parseObject(body, AdCfgTo.class) : null;
                } catch (RuntimeException e) {
                    mAdCfgTo = null;
                }
                if (mAdCfgTo == null) {
                    onFailure(call, new IOException("ad config: HTTP " + response.code()));
                    return;
                }
                AdCfgTo.curr = mAdCfgTo;
                activity.runOnUiThread(() -> {
                    onLoad.onSuccess(mAdCfgTo);
                });
            }
        });
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) {
        switch (evt.getCode()) {
            // Event code 100000001 sets the opt-out flag; AscHelp handles the same code with
            // onPay.
            case Android_Evts.Payed:
                neverAD();
                break;
        }
        return false;
    }

    public interface IOnLoadCfg {
        /**
         * 请求失败
         */
        void onFailure(final IOException e);

        /**
         * 请求成功
         */
        void onSuccess(AdCfgTo adCfgTo);
    }
}
