/*
 * Maps the two counters of the single-sign-on login response's options object. Being boxed
 * `Integer`s, they are null when absent, and unboxing them to int then throws
 * `NullPointerException`.
 */
package com.obnomex.ssc.Objects.SingpassLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Options {

@SerializedName("cn_count")
@Expose
private Integer cnCount;
@SerializedName("ntf_count")
@Expose
private Integer ntfCount;

public Integer getCnCount() {
  return cnCount;
}

public Integer getNtfCount() {
  return ntfCount;
}

public void setCnCount(Integer cnCount) {
  this.cnCount = cnCount;
}

public void setNtfCount(Integer ntfCount) {
  this.ntfCount = ntfCount;
}

}
