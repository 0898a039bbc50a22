/*
 * Holder for one progress number; because it is an Integer, it can be null.
 */
package com.dalvario.dgq.entity;

public class BpProgress {
	public Integer process;
}
