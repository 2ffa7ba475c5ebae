/*
 * Settings document that SettingInvoker parses, holding a data mode, an update status and an API
 * link. Each field has a getter and a setter so that Jackson can bind it.
 */
package com.syvezo.gianongsan.api.model;

import com.syvezo.gianongsan.api.model.defination.DataMode;
import com.syvezo.gianongsan.api.model.defination.UpdateStatus;

public class Setting {
  private DataMode dataMode;
  /**
   * Bound through UpdateStatus.fromValue, so an unknown status string makes the whole Setting
   * parse fail.
   */
  private UpdateStatus updateStatus;
  private String apiLink;

  public DataMode getDataMode() {
    return dataMode;
  }

  public void setDataMode(DataMode dataMode) {
    this.dataMode = dataMode;
  }

  public UpdateStatus getUpdateStatus() {
    return updateStatus;
  }

  public void setUpdateStatus(UpdateStatus updateStatus) {
    this.updateStatus = updateStatus;
  }

  public String getApiLink() {
    return apiLink;
  }

  public void setApiLink(String apiLink) {
    this.apiLink = apiLink;
  }
}
