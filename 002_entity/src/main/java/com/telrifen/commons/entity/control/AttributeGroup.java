/*
 * Lombok data holder that groups a code, name and type with its attribute list.
 */
package com.telrifen.commons.entity.control;

import lombok.Data;

import java.util.List;

@Data
public class AttributeGroup {

  private String groupCode;
  private String groupName;
  private String groupType;

  private List<Attribute> attributes;
}
