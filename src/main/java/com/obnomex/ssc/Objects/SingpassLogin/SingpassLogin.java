/*
 * Wraps the single-sign-on login response as a message, a status code and a nested `Results`.
 * Callers read the status before trusting `results`, which may be null.
 */
package com.obnomex.ssc.Objects.SingpassLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingpassLogin {

@SerializedName("message")
@Expose
private String message;
@SerializedName("results")
@Expose
private Results results;
/**
 * A nullable `Integer`, so comparing it with `==` to an int unboxes it and throws when it is null.
 */
@SerializedName("status_code")
@Expose
private Integer statusCode;

public String getMessage() {
  return message;
}

public Results getResults() {
  return results;
}

public Integer getStatusCode() {
  return statusCode;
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
