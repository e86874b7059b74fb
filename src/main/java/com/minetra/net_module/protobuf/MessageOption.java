/*
 * Field labels: required, optional and repeated, plus a message kind.
 */
package com.minetra.net_module.protobuf;

public enum MessageOption {

    required,

    optional,

    repeated,
    message
    }
