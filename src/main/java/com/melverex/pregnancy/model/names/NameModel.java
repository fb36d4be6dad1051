/*
 * Serializable name entry: id, sequence, sex, name, origin and a favorite flag held as an int. The
 * full constructor sets every field; the short one sets only sex and name.
 */
package com.melverex.pregnancy.model.names;

import java.io.Serializable;

public class NameModel implements Serializable {

    private int name_id;
    private int sequence;
    private String sex;
    private String name;
    private String origin;
    private int favorite;

    public NameModel(int name_id, int sequence, String sex, String name, String origin, int favorite) {
        this.name_id = name_id;
        this.sequence = sequence;
        this.sex = sex;
        this.name = name;
        this.origin = origin;
        this.favorite = favorite;
    }

    /**
     * name_id, sequence and favorite stay at 0 and origin stays null until the matching setters
     * are called.
     */
    public NameModel(String sex, String name) {
        this.sex = sex;
        this.name = name;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getName() {
        return name;
    }

    public int getName_id() {
        return name_id;
    }

    public String getOrigin() {
        return origin;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Any int is accepted; no set of allowed values is enforced here.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_id(int name_id) {
        this.name_id = name_id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
