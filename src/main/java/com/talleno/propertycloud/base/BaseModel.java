/*
 * Serializable base whose toJson builds a default Gson and serializes the runtime object, so
 * subclass fields are included.
 */
package com.talleno.propertycloud.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

}
