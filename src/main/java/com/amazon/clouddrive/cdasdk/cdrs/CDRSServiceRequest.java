/*
 * Package-private base for CDRS request bodies carrying resource version, language and application
 * id; CDRSCallUtil.initRequest fills the last two.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
class CDRSServiceRequest {
    @JsonProperty("resourceVersion")
    private ResourceVersion resourceVersion;
    @JsonProperty("lang")
    private String lang;
    @JsonProperty("applicationId")
    private String applicationId;
}
