/*
 * Holds one field's metadata (name, code and type, plus column, display, form, table and query
 * settings), with Lombok @Data generating the accessors. The StandardAttribute title, key and type
 * accessors read and write attrName, attrCode and attrType, so each of these values has two
 * getters and two setters.
 */
package com.telrifen.commons.entity.control;

import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;

@Data
public class Attribute implements StandardAttribute {

  private String attrName;
  private String attrCode;
  private String attrType;
  private String format;
  private String customValidation;
  private String customDescription;
  private String columnName;
  private boolean primaryKey;
  private boolean timestamp;
  private String icon;
  private String displayName;
  private boolean required;
  private int formOrder;
  private int tableHeaderOrder;
  private boolean showTable;
  private boolean showForm;
  private boolean defaultOrder;
  private String displayGroup;
  private boolean query;
  private int ctrlType;

  /**
   * A primitive boolean, so it reads false until set.
   */
  private boolean checked;

  /**
   * setTitle and setAttrName write the same field, so a value set through either one shows through
   * both getTitle and getAttrName.
   */
  @Override
  public void setTitle(String title) {
    this.attrName = title;
  }

  @Override
  public void setKey(String key) {
    this.attrCode = key;
  }

  @Override
  public void setType(String type) {
    this.attrType = type;
  }

  @Override
  public String getTitle() {
    return this.attrName;
  }

  @Override
  public String getKey() {
    return this.attrCode;
  }

  @Override
  public String getType() {
    return this.attrType;
  }
}
