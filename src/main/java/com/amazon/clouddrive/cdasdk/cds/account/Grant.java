/*
 * Jackson-mapped storage grant, one element of GetQuotaResponse's grants list.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Grant {
  @JsonProperty("grantId")
  private String grantId;
  @JsonProperty("grantStorage")
  private Long grantStorage;
  /**
   * Boxed, so Lombok's getter is getIsStackable and can return null.
   */
  @JsonProperty("isStackable")
  private Boolean isStackable;
}
