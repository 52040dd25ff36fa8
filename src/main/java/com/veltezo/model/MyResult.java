/*
 * Serializable bundle of a decoded BarCode with its integer width and height, all exposed as
 * public fields.
 */
package com.veltezo.model;

import com.sigmatrix.barcode.BarCode;

import java.io.Serializable;

public class MyResult implements Serializable {

	public BarCode bc;
	public int     width;
	public int     height;
}
