/*
 * Holds an immutable pair of name and value strings that can be written to and rebuilt from an
 * Android Parcel.
 */
package com.melbevia;

import android.os.Parcel;
import android.os.Parcelable;

public class NameValuePair implements Parcelable {
    private final String name;

    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads name then value, the same order writeToParcel writes them; changing one order requires
     * changing the other.
     */
    protected NameValuePair(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<NameValuePair> CREATOR = new Creator<NameValuePair>() {
        @Override
        public NameValuePair createFromParcel(Parcel in) {
            return new NameValuePair(in);
        }

        @Override
        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Returns zero because the pair holds only strings and no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
