/*
 * Declares an empty entity type with no fields or methods.
 */
package com.minetra.mine_module.entity;

public class WordBean {
}
