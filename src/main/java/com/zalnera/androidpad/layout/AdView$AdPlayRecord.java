package com.zalnera.androidpad.layout;

// ad play record
public class AdView$AdPlayRecord 
{

}
