/*
 * Subclasses supply the extra line by overriding getExtraName, and hasExtra then treats null and
 * "" alike; the base always returns null. Only id and name are written to a parcel, id first, so
 * readers must take them in that order. toString goes through getName, so an override of it shows
 * in lists.
 */
package com.obnomex.libs.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item with an int id and a name, the base of the app's list beans. A second "extra" line is
 * shown under the name only when getExtraName gives one.
 */
public class SimpleObject implements Parcelable {

    private int id;
    private String name;

    public SimpleObject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtraName() {
        return null;
    }

    public boolean hasExtra() {
        String extra = getExtraName();
        return extra != null && !extra.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /** The name, as list adapters show an item. */
    @Override
    public String toString() {
        return getName();
    }
}
