/*
 * Holds one segment's name, fixed at construction, for a page to read.
 */
package com.ibm.commerce.tools.segmentation;

/**
 * A customer segment.
 */
public class SegmentDataBean {

	private final String segmentName;

	public SegmentDataBean(String segmentName) {
		this.segmentName = segmentName;
	}

	public String getSegmentName() {
		return segmentName;
	}
}
