/*
 * Empty Lombok data class that declares no fields of its own.
 */
package com.amazon.clouddrive.cdasdk.onelens.common;

import lombok.Data;

@Data
public class OneLensRequest {}
