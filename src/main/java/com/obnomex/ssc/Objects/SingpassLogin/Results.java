/*
 * Holds the results body of the single-sign-on login response: token, display fields, role and
 * profile identifiers, a URL and a nested `Options`. Each field is bound to its JSON key by
 * `@SerializedName`, so the Java names can change freely but the annotation strings cannot.
 */
package com.obnomex.ssc.Objects.SingpassLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

/**
 * Null when the response omits the key. Callers must check before building headers from it.
 */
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
 * The `Options` type in this same package, with only two counters, not the `UserLogin` variant
 * that also has a mood flag.
 */
@SerializedName("options")
@Expose
private Options options;
@SerializedName("profile_id")
@Expose
private String profileId;
@SerializedName("role_id")
@Expose
private String roleId;
@SerializedName("url")
@Expose
private String url;

public String getAccessToken() {
  return accessToken;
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

public String getProfileId() {
  return profileId;
}

public String getRoleId() {
  return roleId;
}

public String getUrl() {
  return url;
}

public void setAccessToken(String accessToken) {
  this.accessToken = accessToken;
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

public void setProfileId(String profileId) {
  this.profileId = profileId;
}

public void setRoleId(String roleId) {
  this.roleId = roleId;
}

public void setUrl(String url) {
  this.url = url;
}

}
