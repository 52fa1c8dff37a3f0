/*
 * Options block of the regular login result: two counters and a mood flag, all boxed and so null
 * when absent. Unlike the single-sign-on `Options`, it is `Serializable` and carries the extra
 * `todaymood` key.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Options implements Serializable {

/**
 * A fixed stream version id. Changing it breaks reading back instances serialized before the
 * change.
 */
private static final long serialVersionUID = -2756910208583915057L;
@SerializedName("cn_count")
@Expose
private Integer cnCount;
@SerializedName("ntf_count")
@Expose
private Integer ntfCount;
/**
 * Null when the key is absent, so unboxing it in a condition throws `NullPointerException`.
 */
@SerializedName("todaymood")
@Expose
private Boolean todaymood;

public Integer getCnCount() {
  return cnCount;
}

public Integer getNtfCount() {
  return ntfCount;
}

public Boolean getTodaymood() {
  return todaymood;
}

public void setCnCount(Integer cnCount) {
  this.cnCount = cnCount;
}

public void setNtfCount(Integer ntfCount) {
  this.ntfCount = ntfCount;
}

public void setTodaymood(Boolean todaymood) {
  this.todaymood = todaymood;
}

}
