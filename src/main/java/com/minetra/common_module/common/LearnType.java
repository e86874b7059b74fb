/*
 * Int constants 1 to 5 naming learn types; JsonPaser sends a learn type as an int under learnType.
 */
package com.minetra.common_module.common;

public class LearnType {
    public final static int BEGIN = 1;
    public final static int REVIEW = 2;
    public final static int UNITTEST = 3;
    public final static int WRONG = 4;
    public final static int WORDREVIEW = 5;
}
