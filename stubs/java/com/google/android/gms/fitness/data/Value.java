// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.data;

public final class Value {
    private int value;

    public Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }

    public void setInt(int value) {
        this.value = value;
    }
}
