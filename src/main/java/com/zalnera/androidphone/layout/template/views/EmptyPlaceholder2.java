/*
 * A class with no fields or methods; any instance of it holds nothing.
 */
package com.zalnera.androidphone.layout.template.views;

class EmptyPlaceholder2{
	
}
