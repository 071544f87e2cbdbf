/*
 * Describes one operation by code, name, URL, method and icon. StandardAttribute title and key map
 * to optName and optCode.
 */
package com.telrifen.commons.entity.control;

import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;

@Data
public class Operation implements StandardAttribute {

  private String optCode;
  private String optName;
  private String optUrl;
  private String optMethod;
  private String icon;

  /**
   * A Boolean wrapper, so unlike the primitive checked in Attribute it is null until set.
   */
  private Boolean checked;

  @Override
  public void setTitle(String title) {
    this.optName = title;
  }

  @Override
  public void setKey(String key) {
    this.optCode = key;
  }

  @Override
  public String getTitle() {
    return getOptName();
  }

  @Override
  public String getKey() {
    return getOptCode();
  }
}
