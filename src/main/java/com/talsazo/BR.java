/*
 * Gives each bindable variable name an int id from 0 to 7, matching the positions in
 * `DataBinderMapper`'s name table.
 */
package com.talsazo;

public class BR {
  public static final int _all = 0;

  public static final int category = 1;

  public static final int faq = 2;

  public static final int handler = 3;

  public static final int image = 4;

  public static final int order = 5;

  public static final int product = 6;

  public static final int testimonial = 7;
}
