/*
 * An event that carries an int operation code, plus an optional BingchengBean and an optional id
 * string. The constructor takes only the code, so the bean and the id stay null until their
 * setters are called.
 */
package cn.velrenex.dao.event;

import cn.velrenex.dao.BingchengBean;

public class BingChengEvent {
    private int optcode;
    private BingchengBean bingchengBean;
    private String id;

    /**
     * Callers pick the meaning of optcode; nothing here restricts its values.
     */
    public BingChengEvent(int optcode) {
        this.optcode = optcode;
    }

    public int getOptcode() {
        return optcode;
    }

    public void setOptcode(int optcode) {
        this.optcode = optcode;
    }


    public BingchengBean getBingchengBean() {
        return bingchengBean;
    }

    public void setBingchengBean(BingchengBean bingchengBean) {
        this.bingchengBean = bingchengBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
