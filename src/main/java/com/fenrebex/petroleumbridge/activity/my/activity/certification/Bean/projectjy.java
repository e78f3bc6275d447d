/*
 * Holds one project entry as four String fields with plain getters and setters.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * One project entry of a résumé.
 */
public class projectjy {
    private String starttime;
    private String endtime;
    private String projectname;
    /**
     * Free-text description. It is left out of toString.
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

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    @Override
    public String toString() {
        // Comma-joined start, end and project name, with unset fields printing "null". For
        // example, "2019,2020,N".
        return starttime + "," + endtime + "," + projectname;
    }
}
