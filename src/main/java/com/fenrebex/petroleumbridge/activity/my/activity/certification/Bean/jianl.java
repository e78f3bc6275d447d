/*
 * Holds one work entry as nine String fields with plain getters and setters. Nothing ties monthly
 * to salary, so a caller that sets one must also set the other for both to hold the same pay.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * One work entry of a résumé; monthly and salary hold the same pay.
 */
public class jianl {
    private String starttime;
    private String endtime;
    private String positionname;
    /**
     * Size and type of the employer are kept as text. This class neither parses nor checks them.
     */
    private String companysize;
    private String companytype;
    /**
     * The employer's name. toString uses positionname, not this field.
     */
    private String corporatename;
    private String monthly;
    private String salary;
    /**
     * Free-text description of the job. It is left out of toString.
     */
    private String jobdescription;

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

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getCompanysize() {
        return companysize;
    }

    public void setCompanysize(String companysize) {
        this.companysize = companysize;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getCorporatename() {
        return corporatename;
    }

    public void setCorporatename(String corporatename) {
        this.corporatename = corporatename;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getJobdescription() {
        return jobdescription;
    }

    public void setJobdescription(String jobdescription) {
        this.jobdescription = jobdescription;
    }

    @Override
    public String toString() {
        // Comma-joined start, end and position. Start "2015", end "2018" and position "P" give
        // "2015,2018,P"; any field that was never set prints as "null".
        return starttime + "," + endtime + "," + positionname;
    }
}
