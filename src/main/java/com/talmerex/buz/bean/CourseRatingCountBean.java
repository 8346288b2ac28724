/*
 * A plain holder, not Parcelable, for a course's rating summary: an overall score and five
 * per-star counts, all kept as strings. Nothing here parses or checks them, so a caller that
 * totals the counts must convert each one and handle null or non-numeric text itself. For example,
 * counts "2" and "3" add up to 5 only after Integer.parseInt, while joining the strings would give
 * "23".
 */
package com.talmerex.buz.bean;

public class CourseRatingCountBean {
    private String courseId;
    private String id;
    private String score;
    private String starNumCount1;
    private  String starNumCount2;
    private  String starNumCount3;
    private String starNumCount4;
    private String starNumCount5;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStarNumCount1() {
        return starNumCount1;
    }

    public void setStarNumCount1(String starNumCount1) {
        this.starNumCount1 = starNumCount1;
    }

    public String getStarNumCount2() {
        return starNumCount2;
    }

    public void setStarNumCount2(String starNumCount2) {
        this.starNumCount2 = starNumCount2;
    }

    public String getStarNumCount3() {
        return starNumCount3;
    }

    public void setStarNumCount3(String starNumCount3) {
        this.starNumCount3 = starNumCount3;
    }

    public String getStarNumCount4() {
        return starNumCount4;
    }

    public void setStarNumCount4(String starNumCount4) {
        this.starNumCount4 = starNumCount4;
    }

    public String getStarNumCount5() {
        return starNumCount5;
    }

    public void setStarNumCount5(String starNumCount5) {
        this.starNumCount5 = starNumCount5;
    }
}
