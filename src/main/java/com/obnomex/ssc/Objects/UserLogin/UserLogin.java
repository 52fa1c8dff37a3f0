/*
 * Top level of the regular login response: a message, a nullable status code, the nested
 * `Results`, and a separately typed access token. It is `Serializable`, so the whole tree can be
 * written and read back together.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLogin implements Serializable {

/**
 * A fixed stream version id. Changing it breaks reading back stored instances.
 */
private static final long serialVersionUID = 3698307958176143554L;
/**
 * Typed `Object`, distinct from `results.accessToken`, which is a String. Callers must check which
 * one is filled and its runtime type before using it.
 */
@SerializedName("access_token")
@Expose
private Object accessToken;
@SerializedName("message")
@Expose
private String message;
@SerializedName("results")
@Expose
private Results results;
/**
 * A nullable `Integer`. Unboxing it when the key was absent throws `NullPointerException`.
 */
@SerializedName("status_code")
@Expose
private Integer statusCode;

public Object getAccessToken() {
  return accessToken;
}

public String getMessage() {
  return message;
}

public Results getResults() {
  return results;
}

public Integer getStatusCode() {
  return statusCode;
}

public void setAccessToken(Object accessToken) {
  this.accessToken = accessToken;
}

public void setMessage(String message) {
  this.message = message;
}

public void setResults(Results results) {
  this.results = results;
}

public void setStatusCode(Integer statusCode) {
  this.statusCode = statusCode;
}

}
