/*
 * One notam's text, shown in a row by Adaptador, with "--" marking line breaks.
 */
package com.qa.notam;

public class Registro {
    
	public String notam;

}
