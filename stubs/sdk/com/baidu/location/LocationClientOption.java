/* Stand-in for the location SDK's options: the device stand-in has one position, so the options are accepted only. */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int span) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
