/*
 * Tracks attribution events and posts them to a server whose URL template comes from the manifest.
 * The constructor loads SaveData from the "AscHelp" SharedPreferences and gathers MD5-hashed
 * device IDs, and from then on onEvt drives everything. A startup code records the day and sends
 * Try2Asc, plus Day2 on the second day; code 100000001 sends Action and Pay; reward codes add eCPM
 * to the stored ARPU and may send ARPUTarget or Action. sendEvt sends each event other than
 * Try2Asc at most once, and the reply to Try2Asc supplies the click ID that later events carry.
 */
package cn.cyrono.gameframework.ascribe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ascribe.vo.AppEvtVo;
import cn.cyrono.util.DevID;
import cn.cyrono.util.MD5Utils;
import cn.cyrono.util.ResponseVo;
import cn.cyrono.util.Util;
import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.oaid.DeviceID;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 【归因帮助类】
 */
public class AscHelp implements EvtBusMgr.IEvtHandler {
    /**
     * FH历史闪屏广告的eCPM Holder
     */
    public static List<String> SplasheCPMholder = new ArrayList<>();
    /**
     * 上下文
     */
    Activity activity;
    /**
     * 存储
     */
    protected SharedPreferences mSharedPreferences;
    /**
     * Loaded once in the constructor and changed in place; save writes the whole object back after
     * each change.
     */
    SaveData data;

    /**
     * 取得可编辑的sp
     *
     * @return sp.editor
     */
    protected SharedPreferences.Editor getSPEditor() {
        return mSharedPreferences.edit();
    }

    /**
     * 归因所需的特殊码
     */
    String imei;
    String oaid;
    String androidId;
    String mac;
    String mac_md5;
    String oaid_md5;
    String ip;
    /**
     * 通过arpu判断是否激活
     */
    int targetArpu;
    String channel;
    String gameName;
    int verNumber;

    /**
     * Copies DevID's OAID fields once, so an OnSupport callback that arrives later does not reach
     * this instance.
     */
    public AscHelp(Activity activity, int targetArpu, String channelName, String gameName, int verNumber) {
        this.activity = activity;
        mSharedPreferences = activity.getSharedPreferences("AscHelp", Context.MODE_PRIVATE);
        data = loadData();
        // Only the MD5 of the raw ID is kept and sent; androidId is handled the same way below.
        imei = MD5Utils.string2MD5(Util.getUniqueID(activity));
        oaid = DevID.oaid;
        oaid_md5 = DevID.oaidMD5;
        androidId = MD5Utils.string2MD5(DeviceID.getAndroidID(activity));
        mac = getMacMd5(activity);
        ip = Util.getLocalIpAddress();
        this.targetArpu = targetArpu;
        this.channel = channelName;
        this.gameName = gameName;
        this.verNumber = verNumber;
    }

    /**
     * 取得mac的md5码
     */
    private String getMacMd5(Activity activity) {
        String mac = Util.getMacDefault(activity);
        // Returns null for a missing or empty MAC; otherwise colons are stripped and letters
        // uppercased before hashing, so aa:bb:cc:dd:ee:ff is hashed as AABBCCDDEEFF.
        if (mac == null || mac.length() < 1) return null;
        return MD5Utils.string2MD5(mac.replace(":", "").toUpperCase(Locale.ENGLISH));
    }

    /**
     * Try2Asc is exempt from deduplication, so it goes out on every startup event; Day2 is sent
     * only when exactly two distinct days are recorded.
     */
    public void onStartup(String cId, int countDays) throws PackageManager.NameNotFoundException {
        Log.i(AscHelp.class.getSimpleName(), "onStartup:" + JSON.toJSONString(data));
        /*2.开启turn，直到点过*/
        sendEvt(cId, AppEvt.Try2Asc);
        /*3.次留的行为*/
        if (countDays == 2) sendEvt(cId, AppEvt.Day2);
    }

    /**
     * 当充值
     */
    public void onPay(String cId) throws PackageManager.NameNotFoundException {
        Log.i(AscHelp.class.getSimpleName(), "onPay:" + JSON.toJSONString(data));
        /*1.发送有效*/
        sendEvt(cId, AppEvt.Action);
        /*2.付费*/
        sendEvt(cId, AppEvt.Pay);
    }

    /**
     * 当广告回调时
     */
    public void onRewardVerify(String cId, String ecpmStr) throws PackageManager.NameNotFoundException {
        if (ecpmStr == null || ecpmStr.length() < 1) return;
        // The summed eCPM is divided by 1000: 123.4 plus a held 50.0 gives 173.4, so ARPU rises by
        // 0.1734.
        float ecpm = getEcpmWithHolder(ecpmStr) / 1000f;
        // A total of 0 skips the save but still runs the threshold check below.
        if (ecpm > 0) {
            /*计算arpu*/
            data.setArpu(data.getArpu() + ecpm);
            save(data);
        }
        /*判断arpu是否达标*/
        if (data.getArpu() > targetArpu) {
            Log.i(AscHelp.class.getSimpleName(), "onRewardVerify:" + JSON.toJSONString(data));
            // With targetArpu 1, a stored ARPU of 0.9 plus 0.1734 gives 1.0734, which is strictly
            // above 1, so ARPUTarget is sent, and only the first time.
            sendEvt(cId, AppEvt.ARPUTarget);
        } else {
            Log.i(AscHelp.class.getSimpleName(),
                    String.format("onRewardVerify arpu:%s/%s", data.getArpu(), AdCfgTo.curr.getTargetArpu()));
        }

        Log.i(AscHelp.class.getSimpleName(), String.format("data = %s", JSON.toJSONString(data)));
    }

    /**
     * 取得ecpm的值是否需要根据FH做调整
     */
    private float getEcpmWithHolder(String ecpmStr) {
        // Adds every held splash eCPM to this one and then empties the holder, so each held value
        // enters ARPU once.
        float ecpm = getEcpmFromStr(ecpmStr);
        for (int i = 0; i < SplasheCPMholder.size(); i++) {
            ecpm += getEcpmFromStr(SplasheCPMholder.get(i));
        }
        SplasheCPMholder.clear();
        return ecpm;
    }

    /**
     * 取得ecpm字符串中的值
     */
    private float getEcpmFromStr(String ecpmStr) {
        /*ritId,ecpm 例如 999,123.4*/
        String[] ecpmStrArray = ecpmStr.split(",");
        // The format is ritId,ecpm; a string without a comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric second part throws
        // NumberFormatException, and both propagate out of onEvt.
        String ritId = ecpmStrArray[0];
        float ecpm = Float.parseFloat(ecpmStrArray[1]);
        Log.i(AscHelp.class.getSimpleName(), String.format("RitID = %s,eCPM = %s", ritId, ecpm));
        if (ecpm < 0) ecpm = 0;
        return ecpm;
    }

    /**
     * 尝试着action
     */
    private void try2Action(String cId, float arpu, int actionEcpm, int actCount) throws PackageManager.NameNotFoundException {
        // Here arpu is the raw eCPM of one ad, not divided by 1000; with actionEcpm 0 and actCount
        // 1, a first ad at 123.4 raises the count to 1 and sends Action.
        Log.i(AscHelp.class.getSimpleName(), String.format("ecpm=%s,actEcpm=%s,actCount=%s", arpu, actionEcpm, actCount));
        if (arpu > actionEcpm) {
            data.addActCount();
            save(data);
        }
        // The count is stored, so qualifying ads add up toward actCount across sessions.
        if (data.getActCount() >= actCount) {
            sendEvt(cId, AppEvt.Action);
        } else {
            Log.i(AscHelp.class.getSimpleName(), "actCount不足，放弃action");
        }
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        switch (evt.getCode()) {
            case Android_Evts.AppStartup:
                // Startup adds today before countDays is read, so the first start on a second
                // distinct day yields 2.
                data.Startup();
                onStartup(data.getClickId(), data.countDays());
                save(data);
                break;
            case Android_Evts.Payed:
                onPay(data.getClickId());
                break;
            case Android_Evts.OnRewardVerify: {
                // The local array shadows the field, hence this.data below; its first element must
                // be the ritId,ecpm string.
                Object[] data = evt.getData();
                String ecpmStr = (String) data[0];
                onRewardVerify(this.data.getClickId(), ecpmStr);
                // onRewardVerify has already cleared the holder, and try2Action gets only this
                // ad's eCPM.
                try2Action(this.data.getClickId(), getEcpmFromStr(ecpmStr),
                        AdCfgTo.curr.getActionEcpm(), AdCfgTo.curr.getAcitonCount());
                break;
            }
            // These two codes only update ARPU and never count toward Action.
            case Android_Evts.OnInterstitialFullVerify:
            case Android_Evts.OnFeedVerify: {
                Object[] data = evt.getData();
                String ecpmStr = (String) data[0];
                onRewardVerify(this.data.getClickId(), ecpmStr);
                break;
            }
        }
        return false;
    }

    /**
     * 发送归因事件
     */
    private void sendEvt(String clickId, AppEvt evt) throws PackageManager.NameNotFoundException {
        // Try2Asc skips this check, so it is re-sent each time; every other event is dropped once
        // recorded.
        if (evt != AppEvt.Try2Asc && data.isSended(evt)) {
            Log.i(AscHelp.class.getSimpleName(), "放弃发送evt=" + evt);
            return;
        }
        /*先标记*/
        data.sended(evt);
        // The event is recorded and saved before the request, so a failed request is never retried
        // for one-shot events.
        save(data);

        Log.i(AscHelp.class.getSimpleName(), "准备发送evt=" + evt);
        /*更新对象*/
        AppEvtVo vo = new AppEvtVo();
        vo.setAndroid_id(androidId);
        vo.setAction_type(evt);
        vo.setClickId(clickId);
        vo.setChannel(channel);
        vo.setGameName(gameName);
        vo.setImei(imei);
        vo.setOaid_md5(oaid_md5);
        vo.setMac(mac);
        vo.setOaid(oaid);
        Calendar calendar = Calendar.getInstance();
        vo.setTs(calendar.getTime().getTime());
        // Brand and model are joined without a separator.
        vo.setModel(Build.BRAND + Build.MODEL);
        vo.setIp(ip);
        vo.setVerNumber(verNumber);

        Log.i(AscHelp.class.getSimpleName(), JSON.toJSONString(vo));

        /*客户端发送数据，做了http的处理*/
        String ascServerUrl = Util.getManifestValue("ascSerUrl", activity, String.class).toString();
        String appName = Util.getManifestValue("appName", activity, String.class).toString();
        String channel = Util.getManifestValue("umChannel", activity, String.class).toString();
        // The first two format specifiers in the template receive the manifest channel and then
        // the app name; the channel in the body comes from the constructor instead.
        String url = String.format(ascServerUrl,channel,appName);
        Log.i(AscHelp.class.getSimpleName(), url);
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(JSON.toJSONString(vo),mediaType);
        Request request = new Request.Builder().url(url).method("POST", body).build();

        // The call is asynchronous, and both callbacks run on an OkHttp thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AscHelp.class.getSimpleName(), "sendEvt.onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.i(AscHelp.class.getSimpleName(), "sendEvt NetErr");
                    response.close();
                    return;
                }
                try {
                    ResponseVo responseVo = JSON.parseObject(response.body().string(), ResponseVo.class);

                    Log.i(AscHelp.class.getSimpleName(), "sendEvt OK" + " ResponseVo=" + JSON.toJSONString(responseVo));

                    // Only a Try2Asc reply can set the click ID; it changes the in-memory data and
                    // reaches storage with the next save call.
                    if (vo.getAction_type() == AppEvt.Try2Asc) {
                        if (responseVo.getData() != null) {
                            Log.i(AscHelp.class.getSimpleName(), "接收到归因=" + responseVo.getData().toString());
                            data.setClickId(responseVo.getData().toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e(AscHelp.class.getSimpleName(), "sendEvt Err", e);
                    e.printStackTrace();
                }
            }
        });

    }

    private SaveData loadData() {
        // With no stored value, "{}" parses to a SaveData holding its field defaults: zero ARPU
        // and count, no click ID and empty maps.
        String string = mSharedPreferences.getString("saveData", "{}");
        return JSON.parseObject(string, SaveData.class);
    }

    private void save(SaveData data) {
        String saveData = JSON.toJSONString(data);
        SharedPreferences.Editor editor = getSPEditor();
        editor.putString("saveData", saveData);
        editor.commit();
        Log.i(AscHelp.class.getSimpleName(), "save = " + saveData);
    }
}
