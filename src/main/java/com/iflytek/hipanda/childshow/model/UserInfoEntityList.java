/*
 * Pairs an int risingStar value with a list of UserInfoEntity objects so both travel as one
 * Serializable value.
 */
package com.iflytek.hipanda.childshow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoEntityList implements Serializable{

    private int risingStar;
    private List<UserInfoEntity> list;

    /**
     * The no-arg form starts with an empty list; the other constructor stores the caller's list as
     * given, which may be null.
     */
    public UserInfoEntityList() {
        list = new ArrayList<UserInfoEntity>();
    }

    public UserInfoEntityList(int risingStar, List<UserInfoEntity> list) {
        super();
        this.risingStar = risingStar;
        this.list = list;
    }

    public int getRisingStar() {
        return risingStar;
    }

    public void setRisingStar(int risingStar) {
        this.risingStar = risingStar;
    }

    public List<UserInfoEntity> getList() {
        return list;
    }

    public void setList(List<UserInfoEntity> list) {
        this.list = list;
    }


}
