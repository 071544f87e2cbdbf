/*
 * Describes a function by code, name, URL, description and two int kinds, and holds its list of
 * operations. StandardAttribute title and key map to funcName and funcCode.
 */
package com.telrifen.commons.entity.control;

import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;

import java.util.List;

@Data
public class Function implements StandardAttribute {

  private String funcCode;
  private String funcName;
  private String funcUrl;
  private String funcDescription;
  /**
   * funcType and mutexType are plain ints, so they read 0 when unset.
   */
  private int funcType;
  private int mutexType;

  private List<Operation> operations;

  @Override
  public void setTitle(String title) {
    this.funcName = title;
  }

  @Override
  public void setKey(String key) {
    this.funcCode = key;
  }

  @Override
  public String getTitle() {
    return getFuncName();
  }

  @Override
  public String getKey() {
    return getFuncCode();
  }
}
