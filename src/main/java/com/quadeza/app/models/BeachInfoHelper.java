/*
 * Declares a public class in the models package with no fields, constructors or methods.
 */
package com.quadeza.app.models;

public class BeachInfoHelper {

}
