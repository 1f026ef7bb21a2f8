/*
 * Groups an event number, an integer value and an object text.
 */
package com.fenmetor.jpos.scalecsoem;

public class ScaleDirectIOResponse {

    int eventNumber; 	
    int data; 
    String object; 	

}
