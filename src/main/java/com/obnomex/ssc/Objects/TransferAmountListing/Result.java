/*
 * One selectable transfer amount. The amount and its id come from JSON keys, while `isSelected` is
 * extra per-instance state set by callers.
 */
package com.obnomex.ssc.Objects.TransferAmountListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

@SerializedName("amount")
@Expose
private String amount;
@SerializedName("transfer_amount_id")
@Expose
private String transferAmountId;

public boolean isSelected() {
  return isSelected;
}

public void setSelected(boolean selected) {
  isSelected = selected;
}

private boolean isSelected = false;

public String getAmount() {
  return amount;
}

public String getTransferAmountId() {
  return transferAmountId;
}

public void setAmount(String amount) {
  this.amount = amount;
}

public void setTransferAmountId(String transferAmountId) {
  this.transferAmountId = transferAmountId;
}

}
