/*
 * Jackson maps a content signature string together with the ContentSignatureType that qualifies
 * it.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ContentSignature {
    @JsonProperty("contentSignatureType")
    private ContentSignatureType contentSignatureType;

    @JsonProperty("contentSignature")
    private String contentSignature;
}
