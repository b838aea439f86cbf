// Stand-in for the Baidu location SDK's LocationClientOption. Coordinates are handed on as the
// platform gives them (WGS84); the coordinate type is kept but not applied.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    boolean needAddress;
    boolean locationNotify;
    boolean needPoiList;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    /** Milliseconds between reports; 0 or less means a single report. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
