/*
 * Holds the account, pfm, cor and prime flag of an app store ad request as final values. Jackson
 * builds it through the annotated constructor, and because the fields are final Lombok gives them
 * getters but no setters.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown=true)
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
public class AppStoreAdRequestContext extends AdRequestContext {

    /**
     * These are the JSON keys, shared by the constructor and the isPrime getter so reading and
     * writing use the same names.
     */
    private static final String PROP_ACCOUNT = "account";
    private static final String PROP_PFM = "pfm";
    private static final String PROP_COR = "cor";
    private static final String PROP_IS_PRIME = "isPrime";

    private final String account;
    private final String pfm;
    private final String cor;
    private final boolean isPrime;

    /**
     * When a key is missing, its string comes in as null and isPrime comes in as false.
     */
    @JsonCreator
    public AppStoreAdRequestContext(@JsonProperty(PROP_ACCOUNT) String account,
            @JsonProperty(PROP_PFM) String pfm,
            @JsonProperty(PROP_COR) String cor,
            @JsonProperty(PROP_IS_PRIME) boolean isPrime) {
        this.account = account;
        this.pfm = pfm;
        this.cor = cor;
        this.isPrime = isPrime;
    }

    /**
     * Lombok would also name this getter isPrime, so this one replaces it. The annotation pins the
     * JSON key to isPrime, because Jackson would otherwise derive "prime" from the getter name.
     */
    @JsonProperty(PROP_IS_PRIME)
    public boolean isPrime() {
        return isPrime;
    }

}
