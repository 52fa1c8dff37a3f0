/*
 * Holds the body of a regular login response: token, display fields, ids, a URL, a welcome type
 * and the nested `Options`, `Profile`, `Qrcode` and e-wallet list. It implements `Serializable`,
 * so writing an instance with Java serialization also writes each nested object. Each of those
 * types must be serializable, or `writeObject` throws `NotSerializableException`.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Results implements Serializable {

/**
 * A fixed stream version id. Changing it breaks reading back previously serialized results.
 */
private static final long serialVersionUID = -6641173794325458370L;
@SerializedName("access_token")
@Expose
private String accessToken;
@SerializedName("message")
@Expose
private String message;
@SerializedName("name")
@Expose
private String name;
/**
 * The `UserLogin` `Options`, with the mood flag, not the single-sign-on variant of the same name.
 */
@SerializedName("options")
@Expose
private Options options;
@SerializedName("profile")
@Expose
private Profile profile;
@SerializedName("profile_id")
@Expose
private String profileId;
@SerializedName("qrcode")
@Expose
private Qrcode qrcode;
@SerializedName("role_id")
@Expose
private String roleId;
@SerializedName("url")
@Expose
private String url;
@SerializedName("welcome_type")
@Expose
private String welcomeType;
/**
 * Null until set. `getEwallet` returns the held list itself, so callers must null-check it, and
 * edits made through it change this object. Java serialization also requires the runtime list to
 * be serializable, as `ArrayList` is.
 */
@SerializedName("ewallet")
@Expose
private List<Ewallet> ewallet = null;

public String getAccessToken() {
  return accessToken;
}

public List<Ewallet> getEwallet() {
  return ewallet;
}

public String getMessage() {
  return message;
}

public String getName() {
  return name;
}

public Options getOptions() {
  return options;
}

public Profile getProfile() {
  return profile;
}

public String getProfileId() {
  return profileId;
}

public Qrcode getQrcode() {
  return qrcode;
}

public String getRoleId() {
  return roleId;
}

public String getUrl() {
  return url;
}

public String getWelcomeType() {
  return welcomeType;
}

public void setAccessToken(String accessToken) {
  this.accessToken = accessToken;
}

public void setEwallet(List<Ewallet> ewallet) {
  this.ewallet = ewallet;
}

public void setMessage(String message) {
  this.message = message;
}

public void setName(String name) {
  this.name = name;
}

public void setOptions(Options options) {
  this.options = options;
}

public void setProfile(Profile profile) {
  this.profile = profile;
}

public void setProfileId(String profileId) {
  this.profileId = profileId;
}

public void setQrcode(Qrcode qrcode) {
  this.qrcode = qrcode;
}

public void setRoleId(String roleId) {
  this.roleId = roleId;
}

public void setUrl(String url) {
  this.url = url;
}

public void setWelcomeType(String welcomeType) {
  this.welcomeType = welcomeType;
}

}
