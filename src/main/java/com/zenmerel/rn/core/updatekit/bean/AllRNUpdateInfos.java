/*
 * Groups remote update package records into two lists, standard and custom, set at construction or
 * replaced later through setters; nothing here filters or merges them.
 */
package com.zenmerel.rn.core.updatekit.bean;

import java.util.List;

/**
 * 远程升级包分类记录
 */
public class AllRNUpdateInfos {

    /**
     * 标准包
     */
    private List<RNUpdateBean> standard;

    /**
     * 定制包
     */
    private List<RNUpdateBean> custom;

    /**
     * Keeps the given list references as passed, so null lists stay null and later changes to the
     * caller's lists show through the getters.
     */
    public AllRNUpdateInfos(List<RNUpdateBean> standard, List<RNUpdateBean> custom) {
        this.standard = standard;
        this.custom = custom;
    }

    public List<RNUpdateBean> getCustom() {
        return custom;
    }

    public List<RNUpdateBean> getStandard() {
        return standard;
    }


    public void setCustom(List<RNUpdateBean> custom) {
        this.custom = custom;
    }

    public void setStandard(List<RNUpdateBean> standard) {
        this.standard = standard;
    }

    @Override
    public String toString() {
        // Uses each list's own string form, and a null list prints as null.
        return "AllRNUpdateInfos{" +
                "standard=" + standard +
                ", custom=" + custom +
                '}';
    }

}
