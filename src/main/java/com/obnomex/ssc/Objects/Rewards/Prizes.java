/*
 * Holds a rewards response as plain getters and setters, with no parsing or checks. The top level
 * carries a message, a numeric status code, two folder objects and a `ResultsBean`, which pairs
 * one campaign with its list of prizes. There are no serialization annotations, so the snake_case
 * field names are the key spelling. Renaming a field changes what any name-based mapper reads or
 * writes.
 */
package com.obnomex.ssc.Objects.Rewards;

import java.util.List;

public class Prizes {

private CampaignFolder campaign_folder;
private CampaignPrizeFolder campaign_prize_folder;
private String message;
private ResultsBean results;
/**
 * A primitive int, so it reads 0 when never set and 0 cannot be told apart from a missing code,
 * unlike the nullable `Integer` status codes in the login classes.
 */
private int status_code;

public CampaignFolder getCampaign_folder() {
  return campaign_folder;
}

public CampaignPrizeFolder getCampaign_prize_folder() {
  return campaign_prize_folder;
}

public String getMessage() {
  return message;
}

public ResultsBean getResults() {
  return results;
}

public int getStatus_code() {
  return status_code;
}

public void setCampaign_folder(CampaignFolder campaign_folder) {
  this.campaign_folder = campaign_folder;
}

public void setCampaign_prize_folder(CampaignPrizeFolder campaign_prize_folder) {
  this.campaign_prize_folder = campaign_prize_folder;
}

public void setMessage(String message) {
  this.message = message;
}

public void setResults(ResultsBean results) {
  this.results = results;
}

public void setStatus_code(int status_code) {
  this.status_code = status_code;
}

/**
 * Groups one campaign with the prizes that belong to the response. Both start null until set, and
 * `getPrize` hands back the held list itself, so changes made through it show up here.
 */
public static class ResultsBean {
  private CampaignBean campaign;
  private List<PrizeBean> prize;

  public CampaignBean getCampaign() {
    return campaign;
  }

  public List<PrizeBean> getPrize() {
    return prize;
  }

  public void setCampaign(CampaignBean campaign) {
    this.campaign = campaign;
  }

  public void setPrize(List<PrizeBean> prize) {
    this.prize = prize;
  }

  /**
   * Campaign dates are kept as raw strings and never parsed here. A caller comparing them must
   * parse them first.
   */
  public static class CampaignBean {
    private String user_reg_id;
    /**
     * Primitive boolean, so a campaign whose flag was never set reads as closed (false) rather
     * than unknown.
     */
    private boolean open_for_ballot;
    private String start_date;
    private String end_date;
    private String result_date;
    private String coin;

    public String getUser_reg_id() {
      return user_reg_id;
    }

    public boolean isOpen_for_ballot() {
      return open_for_ballot;
    }

    public String getStart_date() {
      return start_date;
    }

    public String getEnd_date() {
      return end_date;
    }

    public String getResult_date() {
      return result_date;
    }

    public String getCoin() {
      return coin;
    }

    public void setUser_reg_id(String user_reg_id) {
      this.user_reg_id = user_reg_id;
    }

    public void setOpen_for_ballot(boolean open_for_ballot) {
      this.open_for_ballot = open_for_ballot;
    }

    public void setStart_date(String start_date) {
      this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
      this.end_date = end_date;
    }

    public void setResult_date(String result_date) {
      this.result_date = result_date;
    }

    public void setCoin(String coin) {
      this.coin = coin;
    }
  }

  /**
   * Every field is a String, counts and the active flag included. For example, qty "3" needs
   * `Integer.parseInt` before arithmetic, and a non-numeric value fails at that call with
   * `NumberFormatException`, not when it is stored here.
   */
  public static class PrizeBean {
    private String category;
    private String description;
    private String id;
    /**
     * Kept as text, so any check against it must compare strings rather than test a boolean.
     */
    private String is_active;
    private String name;
    private String no_of_bids;
    private String picture_url;
    private String qty;
    private String short_desc;
    private String campaign_id;
    private String coin;

    public String getCategory() {
      return category;
    }

    public String getDescription() {
      return description;
    }

    public String getId() {
      return id;
    }

    public String getIs_active() {
      return is_active;
    }

    public String getName() {
      return name;
    }

    public String getNo_of_bids() {
      return no_of_bids;
    }

    public String getPicture_url() {
      return picture_url;
    }

    public String getQty() {
      return qty;
    }

    public String getShort_desc() {
      return short_desc;
    }

    public String getCampaign_id() {
      return campaign_id;
    }

    public String getCoin() {
      return coin;
    }

    public void setCategory(String category) {
      this.category = category;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setIs_active(String is_active) {
      this.is_active = is_active;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setNo_of_bids(String no_of_bids) {
      this.no_of_bids = no_of_bids;
    }

    public void setPicture_url(String picture_url) {
      this.picture_url = picture_url;
    }

    public void setQty(String qty) {
      this.qty = qty;
    }

    public void setShort_desc(String short_desc) {
      this.short_desc = short_desc;
    }

    public void setCampaign_id(String campaign_id) {
      this.campaign_id = campaign_id;
    }

    public void setCoin(String coin) {
      this.coin = coin;
    }
  }
}
}
