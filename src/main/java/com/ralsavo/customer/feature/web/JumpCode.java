/*
 * Integer page codes that goToPageWithParams receives as strings to choose which MainActivity tab
 * to open.
 */
package com.ralsavo.customer.feature.web;

public class JumpCode
{
    public static final int HOME = 1100;
    public static final int SUPERMARKET = 1200;
    public static final int CARTFRAGMENT = 1300;
    public static final int ME = 1400;
    public static final int PINDIANHUO = 1500;
}
