/*
 * Holds a QR code payload string and an expiry number from the login result, serializable along
 * with its parent `Results`.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Qrcode implements Serializable {

private static final long serialVersionUID = 2516460899500072953L;
@SerializedName("data")
@Expose
private String data;
/**
 * A boxed `Integer`, null when absent. No unit or conversion is applied here.
 */
@SerializedName("expiry")
@Expose
private Integer expiry;

public String getData() {
  return data;
}

public Integer getExpiry() {
  return expiry;
}

public void setData(String data) {
  this.data = data;
}

public void setExpiry(Integer expiry) {
  this.expiry = expiry;
}

}
