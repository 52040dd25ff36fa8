/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.veltezo.activity.camera;

public class ClubReActivity {

	
	
	
	
	
	
	
}
