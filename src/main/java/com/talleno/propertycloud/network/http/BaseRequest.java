/*
 * Base for outgoing requests. On construction every request gets the app version name, the device
 * "android" and ttid "1" from field initialisers.
 */
package com.talleno.propertycloud.network.http;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.base.BaseModel;

public class BaseRequest extends BaseModel {

    /**
     * Read from the app context each time a request object is created.
     */
    public String v = Utils.getVersionName(App.getAppContext());
    public String device = "android";
    public String ttid = "1";

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

}
