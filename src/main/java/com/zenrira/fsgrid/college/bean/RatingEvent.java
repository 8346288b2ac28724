/*
 * Declares an empty class that carries no fields, state or methods.
 */
package com.zenrira.fsgrid.college.bean;

public class RatingEvent {
}
