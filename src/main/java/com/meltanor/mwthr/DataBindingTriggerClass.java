/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.meltanor.mwthr;

public class DataBindingTriggerClass {}
