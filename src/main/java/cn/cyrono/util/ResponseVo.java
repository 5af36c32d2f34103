/*
 * The attribution server's JSON reply; data carries the click id that answers Try2Asc.
 */
package cn.cyrono.util;

public class ResponseVo {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
