/*
 * Plain bean for the ad configuration JSON. fastjson fills it through the setters, so the JSON
 * keys match the property names, acitonCount included. ADHelper.loadCfg stores the latest parsed
 * instance in curr, and AscHelp reads the action threshold and count from it when a reward event
 * arrives.
 */
package cn.cyrono.gameframework.ad;

/**
 * 【广告配置对象】
*/
public class AdCfgTo {
    /**
     * Null until loadCfg's first successful response, so the config must be loaded before AscHelp
     * handles reward event 200000000 or logs the ARPU check.
     */
    public static AdCfgTo curr;
    /**
     * adApp渠道s
     */
    private String adAppChannel;
    /**
     * adApp的id
     */
    private String adAppId;
    /**
     * adApp.启动广告的id
     */
    private String adSId;
    /**
     * adApp.插屏广告的id
     */
    private String adIFId;
    /**
     * adApp.启动广告的codeId
     */
    private String adSCodeId;
    /**
     * adApp.全屏广告的id
     */
    private String adFId;
    private String adNId;
    /**
     * adApp.横幅广告
     */
    private String adBId;
    /**
     * adApp.激励广告的id
     */
    private String adRId;
    /**
     * adApp.启动广告开关
     */
    private boolean adSOnOff;
    /**
     * adApp.隐私条约开关
     */
    private boolean privacyOpen;
    /**
     * 是否连接归因服务器
     */
    private boolean connect2AscSer;
    /**
     * action触发的最小阈值
     */
    private int actionEcpm = 0;
    /**
     * action触发的达到最小阈值的次数
     */
    private int acitonCount = 1;
    /**
     * 自己计算的广告arpu大于该值时尝试激活
     */
    private int targetArpu;

    /**
     * AscHelp uses this value only in a log line; its threshold check uses the targetArpu passed
     * to its constructor.
     */
    public int getTargetArpu() {
        return targetArpu;
    }

    public void setTargetArpu(int targetArpu) {
        this.targetArpu = targetArpu;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdAppChannel() {
        return adAppChannel;
    }

    public void setAdAppChannel(String adAppChannel) {
        this.adAppChannel = adAppChannel;
    }

    public String getAdSId() {
        return adSId;
    }

    public void setAdSId(String adSId) {
        this.adSId = adSId;
    }

    public String getAdSCodeId() {
        return adSCodeId;
    }

    public void setAdSCodeId(String adSCodeId) {
        this.adSCodeId = adSCodeId;
    }

    public String getAdFId() {
        return adFId;
    }

    public void setAdFId(String adFId) {
        this.adFId = adFId;
    }

    public String getAdRId() {
        return adRId;
    }

    public void setAdRId(String adRId) {
        this.adRId = adRId;
    }

    public boolean isAdSOnOff() {
        return adSOnOff;
    }

    public void setAdSOnOff(boolean adSOnOff) {
        this.adSOnOff = adSOnOff;
    }

    public boolean isPrivacyOpen() {
        return privacyOpen;
    }

    public void setPrivacyOpen(boolean privacyOpen) {
        this.privacyOpen = privacyOpen;
    }

    public boolean isConnect2AscSer() {
        return connect2AscSer;
    }

    public void setConnect2AscSer(boolean connect2AscSer) {
        this.connect2AscSer = connect2AscSer;
    }

    /**
     * AscHelp.try2Action counts an ad only when its raw eCPM is strictly above this value; with
     * the default 0, any positive eCPM counts.
     */
    public int getActionEcpm() {
        return actionEcpm;
    }

    public void setActionEcpm(int actionEcpm) {
        this.actionEcpm = actionEcpm;
    }

    /**
     * The number of counted ads needed before Action is sent; when the JSON omits the key, the
     * default 1 means the first counted ad is enough.
     */
    public int getAcitonCount() {
        return acitonCount;
    }

    public void setAcitonCount(int acitonCount) {
        this.acitonCount = acitonCount;
    }

    public String getAdIFId() {
        return adIFId;
    }

    public void setAdIFId(String adIFId) {
        this.adIFId = adIFId;
    }

    public String getAdNId() {
        return adNId;
    }

    public void setAdNId(String adNId) {
        this.adNId = adNId;
    }

    public String getAdBId() {
        return adBId;
    }

    public void setAdBId(String adBId) {
        this.adBId = adBId;
    }

}
