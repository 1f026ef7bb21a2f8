/*
 * Holds one integer weight reading in a package-private field.
 */
package com.fenmetor.jpos.scalecsoem;

public class ScaleDataResponse  {

	int weightValue;
}
