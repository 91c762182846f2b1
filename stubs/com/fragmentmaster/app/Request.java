// Stand-in for FragmentMaster's Request: like an Intent for fragments, it names the fragment
// class to open and carries its extras. It is Parcelable, so it can travel in an Intent extra
// and in a fragment's arguments.
package com.fragmentmaster.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class Request implements Parcelable {

    private String mClassName;
    private final Bundle mExtras;

    /** A request with no fragment class yet; see setClass. */
    public Request() {
        mExtras = new Bundle();
    }

    /** A request to open a fragment of the given class. */
    public Request(Class<? extends Fragment> cls) {
        this();
        setClass(cls);
    }

    private Request(Parcel in) {
        mClassName = in.readString();
        mExtras = in.readBundle(Request.class.getClassLoader());
    }

    /** Sets the fragment class to open. */
    public Request setClass(Class<? extends Fragment> cls) {
        mClassName = cls.getName();
        return this;
    }

    /** Name of the fragment class to open, or null if none was set. */
    public String getClassName() {
        return mClassName;
    }

    public Request putExtra(String name, String value) {
        mExtras.putString(name, value);
        return this;
    }

    public Request putExtra(String name, int value) {
        mExtras.putInt(name, value);
        return this;
    }

    public Request putExtra(String name, boolean value) {
        mExtras.putBoolean(name, value);
        return this;
    }

    public Request putExtra(String name, Serializable value) {
        mExtras.putSerializable(name, value);
        return this;
    }

    public Request putExtra(String name, Parcelable value) {
        mExtras.putParcelable(name, value);
        return this;
    }

    public String getStringExtra(String name) {
        return mExtras.getString(name);
    }

    public int getIntExtra(String name, int defaultValue) {
        return mExtras.getInt(name, defaultValue);
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return mExtras.getBoolean(name, defaultValue);
    }

    public Serializable getSerializableExtra(String name) {
        return mExtras.getSerializable(name);
    }

    public <T extends Parcelable> T getParcelableExtra(String name) {
        return mExtras.getParcelable(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassName);
        dest.writeBundle(mExtras);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
