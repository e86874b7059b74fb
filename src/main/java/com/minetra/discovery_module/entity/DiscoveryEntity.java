/*
 * Row type for DiscoveryAdapter; declares no fields.
 */
package com.minetra.discovery_module.entity;

public class DiscoveryEntity {

}
