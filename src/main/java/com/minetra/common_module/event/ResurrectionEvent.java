/*
 * No members at all; the type name is its only content.
 */
package com.minetra.common_module.event;

public class ResurrectionEvent {
}
