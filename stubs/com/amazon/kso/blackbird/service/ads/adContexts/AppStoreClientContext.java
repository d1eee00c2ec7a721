// Stand-in for the Blackbird client library's request context of the app store client.
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown=true)
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
@NoArgsConstructor
public class AppStoreClientContext extends AdRequestContext {
}
