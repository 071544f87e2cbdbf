/*
 * Describes a business domain by code and name, with an API prefix, its functions and its
 * attribute groups. StandardAttribute title and key map to domainName and domainCode.
 */
package com.telrifen.commons.entity.control;

import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;

import java.util.List;

@Data
public class BizDomain implements StandardAttribute {

  private String domainCode;
  private String domainName;

  private String apiPrefix;
  private List<Function> functions;
  private List<AttributeGroup> attributeGroups;

  @Override
  public void setTitle(String title) {
    this.domainName = title;
  }

  @Override
  public void setKey(String key) {
    this.domainCode = key;
  }

  /**
   * Reads through the Lombok getter, so it returns null until a name is set.
   */
  @Override
  public String getTitle() {
    return getDomainName();
  }

  @Override
  public String getKey() {
    return getDomainCode();
  }
}
