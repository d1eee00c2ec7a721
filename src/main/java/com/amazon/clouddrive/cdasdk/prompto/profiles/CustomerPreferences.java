/*
 * Maps the JSON contacts object to a string-to-string map of customer preferences.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

@Data
public class CustomerPreferences {
    @JsonProperty("contacts")
    private Map<String,String> contacts;
}
