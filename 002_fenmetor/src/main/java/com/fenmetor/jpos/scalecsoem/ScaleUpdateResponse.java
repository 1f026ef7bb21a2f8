/*
 * Carries one integer status update in a package-private field.
 */
package com.fenmetor.jpos.scalecsoem;

public class ScaleUpdateResponse {

    int statusUpdate;
}
