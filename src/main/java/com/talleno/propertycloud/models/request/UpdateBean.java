package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.base.BaseModel;

/**
 * The newest app version the server offers: its code and name, where to download it, whether
 * the update is forced ("1") and what changed.
 */
public class UpdateBean extends BaseModel {
    /**
     * An int, so newer-than checks compare this and not the version text, where "1.10" sorts
     * before "1.9".
     */
    private int versionCode;
    private String version;
    private String downLoadUrl;
    private String forceUpgrade;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    /**
     * Compare as text. Only "1" forces the update, so null, "0" or " 1" do not.
     */
    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public String getContent() {
        return content;
    }
}
