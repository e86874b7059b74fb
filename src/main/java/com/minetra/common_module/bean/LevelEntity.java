/*
 * Pairs an int _id with an int exp value in a serializable holder. Both start at 0 and are stored
 * and returned unchanged.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;

/**
 * 保存等级的exp信息
 */
public class LevelEntity implements Serializable {

    private int _id;
    private int exp;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
