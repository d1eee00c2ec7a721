package com.amazon.clouddrive.cdasdk.prompto.profiles;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The part of a profile other members may see.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PublicProfileResponse extends ProfileResponse {
}
