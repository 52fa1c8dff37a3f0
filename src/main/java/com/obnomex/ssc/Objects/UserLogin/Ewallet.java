/*
 * One e-wallet entry from the login response: identifiers, display names, an expiry string, a
 * passcode flag and a numeric balance-like value. It implements `Serializable`, so instances can
 * be written with Java serialization as part of a `Results`. JSON keys are fixed by
 * `@SerializedName`, and no field is validated or converted on set.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  Ewallet implements Serializable {

/**
 * A fixed stream version id. Changing it makes previously serialized instances fail to read back
 * with `InvalidClassException`.
 */
private static final long serialVersionUID = 7695396345207091355L;
@SerializedName("code_name")
@Expose
private String codeName;
@SerializedName("display_name")
@Expose
private String displayName;
/**
 * Typed `Object`, so it keeps whatever shape the mapper produced. Callers must check its runtime
 * type before casting.
 */
@SerializedName("ewallet_description")
@Expose
private Object ewalletDescription;
@SerializedName("ewallet_id")
@Expose
private String ewalletId;
@SerializedName("ewallet_name")
@Expose
private String ewalletName;
/**
 * Stored as an unparsed string. Any expiry comparison needs the caller to parse it first.
 */
@SerializedName("expiry_at")
@Expose
private String expiryAt;
/**
 * A boxed `Boolean` that is null when absent, so `if (getHasPasscode())` throws
 * `NullPointerException` in that case. Compare with `Boolean.TRUE.equals` instead.
 */
@SerializedName("has_passcode")
@Expose
private Boolean hasPasscode;
@SerializedName("profile_type")
@Expose
private String profileType;
@SerializedName("system_code_id")
@Expose
private String systemCodeId;
/**
 * A primitive double, so a missing value reads 0.0. Binary floating point can show rounding, for
 * example 0.1 + 0.2 giving 0.30000000000000004.
 */
@SerializedName("value")
@Expose
private double value;

public String getCodeName() {
  return codeName;
}

public String getDisplayName() {
  return displayName;
}

public Object getEwalletDescription() {
  return ewalletDescription;
}

public String getEwalletId() {
  return ewalletId;
}

public String getEwalletName() {
  return ewalletName;
}

public String getExpiryAt() {
  return expiryAt;
}

public Boolean getHasPasscode() {
  return hasPasscode;
}

public String getProfileType() {
  return profileType;
}

public String getSystemCodeId() {
  return systemCodeId;
}

public double getValue() {
  return value;
}

public void setCodeName(String codeName) {
  this.codeName = codeName;
}

public void setDisplayName(String displayName) {
  this.displayName = displayName;
}

public void setEwalletDescription(Object ewalletDescription) {
  this.ewalletDescription = ewalletDescription;
}

public void setEwalletId(String ewalletId) {
  this.ewalletId = ewalletId;
}

public void setEwalletName(String ewalletName) {
  this.ewalletName = ewalletName;
}

public void setExpiryAt(String expiryAt) {
  this.expiryAt = expiryAt;
}

public void setHasPasscode(Boolean hasPasscode) {
  this.hasPasscode = hasPasscode;
}

public void setProfileType(String profileType) {
  this.profileType = profileType;
}

public void setSystemCodeId(String systemCodeId) {
  this.systemCodeId = systemCodeId;
}

public void setValue(double value) {
  this.value = value;
}

}
