/*
 * Plain holder for a models string and an integer version code; they read as null and 0 until
 * their setters run.
 */
package com.zenmerel.rn.core.updatekit.bean;

public class VersionBean {

    private String models;
    private int version_code;

    public String getModels() {
        return models;
    }

    public int getVersion_code() {
        return version_code;
    }


    public void setModels(String models) {
        this.models = models;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
