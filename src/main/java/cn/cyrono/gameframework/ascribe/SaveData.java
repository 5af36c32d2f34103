/*
 * Attribution state that AscHelp keeps as one JSON string in SharedPreferences: accumulated ARPU,
 * a counter of qualifying ads, the server-assigned click ID, the distinct days the app started on,
 * and the event names already sent. Both maps serve as sets, with each key mapped to itself.
 */
package cn.cyrono.gameframework.ascribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 存储归因相关信息
 */
class SaveData {
    private float arpu = 0f;
    private int actCount;
    private String clickId;
    private HashMap<String,String> days = new HashMap<>();
    private HashMap<String,String> evtsended = new HashMap<>();

    public float getArpu() {
        return arpu;
    }

    public void setArpu(float arpu) {
        this.arpu = arpu;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public HashMap<String, String> getDays() {
        return days;
    }

    public void setDays(HashMap<String, String> days) {
        this.days = days;
    }

    public int getActCount() {
        return actCount;
    }

    public void setActCount(int actCount) {
        this.actCount = actCount;
    }

    public void addActCount(){
        this.actCount++;
    }

    public HashMap<String, String> getEvtsended() {
        return evtsended;
    }

    public void setEvtsended(HashMap<String, String> evtsended) {
        this.evtsended = evtsended;
    }

    public void Startup() {
        Calendar calendar = Calendar.getInstance();
        // Keys use the local calendar day, so several starts on one day add only one entry.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String today = format.format(calendar.getTime());
        if (!days.containsKey(today)) days.put(today, today);
    }

    /**
     * 取得一共有多少天玩过应用了
     */
    public int countDays() {
        // Counts distinct start days, not consecutive ones, so 2 means the second day of use
        // however far apart the two days are.
        return this.days.size();
    }

    /**
     * 是否发送过evt事件了
     */
    public boolean isSended(AppEvt evt) {
        return this.evtsended.containsKey(evt.toString());
    }

    /**
     * 标记已发送evt事件
     */
    public void sended(AppEvt evt) {
        String key = evt.toString();
        // Marking an event again does nothing, which keeps one entry per event.
        if (evtsended.containsKey(key)) return;
        this.evtsended.put(key, key);
    }
}
