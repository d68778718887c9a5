package com.galvimex.libs.list;

/**<p>
 *  herite  from this when need debug mode or not
 *  set a debug mode to true or false </p>
 *  
 */
public interface NetcoLibs {
	
	/**
	 * 
	 * Setting the internal debug mode of the library.<br>
	 * <b>You must rebuild the library after change this parameters</b>
	 */
	boolean isInDebug = false;
	//STRINGS
   String XMLNS="http://libs.example/schema";
}
