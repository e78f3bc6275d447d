/*
 * Holds one education entry as six String fields with plain getters and setters. Values are kept
 * as given, null included.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * One education entry of a résumé.
 */
public class education {
    private String starttime;
    private String endtime;
    private String schoolname;
    private String education;
    private String majorname;
    /**
     * Free-text description. It is not part of toString.
     */
    private String sketch;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMajorname() {
        return majorname;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    @Override
    public String toString() {
        // Joins start, end and school with commas and no spaces. A field never set prints as
        // "null", so start "2010-09", no end and school "A" give "2010-09,null,A".
        return starttime + "," + endtime + "," + schoolname;
    }
}
