/*
 * Declares the ZoomOutPageTransformer type, which has no members or behavior.
 */
package com.belnelor.bl;

public class ZoomOutPageTransformer  {
}
