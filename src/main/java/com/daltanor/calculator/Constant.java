/*
 * Intent extra keys: TITLE goes to NamesActivity; SCORE, YOU and PARTNER go to ResultActivity.
 */
package com.daltanor.calculator;

public class Constant {

    public static final String YOU = "YOU";
    public static final String PARTNER = "PARTNER";
    public static final String SCORE = "SCORE";
    public static final String TITLE = "TITLE";
}
