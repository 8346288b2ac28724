/*
 * Holds one user record as fastjson decodes it from JSON or encodes it to JSON, with two nested
 * record types: one for the user's organization and one for each entry of the user's post list.
 * Each field carries a @JSONField name equal to its JSON key, and each getter and setter only
 * reads or writes that one field, so the classes keep no invariants beyond their declared types.
 * Fields whose JSON shape is not pinned down are typed Object and keep whatever value fastjson
 * builds for them. The Boolean and Integer wrappers, the lists and the nested organization are
 * null when their key is absent.
 */
package com.talmerex.buz.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Instances are plain mutable holders created through the implicit no-argument constructor, which
 * fastjson needs before it can fill the fields; setters check nothing and copy nothing.
 */
public class UserRes {

    /**
     * The annotation name fixes the JSON key apart from the Java name, so renaming the field in
     * Java keeps the JSON format unchanged as long as this name stays.
     */
    @JSONField(name = "pid")
    private String pid;
    /**
     * Typed Object, so the class of the decoded value follows the JSON: a quoted value arrives as
     * a String and a bare number as a Number subtype, and callers must check the type before
     * casting.
     */
    @JSONField(name = "num")
    private Object num;
    @JSONField(name = "username")
    private String username;
    @JSONField(name = "orgPid")
    private String orgPid;
    @JSONField(name = "realName")
    private String realName;
    @JSONField(name = "identNo")
    private String identNo;
    @JSONField(name = "userType")
    private Object userType;
    /**
     * Boolean rather than boolean, so an absent or null key leaves null here, and unboxing it, as
     * in if (res.getAdmins()), then throws NullPointerException.
     */
    @JSONField(name = "admins")
    private Boolean admins;
    /**
     * Because the field is Object, a date in the JSON is not turned into a Date or a time type; it
     * stays in the form it arrived in, text or number.
     */
    @JSONField(name = "birthday")
    private Object birthday;
    @JSONField(name = "isOnJob")
    private Object isOnJob;
    @JSONField(name = "isLeader")
    private Object isLeader;
    @JSONField(name = "sex")
    private Object sex;
    @JSONField(name = "qq")
    private Object qq;
    @JSONField(name = "vx")
    private Object vx;
    @JSONField(name = "place")
    private Object place;
    @JSONField(name = "marryType")
    private Object marryType;
    @JSONField(name = "race")
    private Object race;
    @JSONField(name = "dutyType")
    private Object dutyType;
    @JSONField(name = "email")
    private Object email;
    @JSONField(name = "school")
    private Object school;
    @JSONField(name = "qualifications")
    private Object qualifications;
    @JSONField(name = "major")
    private Object major;
    @JSONField(name = "privatePhone")
    private Object privatePhone;
    /**
     * Unlike privatePhone, this is typed String, so readers get text directly, while privatePhone
     * needs a type check or String.valueOf first.
     */
    @JSONField(name = "workPhone")
    private String workPhone;
    @JSONField(name = "nativeAddress")
    private Object nativeAddress;
    @JSONField(name = "homeAddress")
    private Object homeAddress;
    @JSONField(name = "photoPath")
    private Object photoPath;
    /**
     * Like admins, a wrapper that is null when absent; compare with Boolean.TRUE.equals(...) to
     * treat null as false without risking an unboxing exception.
     */
    @JSONField(name = "status")
    private Boolean status;
    @JSONField(name = "deleted")
    private Boolean deleted;
    /**
     * createTime stays Object while lastLoginTime below is String, so code that handles both
     * timestamps cannot treat them the same way without converting one.
     */
    @JSONField(name = "createTime")
    private Object createTime;
    @JSONField(name = "updateTime")
    private Object updateTime;
    @JSONField(name = "updaterPid")
    private Object updaterPid;
    @JSONField(name = "createPid")
    private Object createPid;
    /**
     * Its accessors are named getOwner and setOwner, without the is prefix that the field and the
     * JSON key carry.
     */
    @JSONField(name = "isOwner")
    private Boolean isOwner;
    @JSONField(name = "ownerSys")
    private Object ownerSys;
    @JSONField(name = "longitude")
    private Object longitude;
    @JSONField(name = "latitude")
    private Object latitude;
    @JSONField(name = "recordTime")
    private Object recordTime;
    @JSONField(name = "lastLoginTime")
    private String lastLoginTime;
    @JSONField(name = "photoHttpPath")
    private Object photoHttpPath;
    @JSONField(name = "orgName")
    private String orgName;
    /**
     * Decoded into OrganizationDTO when the key holds a JSON object; null when the key is absent
     * or null, so a chained call such as getOrganization().getName() needs a null check first.
     */
    @JSONField(name = "organization")
    private OrganizationDTO organization;
    @JSONField(name = "orgTypeCode")
    private Object orgTypeCode;
    /**
     * Typed Object, so a JSON object here stays a generic map-like value rather than a typed
     * class, and its contents must be read by key.
     */
    @JSONField(name = "param")
    private Object param;
    /**
     * Same naming pattern as isOwner: the accessors below are getOnline and setOnline.
     */
    @JSONField(name = "isOnline")
    private Boolean isOnline;
    /**
     * Elements become PostListDTO instances because the element type is declared. An empty JSON
     * array gives an empty list, while a missing key gives null, so callers must test for null
     * before iterating.
     */
    @JSONField(name = "postList")
    private List<PostListDTO> postList;
    /**
     * Declared as List<?>, so elements have no target type and each one stays as the generic value
     * fastjson builds, such as a JSONObject for a JSON object; through this type callers can read
     * elements but cannot add any except null.
     */
    @JSONField(name = "roleList")
    private List<?> roleList;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Object getNum() {
        return num;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrgPid() {
        return orgPid;
    }

    public void setOrgPid(String orgPid) {
        this.orgPid = orgPid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }

    public Object getUserType() {
        return userType;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }

    public Boolean getAdmins() {
        return admins;
    }

    public void setAdmins(Boolean admins) {
        this.admins = admins;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getIsOnJob() {
        return isOnJob;
    }

    public void setIsOnJob(Object isOnJob) {
        this.isOnJob = isOnJob;
    }

    public Object getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Object isLeader) {
        this.isLeader = isLeader;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getQq() {
        return qq;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public Object getVx() {
        return vx;
    }

    public void setVx(Object vx) {
        this.vx = vx;
    }

    public Object getPlace() {
        return place;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public Object getMarryType() {
        return marryType;
    }

    public void setMarryType(Object marryType) {
        this.marryType = marryType;
    }

    public Object getRace() {
        return race;
    }

    public void setRace(Object race) {
        this.race = race;
    }

    public Object getDutyType() {
        return dutyType;
    }

    public void setDutyType(Object dutyType) {
        this.dutyType = dutyType;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getSchool() {
        return school;
    }

    public void setSchool(Object school) {
        this.school = school;
    }

    public Object getQualifications() {
        return qualifications;
    }

    public void setQualifications(Object qualifications) {
        this.qualifications = qualifications;
    }

    public Object getMajor() {
        return major;
    }

    public void setMajor(Object major) {
        this.major = major;
    }

    public Object getPrivatePhone() {
        return privatePhone;
    }

    public void setPrivatePhone(Object privatePhone) {
        this.privatePhone = privatePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public Object getNativeAddress() {
        return nativeAddress;
    }

    public void setNativeAddress(Object nativeAddress) {
        this.nativeAddress = nativeAddress;
    }

    public Object getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(Object homeAddress) {
        this.homeAddress = homeAddress;
    }

    public Object getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(Object photoPath) {
        this.photoPath = photoPath;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdaterPid() {
        return updaterPid;
    }

    public void setUpdaterPid(Object updaterPid) {
        this.updaterPid = updaterPid;
    }

    public Object getCreatePid() {
        return createPid;
    }

    public void setCreatePid(Object createPid) {
        this.createPid = createPid;
    }

    /**
     * Returns null when isOwner was never set or arrived as null, so unboxing the result needs a
     * null check.
     */
    public Boolean getOwner() {
        return isOwner;
    }

    public void setOwner(Boolean owner) {
        isOwner = owner;
    }

    public Object getOwnerSys() {
        return ownerSys;
    }

    public void setOwnerSys(Object ownerSys) {
        this.ownerSys = ownerSys;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Object recordTime) {
        this.recordTime = recordTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Object getPhotoHttpPath() {
        return photoHttpPath;
    }

    public void setPhotoHttpPath(Object photoHttpPath) {
        this.photoHttpPath = photoHttpPath;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public OrganizationDTO getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationDTO organization) {
        this.organization = organization;
    }

    public Object getOrgTypeCode() {
        return orgTypeCode;
    }

    public void setOrgTypeCode(Object orgTypeCode) {
        this.orgTypeCode = orgTypeCode;
    }

    /**
     * Returns the stored list itself, not a copy, so elements the caller adds or removes show up
     * in this object.
     */
    public List<PostListDTO> getPostList() {
        return postList;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list are also seen here.
     */
    public void setPostList(List<PostListDTO> postList) {
        this.postList = postList;
    }

    public List<?> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<?> roleList) {
        this.roleList = roleList;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    /**
     * Returns null when isOnline was never set; code that needs a plain true or false should use
     * Boolean.TRUE.equals(getOnline()), which maps null to false.
     */
    public Boolean getOnline() {
        return isOnline;
    }

    public void setOnline(Boolean online) {
        isOnline = online;
    }

    /**
     * Declared static, so fastjson can create it with its implicit no-argument constructor and no
     * enclosing UserRes instance when it fills the organization field.
     */
    public static class OrganizationDTO {

        @JSONField(name = "pid")
        private String pid;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "parentPid")
        private String parentPid;
        /**
         * Integer, so null when absent; a comparator that unboxes it, for example
         * Comparator.comparingInt(OrganizationDTO::getSort), throws on the first null and must put
         * nulls in order first.
         */
        @JSONField(name = "sort")
        private Integer sort;
        @JSONField(name = "deleted")
        private Boolean deleted;
        @JSONField(name = "address")
        private Object address;
        @JSONField(name = "longitude")
        private Object longitude;
        @JSONField(name = "latitude")
        private Object latitude;
        @JSONField(name = "phone")
        private Object phone;
        /**
         * Here updateTime is String while createTime below is Object, the reverse of nothing in
         * particular but unlike UserRes, where both timestamps are Object.
         */
        @JSONField(name = "updateTime")
        private String updateTime;
        @JSONField(name = "updaterPid")
        private String updaterPid;
        @JSONField(name = "createTime")
        private Object createTime;
        @JSONField(name = "createPid")
        private Object createPid;
        /**
         * Kept as String even when its values look numeric, so comparing levels in order needs an
         * explicit parse; compared as text, "10" sorts before "9".
         */
        @JSONField(name = "level")
        private String level;
        @JSONField(name = "officialName")
        private Object officialName;
        @JSONField(name = "shortName")
        private Object shortName;
        @JSONField(name = "orgCode")
        private String orgCode;
        /**
         * Unlike orgCode, the parent code is typed Object, so matching a child to its parent needs
         * a conversion, e.g. orgCode.equals(String.valueOf(getParentCode())), where a null parent
         * code becomes the text "null" and matches no real code.
         */
        @JSONField(name = "parentCode")
        private Object parentCode;
        @JSONField(name = "lowestLevel")
        private Object lowestLevel;
        @JSONField(name = "division")
        private Object division;
        /**
         * Typed String here, while the orgTypeCode fields of UserRes and PostListDTO are Object,
         * so copying between them needs a conversion in one direction.
         */
        @JSONField(name = "orgTypeCode")
        private String orgTypeCode;
        @JSONField(name = "orgType")
        private String orgType;
        /**
         * Wrapper Boolean again: null means the key was absent, not false.
         */
        @JSONField(name = "needImprove")
        private Boolean needImprove;
        @JSONField(name = "status")
        private Boolean status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentPid() {
            return parentPid;
        }

        public void setParentPid(String parentPid) {
            this.parentPid = parentPid;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdaterPid() {
            return updaterPid;
        }

        public void setUpdaterPid(String updaterPid) {
            this.updaterPid = updaterPid;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreatePid() {
            return createPid;
        }

        public void setCreatePid(Object createPid) {
            this.createPid = createPid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public Object getOfficialName() {
            return officialName;
        }

        public void setOfficialName(Object officialName) {
            this.officialName = officialName;
        }

        public Object getShortName() {
            return shortName;
        }

        public void setShortName(Object shortName) {
            this.shortName = shortName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public Object getParentCode() {
            return parentCode;
        }

        public void setParentCode(Object parentCode) {
            this.parentCode = parentCode;
        }

        public Object getLowestLevel() {
            return lowestLevel;
        }

        public void setLowestLevel(Object lowestLevel) {
            this.lowestLevel = lowestLevel;
        }

        public Object getDivision() {
            return division;
        }

        public void setDivision(Object division) {
            this.division = division;
        }

        public String getOrgTypeCode() {
            return orgTypeCode;
        }

        public void setOrgTypeCode(String orgTypeCode) {
            this.orgTypeCode = orgTypeCode;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public Boolean getNeedImprove() {
            return needImprove;
        }

        public void setNeedImprove(Boolean needImprove) {
            this.needImprove = needImprove;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        /**
         * The pid accessors come last here but follow the same plain get-and-set pattern as every
         * other accessor in this class.
         */
        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }

    /**
     * Static for the same reason as OrganizationDTO; fastjson creates one instance for each
     * element of the postList array.
     */
    public static class PostListDTO {

        @JSONField(name = "postPid")
        private String postPid;
        @JSONField(name = "postCode")
        private String postCode;
        @JSONField(name = "postName")
        private String postName;
        /**
         * Integer, so a post without postType yields null, and a switch on getPostType() then
         * throws NullPointerException while unboxing.
         */
        @JSONField(name = "postType")
        private Integer postType;
        @JSONField(name = "orgPid")
        private String orgPid;
        /**
         * Object here but String in OrganizationDTO, so comparing a post's org code with its
         * organization's code needs String.valueOf or a type check first.
         */
        @JSONField(name = "orgCode")
        private Object orgCode;
        @JSONField(name = "orgName")
        private String orgName;
        @JSONField(name = "orgTypeCode")
        private Object orgTypeCode;
        /**
         * Only the type name is carried here; OrganizationDTO holds orgType for the same purpose,
         * and the two are separate fields with no link kept between them.
         */
        @JSONField(name = "orgTypeName")
        private Object orgTypeName;

        public String getOrgPid() {
            return orgPid;
        }

        public void setOrgPid(String orgPid) {
            this.orgPid = orgPid;
        }

        public Object getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public Object getOrgTypeCode() {
            return orgTypeCode;
        }

        public void setOrgTypeCode(Object orgTypeCode) {
            this.orgTypeCode = orgTypeCode;
        }

        public Object getOrgTypeName() {
            return orgTypeName;
        }

        public void setOrgTypeName(Object orgTypeName) {
            this.orgTypeName = orgTypeName;
        }

        public String getPostPid() {
            return postPid;
        }

        public void setPostPid(String postPid) {
            this.postPid = postPid;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        /**
         * Returns the wrapper unchanged; callers that use the value as an int must handle null
         * first.
         */
        public Integer getPostType() {
            return postType;
        }

        public void setPostType(Integer postType) {
            this.postType = postType;
        }
    }
}
