/*
 * The attribution event that AscHelp.sendEvt fills and posts as JSON to the attribution server.
 */
package cn.cyrono.gameframework.ascribe.vo;

import cn.cyrono.gameframework.ascribe.AppEvt;

/**
 * Plain bean whose accessor pairs name the keys of the posted JSON. The tests read these keys back
 * from the server: action_type, clickId, oaid, oaid_md5, channel, gameName, verNumber and imei.
 * Renaming an accessor therefore renames the key the server receives.
 */
public class AppEvtVo {
    private String android_id;
    /**
     * Serialized as the enum constant's name, which AscHelpTest compares with Try2Asc, Action,
     * Pay, Day2 and ARPUTarget.
     */
    private AppEvt action_type;
    /**
     * Null in the Try2Asc post at startup. Later events carry the click id from the server's
     * reply, e.g. uw- followed by digits.
     */
    private String clickId;
    private String channel;
    private String gameName;
    private String imei;
    /**
     * Holds the same value as DevID.oaidMD5, as AppFlowTest checks against the Try2Asc body.
     */
    private String oaid_md5;
    private String mac;
    private String oaid;
    private long ts;
    private String model;
    private String ip;
    /**
     * For example 40 in the tests' Try2Asc body.
     */
    private int verNumber;

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public AppEvt getAction_type() {
        return action_type;
    }

    public void setAction_type(AppEvt action_type) {
        this.action_type = action_type;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid_md5() {
        return oaid_md5;
    }

    public void setOaid_md5(String oaid_md5) {
        this.oaid_md5 = oaid_md5;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getVerNumber() {
        return verNumber;
    }

    public void setVerNumber(int verNumber) {
        this.verNumber = verNumber;
    }
}
