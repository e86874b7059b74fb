/*
 * Version record read from a JSON file: the newest app version string, its description text and an
 * update flag.
 */
package com.minetra.common_module.bean;

/**
 * 版本信息（allResourcesVersion.json）
 */
public class ConfigEntity {
    private String apk_version;
    private String desc;
    /**
     * 0 means the update is forced.
     */
    private int forceUpdate;

    /**
     * Kept as a String; any comparison with the installed version is left to the caller.
     */
    public String getApk_version() {
        return apk_version;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
