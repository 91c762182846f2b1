package com.talleno.greendao;

/**
 * Entity of table "PERMISSION": one native permission of the user, its name and whether it is
 * shown.
 */
public class Permission {

    private String id;
    private String name;
    /**
     * isShow may be null; unboxing it into an int throws.
     */
    private Integer isShow;

    public Permission(String id, String name, Integer isShow) {
        this.id = id;
        this.name = name;
        this.isShow = isShow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }
}
