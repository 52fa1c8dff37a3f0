/*
 * Wraps a transfer amount listing response as message, status code and a list of `Result` entries.
 * It adds no ordering or filtering of its own.
 */
package com.obnomex.ssc.Objects.TransferAmountListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransferAmountList {

@SerializedName("message")
@Expose
private String message;
@SerializedName("results")
@Expose
private ArrayList<Result> results = null;
@SerializedName("status_code")
@Expose
private Integer statusCode;

public String getMessage() {
  return message;
}

public ArrayList<Result> getResults() {
  return results;
}

public Integer getStatusCode() {
  return statusCode;
}

public void setMessage(String message) {
  this.message = message;
}

public void setResults(ArrayList<Result> results) {
  this.results = results;
}

public void setStatusCode(Integer statusCode) {
  this.statusCode = statusCode;
}

}
