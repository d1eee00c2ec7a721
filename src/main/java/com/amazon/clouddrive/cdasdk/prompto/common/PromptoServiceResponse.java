package com.amazon.clouddrive.cdasdk.prompto.common;

import lombok.Data;

/**
 * Base of every Prompto response.
 */
@Data
public class PromptoServiceResponse {
}
