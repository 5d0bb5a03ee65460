/*
 * Declares an empty class with no members.
 */
package com.galmebex.app.UULife.activity.usersetiing;

public class MyAddress {

}
